/*
 * Keeps a long-running service that polls for DM messages once an hour on a single background
 * thread. It skips requests while a receiver, driven by minute ticks and clock changes, finds the
 * time inside the blocked window from 00:00 to 07:59. A successful reply is stored through
 * DMTableHelper and flagged as unread in shared preferences. It is then shown as a notification
 * whose tap opens MainTabHostActivity with the DM URI plus the request parameters. Those
 * parameters live in static fields set in onCreate and refreshable through updateUserInfo, so the
 * thread, the handler and the notification builder all read the same values.
 */
package com.calvevan.zbcs.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.bean.dm.DmInfoTotal;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.databases.DMTableHelper;
import com.calvevan.zbcs.network.http.GetDMInfo;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.supermarket.global.utilitys.PhoneInfo;

import java.util.Calendar;

/**
 * Periodically fetches DM messages in the background and shows them as notifications
 */
public class DMBackgroundCheckService extends Service {

    /**
     * One hour in milliseconds: 1*60*60*1000 = 3,600,000, the sleep between polls.
     */
    public static final int CheckDMLoopTimer = 1 * 60 * 60 * 1000; // 间隔时间
    /**
     * Bounds are minutes since midnight: 0 to 7*60+59 = 479, which covers 00:00 through 07:59
     * inclusive.
     */
    public static final int BLOCKDM_STARTTIME = 0 * 60;// 屏蔽DM推送的开始时间(以分钟为单位，开始时间为0点0分)
    public static final int BLOCKDM_ENDTIME = 7 * 60 + 59;// 屏蔽DM推送的结束时间(以分钟为单位,结束时间为7点59分)

    /**
     * Static reference to the running instance, reassigned in onCreate and onStart, and used as
     * the Context by the poll thread, the handler and the runnables.
     */
    private static DMBackgroundCheckService context;
    private static String PlatForm = "";
    private static String Token = "";
    public static String partnerKey; // 合作方key
    public static String partnerId; // 合作方ID
    public static String deviceId; // 设备id
    public static String from; // 手机端来源,值为native
    public static String platform; // 平台,值为android
    private DmInfoTotal dminfo;
    /**
     * Static flag written by the time receiver and read by the poll thread; it starts true, so the
     * first poll at thread start is not blocked before any tick arrives.
     */
    private static boolean isGetDMTime = true;
    private Thread nThread; // 轮询线程，每个服务只有一个

