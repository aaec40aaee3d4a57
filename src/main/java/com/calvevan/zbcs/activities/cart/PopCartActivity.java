/*
 * Shows a cart page in a WebView on a popup-style screen with a title bar and a close button.
 * loadWebView reads the url and title extras, registers the WebView with WebViewManager, picks a
 * cache mode from the network state and loads the configured cart URL; onDestroy unregisters the
 * WebView. The back key, the close button and the page's JavaScript calls (back, reload,
 * skipCategory) lead to navigating or closing. Leaving from the first page or through the close
 * button sends a cart-count broadcast when Configs.isCart is set. Coming back from the background
 * reloads the page.
 */
package com.calvevan.zbcs.activities.cart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.network.util.NetWorkUtils;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.views.BackButtonView;

public class PopCartActivity extends BaseWebviewActivity implements View.OnClickListener {

	private TextView titletext;
	private String mTitle;
	private BackButtonView closebtn;
	
	private String TAG = "CartActivity";
	/**
	 * Set by onPause and cleared by onResume, so the page reloads only on a resume that follows a
	 * pause, not on the first resume after creation.
	 */
	private boolean isPause = false;
	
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
			
			// A missing or empty title falls back to a fixed default cart title.
			if(mTitle == null || Common.isEmpty(mTitle))
				mTitle = "购物车";
		}
	}
	
	@Override
	protected void onResume() {
		CustomLog.i(TAG, "onResume");
		CustomLog.i(TAG, "isPause="+ isPause);
		if(isPause) {
			wview.reload();
			isPause = false;
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		CustomLog.i(TAG, "onPause");
		isPause = true;
		super.onPause();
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
				// Every link loads inside this WebView, and returning true keeps it from being
				// handed elsewhere. The title is reapplied only after loadWebView has found the
				// title view.
				view.loadUrl(url);
				if(titletext != null) {
					if(!Common.isEmpty(mTitle))
						setTitle2(mTitle);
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
				// Any load error replaces the page with the local error page from Configs.
				view.loadUrl(Configs.getLocalErrorpageUrl());
			}
		});
	}

	@Override
	protected void loadWebView() {
		super.loadWebView();
		
		// mUrl and mTitle come from the intent only here, so they stay unset until loadWebView has
		// run.
		getIntentStr();
		WebViewManager.getInstance().addWebView(wview);
		if (wview != null) {
			// Offline: fall back to the cache; online: always fetch fresh
			if(!NetWorkUtils.checkNetWork(this) && !NetWorkUtils.checkWifiNetWork(this))
				wview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			else
				wview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// Loads the fixed cart URL from getHomeUrl. The url extra is kept in mUrl and only
			// reload uses it.
			wview.loadUrl(getHomeUrl());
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
			// Sends the cart-count broadcast before finishing, then applies the exit transition.
			getCartNum();
			finish();
			exitAnimation();
			break;
		default:
			break;
		}
	}

	@Override
	public String getHomeUrl() {
		return Configs.shop_carts_html5_url;
	}
	
	@Override
	protected void onDestroy() {
		WebViewManager.getInstance().removeWebView(wview);
		
		super.onDestroy();
	}
	
	@Override
	@JavascriptInterface
	public void reload() {
		// JavaScript bridge calls arrive off the UI thread, so the WebView work is posted through
		// runOnUiThread.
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
		switch (keyCode) {
		// Back is always consumed and handled by back(). Other keys get the default handling.
		case KeyEvent.KEYCODE_BACK:
			back();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	@JavascriptInterface
	public void back() {
		runOnUiThread(new Runnable() {
			public void run() {
		if(wview.canGoBack()) {
			// With history, an error page or a URL that checkInputUrl accepts closes the screen
			// instead of going back. Only the branch with no history sends the cart-count
			// broadcast.
			if(wview.checkCurrentIfErrorUrl() || checkInputUrl()) {
				sendCloseMsg();
			} else {
				wview.goBack();
			}
		} else {
			getCartNum();
			sendCloseMsg();
		}
			}
		});
	}
	
	@Override
	public void getCartNum() {
		// Broadcasts an action-only intent, and only when Configs.isCart is true.
		if(Configs.isCart) {
			Intent startIntent = new Intent("com.calvevan.zbcs.intent.CARTNUM");
			sendBroadcast(startIntent);
		}
	}
	
	@Override
	public WebView getWebView(){
		return wview;
	}
	
	@JavascriptInterface
	public void skipCategory() {
		finish();
	}
}
