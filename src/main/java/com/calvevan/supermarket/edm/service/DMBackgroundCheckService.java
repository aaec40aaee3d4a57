/*
 * Runs as a sticky Android service that polls for a new DM every two minutes and turns each result
 * into a status-bar notification. onCreate fills the shared static identifiers and reads the
 * stored PlatForm and Token. onStart starts one polling thread that fires a GetDMInfo request each
 * cycle. Replies come back to the handler on the main thread, which saves the DM, marks it unread
 * in preferences and posts DisplayToast to build the notification. onDestroy interrupts the
 * poller, which ends the loop at its next sleep.
 */
package com.calvevan.supermarket.edm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.calvevan.supermarket.edm.database.DMTableHelper;
import com.calvevan.supermarket.edm.dataobject.DmInfoTotal;
import com.calvevan.supermarket.edm.webservice.GetDMInfo;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.utilitys.PhoneInfo;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class DMBackgroundCheckService extends Service {
    /**
     * Points back at this service; set again in onStart and used wherever a Context is needed by
     * the handler, the runnables and the poller.
     */
    private DMBackgroundCheckService context;
    public static String partnerKey;
    public static String partnerId;
    public static String from;
    public static String deviceId;
    public static String platform;
    private static String  PlatForm = "";
    private static String  Token = "";
    private DmInfoTotal dminfo;
    private Thread t; // 轮询线程，每个服务只有一个
    /**
     * Created with the service on the main thread, so both GetDMInfo replies and the posted
     * DisplayToast run there, one after another.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.v("jjjjjjjjjjjjjjjjjjjjjj2","nnnnnnnnnnnnnnnnnnnnnnnnnn2");
            switch(msg.arg1) {

                case GetDMInfo.DMINFOREQUEST:
                    // Only successful replies that carry an object get past this test; server
                    // errors and exceptions (non-zero arg2) are dropped with no retry until the
                    // next two-minute cycle.
                    if (msg.arg2 == 0 && msg.obj != null) {
                        if (msg.arg2 != 0) {
                            Toast.makeText(context, (String) msg.obj, 1000).show();
                        } else {
                            dminfo = (DmInfoTotal) msg.obj;
                            if(dminfo!=null&&dminfo.getDmInfo()!=null) {
                                //增加表中的edm唯一内容
                                DMTableHelper helper = new DMTableHelper(context);//创建一个DMTableHelper对象
                                helper.AddDmInfoSql(dminfo.getDmInfo());
                                // Posting instead of calling lets the notification be built after
                                // this message is handled; the runnable reads the same dminfo
                                // field, so a newer reply arriving first would change what it
                                // shows.
                                handler.post(new DisplayToast(dminfo.getDmInfo().getTitle()));
                                    // The flag lives in the preferences file named by partnerKey,
                                    // the same file onCreate reads PlatForm and Token from.
                                    context.getSharedPreferences(partnerKey,context.MODE_PRIVATE).edit().putBoolean("IfReadDM",true).commit();
                            }
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Builds and shows the notification for the current dminfo; mText becomes its title.
     */
    private class DisplayToast implements Runnable{
        String mText;

        public DisplayToast(String text){
            mText = text;
        }

        public void run(){
            int icon = R.drawable.ic_launcher;        // icon from resources
            CharSequence tickerText = "您有新的消息";
            long when = System.currentTimeMillis();
            Notification notification = new Notification(icon, tickerText, when);
            notification.defaults = Notification.DEFAULT_SOUND;
            Intent notificationIntent = new Intent(context, WebViewActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // The string starts with '&' because it is appended straight onto the DM's URI, e.g. a
            // URI "x?id=5" becomes "x?id=5&partnerKey=...". Note that checkStr takes the stored
            // Token and loginUserId takes the stored PlatForm value (default "0").
            StringBuffer queryString = new StringBuffer();;
            queryString.append("&");
            queryString.append("partnerKey=");
            queryString.append(partnerKey);
            queryString.append("&");
            queryString.append("partnerId=");
            queryString.append(partnerId);
            queryString.append("&");
            queryString.append("from=");
            queryString.append(from);
            queryString.append("&");
            queryString.append("deviceId=");
            queryString.append(deviceId);
            queryString.append("&");
            queryString.append("platform=");
            queryString.append(platform);
            queryString.append("&");
            queryString.append("checkStr=");
            queryString.append(Token);
            queryString.append("&");
            queryString.append("loginUserId=");
            queryString.append(PlatForm);
            notificationIntent.putExtra("url", dminfo.getDmInfo().getUri()+queryString);
            notificationIntent.putExtra("title_text",dminfo.getDmInfo().getTitle());
            notification.flags |= Notification.FLAG_AUTO_CANCEL;//提供一种效果，使notification可以自动地在被点击以后被取消。
            // Using the DM id as the request code gives each DM its own PendingIntent, so one DM's
            // url extra is not reused for another.
            PendingIntent contentIntent = PendingIntent.getActivity(context, dminfo.getDmInfo().getDmId(), notificationIntent, dminfo.getDmInfo().getDmId());
            notification.setLatestEventInfo(context, mText,"点击查看详细内容", contentIntent);
            //NotificationManager对象.notify(int,Notification);其中int是通知的唯一标识，当震动、闪灯等操作完成之后状态栏会显示一个通知图标
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
            try {
                // The DM id is the notification id, so a later DM with the same id replaces the
                // shown notification instead of adding one. Any exception thrown here is caught
                // and ignored.
                mNotificationManager.notify(dminfo.getDmInfo().getDmId(), notification);
            } catch (Exception e) {
                String s = e.getMessage();
            }
        }
    }
    private class DisplayToast2 implements Runnable{
        String mText;

        public DisplayToast2(String text){
            mText = text;
        }

        public void run(){
            Toast.makeText(context, mText, 1000).show();

        }
    }
    @Override
    public void onCreate() {
        context = this;
        // These statics are read later by the polling thread and the notification; deviceId joins
        // IMEI and MAC with "_", e.g. "123_aa:bb".
        partnerKey = context.getResources().getString(R.string.partnerKey);
        partnerId = context.getResources().getString(R.string.partnerId);
        deviceId = PhoneInfo.getIMEI(context) + "_" + PhoneInfo.getLocalMacAddress(context);
        platform = "android";
        from = "native";
        // PlatForm and Token are read once here, so values saved to preferences later are only
        // seen after the service is created again.
        PlatForm= context.getSharedPreferences(partnerKey,context.MODE_PRIVATE).getString("PlatForm","0");
        Token = context.getSharedPreferences(partnerKey,context.MODE_PRIVATE).getString("Token","");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        context = this;
        context=this;
        // onStart can run once for every start request; this check keeps a single polling thread
        // per service instance.
        if (t != null) {
            return;
        }
        t=new Thread(){
            @Override
            public void run() {
                super.run();

                int count = 0;
                boolean c = true;
                while (c) {
                    try{
                        // Each cycle makes a new GetDMInfo whose request runs on its own thread,
                        // so the poller sleeps at once instead of waiting for the reply.
                        GetDMInfo getDMInfo = new GetDMInfo(handler,context);
                        getDMInfo.startRequest(partnerKey, partnerId, from, deviceId, platform);
                        // 1000*60*2 = 120000 ms, two minutes between requests.
                        Thread.sleep(1000*60*2);
                        count ++;
                    }catch(InterruptedException ex){
                        c = false;
                    }catch(Exception ex){

                    }
                }
            }
        };
        t.start();

    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base onStartCommand calls onStart, which starts the poller; START_STICKY asks the
        // system to recreate the service if its process is killed.
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (t != null) {
            t.interrupt();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


}
