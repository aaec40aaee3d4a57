/*
 * Shows the same home web view and JavaScript methods as the single-activity home screen. Here
 * goSeckillList adds a seckill fragment to the realtabcontent frame of this activity instead of
 * starting a new one. The frame becomes visible when the fragment is added and is hidden when back
 * pops it. The back key pops fragments before it steps back in web history.
 */
package com.calvevan.zbcs.activities.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseWebviewFragmentActivity;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.interfaces.IExitAppAble;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.managers.CheckVersionManager;
import com.calvevan.zbcs.utils.Common;

/**
 * 首页
 *
 */
/*
 * 一个activity,多个fragment的实现方案
 */
public class HomeWebFragmentActivity extends BaseWebviewFragmentActivity implements IExitAppAble, IWebviewActivity {
	private String TAG = "HomeWebFragmentActivity";
	private CheckVersionManager mCheckVersionManager;
	private String mTempUrl;

	private FrameLayout fLayout;
	/**
	 * Passed to SeckillFragment.newInstance and used as the fragment tag "1"; it never changes, so
	 * every seckill fragment gets level 1.
	 */
	private int mStackLevel = 1;
	/**
	 * Message code that tells mHandler to add the seckill fragment.
	 */
	private final int GOSECKILLLIST = 1;

	@Override
	public WebView getWebView() {
		return wview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCheckVersionManager = new CheckVersionManager(this);
		mCheckVersionManager.startCheckVersion(false);
		// The fragment container; it is shown when a seckill fragment is added and hidden when one
		// is popped.
		fLayout = (FrameLayout)this.findViewById(R.id.realtabcontent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public String getHomeUrl() {
		return Configs.getHomeHtml5Url();
	}

	/**
	 * 获取用户是否登录状态
	 */
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public boolean goUserLoginStatus() {
		return UserInfoObj.getInstance().checkUserLogin(this);
	}

	@Override
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void goLogin() {
		Intent startIntent = new Intent("com.calvevan.zbcs.intent.LOGINMSG");
		sendBroadcast(startIntent);
	}

	@Override
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void reload() {
		// runOnUiThread moves the work onto the main thread, because JavaScript calls arrive on a
		// background thread.
		runOnUiThread(new Runnable() {
			public void run() {
		if (checkNetwork()) {
			if (Common.isEmpty(mTempUrl)) {
				wview.loadUrl(mUrl);
			} else {
				wview.loadUrl(mTempUrl);
			}
		} else {
			goErrorHtml();
		}
			}
		});
	}

	@Override
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void goErrorHtml() {
		runOnUiThread(new Runnable() {
			public void run() {
		// The current URL is saved unless it is already the error page, so reload goes back to the
		// page that failed.
		if (wview.getUrl() != null && !"file:///android_asset/html/error.html".equals(wview.getUrl())) {
			mTempUrl = wview.getUrl();
		}
		wview.loadUrl("file:///android_asset/html/error.html");
			}
		});
	}

	/**
	 * 秒杀
	 */
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void goSeckillList1() {
		// Opens seckill as a separate activity, while goSeckillList shows it as a fragment inside
		// this one.
		Intent intent = new Intent(this, SeckillActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 秒杀
	 */
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void goSeckillList() {
		// The fragment transaction has to run on the main thread, so the request is handed to
		// mHandler.
		Message msg = mHandler.obtainMessage();
		msg.what = GOSECKILLLIST;
		msg.sendToTarget();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// An open seckill fragment takes the back key first: the frame is hidden, the fragment
			// is popped and the key counts as handled.
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				fLayout.setVisibility(View.GONE);
				getSupportFragmentManager().popBackStack();;
			} else {
				if (wview.canGoBack()) {
					if (wview.checkCurrentIfErrorUrl()) {
						result = super.onKeyDown(keyCode, event);
					}else{
						if(checkInputUrl()){
							result = super.onKeyDown(keyCode,event);
						}else{
							wview.goBack();
						}
					} 
				}else {
					result = super.onKeyDown(keyCode, event);
				}
				
			} 
			
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GOSECKILLLIST:
				// The frame is shown before the fragment is added, and the transaction goes on the
				// back stack so that onKeyDown can pop it.
				fLayout.setVisibility(View.VISIBLE);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		        Fragment newFragment = SeckillFragment.newInstance(mStackLevel);
		        ft.add(R.id.realtabcontent, newFragment ,mStackLevel+"");
		        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        ft.addToBackStack(null);
		        ft.commit();
				break;
			}
		}
	};

}
