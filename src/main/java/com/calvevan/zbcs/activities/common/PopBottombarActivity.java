/*
 * Shows a promotion or product page in a web view, with a bottom bar for going back, toggling the
 * favourite and sharing. The page drives the bar through JavaScript bridge calls. showIcon reports
 * the favourite state, which is handed to mHandler and applied on the main thread, and setShareStr
 * replaces the text the share button sends. The favourite button calls page functions that add or
 * cancel the favourite, and both bar buttons are debounced by one shared 800 ms click guard.
 */
package com.calvevan.zbcs.activities.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;

public class PopBottombarActivity extends BaseWebviewActivity implements IWebviewActivity{

	
	private String TAG = "PopBottombarActivity";
	private ImageView iv_back;
	private ImageView iv_pop_favorites;
	private ImageView iv_pop_share;
	private TextView tv_favorites;
	private boolean isFavorites=false;
	private TextView tv_titletext;
	private RelativeLayout layout_pop_favorites;
	private RelativeLayout layout_pop_share;
	private String shareStr = "";
	private static long lastClickTime;  
	private static final int FAVORITESPRODUCT = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加载网页
		if(wview!=null){
			if(mIntent.getStringExtra("url")!=null&&mIntent.getStringExtra("url").length()>0){
				mUrl = mIntent.getStringExtra("url");
				if(mUrl.startsWith("http")){
					mUrl = mUrlParams.getParamsUrl(mUrl,mContext);
				}else if(mUrl.startsWith("file")){
					if(mUrl.indexOf('?')>0){
						mUrl = mUrl.substring(0,mUrl.indexOf('?'));
					}
					if(mUrl.indexOf('&')>0){
						mUrl = mUrl.substring(0,mUrl.indexOf('&'));
					}
				}
				getWebview().loadUrl(mUrl);
			}else{
				if(mUrl.indexOf('?')>0){
					mUrl = mUrl.substring(0,mUrl.indexOf('?'));
				}
				if(mUrl.indexOf('&')>0){
					mUrl = mUrl.substring(0,mUrl.indexOf('&'));
				}
				getWebview().loadUrl(mUrl);
			}
			iv_back = (ImageView) findViewById(R.id.iv_popbottombar_back);
			iv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finishClose_m();
				}
			});
			iv_pop_favorites = (ImageView) findViewById(R.id.iv_pop_favorites);
			layout_pop_favorites = (RelativeLayout) findViewById(R.id.layout_pop_favorites);
			layout_pop_favorites.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// isFavorites is set only by showIcon_m and picks which page function runs, so
					// the toggle follows the state the page last reported.
					if (!isFastDoubleClick()) {
						if(isFavorites){
							wview.loadUrl("javascript:localUserCarePromotionCancel();");
						}else{
							wview.loadUrl("javascript:localUserCarePromotion();");
						}
					}
				}

			});

			iv_pop_share = (ImageView) findViewById(R.id.iv_pop_share);
			layout_pop_share = (RelativeLayout) findViewById(R.id.layout_pop_share);
			layout_pop_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isFastDoubleClick()) {
						sharePromotion(shareStr);
					}
				}

			});
			tv_favorites= (TextView) findViewById(R.id.tv_pop_favorites);
			tv_titletext = (TextView) findViewById(R.id.tv_popbottombar_title);
			String titleStr = mIntent.getStringExtra("title");
			if(titleStr!=null&&Common.isEmpty(titleStr)==false){
				tv_titletext.setText(titleStr);
			}else{
				tv_titletext.setText("商品详情");
			}
		}
		//获取分享内容
		if (mUrl.contains("fpromotionDetail.html")) {
			shareStr = getSharedPreferencesValue("favorShareMessage");
		} else {
			shareStr = getSharedPreferencesValue("shareMessage");
		}

	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.pop_bottombar_layout);
	}

	@Override
	protected void initWebView() {
		super.initWebView();
		wview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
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
			
			// Any load error is logged, and the view then loads the local error page from Configs
			// instead.
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				CustomLog.e("ProgressWebView", errorCode + ":" + description + ":" + failingUrl);
				view.loadUrl(Configs.getLocalErrorpageUrl());
			}
		});
	}
	@Override
	public String getHomeUrl() {
		return getIntent().getStringExtra("url");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOnkeyDwon = true;
		// With history, back goes to the previous page unless the current page is an error page or
		// checkInputUrl accepts it; in those cases the base class handles the key. With no history
		// a close message is sent. Keys other than back are reported as handled without reaching
		// super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(wview.canGoBack()){
				if(wview.checkCurrentIfErrorUrl() || checkInputUrl()){
					isOnkeyDwon = super.onKeyDown(keyCode, event);
				}else{
					wview.goBack();
				}
			}else{
				sendCloseMsg();
			}
		}
		return isOnkeyDwon;
	}
	
	@JavascriptInterface
	public void showIcon(String flag){
		// Bridge calls run off the UI thread, so the flag is posted to mHandler, which calls
		// showIcon_m on the thread that created the activity.
		Message msg = mHandler.obtainMessage();
		msg.obj=flag;
		msg.what=FAVORITESPRODUCT;
		mHandler.sendMessage(msg);
	}
	
	
	
	public void showIcon_m(String flag){
		// Only the exact text true marks the item as favourited. Any other value shows the
		// unfavourited icon and label.
		if(flag.equals("true")){
			isFavorites=true;
			iv_pop_favorites.setImageResource(R.drawable.favorites);
			tv_favorites.setText("已收藏");
		}else{
			isFavorites=false;
			iv_pop_favorites.setImageResource(R.drawable.nofavorites);
			tv_favorites.setText("收藏");
		}
	}
	
	@JavascriptInterface
	public void showLayout(String flag){
		if(flag.equals("true")){
			
		}else{
			
		}
	}
	
	@JavascriptInterface
	public void setShareStr(String shareText){
		shareStr=shareText;
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FAVORITESPRODUCT:
				showIcon_m((String) msg.obj);
				break;
			}
		}
	};

	@Override
	public void finishClose_m() {
		finish();
		exitAnimation();
	}

	@Override
	protected void onDestroy() {
		if(wview != null){
			wview.setVisibility(View.GONE);
			WebViewManager.getInstance().removeWebView(wview);
			wview.removeAllViews();
			wview.destroy();
		}
		super.onDestroy();
	}
	public static boolean isFastDoubleClick() {    
		long time = System.currentTimeMillis();    
		long timeD = time - lastClickTime;    
		// lastClickTime is static, so one 800 ms window covers every instance, and it moves only
		// on accepted clicks. For example, after a click accepted at 1000, a tap at 1500 (500 ms
		// later) is rejected and a tap at 1900 (900 ms later) is accepted. A gap of zero or less,
		// as when the clock steps back, also counts as accepted.
		if (0< timeD && timeD < 800) {
			return true;
		}
 		lastClickTime = time;    
 		return false;
	}  
}
