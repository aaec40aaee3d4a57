/*
 * Asks the server, through CheckVersion, whether a newer app version exists, sending the partner
 * and device values from Configs. It shows a status-bar notification when the reply carries a
 * download address. The request starts in onHandleIntent on the service's worker thread. The reply
 * arrives as a Message on handler, which was created along with the service and so runs on the
 * main thread, where Android creates services.
 */
package com.calvevan.supermarket.zhongbai.splash.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.zhongbai.splash.DataObject.CheckVersionObject;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.supermarket.zhongbai.splash.webservice.CheckVersion;

/**
 * 检查版本更新的server
 */
public class CheckVersionService extends IntentService implements Runnable {
	
	/**
	 * Stays true until a version reply is handled; run polls it every 100 ms and returns once it
	 * turns false.
	 */
	private boolean isThread=true;

	public CheckVersionService() {
		super("CheckVersionService");
	}

	public CheckVersionService(String name) {
		super(name);
	}
	
	//后台处理Intent请求和正常的Service是一样的，所以，我实现了用于处理消息的handler：  
	private final Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		int status = msg.arg1;
    		switch (status) {
			case CheckVersion.CHECKVERSIONREQUEST:
				// Only when arg2 is 0 is obj read, as a CheckVersionObject.
				if (msg.arg2==0){
					CheckVersionObject result=(CheckVersionObject)msg.obj;
					
					String localVliad=null;
					try {
						localVliad=CheckVersionService.this.getString(R.string.Version);
					} catch (Exception e) {}
					
					String newVliad=null;
					try {
						newVliad=result.getVersion().trim();
					} catch (Exception e) {}
					
					// A null or blank URL means no notification is shown.
					if(result.getUrl()!=null && !"".equals(result.getUrl().trim())){
					
						int icon = R.drawable.ic_launcher;        // icon from resources
						CharSequence tickerText = result.getTitle();              // ticker-text
						long when = System.currentTimeMillis();         // notification time

						Notification notification = new Notification(icon, tickerText, when);
						notification.flags |= Notification.FLAG_AUTO_CANCEL;//点击之后自动关闭图标


						// Tapping the notification opens the reply's URL in whatever app can view
						// it, and FLAG_AUTO_CANCEL then removes the notification.
						Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getUrl()));
						PendingIntent contentIntent = PendingIntent.getActivity(CheckVersionService.this, 0, notificationIntent, 0);


						notification.setLatestEventInfo(CheckVersionService.this, result.getTitle(), result.getMessage(), contentIntent);

						String ns = Context.NOTIFICATION_SERVICE;
						final NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

						try {
							// The id is fixed at 0, so a later version notice replaces any earlier
							// one instead of adding another.
							mNotificationManager.notify(0, notification);
						} catch (Exception e) {
						
						}
					}
			
				}
				CheckVersionService.this.isThread=false;
				break;
			}
    	}
	};
	
	@Override
	protected void onHandleIntent(Intent intent) {
    	CheckVersion cv=new CheckVersion(handler, CheckVersionService.this);
		cv.startRequest(Configs.partnerKey, Configs.partnerId,Configs.from,Configs.deviceId,
				Configs.platform,Configs.version,Configs.Channel);
	}

	@Override
	public void run() {
		while (this.isThread) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
