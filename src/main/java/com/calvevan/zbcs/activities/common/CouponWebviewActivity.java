/*
 * Shows coupon pages in a web view and claims coupons from them. loadWebView reads the url, title
 * and coupon_id extras, rewrites the URL and loads it. The web view client then watches each page
 * start: when the base class's urlCheck accepts a URL, it stops that load and posts the URL to the
 * server through getCoupon. If the user is not logged in, getCoupon opens LoginWebActivity first.
 * A successful login comes back through onActivityResult with request code 5 and reloads mUrl, and
 * page scripts reach the activity through the ljhWebview JavaScript bridge to share, reload or
 * close.
 */
package com.calvevan.zbcs.activities.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.activities.member.LoginWebActivity;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.login.UrlParams;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.paser.CouponParser;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.views.BackButtonView;
import com.calvevan.zbcs.views.ProgressWebView;

public class CouponWebviewActivity extends BaseWebviewActivity implements View.OnClickListener{
	private String TAG = "CouponWebviewActivity";
	private String mTitle;
	private TextView titletext;
	private BackButtonView btn_closebtn;
	private String coupon_id ;
	private ImageView iv_share;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_coupon_webview);
	}
	
	/**
	 * Fills mUrl, mTitle and coupon_id only when the bundle has entries. A missing or empty title
	 * falls back to the default shopping-coupon title, so once extras exist the title bar is never
	 * blank.
	 */
	private void getIntentStr(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.size() > 0) {
			CustomLog.i(TAG, bundle.toString());
			mUrl = bundle.getString("url");
			mTitle = bundle.getString("title");
			coupon_id = bundle.getString("coupon_id");
			if (Common.isEmpty(mTitle)) {
				mTitle = "购物券";
			}
		}
	}
	@Override
	@SuppressWarnings("deprecation")
	protected void initWebView() {
		wview = (ProgressWebView) findViewById(R.id.wv);
		wview.init("homecache", 8 * 1024 * 1024L);
		wview.getSettings().setUseWideViewPort(true);
		wview.getSettings().setBuiltInZoomControls(true);
		wview.getSettings().setSupportZoom(true);
		wview.requestFocus();
		wview.getSettings().setSaveFormData(true);
		wview.getSettings().setLoadWithOverviewMode(true);
		wview.setHorizontalScrollBarEnabled(false);
		// Exposes this activity's @JavascriptInterface methods, such as shareCoupon, reload and
		// back, to page scripts as the ljhWebview object.
		wview.addJavascriptInterface(this, "ljhWebview");
		wview.setUrlParams(new UrlParams());
		wview.setDownloadListener(new MyWebViewDownLoadListener());
		mUrl = getHomeUrl();
		wview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				CustomLog.i(TAG, "aaa-shouldOverrideUrlLoading.url=" + url);
				// The method returns true for every URL, so a URL containing tel: or mailto: is
				// neither loaded here nor handed to another app. Every other URL loads in this
				// same view and reapplies the title.
				if (url.indexOf("tel:") < 0 && url.indexOf("mailto:") < 0) {
					view.loadUrl(url);
					if (titletext != null
							&& Common.isEmpty(mTitle) == false) {
						setTitle2(mTitle);
					}
				}
				return true;
			}

			// 通知主机应用程序网页加载开始。
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				CustomLog.i(TAG, "aaa-onPageStarted.url=" + url);
				// A claim URL is never shown as a page: its load is stopped and getCoupon sends
				// the URL instead. With no network the load is neither stopped nor claimed.
				if (urlCheck(url)) {
					if (checkNetwork()) {
						wview.stopLoading();
						getCoupon(url);
					}
				} else {
					super.onPageStarted(view, url, favicon);
					showLoadingDialog();
				}
			}

			// 通知主机应用程序网页加载结束
			public void onPageFinished(WebView view, String url) {
				CustomLog.i(TAG, "aaa-onPageFinished.url=" + url);
				// Only an exact match with the coupon detail URL restores the full-size layout.
				// Claim URLs skip the base handling, and the loading dialog is cancelled in every
				// case.
				if (url.equals(Configs.shop_couponDetail_html5_url)) {
					super.onPageFinished(view, url);
					resetWebViewLayout();
				} else if (urlCheck(url)) {
					;
				} else {
					super.onPageFinished(view, url);
				}
				cancelLoadingDialog();
			}
			
		});
	}

	

	@Override
	protected void loadWebView() {
		getIntentStr();
		titletext = (TextView) findViewById(R.id.titletext);
		btn_closebtn = (BackButtonView) findViewById(R.id.closebtn);
		btn_closebtn.setOnClickListener(this);
		titletext.setText(mTitle);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		if (mUrl != null && mUrl.length() > 0) {
			if (mUrl.startsWith("http")) {
				mUrl = mUrlParams.getParamsUrl(mUrl, mContext);
			} else if (mUrl.startsWith("file")) {
				if (mUrl.indexOf('?') > 0) {
					mUrl = mUrl.substring(0, mUrl.indexOf('?'));
				}
			}
			// Only the coupon detail page turns the share icon on; on other pages the icon keeps
			// the visibility set by the layout.
			if(mUrl.contains(Configs.shop_couponDetail_html5_url)){
				isShowSharedIcon(true);
				resetWebViewLayout();
			}
			wview.loadUrl(mUrl);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.closebtn:
				finish();
				exitAnimation();
				break;
			case R.id.iv_share:
				shareCoupon();
				break;
		}
	}

	@Override
	@JavascriptInterface
	public void shareCoupon() {
		// The shared link is the couponLocator shared-preference value, and nothing is shared
		// while that value is empty.
		String urlTmp = getSharedPreferencesValue("couponLocator");
		if (Common.isEmpty(urlTmp) == false) {
			share(urlTmp);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 5 is the login started by getCoupon. The page reloads only on RESULT_OK
		// with a non-empty login extra, so a cancelled login leaves the page as it was.
		case 5://登陆
			if(resultCode == RESULT_OK){
				Bundle b = data.getExtras();
				if (b != null && b.size() > 0) {
					String str = b.getString("login");
					if (Common.isEmpty(str) == false) {
						wview.loadUrl(mUrl);
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void getCoupon(String actionUrl){
		CustomLog.i(TAG, "getCoupon");
		// FLAG_ACTIVITY_CLEAR_TOP reuses a login screen already in the task and closes the
		// activities above it, instead of stacking a new one.
		if (!UserInfoObj.getInstance().checkUserLogin(this)) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, LoginWebActivity.class);
			startActivityForResult(intent, 5);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			showLoading();
			getCouponData(actionUrl);
		}
	}
	
	private void getCouponData(String actionUrl){
		String url = new StringBuilder(String.valueOf(actionUrl)).append("&").append(new UrlParams().getUserInfoParams(mContext)).toString();
		if (!Common.isEmpty(url)) {
			CustomLog.i(TAG, "getCouponDataUrl = " + url);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					CustomLog.i(TAG, "statusCode =" + responseInfo.statusCode);
					// A status of 0 is accepted alongside 200. The data flag picks the toast: 1
					// means already claimed (check the member card), 0 means claimed, and anything
					// else reports a network error. A null parse result shows no toast.
					if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
						CustomLog.i(TAG, "result = " + responseInfo.result);
						ResultObject object = CouponParser.paserCoupon(responseInfo.result);
						if (object != null) {
							String flag = object.getData();
							if ("1".equals(flag)) {
								showToast(mContext, "该券已领取，请到我的会卡中查询", false);
							} else if ("0".equals(flag)) {
								showToast(mContext, "领取优惠券成功", false);
							} else {
								showToast(mContext, "网络异常，请稍后再操作", false);
							}
						}
					}
					// The loading indicator is cancelled whatever the status or parse outcome,
					// which balances the showLoading call in onStart.
					cancelLoading();
				}

				@Override
				public void onStart() {
					showLoading();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showToast(mContext, "网络异常，领取优惠券失败", false);
					cancelLoading();
				}
			});
		}
	}
	
	@Override
	public String getHomeUrl() {
		return mUrl;
	}

	@Override
	protected void onDestroy() {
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
		// JavaScript bridge calls arrive on a WebView background thread, so the reload and the
		// title update are posted to the UI thread. With no network, the error page is shown
		// instead of mUrl.
		runOnUiThread(new Runnable() {
			public void run() {
		if (checkNetwork()) {
			wview.loadUrl(mUrl);
		} else {
			goErrorHtml();
		}
		if (titletext != null && Common.isEmpty(mTitle) == false) {
			setTitle2(mTitle);
		}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here and sent to back(), so the key never walks the web
		// view history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@JavascriptInterface
	public void back() {
		runOnUiThread(new Runnable() {
			public void run() {
		if (wview.canGoBack()) {
			sendCloseMsg();
		} else {
			sendCloseMsg();
		}
			}
		});
	}

	@Override
	protected boolean checkInputUrl() {
		boolean result = false;
		if (wview.getUrl() != null) {
			// True when the current URL contains the home URL without its query. It is also true
			// when the home page is an index.html page and the current page is an Android.html
			// page.
			if(wview.getUrl().contains(subUrlStr(getHomeUrl())) == true){
				result = true;
			}else if(checkUrl()){
				result = true;
			}
		}
		return result;
	}
	
	private boolean checkUrl() {
		return ((subUrlStr(getHomeUrl()).lastIndexOf("index.html") > 0) && (subUrlStr(wview.getUrl()).lastIndexOf("Android.html") > 0));
	}

	private String subUrlStr(final String url) {
		// Cuts at the first '?' only when that '?' is past index 0: a/b.html?x=1 gives a/b.html,
		// while ?x=1 is returned whole.
		return url.indexOf('?') > 0 ? url.substring(0, url.indexOf('?')) : url;
	}
	
	//重新调整WebView布局
	private void resetWebViewLayout(){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		wview.setLayoutParams(layoutParams);
	}
	
	/**
	 * 控制是否显示分享图标
	 * @param isShow 是否显示分享图标
	 */
	private void isShowSharedIcon(boolean isShow){
		if(isShow){
			iv_share.setVisibility(View.VISIBLE);
		}else{
			iv_share.setVisibility(View.GONE);
		}
	}
}
