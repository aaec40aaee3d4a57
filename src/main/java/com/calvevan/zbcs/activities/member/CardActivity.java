/*
 * Hosts the member-center web page in a web view activity and exposes bridge methods that the
 * page's JavaScript calls. Bridge calls run off the UI thread, so changePassword and logout only
 * post a message code to mHandler, which runs the matching *_m method on the main thread, while
 * goMemberCenter uses runOnUiThread instead. Logging out clears the user singleton, returns the
 * tab host to its home tab, opens the web login screen through the parent activity, hides the
 * unread-message badge and starts the guest-mode service. The back key walks web history except on
 * the favorites pages and on error or input pages.
 */
package com.calvevan.zbcs.activities.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.bean.enums.ResultBackEnum;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.impl.Factories.ResultBackFactory;
import com.calvevan.zbcs.interfaces.IExitAppAble;
import com.calvevan.zbcs.interfaces.IResultBack;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.services.GuestModeService;
import com.calvevan.zbcs.utils.CustomLog;

import java.util.HashMap;

public class CardActivity extends BaseWebviewActivity implements IExitAppAble,IWebviewActivity {
	
	private String TAG = "CardActivity";
	/**
	 * Message codes that mHandler switches on to choose which *_m method to run.
	 */
	private static final int CHANGEPASSWORDMSG = 1;
	private static final int LOGOUTMSG = 2;
	private ResultBackFactory mResultBackFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// logout_m uses this factory to build its back-to-tab-host step, so a logout must not be
		// handled before onCreate has run.
		mResultBackFactory=new ResultBackFactory();
	}
	
	/**
	 * 暂停时清空url参数
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mIntent.putExtra("url", "");
	}	
	
	@JavascriptInterface
	public void changePassword(){
		// A JavaScript bridge call is not on the UI thread, so starting the activity is handed to
		// mHandler instead of being done here.
		Message msg = new Message();
		msg.what = CHANGEPASSWORDMSG;
		mHandler.sendMessage(msg);		
	}
	
	/**
	 * Needs this activity to be embedded in a parent, since getParent() both starts
	 * ChangePasswordActivity and applies the slide animation.
	 */
	public void changePassword_m() {
		Intent intent = new Intent();
		intent.setClass(mContext,ChangePasswordActivity.class);
		getParent().startActivity(intent);
		getParent().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@JavascriptInterface
	public void logout() {
		Message msg = new Message();
		msg.what = LOGOUTMSG;
		mHandler.sendMessage(msg);
	}
	
	public void logout_m() {
		// 清空单例
		UserInfoObj.getInstance().logout(this);
		
		// 返回首页
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("tabHostTab", "home_tab");
		// BACKTABHOST with tabHostTab set to home_tab has the result-back object switch the tab
		// host to its home tab before the login screen opens.
		IResultBack iResultBack=mResultBackFactory.createResultBack(ResultBackEnum.BACKTABHOST, this, params);
		iResultBack.goBack();
		
		// 跳转登陆页面
		Intent intent = new Intent();
		// Passes the card tab name and the BACKTABHOST back kind as extras to the login screen.
		intent.putExtra("tabHostTab", "card_tab");
		intent.putExtra(ResultBackFactory.RESULTBACK, ResultBackEnum.BACKTABHOST);
		// CLEAR_TOP removes any activities stacked above an existing LoginWebActivity in the task
		// instead of adding a second one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, LoginWebActivity.class);
		getParent().startActivity(intent);
		getParent().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		
		//清空私信提示
		MainTabHostActivity.getInstance().mDMUnreadNumArea.setVisibility(View.GONE);
	   skipHomePage();
	   // Calls a hideBody function that the loaded page must define.
	   wview.loadUrl("javascript:hideBody();");
	   // 打开访客服务
	   try{
		  Intent serviceIntent = new Intent(getApplicationContext(),GuestModeService.class);
		  startService(serviceIntent);
	   }catch(Exception e){
		   e.printStackTrace();
	   }
	}
	
	@Override
	public String getHomeUrl() {
		return Configs.getMembercenterHtml5Url();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true, so keys other than back are reported as handled and never reach the base
		// class.
		boolean flag = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (wview.canGoBack()) {
				CustomLog.i("title", "mTitle="+wview.mBaseBarControler.mTitle);
				CustomLog.i("title", "getUrl="+getWebview().getUrl());
				// On any of the three favorites pages, back asks the page to go to the member
				// center and then clears the history.
				if(getWebview().getUrl().equals(Configs.favorite_productlist_html5_url)||
						getWebview().getUrl().equals(Configs.favorite_promotionlist_html5_url)||
						getWebview().getUrl().equals(Configs.favorite_scoreProductlist_html5_url)){
					 getWebview().loadUrl("javascript:skipToMemberCenter();");
					 getWebview().clearHistory();
				}else if (wview.checkCurrentIfErrorUrl() || checkInputUrl()) {
					flag = super.onKeyDown(keyCode, event);
				} else {
					wview.goBack();
				}
			}else{
				flag = super.onKeyDown(keyCode, event);
			}
		}
		return flag;
	}

	@JavascriptInterface
	public void goMemberCenter(){
		// The WebView must be touched on the UI thread, and this bridge method is not called on
		// it.
		runOnUiThread(new Runnable() {
			public void run() {
		getWebview().loadUrl("javascript:skipToMemberCenter();");
			}
		});
	}
	
	public void skipHomePage(){
		// 广播通知跳转首页
		Intent startIntent=new Intent("com.calvevan.zbcs.intent.HOMEMSG");
		getApplicationContext().sendBroadcast(startIntent);
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * message codes other than the two constants are ignored.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGOUTMSG:
				logout_m();
				break;
			case CHANGEPASSWORDMSG:
				changePassword_m();
				break;
			}
		}
	};
	
}
