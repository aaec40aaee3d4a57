/*
 * Runs once at launch and copies build strings, screen size and device details into the global
 * Configs. It starts the version check, statistics and guest mode services. After a short delay it
 * opens either the first-run screen or the home screen and then closes itself. The delay runs on a
 * Timer thread whose task only posts a message to mHandler, so the switch to the next screen
 * happens on the main thread. A first-open value kept in this activity's preferences picks which
 * screen follows.
 */
package com.calvevan.supermarket.zhongbai.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.Window;

import com.calvevan.supermarket.base.activity.BaseActivity;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.service.StatisticsService;
import com.calvevan.zbcs.utils.ExitApplication;
import com.calvevan.supermarket.global.utilitys.PhoneInfo;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.zhongbai.splash.service.CheckVersionService;
import com.calvevan.supermarket.zhongbai.splash.service.GuestModeService;
import com.calvevan.zbcs.activities.launch.UserFristActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {
	SplashActivity context;
	private SharedPreferences settings; 
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	
    // handler类接受到消息后，就会在队列中一次一次的执行
	private final Handler handler = new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		int status = msg.arg1;
			switch (status) {
			case 1:
				String mes=msg.obj.toString();
				break;
			}
		};
	};
	
	private static final int HANDLE_FORWARD = 1;
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_FORWARD:
				// A stored value of 0, the default when the key is absent, means the app was never
				// opened. The value is written as 1 before the first-run screen starts, so later
				// launches go to the home screen.
				int i = settings.getInt("first_open_1.00", 0);
				if(i==0){//第一次打开
					SharedPreferences.Editor eidt = settings.edit();
					eidt.putInt("first_open_1.00", 1);
					eidt.commit();
					Intent intent= new Intent();
					intent.setClass(context, UserFristActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION); 
					startActivity(intent);
					context.finish();
				}else{
					Intent intent= new Intent();
					intent.setClass(context, IndexAcitivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION); 
					context.startActivity(intent);
					context.finish();
				}
				break;
			}
	
		}
	}; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_splash);
		context=this;
        initApp();
	}
	
	private void initApp()
	{
		try {
			Configs.Channel = getString(R.string.channel);
			Configs.Policy = getString(R.string.Policy); 
			Configs.partnerId = getString(R.string.partnerId);
			Configs.partnerKey = getString(R.string.partnerKey);
			Configs.Code= getString(R.string.Code);
			Configs.version= getString(R.string.Version);
			
			Configs.screenwidth=context.getResources().getDisplayMetrics().widthPixels;
			Configs.screenheight=context.getResources().getDisplayMetrics().heightPixels;
			String deviceId = PhoneInfo.getIMEI(context);
			String macId = PhoneInfo.getLocalMacAddress(context);
			
			// deviceId stays unchanged when no IMEI is available
			if (deviceId != null && deviceId.length() != 0) {
				// Joins IMEI and MAC with an underscore, so IMEI "123" and MAC "ab" give "123_ab".
				Configs.deviceId = deviceId+"_"+macId;
			}
			
			Configs.platformVer = PhoneInfo.getFrimware(context);
			Configs.userAgent =  PhoneInfo.getModel(context);
			
			
			if(Configs.userAgent == null || Configs.userAgent.length() == 0){//获取不到用户型号
				Configs.userAgent =  PhoneInfo.getMobileModel();
			}
	
			Intent check= new Intent(this, CheckVersionService.class);
			this.startService(check);///////////////////////////检查版本
			
			Intent st= new Intent(this, StatisticsService.class);
			this.startService(st);///////////////////////////发送统计数据
			
		} catch (Exception e) {
		}//初始化环境变量
		
		// Assigned outside the try above, so the forward step in mHandler still has its
		// preferences even if a setup step throws.
		settings=getPreferences(Context.MODE_PRIVATE);
		
		try {
			Intent dd= new Intent(this, GuestModeService.class);
			this.startService(dd);//////获取游客模式
		} catch (Exception e) {
		}
		
		ExitApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onResume() {
		// Each resume schedules one forward 500 ms later. Any earlier pending timer is cancelled
		// in initTimerAndTimerTask, so only one forward fires.
		initTimerAndTimerTask();
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_splash, menu);
		return true;
	}
	
	private void initTimerAndTimerTask() {
		
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mTimer = new Timer();

		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendMessage(mHandler.obtainMessage(HANDLE_FORWARD));
			}
		};
		mTimer.schedule(mTimerTask, 500);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling here stops a forward that has not yet fired from starting the next screen
		// after this activity is destroyed.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onUserLeaveHint() {
		// The first leave hint only sets the shared flag. If the flag is already set when the user
		// leaves, every activity registered with ExitApplication is closed.
		if (Vars.ifExit) {
			ExitApplication.getInstance().exit();
		}
		Vars.ifExit = true;
		super.onUserLeaveHint();
	}
	
	
	
}
