/*
 * Displays a page named by the url extra in a WebView with a title bar and a close button.
 * loadWebView reads the extras and logs an analytics event for the feedback page. It then wraps a
 * .jpg/.png URL in a small HTML page, or loads the URL after adjusting its query. Page JavaScript
 * can read the coordinateStr extra, dial a number, reload and go back. checkInputUrl decides
 * whether the current page counts as the start page, so that back closes the screen instead of
 * navigating.
 */
package com.calvevan.zbcs.activities.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.utils.AnalyticsUtils;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.views.BackButtonView;

public class AdWebviewActivity extends BaseWebviewActivity implements View.OnClickListener {

	private TextView titletext;
	private String mTitle;
	private BackButtonView closebtn;
	private String coordinat;
	
	private String TAG = "AdWebviewActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void getIntentStr() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.size() > 0) {
			CustomLog.i(TAG, bundle.toString());
			mUrl = getIntent().getStringExtra("url");
			mTitle = getIntent().getStringExtra("title");
			
			if(Common.isEmpty(mTitle))
				mTitle = "广告";
			coordinat = (String)bundle.get("coordinateStr");
		}
		AnalyticsCheck(mUrl);
	}
	
	private void AnalyticsCheck(String url) {
		// Fires only on an exact match with the configured feedback URL. A null url never matches.
		if(Configs.userfeedback_html5_url.equals(url)) {
			AnalyticsUtils.onEvent(this, "e_more_page_about");
		}
	}
	
	@Override
	protected void exitAnimation() {
		overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.adwbview_layout);
	}

	@Override
	protected void initWebView() {
		super.initWebView();
		
		wview.setWebViewClient(new WebViewClient() {
 
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				CustomLog.i(TAG, "shouldOverrideUrlLoading.url=" + url);
				// A tel: or mailto: anywhere in the URL makes the link a no-op: returning true
				// without loading opens nothing.
				if (url.indexOf("tel:") < 0 && url.indexOf("mailto:") < 0) {
					view.loadUrl(url);
					if(titletext != null) {
						if(!Common.isEmpty(mTitle))
							setTitle2(mTitle);
					}
				}
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoadingDialog();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				cancelLoadingDialog();
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				CustomLog.e("ProgressWebView", errorCode+":"+description+":"+failingUrl);
				view.loadUrl(Configs.getLocalErrorpageUrl());
			}
		});
	}

	@Override
	protected void loadWebView() {
		getIntentStr();
		
		// A null or empty url loads nothing, but the title bar is still set up below.
		if (mUrl != null && mUrl.length() > 0) {
			// The image URL goes into a centered img tag. htmlEncode escapes quotes and angle
			// brackets so the URL stays inside the src attribute. The suffix match is
			// case-sensitive, so .JPG takes the other branch.
			if (mUrl.endsWith(".jpg") || mUrl.endsWith(".png")) {
				wview.loadDataWithBaseURL("file:///", "<html><center><img src=\"" + TextUtils.htmlEncode(mUrl)
						+ "\"></center></html>", "text/html", "utf-8", "");
			} else {
				if(mUrl.startsWith("http")) {
					// Both http and https URLs are rewritten by getParamsUrl. The result is kept
					// in mUrl, which getHomeUrl and reload also use.
					mUrl = mUrlParams.getParamsUrl(mUrl, mContext);
				} else if(mUrl.startsWith("file")) {
					if(mUrl.indexOf('?') > 0) {
						mUrl = mUrl.substring(0,mUrl.indexOf('?'));
					}
				}
				CustomLog.i(TAG, "loadUrl()="+mUrl);
				wview.loadUrl(mUrl);
			}
		}
		
		titletext = (TextView)findViewById(R.id.titletext);
		closebtn = (BackButtonView)findViewById(R.id.closebtn);
		closebtn.setOnClickListener(this);
		titletext.setText(mTitle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closebtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public String getHomeUrl() {
		return mUrl;
	}
	
	@JavascriptInterface
	public String getCoordinateStr() {
		return coordinat;
	}
	
	@Override
	protected void onDestroy() {
		// Hides the WebView, unregisters it from WebViewManager, clears its children and destroys
		// it before the activity is torn down.
		if (wview != null) {
			wview.setVisibility(View.GONE);
			WebViewManager.getInstance().removeWebView(wview);
			wview.removeAllViews();
			wview.destroy();
		}
		
		super.onDestroy();
	}
	
	@Override
	@JavascriptInterface
	public void reload() {
		runOnUiThread(new Runnable() {
			public void run() {
		if(checkNetwork()){
			wview.loadUrl(mUrl);
		}else{
			goErrorHtml();
		}
		if(titletext != null) {
			if(!Common.isEmpty(mTitle))
				setTitle2(mTitle);
		}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(wview.canGoBack()) {
				sendCloseMsg();
			} else {
				sendCloseMsg();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//添加返回拦截
	@Override
	@JavascriptInterface
	public void back() {
		runOnUiThread(new Runnable() {
			public void run() {
		if (wview.canGoBack()) {
			if(wview.checkCurrentIfErrorUrl() || checkInputUrl()) {
				sendCloseMsg();
			} else {
				wview.goBack();
			}
		} else {
			sendCloseMsg();
		}
			}
		});
	}
	
	@Override
	protected boolean checkInputUrl() {
		// Returns true when the current URL contains the home URL without its query, or when
		// checkUrl pairs an index.html home with an Android.html current page. With no current URL
		// it returns false.
		if(wview.getUrl() == null)
			return false;
		if(wview.getUrl().contains(subUrlStr(getHomeUrl()))) {
			return true;
		} else if(checkUrl()) {
			return true;
		} else 
			return false;
	}

	private boolean checkUrl() {
		if(subUrlStr(getHomeUrl()).lastIndexOf("index.html") > 0
				&& subUrlStr(wview.getUrl()).lastIndexOf("Android.html") > 0
				)
			return true;
		else
			return false;
	}
	
	private String subUrlStr(String str) {
		// Cuts at the first '?', so a.html?x=1 gives a.html. A '?' at index 0 is left in place.
		return str.indexOf('?') > 0 ? str.substring(0,str.indexOf('?')) : str;
	}
	
	@Override
	@JavascriptInterface
	public void callPhone(String phoneNum) {
		CustomLog.i("test", "phoneNum="+phoneNum);
		// Hyphens are stripped, so 12-34 becomes tel:1234. ACTION_DIAL opens the dialer with the
		// number filled in and does not place the call.
		Uri uri = Uri.parse("tel:"+phoneNum.replace("-", ""));
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}
	
}
