/*
 * Shows a page from the url extra in a zoomable WebView and claims coupons natively when the page
 * links to them. initWebView configures the WebView itself and exposes this activity to
 * JavaScript. When a page that urlCheck matches starts loading, the load is stopped and getCoupon
 * either posts the link with the user's info to the server or first sends the user to
 * LoginWebActivity. A successful login result reloads mUrl. back() and the back key call
 * sendCloseMsg whether or not there is history, and the close button finishes the activity.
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

public class AdZoomWebviewActivity extends BaseWebviewActivity implements
		View.OnClickListener {

	private TextView titletext;
	private String mTitle;
	private BackButtonView closebtn;
	private String coordinat;

	private String TAG = "AdWebviewActivity";
	private boolean isFirstLoading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void getIntentStr() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.size() > 0) {
			CustomLog.i(TAG, bundle.toString());
			mUrl = getIntent().getStringExtra("url");
			mTitle = getIntent().getStringExtra("title");

			if (Common.isEmpty(mTitle))
				mTitle = "广告";
			coordinat = (String) bundle.get("coordinateStr");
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
        // super.initWebView is not called, so the WebView is looked up and configured entirely
        // here.
        wview = (ProgressWebView)findViewById(R.id.wv);
		// Passes the cache name and a size of 8 * 1024 * 1024 = 8,388,608 to the WebView's init.
		wview.init("homecache", 8 * 1024 * 1024L);
		// Wide viewport plus overview mode fit the page to the screen width, and the zoom settings
		// let the user pinch-zoom.
		wview.getSettings().setUseWideViewPort(true);
		wview.getSettings().setBuiltInZoomControls(true);
		wview.getSettings().setSupportZoom(true);
		wview.requestFocus();
		wview.getSettings().setSaveFormData(true);
		wview.getSettings().setLoadWithOverviewMode(true);
		wview.setHorizontalScrollBarEnabled(false);
		wview.setSaveEnabled(false);
		// Exposes this activity's @JavascriptInterface methods to page scripts under the name
		// ljhWebview.
		wview.addJavascriptInterface(this, "ljhWebview");
		wview.setUrlParams(new UrlParams());
		wview.setDownloadListener(new MyWebViewDownLoadListener());
        mUrl = getHomeUrl();
		wview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				CustomLog.i(TAG, "shouldOverrideUrlLoading.url=" + url);
				// A tel: or mailto: anywhere in the URL is swallowed: returning true without
				// loading opens nothing.
				if (url.indexOf("tel:") < 0 && url.indexOf("mailto:") < 0) {
					view.loadUrl(url);
					if (titletext != null) {
						if (!Common.isEmpty(mTitle))
							setTitle2(mTitle);
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Coupon links are intercepted and fetched natively instead of loaded
				if (urlCheck(url)) {
					// When there is no network, a matching link is neither stopped nor given a
					// loading dialog, so it keeps loading in the WebView.
					if (checkNetwork()) {
						wview.stopLoading();
						getCoupon(url);
					}
				} else {
					super.onPageStarted(view, url, favicon);
					showLoadingDialog();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Matching coupon links skip the base finish handling, but every page cancels the
				// loading dialog.
				if (!urlCheck(url)) {
					super.onPageFinished(view, url);
				}
				cancelLoadingDialog();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				CustomLog.e("ProgressWebView", errorCode + ":" + description
						+ ":" + failingUrl);
				view.loadUrl(Configs.getLocalErrorpageUrl());
			}
		});
	}

	@Override
	protected void loadWebView() {
		getIntentStr();

		if (mUrl != null && mUrl.length() > 0) {
			// A .jpg/.png URL is wrapped in a centered img page. An http(s) URL gets parameters
			// from getParamsUrl, and a file URL loses its query.
			if (mUrl.endsWith(".jpg") || mUrl.endsWith(".png")) {
				wview.loadDataWithBaseURL(
						"file:///",
						"<html><center><img src=\"" + TextUtils.htmlEncode(mUrl)
								+ "\"></center></html>", "text/html", "utf-8",
						"");
			} else {
				if (mUrl.startsWith("http")) {
					mUrl = mUrlParams.getParamsUrl(mUrl, mContext);
				} else if (mUrl.startsWith("file")) {
					if (mUrl.indexOf('?') > 0) {
						mUrl = mUrl.substring(0, mUrl.indexOf('?'));
					}
				}
				CustomLog.i(TAG, "loadUrl()=" + mUrl);
				wview.loadUrl(mUrl);
			}
		}

		titletext = (TextView) findViewById(R.id.titletext);
		closebtn = (BackButtonView) findViewById(R.id.closebtn);
		closebtn.setOnClickListener(this);
		titletext.setText(mTitle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closebtn:
			finish();
			// finish runs first, then exitAnimation applies the back transition to the closing
			// screen.
			exitAnimation();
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
		if (checkNetwork()) {
			wview.loadUrl(mUrl);
		} else {
			goErrorHtml();
		}
		if (titletext != null) {
			if (!Common.isEmpty(mTitle))
				setTitle2(mTitle);
		}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and routed through back().
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 添加返回拦截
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
		if (wview.getUrl() == null)
			return false;
		// The current URL counts as the start page if it contains the home URL without its query,
		// or if the home is index.html and the current page is Android.html.
		if (wview.getUrl().contains(subUrlStr(getHomeUrl()))) {
			return true;
		} else if (checkUrl()) {
			return true;
		} else
			return false;
	}

	private boolean checkUrl() {
		if (subUrlStr(getHomeUrl()).lastIndexOf("index.html") > 0
				&& subUrlStr(wview.getUrl()).lastIndexOf(
						"Android.html") > 0)
			return true;
		else
			return false;
	}

	private String subUrlStr(String str) {
		return str.indexOf('?') > 0 ? str.substring(0, str.indexOf('?')) : str;
	}

	@Override
	@JavascriptInterface
	public void callPhone(String phoneNum) {
		CustomLog.i("test", "phoneNum=" + phoneNum);
		Uri uri = Uri.parse("tel:" + phoneNum.replace("-", ""));
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 登录
		if (requestCode == 5
				&& resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null && bundle.size() > 0) {
				String str = bundle.getString("login");
				if (!Common.isEmpty(str)) {
					isFirstLoading = true;
					wview.loadUrl(mUrl);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getCoupon(final String actionUrl) {
		CustomLog.i(TAG, "getCoupon");
		// A user who is not logged in is sent to LoginWebActivity for result with CLEAR_TOP. The
		// coupon URL is not stored, so after login only the page reloads.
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

	private void getCouponData(String url) {
		String couponparams = new UrlParams().getUserInfoParams(mContext);
		String getCouponDataUrl = url + "&" + couponparams;
		if (!Common.isEmpty(getCouponDataUrl)) {
			CustomLog.i(TAG, "getCouponDataUrl = " + getCouponDataUrl);
			HttpUtils http = new HttpUtils();
			// No request body is sent; all data travels in the URL.
			http.send(HttpRequest.HttpMethod.POST, getCouponDataUrl,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							showLoading();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							CustomLog.i(TAG, "statusCode ="
									+ responseInfo.statusCode);
							// Only status 200 or 0 is read. Any other code just cancels the
							// loading indicator, with no message.
							if (responseInfo.statusCode == 200
									|| responseInfo.statusCode == 0) {
								CustomLog.i(TAG, "result = "
										+ responseInfo.result);
								ResultObject resultObject = CouponParser
										.paserCoupon(responseInfo.result);
								if (resultObject != null) {
									String result = resultObject.getData();
									// The parsed data field picks the toast: 1 means the coupon
									// was already claimed, 0 means it was claimed now, and
									// anything else shows a network-error message. A null parse
									// result shows nothing.
									if ("1".equals(result)) {
										showToast(mContext, "该券已领取，请到我的会卡中查询",
												false);
									} else if ("0".equals(result)) {
										showToast(mContext, "领取优惠券成功",
												false);
									} else {
										showToast(mContext, "网络异常，请稍后再操作",
												false);
									}
								}
							}
							// Reached on every onSuccess path, so a response never leaves the
							// indicator showing.
							cancelLoading();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A transport failure shows a claim-failed message and also cancels
							// the loading indicator.
							showToast(mContext, "网络异常，领取优惠券失败", false);
							cancelLoading();
						}
					});
		}
	}

}
