/*
 * Order-filling web screen. loadWebView reads url and title from the intent and then defers to the
 * base load. back closes the screen on the order-info and order-message pages, from the error or
 * home page, and when there is no history. From the address page it jumps to the order page and
 * clears the history. onActivityResult refreshes the cart count. A "pay_result" extra reloads the
 * page and closes the screen, and so does a "result_activity" extra of "AlipayWebviewActivity".
 * onResume starts the UnionPay call once when a TN is waiting.
 */
package com.calvevan.zbcs.activities.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;

public class OrderWebviewActivity extends BaseWebviewActivity implements IWebviewActivity{
	private String TAG="OrderWebviewActivity";
	private String mTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mTitle is only filled by getIntentStr during loadWebView, so the title is set here only
		// if that has already run.
		if (mTitle!=null&&!Common.isEmpty(mTitle)){
			setTitle2(mTitle);
		}
		CustomLog.i(TAG,"OrderWebviewActivity.onCreate");
		Context mContext = MainTabHostActivity.getInstance();
		if(mContext==null){
			mContext = new MainTabHostActivity();
		}
	}
	
	@Override
	protected void loadWebView() {
		// Reading the intent first puts mUrl and mTitle in place before the base load runs.
		getIntentStr();
		super.loadWebView();
	}


	private void getIntentStr(){
		Bundle b = getIntent().getExtras();
		if (b!= null&&b.size()>0){
			mUrl       = getIntent().getStringExtra("url");
			mTitle     = getIntent().getStringExtra("title");
			// Both null and empty titles fall back to "填写订单".
			if (mTitle==null||Common.isEmpty(mTitle)){
				mTitle="填写订单";
			}
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initWebView() {
		super.initWebView();
	}
	
	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		CustomLog.i(TAG,"onActivityResult");
		// A result with no data is ignored. Otherwise the cart count is refreshed first.
		if (data!=null){
			getCartNum();
			CustomLog.i(TAG,"data = "+data.toString());
			String msg = "";
			if(data.getExtras().containsKey("pay_result")){
				getWebview().reload();
				String str = data.getExtras().getString("pay_result");
				// Only "success", "fail" and "cancel" set a message. Any other value leaves msg
				// empty. The message is only logged, and the screen closes either way.
				if (str.equalsIgnoreCase("success")) {
					
					msg = "支付成功！";
				} else if (str.equalsIgnoreCase("fail")) {
					
					msg = "支付失败！";
				} else if (str.equalsIgnoreCase("cancel")) {
					
					msg = "用户取消了支付";
				}
				
				CustomLog.i(TAG,msg);
				sendCloseMsg();
			}
			
			// This is the result of AlipayWebviewActivity's close button, and it closes this
			// screen as well.
			if(data.getExtras().containsKey("result_activity")){
				if (data.getExtras().getString("result_activity").equalsIgnoreCase("AlipayWebviewActivity")){
					CustomLog.i(TAG,msg);
					sendCloseMsg();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	 @Override
	 public String getHomeUrl() {
		CustomLog.i(TAG, "getIntent().URL = "+ getIntent().getStringExtra("url"));
		 // Read straight from the intent on every call, not from mUrl.
		 return getIntent().getStringExtra("url");
	 }
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode== KeyEvent.KEYCODE_BACK){
			 back();
			 return  true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	 /**
	  * True only when the current URL exactly equals one of the three order-info or order-message
	  * pages. On the seckill order page it also clears the saved "seckillAddressId" and returns
	  * false.
	  */
	 private boolean checkUrl(){
		 boolean flag = getWebview() != null && !Common.isEmpty(getWebview().getUrl());
		 if (!flag){
			 return flag;
		 }
		 if (Configs.shop_orderInfo_html5_url.equals(getWebview().getUrl()) || Configs.shop_orderMessage_html5_url.equals(getWebview().getUrl())
				 || Configs.seckill_orderMessage_html5_url.equals(getWebview().getUrl())){
			 return true;
		 }else{
			 if (Configs.seckill_order_html5_url.equals(getWebview().getUrl())){
				 setSharedPreferencesValue("seckillAddressId","");
			 }
		 }
		 return false;
	 }
	 
	 //====================js交互==========start=============
	 @Override
	 @JavascriptInterface
	 public void back(){
	 	runOnUiThread(new Runnable() {
	 		public void run() {
		 // The order pages are checked first, so they close even when history remains.
		 if (checkUrl()){
			 sendCloseMsg();
			 return;
		 }
		 if(wview.canGoBack()){
			 if (wview.checkCurrentIfErrorUrl()||checkInputUrl() ) {
				 sendCloseMsg();
			 }else if(wview.getUrl().equals(Configs.shop_address_html5_url)){
				 // History is cleared before the order page is loaded, so back does not return to
				 // the address page.
				 wview.clearHistory();
				 wview.loadUrl(Configs.shop_order_html5_url);
			 }else{
				 wview.goBack();
			 }
		 }else{
			 sendCloseMsg();
		 }
	 		}
	 	});
	 }
	    
	
	 @JavascriptInterface
	 @Override
	 public void reload(){
	 	runOnUiThread(new Runnable() {
	 		public void run() {
	     if (checkNetwork()) {
	         wview.loadUrl(mUrl);
	     } else {
	     	goErrorHtml();
	     }
	     // The title is restored only when a title bar exists and its text is currently empty.
	     if (wview.mBaseBarControler!=null&&Common.isEmpty(wview.mBaseBarControler.titletv.getText().toString())){
				CustomLog.i("title", "OrderWebviewPicActivity.mTitle="+ mTitle);
                setTitle2(mTitle);
	     }
	 		}
	 	});
	 }
	 
	 @Override
	 protected void onDestroy() {
		 CustomLog.i(TAG,"OrderWebviewActivity.onDestroy");
		 super.onDestroy();
		 // Unlike AlipayWebviewActivity, the web view is returned to WebViewManager after the base
		 // teardown.
		 WebViewManager.getInstance().removeWebView(wview);
	 }
	 @Override
	 protected void onRestart() {
		 CustomLog.i(TAG,"OrderWebviewActivity.onRestart");
	     super.onRestart();
	 }
	 
	 @Override
	 protected void onStart() {
		 CustomLog.i(TAG,"OrderWebviewActivity.onStart");
	     super.onStart();
	 }
	 
	 @Override
	 protected void onStop() {
		 CustomLog.i(TAG,"OrderWebviewActivity.onStop");
	     super.onStop();
	 }
	 @Override
	 protected void onResume() {
		 CustomLog.i(TAG,"OrderWebviewActivity.onResume");
		 if (isInstallPlugins()&&!Common.isEmpty(getGetTN())){//插件安装成功，且getTN有数值
			 // This runs before super.onResume, so the payment call is started before the base
			 // resume logic.
			 callUnionpa(getGetTN());
			 resetTN();		//防止多次调用
		 }
		 super.onResume();
	 }
	 
	 @Override
	 protected void onPause() {
		 CustomLog.i(TAG,"OrderWebviewActivity.onPause");
	     super.onPause();
	 }

	@Override
	public void getCartNum() {
		// The count broadcast is sent only when Configs.isCart is set.
		if (Configs.isCart){
			final Intent startIntent = new Intent("com.calvevan.zbcs.intent.CARTNUM");
			sendBroadcast(startIntent);
		}
	}
}