    @Override
    public void onCreate() {
        context = this;
        partnerKey = context.getResources().getString(R.string.partnerKey);
        partnerId = context.getResources().getString(R.string.partnerId);
        // Device id joins the IMEI and the MAC address with an underscore.
        deviceId = PhoneInfo.getIMEI(context) + "_" + PhoneInfo.getLocalMacAddress(context);
        platform = "android";
        from = "native";
        // PlatForm and checkStr are read from the preferences file named after partnerKey; they
        // later go into the notification URL as loginUserId and checkStr.
        SharedPreferences settings = context.getSharedPreferences(partnerKey, 0);
        PlatForm = settings.getString("PlatForm", "0");
        Token = settings.getString("checkStr", "");

        // The filter field is initialized at its declaration, which runs before onCreate, so it is
        // non-null here.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // TIME_TICK arrives once a minute, so isGetDMTime is re-evaluated every minute and again
        // on any time or time-zone change.
        context.registerReceiver(mIntentReceiver, filter, null, null);
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        context = this;
        // onStart can run for every start request; this null check keeps a single polling thread
        // per service instance.
        if (nThread != null) {
            return;
        }
        nThread = new Thread() {

            @Override
            public void run() {

                super.run();
                int pos = 0;
                // Each round requests only outside the blocked window and then sleeps an hour, so
                // the first request fires at once; other exceptions are swallowed so polling
                // continues.
                while (true) {
                    try {
                        if (isGetDMTime) {
                            CustomLog.i("getDM", "getDM");
                            // A new GetDMInfo is made each round, and its reply reaches handler
                            // with arg1 set to DMINFOREQUEST.
                            GetDMInfo getDMInfo = new GetDMInfo(handler, context);
                            getDMInfo.startRequest(partnerKey, partnerId, from, deviceId, platform);

                        }
                        Thread.sleep(CheckDMLoopTimer);// 休眠指定时间
                        pos++;

                    } catch (InterruptedException e) {
                        // The interrupt sent by onDestroy during the sleep lands here and ends the
                        // thread.
                        break;
                    } catch (Exception e) {
                    }
                }
            }
        };
        nThread.start();
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // super.onStartCommand runs onStart, which launches the poller; START_STICKY asks the
        // system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nThread != null) {
            // Interrupting wakes the thread from its hour-long sleep, so the InterruptedException
            // catch breaks the loop.
            nThread.interrupt();
        }
    }

    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
            case GetDMInfo.DMINFOREQUEST: // DM info response
                // Only replies with arg2 of 0 and a non-null object are processed.
                if (msg.arg2 == 0 && msg.obj != null) {
                    if (msg.arg2 != 0) {
                        String status = (String) msg.obj;

                        Toast.makeText(context, status, 1000).show();

                    } else {
                        // dminfo is kept in a field because the posted DisplayToast reads it
                        // later, when it runs.
                        dminfo = (DmInfoTotal) msg.obj;
                        if (dminfo != null && dminfo.getDmInfo() != null) {
                            DMTableHelper dmTableHelper = new DMTableHelper(context);
                            dmTableHelper.AddDmInfoSql(dminfo.getDmInfo());
                            // post queues the runnable behind the current message on the same
                            // handler thread, so the DM is stored before the notification is
                            // built.
                            handler.post(new DisplayToast(dminfo.getDmInfo().getTitle()));// 显示消息
                            // 保存未读状态到参数中
                            SharedPreferences settings = context.getApplicationContext().getSharedPreferences(
                                    Configs.partnerKey, 0);
                            SharedPreferences.Editor editor = settings.edit();
                            // IfReadDM is set true in the preferences file named by
                            // Configs.partnerKey, marking that a DM has arrived.
                            editor.putBoolean("IfReadDM", true);
                            editor.commit();
                        }
                    }
                }
                break;
            }
        } // handleMessage end
    };

    /**
     * Shows its text as a toast on whichever thread runs it.
     */
    private class DisplayToast2 implements Runnable {
        String mText;

        public DisplayToast2(String text) {
            mText = text;
        }

        public void run() {
            Toast.makeText(context, mText, 1000).show();
        }
    }

    /**
     * Builds and posts the notification for the DM held in dminfo; mText is replaced by the DM
     * title whenever that title isn't empty.
     */
    private class DisplayToast implements Runnable {
        String mText;

        public DisplayToast(String text) {
            mText = text;
        }

        public void run() {

            int icon = R.drawable.ic_launcher; // 通知图标
            CharSequence tickerText = "您有新的消息"; // 状态栏显示的通知文本提示
            long when = System.currentTimeMillis(); // 通知产生的时间，会在通知信息里显示
            Notification notification = new Notification(icon, tickerText, when); // Notification就是用来在系统的状态栏加入一条消息提醒

            AudioManager volMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Silent mode gives no sound or vibration, vibrate mode gives vibration only, and
            // normal or any other mode gives the default sound.
            switch (volMgr.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                notification.sound = null;
                notification.vibrate = null;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                notification.sound = null;
                notification.defaults = Notification.DEFAULT_VIBRATE;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                notification.defaults = Notification.DEFAULT_SOUND;
                break;
            default:
                notification.defaults = Notification.DEFAULT_SOUND;
                break;

            }
            Intent notificationIntent = new Intent(context, MainTabHostActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The string starts with "&" and is joined straight onto the DM URI, so a URI ending
            // in ?id=5 becomes
            // ?id=5&from=native&deviceId=...&platform=android&checkStr=...&loginUserId=....
            StringBuffer params = new StringBuffer();
            params.append("&");
            params.append("from");
            params.append("=");
            params.append(from);
            params.append("&");
            params.append("deviceId");
            params.append("=");
            params.append(deviceId);
            params.append("&");
            params.append("platform");
            params.append("=");
            params.append(platform);
            params.append("&");
            params.append("checkStr");
            params.append("=");
            params.append(Token);
            params.append("&");
            params.append("loginUserId");
            params.append("=");
            params.append(PlatForm);
            CustomLog.i("test", "消息推送URL=" + dminfo.getDmInfo().getUri());
            CustomLog.i("test", "消息推送TITLE=" + dminfo.getDmInfo().getTitle());
            // These extras go to MainTabHostActivity with the launcher action and category set
            // above.
            notificationIntent.putExtra("url", dminfo.getDmInfo().getUri() + params);
            notificationIntent.putExtra("title", dminfo.getDmInfo().getTitle());
            notificationIntent.putExtra("shownotifydetail", "true");

            if (!Common.isEmpty(dminfo.getDmInfo().getTitle())) {
                mText = dminfo.getDmInfo().getTitle();
            }
            notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动清除通知
            // Using dmId as the request code with FLAG_UPDATE_CURRENT keeps one PendingIntent per
            // DM and refreshes its extras if the same id is posted again.
            PendingIntent contentIntent = PendingIntent.getActivity(context, dminfo.getDmInfo().getDmId(),
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);// 添加intent
            // This default body is used when the DM content is empty.
            String text = "点击查看详细内容";

            if (!Common.isEmpty(dminfo.getDmInfo().getContent())) {
                text = dminfo.getDmInfo().getContent();
            }// 添加内部显示文字
            notification.setLatestEventInfo(context, mText, text, contentIntent); // 消息通知栏//在抽屉列表里显示具体内容

            // 用mNotificationManager的notify方法通知用户生成标题栏消息通知
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                mNotificationManager.notify(dminfo.getDmInfo().getDmId(), notification);// 以DM的id作为通知的唯一标识

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the shared request values from any caller's Context without needing the service
     * instance; from and platform keep the values set in onCreate.
     */
    public static void updateUserInfo(Context mContext) {
        partnerKey = mContext.getResources().getString(R.string.partnerKey);
        partnerId = mContext.getResources().getString(R.string.partnerId);
        deviceId = PhoneInfo.getIMEI(mContext) + "_" + PhoneInfo.getLocalMacAddress(mContext);
        SharedPreferences settings = mContext.getSharedPreferences(partnerKey, 0);
        PlatForm = settings.getString("PlatForm", "0");
        Token = settings.getString("checkStr", "");
    }

    private IntentFilter filter = new IntentFilter();

    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_TIME_TICK) || action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                    || action.equals(Intent.ACTION_TIME_CHANGED)) {
                CustomLog.i("test", "onReceive11=" + action);
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                // Example: 07:59 gives 479, which is at most 479, so polling is blocked; 08:00
                // gives 480, so polling resumes.
                if (hour * 60 + minute >= BLOCKDM_STARTTIME && hour * 60 + minute <= BLOCKDM_ENDTIME) {
                    isGetDMTime = false;
                    CustomLog.i("test", "block dm time");
                } else {
                    isGetDMTime = true;
                    CustomLog.i("test", "get dm time");
                }
            }

        }
    };
}
