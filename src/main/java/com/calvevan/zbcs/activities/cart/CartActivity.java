/*
 * Cart web screen whose home page is Configs.shop_carts_html5_url. The page's "go shopping" and
 * back calls both send the SKIPCATEGORY broadcast instead of navigating. The page is reloaded
 * whenever the screen comes back after a pause, so changes made elsewhere show up.
 */
package com.calvevan.zbcs.activities.cart;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.interfaces.IExitAppAble;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.utils.CustomLog;

public class CartActivity extends BaseWebviewActivity implements IExitAppAble,IWebviewActivity{
	private String TAG="CartActivity";
	private boolean isPause=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public String getHomeUrl() {
		return Configs.shop_carts_html5_url;
	}
	
	@JavascriptInterface
	public void skipCategory(){ //去购物
		Intent startIntent = new Intent("com.calvevan.zbcs.intent.SKIPCATEGORY");
    	sendBroadcast(startIntent);
    	
	}
//=====================================页面生成周期处理===========start==============================
	@Override
	protected void onResume() {
		CustomLog.i(TAG, "onResume");
		CustomLog.i(TAG, "isPause="+isPause);
        // isPause is set in onPause, so the first resume after creation does not reload, and every
        // later return does.
        if (isPause){
            getWebView().reload();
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
//=====================================页面生成周期处理===========end==============================
		@Override
		public WebView getWebView() {			
			return wview;
		}

		//====================js交互==========start=============
		@Override
		@JavascriptInterface
		public void back(){
			// Back from the page never walks the web history; it always sends the go-shopping
			// broadcast.
			skipCategory();
		}
}
