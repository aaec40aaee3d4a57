/*
 * Hosts a WebView page and exposes a JavaScript bridge named "ljhWebview" through which the page
 * drives native screens, sharing, UnionPay payment, stored preferences, image caching and
 * analytics. onCreate runs initContentView, init, initWebView and loadWebView in that order;
 * subclasses that override them must still leave wview and mUrlParams set before loadWebView runs.
 * Most bridge methods wrap their arguments in a Message for mHandler, whose handleMessage
 * dispatches by code to a private "_m" method that usually starts another activity, through
 * getParent() when this activity is nested in a parent. User identity is written to the
 * instance-state bundle and restored into GuestUser and UserInfoObj after re-creation.
 */
package com.calvevan.zbcs.activities.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.cart.AlipayWebviewActivity;
import com.calvevan.zbcs.activities.cart.OrderWebviewActivity;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.activities.common.CouponWebviewActivity;
import com.calvevan.zbcs.activities.common.ImagePagerActivity;
import com.calvevan.zbcs.activities.common.PopBottombarActivity;
import com.calvevan.zbcs.activities.common.PopWebviewPicActivity;
import com.calvevan.zbcs.activities.launch.CrashApplication;
import com.calvevan.zbcs.activities.member.LoginWebActivity;
import com.calvevan.zbcs.activities.message.MsgWebviewActivity;
import com.calvevan.zbcs.bean.enums.ResultBackEnum;
import com.calvevan.zbcs.bean.login.UrlParams;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.impl.Factories.ResultBackFactory;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.network.util.NetWorkUtils;
import com.calvevan.zbcs.utils.AnalyticsUtils;
import com.calvevan.zbcs.utils.AppUtils;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.utils.ExitApplication;
import com.calvevan.zbcs.views.ProgressWebView;
import com.calvevan.zbcs.views.refreshview.PullToRefreshWebView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base for web-page screens: a subclass supplies only getHomeUrl, and may override the
 * protected setup steps to change the layout or the URL handling.
 */
