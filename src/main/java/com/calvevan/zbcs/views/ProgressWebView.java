/*
 * A WebView that draws a thin progress bar pinned to the top of the visible area. It rewrites URLs
 * through UrlParams before loading them and reports each rewritten URL to a WebViewCommon
 * listener. It shows a LoadingDialog from page start to page finish. init sets up caching and
 * storage paths and turns on JavaScript. onTouchEvent swallows ACTION_DOWN events that come too
 * soon after the last accepted one, judged by a static timestamp shared by all instances. The
 * context must be an Activity, because the dialog and bar code cast it to one.
 */
package com.calvevan.zbcs.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.calvevan.zbcs.bean.login.UrlParams;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.zbcs.impl.BaseBarControler;
import com.calvevan.zbcs.impl.Factories.BarFactory;
import com.calvevan.zbcs.managers.CacheManagerPr;
import com.calvevan.zbcs.utils.CustomLog;

import java.util.Map;

public class ProgressWebView extends WebView {
	
	/**
	 * 缓存
	 */
	private static final String APP_CACHE = "AppCache";
	private String mAppDirName;
	private ProgressBar progressbar;
	public static final String LJH_WEBVIEW = "ljhWebview";
	private WebViewCommon mWebViewCommon;

	private String TAG = "ProgressWebView";
	
	private UrlParams urlParams;
	
	public BaseBarControler mBaseBarControler;
	
	private Context mContext;
	
