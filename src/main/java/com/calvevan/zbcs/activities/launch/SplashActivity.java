/*
 * Shows the splash screen for about two seconds, then opens the feature guide on first launch or
 * the main tab screen otherwise. onCreate sets the bundled splash image. One second later it swaps
 * in a remote image whose URL is kept in config data, falling back to the bundled one if loading
 * fails. Each onResume runs app setup (screen size, config, background services) and schedules a
 * Timer whose task posts HANDLE_FORWARD to mHandler. onPause cancels the timer and any pending
 * message, so navigation only happens while the screen stays in front.
 */
package com.calvevan.zbcs.activities.launch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.base.BaseActivity;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.services.DMBackgroundCheckService;
import com.calvevan.zbcs.services.GuestModeService;
import com.calvevan.zbcs.utils.AppUtils;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.utils.ImageUtils;
import com.calvevan.supermarket.global.utilitys.PhoneInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <br>类名称：SplashActivity
 * <br>splash类
 */

public class SplashActivity extends BaseActivity {
	private String TAG = "SplashActivity";
	/**
	 * Activity-private preferences holding the first-launch flag; appArgumentInit assigns them,
	 * and onResume runs it before the forward timer is scheduled.
	 */
	private SharedPreferences settings;
	/**
	 * Delay in milliseconds from onResume to the forward message.
	 */
	private static final int SPLASHSHOWTIME = 2000;
	/**
	 * Delay in milliseconds before the remote splash image is looked up.
	 */
	private static final int SHOWADDELAY = 1000;
	
	/**
	 * Set at the end of onCreate; the delayed image runnable and the handler read it only after
	 * that point.
	 */
	private SplashActivity context;
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	private ImageView iv_splash_icon;

	private static final int HANDLE_FORWARD = 1;

	private ImageLoader imageLoader;

	/**
	 * Created on the main thread, so the Timer task's message is handled there, where starting
	 * activities is allowed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_FORWARD:
				/** 判断是否是第一次开启应用 */
				int first_open = settings.getInt("first_open_1.00", 0);
				// 如果是第一次启动，则先进入功能引导页
				if (first_open == 0) {
					// The flag is committed before leaving, so the guide opens only while this
					// preference key is unset; later launches go straight to the main screen.
					SharedPreferences.Editor eidt = settings.edit();
					eidt.putInt("first_open_1.00", 1);
					eidt.commit();
					Intent intent = new Intent();
					intent.setClass(context, UserFristActivity.class);
					// NO_USER_ACTION keeps onUserLeaveHint from firing on this activity for the
					// switch.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					startActivity(intent);
					context.finish();
					return;
				}
				/** 是>主activity */
				Intent intent = new Intent();
				intent.setClass(context, MainTabHostActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				context.startActivity(intent);
				
				context.finish();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		imageLoader=ImageLoader.getInstance();
		iv_splash_icon = (ImageView) findViewById(R.id.iv_splash_img);
		getNetImageEdit();
		// Assigned after getNetImageEdit is called, but that method reads context only inside a
		// runnable that runs one second later.
		context = this;
		
	}

	/** app参数初始化 */
	private void appArgumentInit() {
		// Mode 0 is MODE_PRIVATE.
		settings = context.getPreferences(0);
		// Screen size is saved as strings before the try block, so it is stored even if config
		// init fails.
		ConfigDataUtil.setStringValue(context.getApplicationContext(), "screenWidth", (PhoneInfo.getDisplayMetrics(context).widthPixels)+"");
		ConfigDataUtil.setStringValue(context.getApplicationContext(), "screenHeight", (PhoneInfo.getDisplayMetrics(context).heightPixels)+"");
		try {
			Configs.initConfig(this);
			
			/** 开启后台服务 */
			if (!AppUtils.isServiceRunning(context,
					DMBackgroundCheckService.class)) {
				// The check service is started only when not already running, while
				// GuestModeService is started on every resume, which re-delivers a start to a
				// running service.
				Intent intent = new Intent(this,
						DMBackgroundCheckService.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startService(intent);
			}
			startService(new Intent(getApplicationContext(), GuestModeService.class));
		} catch (Exception ex) {
			// An exception from config init or the service starts is logged, and the splash still
			// goes on to its timer.
			CustomLog.e(TAG, ex.getMessage());
		}
	}
	
	@SuppressWarnings("deprecation")
	private void getNetImage() {
		String imageUrl = ConfigDataUtil.getStringValue(getApplicationContext(), "SPLASH_IMG_PATH");
		CustomLog.i("testimg","imageUrl="+(imageUrl==null?"null":imageUrl));
		if (!Common.isEmpty(imageUrl)) {
			if(!imageLoader.isInited()){
				CrashApplication.initImageLoader(context);
			}
			imageLoader.displayImage(imageUrl,
					iv_splash_icon, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							iv_splash_icon.setImageBitmap(null);
							iv_splash_icon.setBackgroundResource(R.drawable.splash);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							iv_splash_icon.setImageBitmap(null);
							iv_splash_icon
									.setBackgroundDrawable(ImageUtils
											.bitmapToDrawable(context,
													loadedImage));
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		} else {
			iv_splash_icon.setBackgroundResource(R.drawable.splash);
		}
	}

	@SuppressWarnings("deprecation")
	private void getNetImageEdit() {
		// The bundled image shows at once; the remote one can replace it after SHOWADDELAY.
		iv_splash_icon.setBackgroundResource(R.drawable.splash);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String imageUrl = ConfigDataUtil.getStringValue(getApplicationContext(), "SPLASH_IMG_PATH");
				CustomLog.i("testimg","imageUrl="+(imageUrl==null?"null":imageUrl));
				// An empty or missing URL keeps the bundled image; the image loader is initialised
				// on demand before it is used.
				if (!Common.isEmpty(imageUrl)) {
					if(!imageLoader.isInited()){
						CrashApplication.initImageLoader(context);
					}
					imageLoader.displayImage(imageUrl,
							iv_splash_icon, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
									iv_splash_icon.setImageBitmap(null);
									iv_splash_icon.setBackgroundResource(R.drawable.splash);
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									// Clears the foreground image and shows the loaded bitmap as
									// the background, the same slot the bundled splash drawable
									// uses.
									iv_splash_icon.setImageBitmap(null);
									iv_splash_icon
											.setBackgroundDrawable(ImageUtils
													.bitmapToDrawable(context,
															loadedImage));
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
								}
							});
				} else {
					iv_splash_icon.setBackgroundResource(R.drawable.splash);
				}
			}
		}, SHOWADDELAY);
	}
	
	@Override
	protected void onResume() {
		appArgumentInit();
		initTimerAndTimerTask();
		super.onResume();
	}
	
	 /**
     * 初始化TimerTask和Timer类，启动定时开始时间，跳转引导页或首页界面
     */
    private void initTimerAndTimerTask(){
        // Cancels a timer left from an earlier resume so at most one forward task is pending.
        if(null != mTimer){
            mTimer.cancel();
            mTimer = null;
        }
        mTimer =  new Timer();

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts a message; the handler does the
                // navigation on the main thread.
                mHandler.sendMessage(mHandler.obtainMessage(HANDLE_FORWARD));
            }
        };

        mTimer.schedule(mTimerTask, SPLASHSHOWTIME);
    }

	@Override
	protected void onPause() {
		if(null != mTimer){
			mTimer.cancel();
			mTimer = null;
		}
		// Also drops a message the timer may already have posted, so pausing stops the pending
		// navigation; the next onResume schedules a fresh two-second wait.
		mHandler.removeMessages(HANDLE_FORWARD);
		super.onPause();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}
}
