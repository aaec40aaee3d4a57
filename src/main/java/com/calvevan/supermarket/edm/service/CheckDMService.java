/*
 * Runs as an IntentService that, for each start intent, reads partner settings from resources and
 * the saved login values from SharedPreferences, then starts a GetDMInfo request that reports back
 * through handler. On a successful reply, the handler saves the returned DmInfo through
 * DMTableHelper, posts a DisplayToast that raises a notification opening WebViewActivity, and
 * stores an unread flag in preferences. The static request values are set in onHandleIntent and
 * read later by DisplayToast, so the request has to be started before any notification is built.
 */
package com.calvevan.supermarket.edm.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvevan.supermarket.edm.database.DMTableHelper;
import com.calvevan.supermarket.edm.dataobject.DmInfoTotal;
import com.calvevan.supermarket.edm.webservice.GetDMInfo;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.utilitys.PhoneInfo;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

/**
 * CheckDMService CheckDM
 * 
 */
public class CheckDMService extends IntentService {
	/**
	 * These fields are static, so all instances of the service share them, and they hold whatever
	 * onHandleIntent last assigned.
	 */
	private static String partnerKey = "";// 类别密钥
	private static String partnerId = "";// 类别名称
	private static String deviceId = "";// 设备ID
	private static String platform = "";// 产品
	private static String from = "";// 来源
	private static String PlatForm = "";// 用户的账号
	private static String Token = "";// 验证TOKEN
	private DmInfoTotal dminfo;
	/**
	 * Created without a Looper argument while the service is being constructed, so it handles
	 * messages on the thread that built the service; it uses context, which is assigned after this
	 * field but read only once a message arrives.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case GetDMInfo.DMINFOREQUEST:// 获取DMInfo
				if (msg.obj != null) {
					// When arg2 is 0, obj is a DmInfoTotal; any other value means obj is the error
					// text, which is shown as a toast.
					if (msg.arg2 == 0) {// 请求成功
						dminfo = (DmInfoTotal) msg.obj;
						if (dminfo != null && dminfo.getDmInfo() != null) {

							DMTableHelper table = new DMTableHelper(context);
							table.AddDmInfoSql(dminfo.getDmInfo());
							// Only the title is captured here; everything else in the notification
							// reads the dminfo field at the moment the Runnable runs.
							handler.post(new DisplayToast(dminfo.getDmInfo()
									.getTitle()));
							SharedPreferences sharedPreferences = context
									.getSharedPreferences(partnerKey,
											Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							// Written to the preferences file named by partnerKey, the same one
							// onHandleIntent reads the login values from.
							editor.putBoolean("IfReadDM", true);// 是否有未读取信
							editor.commit();

						}
					} else {
						String text = (String) msg.obj;
						Toast.makeText(context, text, 1000).show();
					}
				}
				break;
			}
		}
	};
	public Context context = CheckDMService.this;

	public CheckDMService() {
		super("CheckDMService");
	}

	public CheckDMService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		partnerKey = context.getResources().getString(R.string.partnerKey);
		partnerId = context.getResources().getString(R.string.partnerId);
		// 定义设备id
		deviceId = PhoneInfo.getIMEI(context) + "_" + PhoneInfo.getLocalMacAddress(context);
		// 定义产品
		platform = "android";
		// 定义来源
		from = "native";
		SharedPreferences sharedPreferences = context.getSharedPreferences(partnerKey, Context.MODE_PRIVATE);
		// PlatForm falls back to "0" and Token to an empty string when nothing is saved; both are
		// later appended to the notification URL.
		PlatForm = sharedPreferences.getString("PlatForm", "0");
		Token = sharedPreferences.getString("Token", "");
		GetDMInfo dmthread = new GetDMInfo(handler, context);
		dmthread.startRequest(partnerKey, partnerId, from, deviceId, platform);

	}
	/**
	 * Builds and posts a status-bar notification with sound that opens the DM page in
	 * WebViewActivity and is dismissed when tapped.
	 */
	private class DisplayToast implements Runnable {
		// 显示新DM通知的Runnable
		String mText;

		public DisplayToast(String text) {
			mText = text;
		}

		public void run() {
			int icon = R.drawable.ic_launcher;
			CharSequence tickerText = "您有新的消息";
			long when = System.currentTimeMillis();
			Notification notification = new Notification(icon, tickerText, when);
			// 添加声音提示
			notification.defaults = Notification.DEFAULT_SOUND;
			// 指定需要启动的主Activity
			Intent notificationIntent = new Intent(context, WebViewActivity.class);
			// 参数
			StringBuffer parameters = new StringBuffer();
			// Each pair is written with a leading &, so the whole string starts with & and goes
			// straight after the DM URI; a URI ending in ?id=5 becomes
			// ?id=5&partnerKey=...&loginUserId=....
			parameters.append("&");
			parameters.append("partnerKey=");
			parameters.append(partnerKey);
			parameters.append("&");
			parameters.append("partnerId=");
			parameters.append(partnerId);
			parameters.append("&");
			parameters.append("from=");
			parameters.append(from);
			parameters.append("&");
			parameters.append("deviceId=");
			parameters.append(deviceId);
			parameters.append("&");
			parameters.append("platform=");
			parameters.append(platform);
			parameters.append("&");
			parameters.append("checkStr=");
			parameters.append(Token);
			parameters.append("&");
			parameters.append("loginUserId=");
			parameters.append(PlatForm);
			
			notificationIntent.putExtra("url", dminfo.getDmInfo().getUri() + "" + parameters);
			notificationIntent.putExtra("title_text", dminfo.getDmInfo().getTitle());
			notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
			// 设置PendingIntent
			PendingIntent contentIntent = PendingIntent.getActivity(context,dminfo.getDmInfo().getDmId(),notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			// 更新应用的通知信息
			notification.setLatestEventInfo(context, mText, "点击查看详细内容", contentIntent);
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
			try {
				// The dmId serves as both the PendingIntent request code and the notification id,
				// so a later notification for the same dmId replaces the earlier one, with
				// FLAG_UPDATE_CURRENT refreshing its extras, while different dmIds appear side by
				// side.
				mNotificationManager.notify(dminfo.getDmInfo().getDmId(), notification);
			} catch (Exception e) {
				e.getMessage();
			}

		}
	}
}
