/*
 * An IntentService that starts the GetUserScore web request with the partner settings from Configs
 * for each start intent, and turns the reply into a broadcast. On a zero code with a MemberInfo,
 * it broadcasts an action limited to this app's package that carries the card number and the
 * remaining score as strings. A non-zero code shows the returned text as a toast. Any exception in
 * the handler is caught and dropped.
 */
package com.calvevan.supermarket.myinfo.service;

import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.myinfo.DataObject.MemberInfo;
import com.calvevan.supermarket.myinfo.webservice.GetUserScore;

/**
 * 服务 : 获取个人积分信息
 *
 */
public class GetUserScoreService extends IntentService {

	/**
	 * Created with the no-argument Handler constructor while the service is instantiated on the
	 * main thread, so handleMessage runs there and can show toasts.
	 */
	private final Handler requestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.arg1) {

				case GetUserScore.REQUESTUSERSCOREREQUEST:
					if (msg.obj != null) {

						// 请求成功返回值为0
						if (msg.arg2 == 0) {
							//成功获取积分信息
							MemberInfo memberInfo = (MemberInfo) msg.obj;
							
							if (memberInfo != null) {
								
								// 解析成功后发送广播
								Intent i = new Intent();
								i.setAction("com.linjiahui.supermarket.userscore");
								// setPackage limits delivery of the broadcast to receivers in this
								// app.
								i.setPackage(context.getPackageName());
								i.putExtra("ShowCardNo", memberInfo.getCardNo());
								// Adding "" turns the score into a String, so receivers must read
								// it with getStringExtra.
								i.putExtra("UserScore", memberInfo.getRemainScore() + "");
								
								context.sendBroadcast(i);
							}

						}
						// 请求成功返回值不为0，抛出基础返回异常
						else {
							// 解析返回值
							String errorMsg = (String) msg.obj;
														
							// 显示提示消息
							Toast.makeText(context, errorMsg, 1000).show();
						}
					}
					break;
				default:
					break;
				}
			} catch (Exception err) {

			}

		}
	};
	/**
	 * The service itself serves as the Context for the request, the broadcast and the toast.
	 */
	private Context context = this;

	/**
	 * 构造函数
	 */
	public GetUserScoreService() {
		// The system creates the service through this no-argument constructor; the string is the
		// name of the IntentService worker thread.
		super("CheckDMService");
	}

	/**
	 * 带名称的构造函数
	 */
	public GetUserScoreService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent arg0) {
		
		// 调用获取积分接口
		GetUserScore getUserScore = new GetUserScore(requestHandler, context);
		// onHandleIntent runs on the worker thread and only starts the request; the result arrives
		// later on requestHandler.
		getUserScore.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform);
	}

	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(service);
	}

	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// The value returned by super is discarded and START_STICKY is returned instead, so the
		// system may recreate the service after killing it.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
