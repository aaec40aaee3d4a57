/*
 * Shows a message page in a WebView and lets its links claim coupons. loadWebView reads the "url"
 * and "title" extras through getIntentStr first, so mUrl, mTitle and dmInfoCache are set before
 * any load. When a load starts on a URL that urlCheck accepts, the WebViewClient stops that load
 * and, if the device is online, claims the coupon with getCoupon instead. If the user is not
 * logged in, getCoupon opens login with request code 5, and onActivityResult reloads mUrl
 * afterwards. Other pages show a loading dialog and, once finished online, store their final URL
 * in ACache under mUrl, which later offline opens load.
 */
package com.calvevan.zbcs.activities.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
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
import com.calvevan.zbcs.network.util.NetWorkUtils;
import com.calvevan.zbcs.paser.CouponParser;
import com.calvevan.zbcs.utils.ACache;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.views.BackButtonView;

public class MsgWebviewActivity extends BaseWebviewActivity implements
		View.OnClickListener {
	private String TAG = "MsgWebviewActivity";

	private BackButtonView closebtn;

	private TextView titletext;

	private String mTitle;

	private ACache mCache;

	/**
	 * Set to true by getIntentStr when there is no network; loadWebView then tries the cached
	 * final URL before mUrl.
	 */
	private boolean dmInfoCache = false;

	private int count=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		super.init();
		mCache = ACache.get(getApplicationContext());
	}

	/**
	 * Touches no field unless the intent carries at least one extra; a missing or empty title
	 * falls back to "消息".
	 */
	private void getIntentStr() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.size() > 0) {
			CustomLog.i(TAG, bundle.toString());
			mUrl = getIntent().getStringExtra("url");
			mTitle = getIntent().getStringExtra("title");
			if (!checkNetwork()) {// 缓存
				dmInfoCache = true;
			}
			if (mTitle == null || Common.isEmpty(mTitle)) {
				mTitle = "消息";
			}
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
		wview.getSettings().setUseWideViewPort(true);
		wview.getSettings().setBuiltInZoomControls(true); // 链接 显示放大缩小
															// 按钮
		wview.getSettings().setSupportZoom(true); // 支持 缩放
		// Replaces any client set by super.initWebView with this one.
		wview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded inside this WebView, and returning true tells WebView the
				// app has handled it.
				view.loadUrl(url);
				if (titletext != null && !Common.isEmpty(mTitle)) {
					setTitle2(mTitle);
				}
				return true;
			}
		
			
			@Override
			public void onLoadResource(WebView view, String url) {
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// For a URL that urlCheck accepts while offline, nothing is done here: no stop, no
				// coupon request and no loading dialog.
				if(urlCheck(url)){
					if(checkNetwork()){
						wview.stopLoading();
						getCoupon(url);
					}
					
				}else{
					super.onPageStarted(view, url, favicon);
					showLoadingDialog();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Coupon URLs are skipped here, so they neither close the dialog nor enter the URL
				// cache.
				if(!urlCheck(url)){
					super.onPageFinished(view, url);
					cancelLoadingDialog();
					// Only online loads that are not the local error page are cached, so an
					// offline open never replays the error page.
					if (checkNetwork() && !url.equals(Configs.getLocalErrorpageUrl())) {
						mCache.put(mUrl, url);// 缓存URL
					}
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				CustomLog.e(TAG, errorCode + ":" + description + ":" + failingUrl);
				// Any load error swaps in the local error page.
				view.loadUrl(Configs.getLocalErrorpageUrl());
			}
		});
	}

	@Override
	protected void loadWebView() {
		// Registers the view with WebViewManager; onDestroy removes it again.
		WebViewManager.getInstance().addWebView(wview);
		// Must run before the checks below, which read mUrl and dmInfoCache.
		getIntentStr();
		if (wview != null) {
			// Online loads skip WebView's HTTP cache; offline loads use LOAD_CACHE_ELSE_NETWORK so
			// stored responses can still appear.
			if (NetWorkUtils.checkNetWork(this) || NetWorkUtils.checkWifiNetWork(this))
				wview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
			else {
				wview.getSettings().setCacheMode(
						WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			if (mUrl != null && mUrl.length() > 0) {
				if (dmInfoCache) {
					// The cache key is rebuilt with getParamsUrl, the same rewrite the online path
					// gives http URLs, so it can match the key written in onPageFinished.
					mUrl = mUrlParams.getParamsUrl(mUrl, mContext);
					CustomLog.i(TAG, "mUrlParams.getParamsUrl=" + mUrl);
					String cacheUrl = mCache.getAsString(mUrl);
					if (!Common.isEmpty(cacheUrl)) {
						CustomLog.i(TAG, "edit cacheUrl ="
								+ (cacheUrl!=null?cacheUrl:"cacheUrl is null;"));
						wview.loadUrl(cacheUrl);
					} else {
						wview.loadUrl(mUrl);
					}
				} else {
					if (mUrlParams != null) {

						if (mUrl.startsWith("http")) {
							mUrl = mUrlParams.getParamsUrl(mUrl, mContext);
						} else if (mUrl.startsWith("file")) {
							if (mUrl.indexOf('?') > 0) {
								mUrl = mUrl.substring(0, mUrl.indexOf('?'));
							}
						}
					}
					wview.loadUrl(mUrl);
				}
			}

		}

		// The views are looked up only after the load starts, so titletext stays null until then;
		// shouldOverrideUrlLoading and reload check for this.
		titletext = (TextView) findViewById(R.id.titletext);
		closebtn = (BackButtonView) findViewById(R.id.closebtn);
		closebtn.setOnClickListener(this);
		titletext.setText(mTitle);
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
		case R.id.closebtn:
			finish();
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

	@Override
	protected void onDestroy() {
		// The view is hidden, unregistered and destroyed before super.onDestroy runs.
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
		// Methods called from JavaScript run off the UI thread, so the WebView is only touched
		// inside runOnUiThread.
		runOnUiThread(new Runnable() {
			public void run() {
		if (checkNetwork()) {
			wview.loadUrl(mUrl);
		} else {
			goErrorHtml();
		}
		if (titletext != null && !Common.isEmpty(mTitle)) {
			setTitle2(mTitle);
		}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and closes through sendCloseMsg rather than walking
		// WebView history.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (wview.canGoBack()) {
				sendCloseMsg();
			} else {
				sendCloseMsg();
			}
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

	public void getDmUnreadNum() {
		// Sends an app-wide broadcast with the MSGNUM action and no extras.
		Intent startIntent = new Intent("com.calvevan.zbcs.intent.MSGNUM");
		getApplicationContext().sendBroadcast(startIntent);
	}

	@Override
	@JavascriptInterface
	public void callPhone(String phoneNum) {
		CustomLog.i("test", "phoneNum=" + phoneNum);
		// Dashes are removed, e.g. "010-1234-5678" becomes "tel:01012345678"; ACTION_DIAL only
		// opens the dialer and places no call.
		Uri uri = Uri.parse("tel:" + phoneNum.replace("-", ""));
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 5 is the login started by getCoupon and -1 is RESULT_OK; the page reloads
		// only when the result holds a non-empty "login" value, and the coupon claim itself is not
		// retried.
		if (requestCode == 5 && resultCode == -1) {
			Bundle bundle = data.getExtras();
			if (bundle != null && bundle.size() > 0) {
				if (!Common.isEmpty(bundle.getString("login"))) {
					wview.loadUrl(mUrl);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 领取优惠券
	 */
	private void getCoupon(String actionUrl) {
		CustomLog.i(TAG,"getCoupon");
		if (!UserInfoObj.getInstance().checkUserLogin(this)) {
			Intent intent = new Intent();
			// The login screen opens with FLAG_ACTIVITY_CLEAR_TOP, and its result comes back to
			// onActivityResult under request code 5.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, LoginWebActivity.class);
			startActivityForResult(intent, 5);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			showLoading();
			getCouponData(actionUrl);
		}

	}

	/**
	 * 领取优惠券
	 */
	private void getCouponData(String actionUrl) {
		// The user parameters are joined with "&", so actionUrl needs to already carry a query
		// string.
		String url = actionUrl + "&"
				+ new UrlParams().getUserInfoParams(mContext);
		if(!Common.isEmpty(url)){
			CustomLog.i(TAG,"getCouponDataUrl = "+url);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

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
					CustomLog.i(TAG,"statusCode =" + responseInfo.statusCode);
					// Status 200 or 0 counts as a reply. Data "1" means the coupon was already
					// claimed, "0" means success, and any other value shows the network toast. A
					// null parse result shows no toast, but cancelLoading still runs.
					if (responseInfo.statusCode == 200
							|| responseInfo.statusCode == 0) {
						CustomLog.i(TAG,"result = " + responseInfo.result);
						ResultObject resultobj = CouponParser
								.paserCoupon(responseInfo.result);
						if (resultobj != null) {
							String flag = resultobj.getData();
							if ("1".equals(flag)) {

								showToast(mContext, "该券已领取，请到我的会卡中查询", false);
							} else if ("0".equals(flag)) {
								showToast(mContext, "领取优惠券成功", false);
							} else {
								showToast(mContext, "网络异常，请稍后再操作",
										false);
							}
						}
					}
					cancelLoading();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showToast(mContext, "网络异常，领取优惠券失败", false);
					cancelLoading();
				}
			});
		}
	}
}
