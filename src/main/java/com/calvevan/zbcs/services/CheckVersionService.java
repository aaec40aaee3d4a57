/*
 * Checks whether a newer app version is available and, if so, posts a notification that opens the
 * download URL. Each handled intent starts a CheckVersion request built from Configs values and
 * hands it this service's Handler. The handler compares the installed version name with the
 * server's and notifies only when the server's is newer and its URL is not blank. Any
 * version-check reply clears isThread, which ends the 100 ms wait loop in run().
 */
package com.calvevan.zbcs.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.supermarket.zhongbai.splash.DataObject.CheckVersionObject;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.managers.CheckVersionManager;
import com.calvevan.zbcs.network.http.CheckVersion;
import com.calvevan.zbcs.utils.AppUtils;
import com.calvevan.zbcs.utils.CustomLog;

/**
 * Checks the server for a newer app version and posts a notification if one is available
 */
public class CheckVersionService extends IntentService  implements Runnable {

    /**
     * Read by run() every 100 ms; the handler sets it false once a version-check reply arrives,
     * whether or not that reply succeeded.
     */
    private boolean isThread = true;
    
    public CheckVersionService() {
        super("CheckVersionService");
    }

    public CheckVersionService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // CheckVersion gets this handler, so its reply comes back as a Message with arg1 set to
        // CHECKVERSIONREQUEST.
        CheckVersion checkVersion = new CheckVersion(handler,this);
        checkVersion.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId,
                Configs.platform, Configs.version, Configs.Channel);

    }

    /**
     * Get the local version
     */
    private String getVersionName() {
        return AppUtils.getVersion(this);
    }

    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
            case CheckVersion.CHECKVERSIONREQUEST: // version check response
                // An arg2 of 0 is treated as success, and msg.obj is then cast to the parsed
                // CheckVersionObject.
                if (msg.arg2 == 0) {
                    CheckVersionObject object = (CheckVersionObject) msg.obj;
                    // Both version strings keep "0" if reading them throws, for example when
                    // object or its version is null.
                    String version = "0";
                    try {
                        version = getVersionName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String newVersion = "0";
                    try {
                        newVersion = object.getVersion().trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only a negative compareVersion result leads on to a notification.
                    if (CheckVersionManager.compareVersion(version, newVersion) < 0) {
                        CustomLog.i("versiontest", "compareVersion(version, newVersion)=" + CheckVersionManager.compareVersion(version, newVersion));
                        // A null or whitespace-only URL skips the notification, because the tap
                        // intent needs that URL to open.
                        if (object.getUrl() != null && !"".equals(object.getUrl().trim())) {

                            // 定义Notification的各种属性
                            int icon = R.drawable.ic_launcher; // 通知图标

                            CharSequence tickerText = object.getTitle(); // 状态栏显示的通知文本提示
                            long when = System.currentTimeMillis(); // 通知产生的时间，会在通知信息里显示
                            Notification notification = new Notification(icon, tickerText, when);
                            notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动清除通知

                            // ACTION_VIEW on the parsed URL lets whichever app handles that URI
                            // open it when the notification is tapped.
                            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(object.getUrl())); // 点击通知打开下载地址
                            PendingIntent contentIntent = PendingIntent.getActivity(CheckVersionService.this, 0,
                                    notificationIntent, 0);
                            notification.setLatestEventInfo(CheckVersionService.this, object.getTitle(), object
                                    .getMessage(), contentIntent); // 消息通知栏
                            // 用mNotificationManager的notify方法通知用户生成标题栏消息通知
                            NotificationManager mNotificationManager = (NotificationManager) CheckVersionService.this
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            try {
                                // The fixed id 0 means a later update notification from this
                                // service replaces the earlier one instead of stacking.
                                mNotificationManager.notify(0, notification);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // This is reached on both success and failure, so a handled reply always lets
                // run() exit.
                isThread = false;
                break;
            }
        }
    };

    /**
     * Waits in 100 ms steps until isThread turns false; an interrupt is printed and the loop
     * continues.
     */
    public void run() {
        while(isThread){
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
