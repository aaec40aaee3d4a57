/*
 * A fragment-hosting screen whose main content is a web page. onCreate sets the layout, creates
 * the intent and URL parameters, configures the web view, then loads the page built from
 * getHomeUrl, in that order because each step uses what the one before it made. The activity
 * itself is exposed to page JavaScript as ljhWebview; those calls arrive off the UI thread and are
 * passed on through mBaseHandler or runOnUiThread. The web view is registered with WebViewManager
 * when the page loads, and unregistered and destroyed in onDestroy.
 */
package com.calvevan.zbcs.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.member.LoginWebActivity;
import com.calvevan.zbcs.bean.enums.ResultBackEnum;
import com.calvevan.zbcs.bean.login.UrlParams;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.impl.Factories.ResultBackFactory;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.network.util.NetWorkUtils;
import com.calvevan.zbcs.views.ProgressWebView;
import com.calvevan.zbcs.views.refreshview.PullToRefreshWebView;

/**
 * 网页界面的 FragmentActivity 版本（与 BaseWebviewActivity 相同的网页与 js 接口 ljhWebview），
 * 布局中另有放 Fragment 的容器 realtabcontent
 */
public abstract class BaseWebviewFragmentActivity extends BaseFragmentActivity implements IWebviewActivity {
	protected Intent mIntent;
	protected Context mContext;
	/** 所有webview加载主页面时使用的缓存key */
	protected static final String HOME_WEBVIEW_CACHE = "homecache";
	/**
	 * Message code for mBaseHandler; it is the only code the handler acts on.
	 */
	private static final int GOLOGINMSG = 4;
	protected String mUrl;
	protected UrlParams mUrlParams;
	protected ProgressWebView wview;
	protected PullToRefreshWebView mPullRefreshWebView;
	protected LinearLayout webviewLayout;

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled on
	 * that thread.
	 */
	private Handler mBaseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GOLOGINMSG:
				goLogin_m();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initWebView, which looks up views in this layout.
		initContentView();
		init();
		initWebView();
		loadWebView();
	}

	protected void initContentView() {
		setContentView(R.layout.home_fragment_layout);
	}

	protected void init() {
		mIntent = getIntent();
		mContext = this;
		mUrlParams = new UrlParams();
	}

	protected void initWebView() {
		webviewLayout = (LinearLayout) findViewById(R.id.webview_layout);
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pl_webview);
		// Layouts without the pull-to-refresh wrapper fall back to a plain web view with id wv.
		if (mPullRefreshWebView != null) {
			wview = mPullRefreshWebView.getRefreshableView();
		} else {
			wview = (ProgressWebView) findViewById(R.id.wv);
		}
		// The second argument is 8 * 1024 * 1024 = 8,388,608.
		wview.init(HOME_WEBVIEW_CACHE, 8 * 1024 * 1024);
		wview.getSettings().setBuiltInZoomControls(false);
		wview.getSettings().setSupportZoom(false);
		wview.getSettings().setSaveFormData(true);
		wview.getSettings().setLoadWithOverviewMode(true);
		wview.setHorizontalScrollBarEnabled(false);
		wview.setVerticalScrollBarEnabled(false);
		// Page scripts call goLogin, reload, goErrorHtml and checkNetwork through this name.
		wview.addJavascriptInterface(this, "ljhWebview");
		wview.setUrlParams(new UrlParams());
		wview.getProgressbar().setVisibility(View.GONE);
		mUrl = getHomeUrl();
	}

	/**
	 * 加载主页面：网络地址带上用户参数，本地页面去掉参数
	 */
	protected void loadWebView() {
		WebViewManager.getInstance().addWebView(wview);
		// With a mobile or Wi-Fi connection, pages bypass the cache; offline, cached copies are
		// used and the network only when nothing is cached.
		if (NetWorkUtils.checkNetWork(this) || NetWorkUtils.checkWifiNetWork(this)) {
			wview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			wview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		mUrl = mUrlParams.getParamsUrl(getHomeUrl(), mContext);
		if (mUrl.startsWith("file") && mUrl.indexOf('?') > 0) {
			mUrl = mUrl.substring(0, mUrl.indexOf('?'));
		}
		wview.loadUrl(mUrl);
	}

	public WebView getWebView() {
		return wview;
	}

	@Override
	public WebView getWebview() {
		return wview;
	}

	/**
	 * 未登录时打开登录页
	 */
	@JavascriptInterface
	public void goLogin() {
		// JavaScript interface methods run on a WebView background thread, so the work is posted
		// to the main-thread handler.
		mBaseHandler.sendEmptyMessage(GOLOGINMSG);
	}

	private void goLogin_m() {
		// Nothing happens when the user is already logged in.
		if (!UserInfoObj.getInstance().checkUserLogin(this)) {
			Intent goLoginIntent = new Intent();
			// The extras tell the login screen to return to the tab host's home tab; CLEAR_TOP
			// closes any activities above an existing login screen in the task.
			goLoginIntent.putExtra("tabHostTab", "home_tab");
			goLoginIntent.putExtra(ResultBackFactory.RESULTBACK, ResultBackEnum.BACKTABHOST);
			goLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			goLoginIntent.setClass(this, LoginWebActivity.class);
			startActivity(goLoginIntent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@JavascriptInterface
	public void reload() {
		// loadUrl has to run on the UI thread, and this method is called from the JavaScript
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
		wview.loadUrl(mUrl);
			}
		});
	}

	@JavascriptInterface
	public void goErrorHtml() {
		runOnUiThread(new Runnable() {
			public void run() {
		wview.loadUrl(Configs.getLocalErrorpageUrl());
			}
		});
	}

	@JavascriptInterface
	public boolean checkNetwork() {
		// True when either a mobile or a Wi-Fi connection is reported.
		return NetWorkUtils.checkNetWork(this) || NetWorkUtils.checkWifiNetWork(this);
	}

	/** 当前页面是否就是主页面 */
	protected boolean checkInputUrl() {
		// Uses contains, so the home URL with a query string appended still counts as the home
		// page.
		return wview.getUrl() != null && wview.getUrl().contains(getHomeUrl());
	}

	@Override
	protected void onDestroy() {
		// The view is unregistered, its children are removed, and only then is it destroyed; the
		// null check covers an activity that ended before initWebView assigned it.
		if (wview != null) {
			WebViewManager.getInstance().removeWebView(wview);
			wview.removeAllViews();
			wview.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Subclasses supply the page address, which is read in initWebView, loadWebView and
	 * checkInputUrl.
	 */
	public abstract String getHomeUrl();
}
