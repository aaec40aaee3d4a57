package com.calvevan.zbcs.managers;

import android.app.Activity;
import android.webkit.WebView;

import com.calvevan.zbcs.bean.login.UrlParams;
import com.calvevan.zbcs.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开着的网页视图，登录状态改变后统一刷新
 */
public class WebViewManager {
	private static final String TAG = "WebViewManager";
	private static WebViewManager instance;
	private List<WebView> mWebViews = new ArrayList<WebView>();

	private WebViewManager() {
	}

	public static synchronized WebViewManager getInstance() {
		if (instance == null) {
			instance = new WebViewManager();
		}
		return instance;
	}

	/**
	 * 登记一个网页视图
	 */
	public void addWebView(WebView webView) {
		if (webView != null && !mWebViews.contains(webView)) {
			mWebViews.add(webView);
		}
	}

	/**
	 * 网页视图销毁时注销
	 */
	public void removeWebView(WebView webView) {
		mWebViews.remove(webView);
	}

	/**
	 * 刷新所有网页：网络页面换上当前用户的参数重新加载，本地页面重新载入
	 */
	public void refleshAllWebViews(Activity activity) {
		UrlParams urlParams = new UrlParams();
		for (WebView webView : new ArrayList<WebView>(mWebViews)) {
			String url = webView.getUrl();
			if (url == null || url.length() == 0) {
				continue;
			}
			CustomLog.i(TAG, "reflesh url=" + url);
			if (url.startsWith("http")) {
				String newUrl = urlParams.replaceParamsUrl(url, activity);
				webView.loadUrl(newUrl != null ? newUrl : url);
			} else {
				webView.reload();
			}
		}
	}
}