	/**
	 * 加载动画
	 */
	private LoadingDialog mLoadingDialog;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// WebView is an AbsoluteLayout, so the bar gets absolute params: full width, 5px tall,
		// placed at 0,0.
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 5, 0, 0));
		addView(progressbar);

		setWebChromeClient(new AppCacheWebChromeClient());
		setWebViewClient(new WebViewClient()
		{
			@Override
			public void onLoadResource(WebView pWebView, String paramString) {


			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Every URL returns true, so WebView never loads a URL by itself. URLs containing
				// tel: or mailto: are taken and dropped with no action.
				if (url.indexOf("tel:") < 0 && url.indexOf("mailto:")< 0)
		        {
		            if(urlParams!=null){
		                if (url.startsWith("http")){
		                	url = urlParams.getParamsUrl(url, mContext);
		                } else if (url.startsWith("file") && url.indexOf('?')>0){
		                	url = url.substring(0, url.indexOf('?'));
		                }
		            }

			        if(mWebViewCommon!=null){
		                // The listener gets the final, rewritten URL before the load begins.
		                mWebViewCommon.listenerUrl(url);
		            }

					CustomLog.i(TAG, "shouldOverrideUrlLoading: "+url);
					view.loadUrl(url);
	            }
	            return true;
			}
			
			@Override
			public void onPageStarted(WebView pView, String pUrl, Bitmap pBit) {
				CustomLog.i(TAG, "onPageStarted: "+pUrl);
				
				// A bar controller is built for each local page except error.html. If the context
				// is not an Activity, the cast fails and the catch only prints the stack trace.
				if(pUrl.startsWith("file") && !pUrl.endsWith("error.html")){
					try {
						mBaseBarControler = BarFactory.getInstance().createBar((Activity) mContext, pUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// This only logs each storage origin's quota and usage. It changes nothing.
				WebStorage.getInstance().getOrigins(new ValueCallback<Map>() {
					@TargetApi(Build.VERSION_CODES.HONEYCOMB)
					@Override
					public void onReceiveValue(Map map) {
						for( Object key: map.keySet()) {
						if (Build.VERSION.SDK_INT >= 11) {
							WebStorage.Origin origin = (WebStorage.Origin) map.get(key);
							CustomLog.i(TAG, String.format("Origin: %s Quota: %s Usage: %s", origin.getOrigin(), origin.getQuota(), origin.getUsage()));
						} else {
							CustomLog.i(TAG, "Key: " + key + " Value: " + map.get(key));
						}
						}
					}
				});

				super.onPageStarted(pView, pUrl, pBit);

				// Each page start shows a fresh dialog, and onPageFinished closes it.
				showLoadingDialog();

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				CustomLog.i(TAG, "onPageStarted: "+url);
				super.onPageFinished(view, url);
				cancelLoadingDialog();

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				CustomLog.i(TAG, errorCode+":"+description+":"+failingUrl);
			}
		});
	}

	public ProgressBar getProgressbar() {
		return progressbar;
	}

	public void setProgressbar(ProgressBar progressbar) {
		this.progressbar = progressbar;
	}
	
	public void setUrlParams(UrlParams params){
	    urlParams=params;
	}

	public String getAppCache() {
		return mAppDirName;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		// The bar is moved to the scroll offsets, so it stays at the top of the visible area and
		// does not scroll away with the content.
		LayoutParams lp = (LayoutParams) progressbar
				.getLayoutParams();
		lp.x = l;
		lp.y = t;

		progressbar.setLayoutParams(lp);

		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	/**
	 * 初始化加载
	 */
	@SuppressLint("SetJavaScriptEnabled") 
	public void init(String pAppDirName, long pAppCacheSize) {
		// The directory name is only stored, for getAppCache. The cache and database paths come
		// from CacheManagerPr instead. init must run before loading for these settings to apply.
		mAppDirName = pAppDirName;
		CacheManagerPr cacheManagerPr=new CacheManagerPr();
		String cacheDir =  cacheManagerPr.getWebviewCachePath(mContext);	//设置缓存目录  
		String dbPath =  cacheManagerPr.getWebviewDbPath(mContext);  //设置数据库缓存路径  
		WebSettings settings = getSettings();
		settings.setAppCachePath(cacheDir);	//设置缓存位置  
		settings.setAppCacheEnabled(true);	//开启缓存  
		settings.setAppCacheMaxSize(pAppCacheSize); //缓存容量  
		settings.setAllowFileAccess(true);	//设置允许访问文件数据  
		settings.setJavaScriptCanOpenWindowsAutomatically(true);	//置支持多窗口  
		settings.setDomStorageEnabled(true);	// 设置支持Dom存储  
		settings.setDatabaseEnabled(true);	//开启数据库存储  
		settings.setDatabasePath(dbPath);	//设置数据库缓存路径
		settings.setJavaScriptEnabled(true);	//设置支持javascript脚本  
	}

	//判断当前网址是否是本地错误页url
	public boolean checkCurrentIfErrorUrl(){
		return getUrl()!=null && getUrl().contains(Configs.getLocalErrorpageUrl()) ;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean doEvent = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down event counted as too fast is reported as handled but never reaches WebView,
			// so the whole tap is swallowed.
			if (isFastDoubleClick()) {
				CustomLog.i(TAG, "click to fast");
				doEvent = true;
			}else {
				doEvent = super.onTouchEvent(event);
			}
			break;
		default:
			doEvent = super.onTouchEvent(event);
			break;
		}
		return doEvent;
	}
	
	/**
	 * The timestamp is static, so a tap in one instance can block a tap in another within the
	 * window.
	 */
	private static long lastClickTime; 
	
	public static boolean isFastDoubleClick() { 
	        long time = System.currentTimeMillis(); 
	        long timeD = time - lastClickTime; 
	        boolean isFast = false;
	        // Example: last accepted at 1000ms. A tap at 1400ms gives a gap of 400, which is fast,
	        // and the timestamp stays at 1000. A tap at 1700ms gives 700, which is accepted and
	        // saved. A gap of zero or less is not counted as fast.
	        if ( 0 < timeD && timeD < 600) { 
	        	isFast = true;
	        }else {
	        	lastClickTime = time;
			}
	        
	        return isFast; 
	}
	
	/**
	 * 显示Loading组件
	 */
	public void showLoadingDialog(){
		// The cast throws if the context is not an Activity. No dialog is shown for an activity
		// that is finishing.
		Activity activity = (Activity) mContext;
		if (activity == null || activity.isFinishing()) {
			return ;
		}
		// Any dialog still open is closed first, so back-to-back page starts do not stack dialogs.
		cancelLoadingDialog();
		mLoadingDialog = new LoadingDialog(activity);
		mLoadingDialog.show();
		
	}
	
	/**
	 * 取消Loading动画
	 */
	public void cancelLoadingDialog(){
		Activity activity = (Activity) mContext;
		// The dialog is only cancelled while it is showing and its activity is alive. Otherwise
		// the reference is kept.
		if (mLoadingDialog != null && mLoadingDialog.isShowing() && activity != null && !activity.isFinishing() && mLoadingDialog.getContext() != null ) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}
	
	@Override
	public void destroy() {
		// The dialog is closed before the WebView is torn down, directly: cancelLoadingDialog()
		// does nothing once the activity is finishing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
		mLoadingDialog = null;
		mWebViewCommon = null;
		super.destroy();
	}

	public void setWebViewCommon(WebViewCommon webViewCommon){
		mWebViewCommon = webViewCommon;
	}

	@Override
	protected Parcelable onSaveInstanceState() {


		return super.onSaveInstanceState();
	}

	@Override
	protected void onRestoreInstanceState(Parcelable pState) {


		super.onRestoreInstanceState(pState);
	}

	private class AppCacheWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is hidden at 100 and shown again with the new value on any lower progress.
			if (newProgress == 100) {
				progressbar.setVisibility(View.GONE);
			} else {
				if (progressbar.getVisibility() == View.GONE)
					progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReachedMaxAppCacheSize(long pSpaceNeeded, long pTotalUsedQuota, WebStorage.QuotaUpdater pQuotaUpdater) {
			// When the quota is reached, the cache is cleared and the quota is set to the total
			// now in use.
			CacheManagerPr cacheManagerPr=new CacheManagerPr();
			cacheManagerPr.clearCache(mContext);
			pQuotaUpdater.updateQuota(pTotalUsedQuota);
		}
		
	}
	
	/**
	 * Receives each URL after shouldOverrideUrlLoading has rewritten it.
	 */
	public interface WebViewCommon{
		void listenerUrl(String url);
	}
}