public abstract class BaseWebviewActivity extends BaseActivity implements
IWebviewActivity {
	protected Intent mIntent;
	protected Context mContext;
	/**所有webview加载主页面时使用的缓存key*/
	protected static final String HOME_WEBVIEW_CACHE = "homecache";
	/**
	 * Message codes for mHandler. Every code in the switch must be distinct, including 7, 9, 18
	 * and 19 declared further down and the literal 200; a repeated value fails to compile as a
	 * duplicate case label.
	 */
	private static final int SETTITLEMSG = 1;
	private static final int SHOWADMSG = 2;
	private static final int SHAREMSG = 3;
	private static final int GOLOGINMSG = 4;
	private static final int SHOWDETAILMSG = 5;
	private static final int FINISHCLOSEMSG = 6;

	private static final int WEBVIEWBACK = 8;
	private static final int SHOWORDER = 10;
	private static final int SHOWBOTTOMBARDETAILMSG = 11;
	private static final int DMNETERRORPAGE = 12;
	//图片预览
	private static final int PREVIEWIMAGE = 13;
	private static final int SHOWZOOMADMSG = 15;
	private static final int CALLUNIONPAY=16;
	//支付宝支付
	private static final int SHOWALIPAY = 17;
	private static final int SHAREPROMOTIONMSG = 20;
	public String iMEISTR;
	/**
	 * URL loaded by loadWebView, reload() and message 200. initWebView sets it to the bare home
	 * URL and loadWebView then rewrites it with the UrlParams query.
	 */
	protected String mUrl;
	protected String mUrlParamsStr;
	protected UrlParams mUrlParams;
	public WebView getWebView(){
		return wview;
	}
	protected ProgressWebView wview;
	protected PullToRefreshWebView mPullRefreshWebView;
	protected LinearLayout webviewLayout;
    
	private String TAG = "BaseWebviewActivity";

	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread. Bridge methods are called on a WebView worker thread,
	 * which is why they send a Message here instead of touching views or starting activities
	 * themselves.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 200 reloads mUrl. Any exception from loadUrl is printed and swallowed, so a
			// failed reload never reaches the caller.
			case 200:
				try{
				wview.loadUrl(mUrl);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case SETTITLEMSG:
				// The title bar controller can be absent on screens without a bar; in that case
				// the title message is dropped.
				if (wview != null && wview.mBaseBarControler != null) {
					wview.mBaseBarControler.setTitle((String) msg.obj);
				}
				break;
			case SHOWADMSG:
				showAd_m((String) msg.obj);
				break;
			case SHAREMSG:
				share_m((String) msg.obj);
				break;
			case GOLOGINMSG:
				goLogin_m();
				break;
			case SHOWDETAILMSG:
				// The detail, order, bottom-bar and preview messages carry an Intent used only as
				// a holder for "url" and "title" extras. The extras are unpacked here and passed
				// on as plain strings.
				Intent intents = (Intent) msg.obj;
				String urls = intents.getStringExtra("url");
				String titles = intents.getStringExtra("title");
				showDetail_m(urls, titles);
				break;
			case FINISHCLOSEMSG:
				finishClose_m();
				break;
			case GOPROTOCOLACTIVITY:
				goProtocolActivity_m();
				break;
			case WEBVIEWBACK:
				getWebview().goBack();
				break;
			case CALLUNIONPAY:
				callUnionpay_m((Bundle)msg.obj);
				break;	
			case SHOWALIPAY:
				showAlipay_m((Bundle)msg.obj);
				break;	
			case SKIPCART:
				skipCart_m();
				break;
			case SHOWZOOMADMSG:
				showZoomAd_m((Bundle)msg.obj);
				break;
			case SHOWADMSGWITHTITLE:
				showAdWithTitle_m((Bundle)msg.obj);
				break;	
			case SHOWORDER:
				Intent orderIntent = (Intent) msg.obj;
				String orderUrls = orderIntent.getStringExtra("url");
				String orderTitles = orderIntent.getStringExtra("title");
				showOrder_m(orderUrls, orderTitles);
				break;
			case SHOWBOTTOMBARDETAILMSG:
				Intent bottombartents = (Intent) msg.obj;
				String bottombarurls = bottombartents.getStringExtra("url");
				String bottombartitles = bottombartents.getStringExtra("title");
				showBottombarDetail_m(bottombarurls, bottombartitles);
				break;
			case DMNETERRORPAGE:
				dmMsgInfoPage_m((Bundle)msg.obj);
				break;
			case PREVIEWIMAGE:
				Intent picIntent = (Intent) msg.obj;
				String pic_url = picIntent.getStringExtra("url");
				previewImage_m(pic_url);
				break;
			case LOADIMAGE:
				loadImage_m((Bundle)msg.obj);
				break;
			case SHAREPROMOTIONMSG:
				// The promotion share goes to the two-argument share_m. That method appends this
				// fixed download text to the page's text, while still taking the link only from
				// the page's text.
				share_m((String) msg.obj," 畅享优惠就在掌上商城  http://d.shop.example:8080/mall/pc/downloadPage.do?partnerId=1&channel=LJH6002");
				break;
				// Any code not listed above, including one from a subclass sending its own codes,
				// falls back to loading the local error page.
				default:
					wview.loadUrl(Configs.getLocalErrorpageUrl());
					break;
			}
		}
	};
	
	private String pullRefreshType = "PULL_FROM_END";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
        init();
        initWebView();
        loadWebView();
        if(savedInstanceState!=null){
        if(savedInstanceState.size()>0){
        	initBundleUserInfo(savedInstanceState);
        }
        }
       
	}
	/**
	 * Subclasses may supply another layout. It must contain either R.id.pl_webview or R.id.wv, or
	 * wview stays null and initWebView fails on wview.init.
	 */
	protected void initContentView() {
		setContentView(R.layout.home_layout);
	}

	protected void init() {
		mIntent = getIntent();
		mContext = this;
		mUrlParams=new UrlParams();
		
	}
	protected void initWebView(){
        // When the pull-to-refresh container exists, the WebView is taken from inside it; the
        // standalone R.id.wv is only used without a container. View state saving is switched off
        // on both, so the system does not restore them on re-creation.
        webviewLayout = (LinearLayout) findViewById(R.id.webview_layout);
        mPullRefreshWebView=(PullToRefreshWebView)findViewById(R.id.pl_webview);
		if (mPullRefreshWebView != null) {
			mPullRefreshWebView.setSaveEnabled(false);
			mPullRefreshWebView.setSaveFromParentEnabled(false);
			if (mPullRefreshWebView.getRefreshableView() != null) {
				wview = (ProgressWebView) mPullRefreshWebView.getRefreshableView();
			}
		} else {
			wview = (ProgressWebView) findViewById(R.id.wv);
		}
		// Passes the shared cache key and 8 * 1024 * 1024 = 8,388,608 to the custom WebView's
		// init.
		wview.init(HOME_WEBVIEW_CACHE,8 * 1024 * 1024);
		wview.getSettings().setBuiltInZoomControls(false);
		wview.getSettings().setSupportZoom(false);
		wview.getSettings().setSaveFormData(true);
		wview.getSettings().setLoadWithOverviewMode(true);
		wview.setHorizontalScrollBarEnabled(false);
		wview.setSaveEnabled(false);
		wview.setVerticalScrollBarEnabled(false);
		// Makes every @JavascriptInterface method of this activity callable from page scripts as
		// window.ljhWebview.
		wview.addJavascriptInterface(this, "ljhWebview");
		wview.setUrlParams(new UrlParams());
		wview.getProgressbar().setVisibility(View.GONE);
      // This value is provisional: loadWebView recomputes mUrl from getHomeUrl before loading.
      mUrl=getHomeUrl();
	}
	/**
	 * 加载主页面的webview
	 */
	protected void loadWebView() {
		//添加webView
		WebViewManager.getInstance().addWebView(wview);
		if (wview != null) {
			// With mobile or Wi-Fi connectivity, the cache is bypassed so the page is always
			// fresh. Offline, the cached copy is served first and the network is only tried when
			// nothing is cached.
			if (NetWorkUtils.checkNetWork(this) || NetWorkUtils.checkWifiNetWork(this)) {
				wview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			} else {
				wview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			
			// mUrl is rebuilt from the home URL plus the app's parameters, and mUrlParamsStr keeps
			// the parameter string alone.
			if(mUrlParams!=null){
				mUrl = mUrlParams.getParamsUrl(getHomeUrl(),mContext);
				mUrlParamsStr = mUrlParams.getParams(mContext);
			}
			
			if (mUrl.startsWith("http")) {
				mUrl = mUrlParams.getParamsUrl(mUrl,mContext);
 			} else if (mUrl.startsWith("file")) {
			    if (mUrl.indexOf('?') > 0) {
	                mUrl = mUrl.substring(0, mUrl.indexOf('?'));
	            }
			}
			try{
				wview.loadUrl(mUrl);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			//是否启用刷新
			if(mPullRefreshWebView!=null){
				if(refreshCheck(mUrl)){
					mPullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
				}else{
					mPullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
		}
	}
	


	/**
	 * Uses exact string equality, so it is true only for the unchanged home or message-center
	 * HTML5 URL from Configs. The same URL with a query appended returns false.
	 */
	protected boolean refreshCheck(String mUrl2) {
		if(Configs.getHomeHtml5Url().equals(mUrl2) 
				|| Configs.getMessagecenterHtml5Url().equals(mUrl2)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Return codes of UPPayAssistEx.startPay. callUnionpay_m treats "not installed" and "needs
	 * upgrade" alike, and any other value means the payment plugin took over.
	 */
	private static final int PLUGIN_NOT_INSTALLED = -1; 
	private static final int PLUGIN_VALID = 0;
	private static final int PLUGIN_NEED_UPGRADE = 2;
	/**
	 * Payment-resume state. isInstallPlugins is true and getTN holds the trade number while the
	 * plugin install prompt was accepted. They are cleared by the prompt's cancel button and by
	 * resetTN; onResume clears only the flag.
	 */
	private boolean isInstallPlugins = false;
	private String getTN = "";
	
	@Override
	protected void onResume() {
		// The flag is cleared before super.onResume, but getTN keeps the last trade number until
		// resetTN. Configs.isActive is set back to true when any such activity resumes after
		// onStop saw the app leave the foreground.
		isInstallPlugins=false;
		super.onResume();
		//移动设备统计分析
		 AnalyticsUtils.onResume(mContext);
		 if(!Configs.isActive){
			 Configs.isActive=true;
			 CustomLog.i(TAG, "开始前台运行");
		 }
		 
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the activity result to the SSO handler registered for this request code on the
		// last share controller, so third-party login started from the share panel can finish.
		// Before any share, tmpSocialService is null and nothing happens.
		super.onActivityResult(requestCode, resultCode, data);
		if (tmpSocialService != null) {
			UMSsoHandler ssoHandler = tmpSocialService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
	
	//webviewInterface
	@JavascriptInterface
	public void back() {
		// canGoBack must be read on the UI thread, so the decision is posted first. It then queues
		// a second message: WEBVIEWBACK if the page has history, otherwise FINISHCLOSEMSG, which
		// finishes the activity.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
		 CustomLog.i("title","base-getUrl="+getWebview().getUrl());
		Message msg = mHandler.obtainMessage();
		if(wview.canGoBack()){
			msg.what=WEBVIEWBACK;
		}else{
			msg.what=FINISHCLOSEMSG;
		}
		mHandler.sendMessage(msg);
			}
		});
	}

    /**
     * Native counterpart of close(): queues the same finish message for callers outside the page.
     */
    public void sendCloseMsg(){
    	Message msg = mHandler.obtainMessage();
    	msg.what = FINISHCLOSEMSG;
    	mHandler.sendMessage(msg);
    }
	
	/**关闭当前界面*/
	@JavascriptInterface
	public void close() {
		Message msg = mHandler.obtainMessage();
    	msg.what = FINISHCLOSEMSG;
    	mHandler.sendMessage(msg);
	}
	
	public void finishClose_m() {
		// finish is called before exitAnimation so the exit transition applies to this activity's
		// closing.
		finish();
		exitAnimation();
	}
	@JavascriptInterface
	public void reload() {
		// Reloads mUrl, the home URL with parameters, not whatever page the WebView currently
		// shows.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
		try{
			wview.loadUrl(mUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
			}
		});
				
	}
	
	@JavascriptInterface
	public void share(String title) {
	// The whole string is the share text, and share_m extracts the link from it.
	Message msg = mHandler.obtainMessage();
	msg.what=SHAREMSG;
	msg.obj=title;
	mHandler.sendMessage(msg);

	
	}
	
	@JavascriptInterface
	public void sharePromotion(String title) {
		Message msg = mHandler.obtainMessage();
		msg.what = SHAREPROMOTIONMSG;
		msg.obj = title;
		mHandler.sendMessage(msg);
	}
	
	
	private void share_m(String title) {
		
		CustomLog.i("share", "share content="+title);
		

		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		String url=null;
		if(!Common.isEmpty(title)){
			
			int pos= title.indexOf("http");
			if(pos>=0){
				url=title.substring(pos);
				CustomLog.i("share", "url="+url);
			}

		}
		final String url_file=url;
		String appID = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_QQ_APP_KEY";
		final String appCircleSercet ="YOUR_QQ_APP_ID";
		mController.setShareContent(title);
		mController.setAppWebSite(SHARE_MEDIA.QZONE, url_file);
		mController.setAppWebSite(SHARE_MEDIA.SINA, url_file);
		// Registers SSO login for Tencent Weibo, Sina and QZone, then QQ, WeChat and WeChat
		// Moments support, all pointing at the extracted link.
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(
				new QZoneSsoHandler(getActivity(), appCircleSercet, appSecret));
		mController.getConfig().supportQQPlatform(getActivity(), appCircleSercet, appSecret, url_file);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setAppWebSite(url_file);
		qqShareContent.setShareContent(title);
		qqShareContent.setTargetUrl(url_file);
		mController.setShareMedia(qqShareContent);
		UMWXHandler wxHandler = mController.getConfig().supportWXPlatform(getActivity(),appID, url_file);
		// WeChat and WeChat Moments cards use the app name as their title instead of the shared
		// text.
		wxHandler.setWXTitle(getResources().getString(R.string.app_name));
		UMWXHandler wxCircleHandler = mController.getConfig().supportWXCirclePlatform(getActivity(),appID, url_file);
		wxCircleHandler.setCircleTitle(getResources().getString(R.string.app_name));
		// Removes Renren, Douban and email from the panel and fixes the order in which the
		// remaining platforms are shown.
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.EMAIL);
		mController.getConfig().setPlatformOrder(
				  SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE,SHARE_MEDIA.SMS
				  );
		mController.openShare(getActivity(), false);
		// Kept so onActivityResult can route SSO callbacks to the controller that opened the
		// panel.
		tmpSocialService=mController;
		
	}
	
	/**
	 * The link is extracted from content alone, while the shared text is content + urls
	 * concatenated. For QQ, the target URL is therefore the link found in content, not any link
	 * inside urls.
	 */
	private void share_m(String content,String urls) {
		

		
		String url=null;
		if(!Common.isEmpty(content)){
			
			int pos= content.indexOf("http");
			if(pos>=0){
				url=content.substring(pos);
				CustomLog.i("share", "url="+url);
			}

		}
		final String url_file=url;

		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		String appID = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_QQ_APP_KEY";
		final String appCircleSercet ="YOUR_QQ_APP_ID";

		mController.setShareContent(content+urls);
		mController.setAppWebSite(SHARE_MEDIA.QZONE, url_file);
		mController.setAppWebSite(SHARE_MEDIA.SINA, url_file);
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(
				new QZoneSsoHandler(getActivity(), appCircleSercet, appSecret));
		mController.getConfig().supportQQPlatform(getActivity(), appCircleSercet, appSecret, url_file);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setAppWebSite(url_file);
		qqShareContent.setShareContent(content+urls);
		qqShareContent.setTargetUrl(url_file);
		mController.setShareMedia(qqShareContent);
		UMWXHandler wxHandler = mController.getConfig()
				.supportWXPlatform(getActivity(),appID, url_file);
		wxHandler.setWXTitle(getResources().getString(R.string.app_name));
		UMWXHandler wxCircleHandler = mController.getConfig()
				.supportWXCirclePlatform(getActivity(),appID, url_file);
		wxCircleHandler.setCircleTitle(getResources().getString(R.string.app_name));
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.EMAIL);
		mController.getConfig().setPlatformOrder(
				  SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE,SHARE_MEDIA.SMS
				  );
		mController.openShare(getActivity(), false);
		tmpSocialService=mController;
		
	}
	/**
	 * The most recently opened share controller; each share call replaces it.
	 */
	private UMSocialService tmpSocialService;
	
	/**
	 * Gives the share SDK and dialogs an Activity reference from inside anonymous classes and
	 * helpers.
	 */
	private Activity getActivity(){
		return this;
	}
	@JavascriptInterface
	public void showAd(String urls) {

		Message msg = mHandler.obtainMessage();
		msg.what = SHOWADMSG;
		msg.obj=urls;
		mHandler.sendMessage(msg);

	}
	/**
	 * When this activity is nested in a parent activity, the parent starts the screen and applies
	 * the animation so the transition shows on the visible window; otherwise this activity does
	 * both. The title extra is always the fixed ad title.
	 */
	private void showAd_m(String urls) {
		Intent intent = new Intent(mContext, AdWebviewActivity.class);
		intent.putExtra("url",urls);
		intent.putExtra("title", "广告");
		if(getParent()!=null){
			getParent().startActivity(intent);
			getParent().overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		}else{
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		}
		
		
	}

	@JavascriptInterface
	public void showAlipay(String url, String title) {
		Message msg = mHandler.obtainMessage();
		msg.what = SHOWALIPAY;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		msg.obj = bundle;
		mHandler.sendMessage(msg);
	}
	
	/**支付宝支付*/
	private void showAlipay_m(Bundle bundle) {
		// Started for result with request code 1. This class's onActivityResult only passes the
		// result to super and to the share SSO lookup.
		Intent intent = new Intent(mContext, AlipayWebviewActivity.class);
		intent.putExtras(bundle);
		if (this.getParent() != null) {
			this.getParent().startActivityForResult(intent, 1);
			this.getParent().overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		} else {
			this.startActivityForResult(intent, 1);
			this.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		}
	}
	
	@JavascriptInterface
	public void showZoomAd(String url,String title){
		Message msg = mHandler.obtainMessage();
		msg.what = SHOWZOOMADMSG;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		msg.obj = bundle;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Code 9, grouped with the handler's other cases in the switch.
	 */
	private static final int SHOWADMSGWITHTITLE = 9;
	
	
	/**
	 * Returns the coupon_id query value when present, "detail" when the URL equals the
	 * coupon-detail URL exactly, and "" otherwise. It also returns "" when the bundle has no "url"
	 * or the url is empty.
	 */
	private String skipCheck(Bundle b){
		
		CustomLog.i(TAG, "skipCheck = " + b.toString());
		String titleTag = "";
		if(b != null && b.size() >0){
			if(b.containsKey("url")){
				String url = b.getString("url");
				if(Common.isEmpty(url))
					return "";
				UrlParams params = new UrlParams();
				Map<String, String> values = params.getUrlParamsMap(url);
					if(values.containsKey("coupon_id")){
						titleTag = values.get("coupon_id");
					}else if(url.equals(Configs.shop_couponDetail_html5_url)){
						titleTag = "detail";
					}
			}
		}
		
		return titleTag;
	}
	
	private void showZoomAd_m(Bundle b) {
		// The bundle's url and title are copied as extras for CouponWebviewActivity.
		Intent intent = new Intent(mContext, CouponWebviewActivity.class);
		intent.putExtras(b);

		if (getParent() == null) {

			this.startActivity(intent);
			this.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		} else {
			this.getParent().startActivity(intent);
			this.getParent().overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		}
	}
	
	
	// 带title的webview广告
	@JavascriptInterface
	public void showAdWithTitle(String urls, String titles) {
		Message msg = mHandler.obtainMessage();
		msg.what = SHOWADMSGWITHTITLE;
		Bundle bundle = new Bundle();
		bundle.putString("url", urls);
		bundle.putString("title", titles);
		msg.obj = bundle;
		mHandler.sendMessage(msg);

	}
	/**
	 * Unlike showAd_m, the page's own title is passed through instead of the fixed ad title.
	 */
	private void showAdWithTitle_m(Bundle b) {
		Intent intent = new Intent(mContext, AdWebviewActivity.class);
		intent.putExtras(b);
		if (getParent() != null) {
			this.getParent().startActivity(intent);
			this.getParent().overridePendingTransition(R.anim.anim_enter,
					R.anim.anim_exit);
		} else {
			startActivity(intent);
			overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		}

	}
	
	@JavascriptInterface
	public void dmMsgInfoPage(String urls, String titles) {
		Message msg = mHandler.obtainMessage();
		msg.what = DMNETERRORPAGE;
		Bundle bundle = new Bundle();
		bundle.putString("url", urls);
		bundle.putString("title", titles);
		msg.obj = bundle;
		mHandler.sendMessage(msg);

	}
	
	private void dmMsgInfoPage_m(Bundle b) {
		// Opens the message-detail web screen with the page-supplied url and title.
		Intent intent = new Intent(mContext, MsgWebviewActivity.class);
		intent.putExtras(b);
		if(getParent()!=null){
			getParent().startActivity(intent);
			getParent().overridePendingTransition(R.anim.anim_enter,R.anim.anim_exit);
		}else{
			startActivity(intent);
			overridePendingTransition(R.anim.anim_enter,R.anim.anim_exit);
		}
	
	}
	
	/**
	 * 需要登录且会跳到home的都需要先判断用户是否登录，如果未登录，则进行登录
	 */
	@JavascriptInterface
	public void goLogin() {

		Message msg = mHandler.obtainMessage();
		msg.what = GOLOGINMSG;
		mHandler.sendMessage(msg);

	}
	
	private void goLogin_m() {
		// Does nothing when a user is already logged in. Otherwise it opens the login page, asking
		// it to return to the home tab of the tab host. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
		// login activity in the task and clears the activities above it.
		if (!UserInfoObj.getInstance().checkUserLogin(this)) {
			Intent goLoginIntent = new Intent();
			goLoginIntent.putExtra("tabHostTab","home_tab");
			goLoginIntent.putExtra(ResultBackFactory.RESULTBACK, ResultBackEnum.BACKTABHOST);
			goLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			goLoginIntent.setClass(this, LoginWebActivity.class);
			if(getParent() != null){
				getParent().startActivity(goLoginIntent);
				this.getParent().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}else{
				startActivity(goLoginIntent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
			
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history, except on the error page or any URL containing the home
		// URL, where it falls through to the default behaviour. At the home page with history,
		// Back closes the screen instead of returning to the previous page. Other keys always use
		// the default behaviour.
		boolean flag=true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (wview.canGoBack()) {
				if(wview.checkCurrentIfErrorUrl() || checkInputUrl()){
					 flag=super.onKeyDown(keyCode, event);
				}else{
					wview.goBack();
				}
				
			}else{
				flag=super.onKeyDown(keyCode, event);
			}
		} else {
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	protected boolean checkInputUrl(){
		// Substring match, so the home URL with an added query still counts as the home page. It
		// is false while no URL has loaded yet.
		return wview.getUrl()!=null && wview.getUrl().contains(this.getHomeUrl());
		
	}

	@Override
	public WebView getWebview() {
		return wview;
	}
	
	@JavascriptInterface
	public void setTitle2(String title) {
		Message msg = mHandler.obtainMessage();
		msg.what = SETTITLEMSG;
		msg.obj = title;
		mHandler.sendMessage(msg);

	}

	@JavascriptInterface
	public boolean checkNetwork() {
		return NetWorkUtils.checkNetWork(this)
				|| NetWorkUtils.checkWifiNetWork(this);
	}
	
	/**准备过渡画面*/
	@JavascriptInterface
	public void showDetail(String urls,String  titles) {

		Message msg = mHandler.obtainMessage();
		msg.what=SHOWDETAILMSG;
		Intent intent=new Intent();
		intent.putExtra("url", urls);
		intent.putExtra("title", titles);
		CustomLog.d(TAG, "url=" + urls);
		CustomLog.d(TAG, "title=" + titles);
		msg.obj= intent;
		mHandler.sendMessage(msg);

	}
	
	/**过渡画面*/
	private void showDetail_m(String urls,String  titles){
		Intent intent=new Intent(mContext,PopWebviewPicActivity.class);
		intent.putExtra("url", urls);
		intent.putExtra("title", titles);
		
		if(getParent() == null){
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}else{
			getParent().startActivity(intent);
			getParent().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
	
	/**准备过渡画面*/
	@JavascriptInterface
	public void showOrder(String urls,String  titles) {
		
		Message msg = mHandler.obtainMessage();
		msg.what=SHOWORDER;
		Intent intent=new Intent();
		intent.putExtra("url", urls);
		intent.putExtra("title", titles);
		msg.obj= intent;
		mHandler.sendMessage(msg);
	
	}
	
	/**过渡画面*/
	private void showOrder_m(String urls,String  titles){
		Intent intent = new Intent(mContext,
				OrderWebviewActivity.class);
		intent.putExtra("url", urls);
		intent.putExtra("title", titles);
		if(getParent() == null){
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}else{
			getParent().startActivity(intent);
			getParent().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		
	}
	
	/**准备过渡画面*/
	@JavascriptInterface
	public void showBottombarDetail(String urls,String  titles) {
		
		Message msg = mHandler.obtainMessage();
		msg.what = SHOWBOTTOMBARDETAILMSG;
		Intent intent=new Intent();
		intent.putExtra("url", urls);
		intent.putExtra("title", titles);
		CustomLog.d(TAG, "url=" + urls);
		CustomLog.d(TAG, "title=" + titles);
		msg.obj= intent;
		mHandler.sendMessage(msg);
	
	}
	
	
	/**过渡画面*/
	private void showBottombarDetail_m(String urls,String  titles){
		Intent intent=new Intent(mContext,PopBottombarActivity.class);
		intent.putExtra("url", urls);
		intent.putExtra("title", titles);
		if(getParent() == null){
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}else{
			getParent().startActivity(intent);
			getParent().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		
		
	}
	
	/**交由主线程打开图片预览*/
	@JavascriptInterface
	public void previewImage(String url) {

		Message msg = mHandler.obtainMessage();
		msg.what=PREVIEWIMAGE;
		Intent intent=new Intent();
		intent.putExtra("url", url);
		CustomLog.d(TAG, "url=" + url);
		msg.obj= intent;
		mHandler.sendMessage(msg);

	}
	
	/**预览图片界面*/
	private void previewImage_m(String imgUrl) {

		// Takes a comma-separated list: "a.jpg,b.jpg" opens the pager with two images at position
		// 0. A string of only commas such as "," splits into an empty array and only logs.
		String[] images = imgUrl.split(",");
		if (images != null && images.length > 0) {
			Intent intent = new Intent(this, ImagePagerActivity.class);
			intent.putExtra("images_url", images);
			intent.putExtra("image_position", 0);
			if (getParent() != null) {
				getParent().startActivity(intent);
				getParent().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}

		} else {
			CustomLog.i(TAG, "image" + "url传递参数有误");
		}

	}

	@JavascriptInterface
	public String getDeviceNum() {
		// Returns the device id held in Configs.
		CustomLog.d(TAG, "iMEISTR=" + Configs.deviceId);
		return Configs.deviceId;
	}
	
	
	@JavascriptInterface
	public void goProtocolActivity(){
		Message msg = mHandler.obtainMessage();
		msg.what = GOPROTOCOLACTIVITY;
		mHandler.sendMessage(msg);
	}


	private static final int GOPROTOCOLACTIVITY = 7;
	/**
	 * Opens the registration-agreement page from Configs with a fixed title. It always launches
	 * from this activity, not the parent. FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from
	 * being reported to the current activity as a user-initiated leave.
	 */
	public void goProtocolActivity_m() {
		String url = Configs.zbregister_html5_url;
		String title = "注册协议";
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.setClass(this, AdWebviewActivity.class);
	
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
		
	
	}
	
	@JavascriptInterface
	public String getSharedPreferencesValue(String valuekey) {
		// Lets page scripts read any string preference managed by ConfigDataUtil, using the
		// application context.
		CustomLog.i(TAG, valuekey+"="+ConfigDataUtil.getStringValue(mContext.getApplicationContext(), valuekey));
		return ConfigDataUtil.getStringValue(mContext.getApplicationContext(), valuekey);
	}

	@JavascriptInterface
	public void setSharedPreferencesValue(String valuekey,String keyValue) {
		CustomLog.i(TAG, "setSharedPreferencesValue="+valuekey+":"+keyValue);
		 // The + "" turns a null value from the page into the four-character string "null" before
		 // storing.
		 ConfigDataUtil.setStringValue(mContext.getApplicationContext(),valuekey, keyValue+"");
	}
	
	
	@JavascriptInterface
	public void showLoading()
	{
		
		// Both loading-dialog methods call the BaseActivity dialog helpers directly, without going
		// through mHandler.
		showLoadingDialog();
	}

	@JavascriptInterface
	public void cancelLoading()
	{
		
		cancelLoadingDialog();
	}
	@JavascriptInterface
	public String getUserSharedPreferencesValue(String valuekey) {
		/*移动客户端统一：loginUserId：用户id；isMember：是否会员，0：否；1：是；checkStr：参照ios校验码*/
		String returnValue="";
		if(valuekey!=null && !Common.isEmpty(valuekey)){
			if(UserInfoObj.getInstance().checkUserLogin(mContext)){
				if("loginUserId".equals(valuekey)){
					returnValue=UserInfoObj.getInstance().getPlatFormId()+"";
				}else if("checkStr".equals(valuekey)){
					returnValue=UserInfoObj.getInstance().getToken();
				}else if("isMember".equals(valuekey)){
					returnValue=UserInfoObj.getInstance().getIsMember()+"";
				}
			}else{
				if("loginUserId".equals(valuekey)){
					returnValue=GuestUser.getInstance().getUserId()+"";
				}else if("checkStr".equals(valuekey)){
					returnValue=GuestUser.getInstance().getToken();
				}else if("isMember".equals(valuekey)){
					returnValue=GuestUser.getInstance().getIsMember()+"";
				}
				
				
			}
			CustomLog.i(TAG, "returnValue="+returnValue);
		}
		
		return returnValue;
		
		
	}
	@JavascriptInterface
	public void clearHistory() {
		// clearHistory must run on the UI thread, so it is posted.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				getWebview().clearHistory();
			}
		});
	}
	
	@JavascriptInterface
	public Number getNetType() {
		// Maps the network type to a code: "wifi" gives 2000, "3g" gives 4000, and "2g" or any
		// other value, including no network, keeps the default 6000.
		int returnValue=6000;
		
		String netType=NetWorkUtils.checkNetworkType(mContext);
		
		if("wifi".equals(netType)){
			returnValue=2000;
		}else if("2g".equals(netType)){
			returnValue=6000;
		}else if("3g".equals(netType)){
			returnValue=4000;
		}
		return returnValue;
	}
	
	@JavascriptInterface
	public void goErrorHtml() {
		// Loads the error page bundled in the app's assets, posted to the UI thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				wview.loadUrl("file:///android_asset/html/error.html");
			}
		});
	
	}
	
	@Override
	protected void onPause() {
		// Loading dialogs of both the WebView and the activity are dismissed before pausing, so
		// none stays on screen after the activity leaves the foreground.
		if(wview!=null){
			wview.cancelLoadingDialog(); 
		}
			cancelLoadingDialog();
		super.onPause();
		//移动设备统计分析
		 AnalyticsUtils.onResume(mContext);
		if (isFinishing()) {
            CustomLog.w(TAG, "BaseActivity will be destroyed!");
        } else {
            CustomLog.w(TAG, "BaseActivity is just pausing!");
        }
	}
	
	/**
	 * Encodes as PNG, which is lossless, so the quality argument 100 has no effect on the output.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	
	@JavascriptInterface
	public void getCartNum(){
		// Sends the cart-count broadcast only while Configs.isCart is true; otherwise the call
		// does nothing.
		if(Configs.isCart){
			Intent startIntent = new Intent("com.calvevan.zbcs.intent.CARTNUM");					
			sendBroadcast(startIntent);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		  // isActive is cleared only when the whole app has left the foreground, so moving between
		  // the app's own activities keeps it true. It pairs with the reset in onResume.
		  if(!AppUtils.isAppOnForeground(mContext)){
		 	Configs.isActive=false;
		 	CustomLog.i(TAG, "进入后台运行");
		 }
	}
	
	
	@Override
	protected void onDestroy() {
		
		// The WebView is hidden and unregistered from WebViewManager, then detached from its
		// containers before destroy(). This way it is no longer attached to the window when it is
		// torn down, and super.onDestroy runs last.
		if (wview != null) {
			wview.setVisibility(View.GONE);
			WebViewManager.getInstance().removeWebView(wview);
			if (mPullRefreshWebView != null) {
				// Looks up the inner WebView by R.id.myWebview inside the refresh container,
				// removes it, then empties the outer layout.
				ProgressWebView  webview = (ProgressWebView ) mPullRefreshWebView.findViewById(R.id.myWebview);
				if (webview != null) {
					CustomLog.i(TAG, "webview isn't null");
					mPullRefreshWebView.removeView(webview);
				} else {
					CustomLog.i(TAG, "webview is null");
				}
				webviewLayout.removeAllViewsInLayout();
			}
			
			wview.removeAllViews();
			wview.destroy();
		}
		
		
		
		super.onDestroy();
	}
	@JavascriptInterface
	public void callPhone(String phoneNum) {
		CustomLog.i(TAG, "phoneNum=" + phoneNum);
		// Dashes are removed: "010-1234" becomes "0101234". ACTION_DIAL only opens the dialer with
		// the number filled in and places no call.
		phoneNum=phoneNum.replace("-", "");
		Uri uri = Uri.parse("tel:"+phoneNum);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
		
	}
	
	@JavascriptInterface
	public void skipCart(){
		Message msg = mHandler.obtainMessage();
		msg.what = SKIPCART;
		mHandler.sendMessage(msg);
	}
	private static final int SKIPCART = 18;
	private void skipCart_m(){
		// Broadcasts the SKIPCART action; the reaction is up to whichever receiver is registered
		// for it.
		Intent startIntent = new Intent("com.calvevan.zbcs.intent.SKIPCART");					
		sendBroadcast(startIntent);
	}
	
	/**银联支付环境模式*/
	private String mMode = "00";
	@JavascriptInterface
	public void callUnionpa(String tn) {
		
    	Message msg = mHandler.obtainMessage();
    	msg.what = CALLUNIONPAY;
    	Bundle bundle = new Bundle();
    	bundle.putString("tn", tn);
    	msg.obj = bundle;
    	mHandler.sendMessage(msg);
	
	}
	/**
	 * Together with getGetTN and resetTN, lets other code resume a payment after the plugin was
	 * installed. It is true, with getTN holding the trade number, only after the install prompt
	 * was shown and not cancelled.
	 */
	public boolean isInstallPlugins(){
		return isInstallPlugins;
	}
	public String getGetTN(){
		return getTN;
	}
	public void resetTN(){
		isInstallPlugins = false;
		getTN="";
	}
	
	private void callUnionpay_m(Bundle b) {
		// The loading dialog is shown first. If startPay returns a code other than "not installed"
		// or "needs upgrade", no dismissal happens here and the dialog stays until cancelLoading
		// or onPause.
		showLoading();
		if (b.containsKey("tn")) {
			final String tn = b.getString("tn");
			// mMode is passed unchanged as the payment environment mode.
			int ret = UPPayAssistEx.startPay(this, null, null, tn, mMode);
			CustomLog.i(TAG, " ret = " + ret + " tn = " + tn);
			// A missing or outdated plugin records the tn before asking, so it survives the
			// install round trip.
			if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
				isInstallPlugins = true;
				getTN = tn;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

				// The confirm-labelled button is registered as the negative button. It starts
				// installUPPayPlugin and keeps the flag and tn; the cancel-labelled positive
				// button clears them. Both buttons dismiss the loading dialog.
				builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							boolean isSuccess = UPPayAssistEx.installUPPayPlugin(mContext);
							if (isSuccess) {
								CustomLog.i("UPPayAssistEx", "install is " + isSuccess);
								CustomLog.i("UPPayAssistEx", "install");
							}
							cancelLoading();
						}
					});

				builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							isInstallPlugins = false;
							getTN="";
							dialog.dismiss();
							cancelLoading();
						}
					});

				builder.create().show();
			}
		}
		
	}

	@JavascriptInterface
    public void skipMain(){
		// Delegates to ExitApplication to return to the main screen.
		ExitApplication.getInstance().skipMain();
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		CustomLog.w(TAG, "onSaveInstanceState");
		// User info is added to outState before super saves it, so initBundleUserInfo can restore
		// it in onCreate.
		super.onSaveInstanceState(putBundleUserInfo(outState));
	}

	/**初始化bundle中解析出的用户信息（登录用户、来宾用户）*/
	private void initBundleUserInfo(Bundle bundle){
		// Configs is re-initialised before any user data is used. A logged-in user is only logged
		// here. A guest is rebuilt only when all three strings are non-empty: "12", "abc", "0"
		// give guest id 12, token "abc" and member flag 0, copied into UserInfoObj with platform
		// id "12". Non-numeric id or member strings make Integer.parseInt throw
		// NumberFormatException.
		if(!bundle.isEmpty() && bundle.size() > 0){
			Configs.initConfig(mContext);
			CustomLog.i(TAG, "getBundleUserInfo" + bundle.toString());
			if(bundle.containsKey("isLogin")){
				boolean isLogin = bundle.getBoolean("isLogin");
				if(isLogin){
					//登录用户
					CustomLog.i(TAG, "重新初始化登录用户信息" + UserInfoObj.getInstance().checkUserLogin(this));
					CustomLog.i(TAG, "用户信息" + UserInfoObj.getInstance().toString());
				}else{
					//来宾用户
					String loginUserId = bundle.getString("loginUserId");
					String checkStr = bundle.getString("checkStr");
					String isMember = bundle.getString("isMember");
					if(!Common.isEmpty(loginUserId) && !Common.isEmpty(checkStr) && !Common.isEmpty(isMember)){
						CustomLog.i(TAG, "重新初始化来宾用户信息");
						GuestUser.getInstance().setUserId(Integer.parseInt(loginUserId));
						GuestUser.getInstance().setToken(checkStr);
						GuestUser.getInstance().setIsMember(Integer.parseInt(isMember));
						UserInfoObj.getInstance().setPlatFormId(GuestUser.getInstance().getUserId() + "");
						UserInfoObj.getInstance().setToken(GuestUser.getInstance().getToken());
						UserInfoObj.getInstance().setIsMember(GuestUser.getInstance().getIsMember());
					}else{
						CustomLog.i(TAG, "初始化来宾用户信息失败，有字段为空");
					}
				}
			}else{
				CustomLog.i(TAG, "bundle.containsKey(isLogin) is false");
			}
		}
		
	}
	
	/**将用户信息存储到bundle中*/
	private Bundle putBundleUserInfo(Bundle outState){
		
		// Saves the login flag plus the three identity values from getUserSharedPreferencesValue,
		// so the bundle holds logged-in values or guest values depending on who is logged in.
		boolean isLogin = false;
		if(UserInfoObj.getInstance().checkUserLogin(mContext)){
			isLogin = true;
		}
		
		outState.putBoolean("isLogin", isLogin);
		/*移动客户端统一：loginUserId：用户id；isMember：是否会员，0：否；1：是；checkStr：参照ios校验码*/
		outState.putString("loginUserId", getUserSharedPreferencesValue("loginUserId"));
		outState.putString("checkStr", getUserSharedPreferencesValue("checkStr"));
		outState.putString("isMember", getUserSharedPreferencesValue("isMember"));
		CustomLog.i(TAG, "putBundleUserInfo = " + outState.toString());
		return outState;
	}


	/**
	 * Uses the context passed in, not this activity, to show the toast.
	 */
	public void showToast(Context mContext, String content, boolean isLong) {
		Toast.makeText(mContext, content,
				isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	
	
	@JavascriptInterface
	public void loadImage(String picUrls) {
		Message msg = mHandler.obtainMessage();
    	msg.what = LOADIMAGE;
    	Bundle bundle = new Bundle();
    	bundle.putString("picUrls", picUrls);
    	msg.obj = bundle;
    	mHandler.sendMessage(msg);
	}
	
	private static final int LOADIMAGE = 19;
	
	private void loadImage_m(Bundle b){
		
		if(b != null && b.size() >0 ){
			String picUrls = b.getString("picUrls");
			if(!Common.isEmpty(picUrls)){
				//存储数据
				ImageLoader imageLoader = ImageLoader.getInstance();
				if (!imageLoader.isInited()) {
					CrashApplication.initImageLoader(mContext);
				}
				String[] temp_url = picUrls.split(",");
				for(int i=0; i<temp_url.length; i++){
					picList.add(temp_url[i]);
					ImageLoader.getInstance().loadImage(temp_url[i], initImageLoaderOptions(), new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						
						@Override
						public void onLoadingFailed(final String imageUri, View view,
								FailReason failReason) {
							CustomLog.i(TAG, "imageUri = " + imageUri);
						}
						
						@Override
						public void onLoadingComplete(final String imageUri, View view,
								Bitmap loadedImage) {
							CustomLog.i(TAG, "imageUri = " + imageUri);
							final String path = ImageLoader.getInstance().getDiscCache().get(imageUri).getAbsoluteFile().toString();
							CustomLog.i(TAG, "loadedImage = " + ImageLoader.getInstance().getDiscCache().get(imageUri).getAbsoluteFile().toString());
							final String urlPath = "file://"+path;
							// 把缓存到本地的图片路径回传给页面
							mHandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									try{
										getWebView().loadUrl("javascript:loadImg('" + imageUri + "','" + urlPath + "');");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							},10);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
				}
							
			}
		}
		
	}
	
	/**
	 * Collects every URL requested through loadImage, across all calls.
	 */
	private ArrayList<String> picList = new ArrayList<String>();
	private com.nostra13.universalimageloader.core.DisplayImageOptions initImageLoaderOptions() {

        // Empty or failed URIs show ic_empty. Disk caching is required because onLoadingComplete
        // reads the file back from the disc cache. RGB_565 uses 2 bytes per pixel instead of 4 for
        // ARGB_8888. Images fade in over 300 ms.
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_empty)
		    .resetViewBeforeLoading(true)
			.cacheOnDisc(true)
		    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(300))
			.build();
    }
	
	@JavascriptInterface
	public void onEvent(String event_id){
		// The three onEvent overloads forward event ids, with optional arguments, straight to
		// AnalyticsUtils.
		AnalyticsUtils.onEvent(mContext, event_id);
	}
	
	@JavascriptInterface
	public void onEvent(String event_id, String args){
		AnalyticsUtils.onEvent(mContext, event_id, args);
	}
	
	@JavascriptInterface
	public void onEvent(String eventid,HashMap<String, String> argsMap){
		AnalyticsUtils.onEvent(mContext, eventid, argsMap);
	}
	
	
	@JavascriptInterface
	public void shareCoupon(){
			// Shares the stored "couponLocator" preference through the normal share path, and does
			// nothing when it is empty.
			String urlTmp = getSharedPreferencesValue("couponLocator");
			if(!Common.isEmpty(urlTmp)){
				share(urlTmp);
			}
		
		
	}
	
	
	/**true：url带有coupon_id参数且不是index.html；false：其他情况*/
	public boolean urlCheck(String url){
		CustomLog.i(TAG, "skipCheck = " + url);
		boolean flag = false;
		if(!Common.isEmpty(url)){
			if(!url.contains("index.html")){
				UrlParams params = new UrlParams();
				Map<String, String> values = params.getUrlParamsMap(url);
				if(values != null){
					if(values.containsKey("coupon_id")){
						flag = true;
					}
				}
			}
		}
		return flag;
	}
	
	
	
	/**
	 * Start page of the subclass. It is read by initWebView, loadWebView and checkInputUrl.
	 */
	public abstract String getHomeUrl();
	
	
	/**
	 * Downloads whose URL passes urlCheck, meaning coupon links outside index.html, are ignored.
	 * Every other download URL is logged and handed to an external app through ACTION_VIEW.
	 */
	public class MyWebViewDownLoadListener implements DownloadListener {

	    @Override
	    public void onDownloadStart(String url, String userAgent,
	        String contentDisposition, String mimetype, long contentLength) {
	    	if(!urlCheck(url)){
	    	Log.i("tag", "url="+url);
	    	Log.i("tag", "userAgent="+userAgent);
	    	Log.i("tag", "contentDisposition="+contentDisposition);
	    	Log.i("tag", "mimetype="+mimetype);
	    	Log.i("tag", "contentLength="+contentLength);

	    	Uri uri = Uri.parse(url);
	    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    	startActivity(intent);
	    	}
	    }
	}
	
}
