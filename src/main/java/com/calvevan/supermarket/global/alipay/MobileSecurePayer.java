/*
 * Sends a signed order to the Alipay client's pay service by binding to it and exchanging
 * Messengers. pay checks that the client is installed, stores the application context in
 * sAppContext for ResultChecker, and binds with a PayConnection. Once connected, the order goes
 * out with a reply Messenger. The first reply, disconnect or send failure ends the payment: it
 * unbinds and posts (myWhat, result string) to the caller's handler.
 */
package com.calvevan.supermarket.global.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

/**
 * 把签好名的订单交给支付宝客户端的支付服务，支付结果以 Message(what, 结果串) 发回调用方的 Handler。
 * 结果串形如 resultStatus={9000};memo={...};result={订单内容&sign_type="RSA"&sign="..."}。
 */
public class MobileSecurePayer {

	/** 支付宝客户端的支付服务 */
	static final String PAY_SERVICE_ACTION = MobileSecurePayHelper.ALIPAY_PACKAGE + ".IAlixPay";
	static final int MSG_PAY = 1;
	static final String KEY_ORDER = "order";
	static final String KEY_RESULT = "result";

	/** 最近一次付款所在的应用，ResultChecker 从它的数据库读出订单的支付宝公钥 */
	static Context sAppContext;

	/**
	 * 已把订单交给支付服务时返回 true（稍后结果发到 callback）；支付宝客户端不在或连不上时返回 false，
	 * 不会有结果发回，订单仍未支付。
	 */
	public boolean pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
		if (!MobileSecurePayHelper.isMobile_spExist(activity)) {
			return false;
		}
		Context appContext = activity.getApplicationContext();
		// This is set before binding, so the context is in place by the time the result arrives
		// and ResultChecker needs it.
		sAppContext = appContext;
		Intent intent = new Intent(PAY_SERVICE_ACTION);
		intent.setPackage(MobileSecurePayHelper.ALIPAY_PACKAGE);
		PayConnection connection = new PayConnection(appContext, strOrderInfo, callback, myWhat);
		try {
			if (appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
				return true;
			}
			// bindService returned false, so no connection will arrive; unbinding here releases
			// the connection record anyway.
			appContext.unbindService(connection);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 一次付款：连上服务后发出订单，等服务回复，把结果转给调用方，然后断开 */
	static class PayConnection implements ServiceConnection, Handler.Callback {
		Context context;
		String orderInfo;
		Handler callback;
		int what;
		/**
		 * This flag guards finish, so the caller gets only one result even if a reply and a
		 * disconnect both arrive.
		 */
		boolean finished = false;

		PayConnection(Context context, String orderInfo, Handler callback, int what) {
			this.context = context;
			this.orderInfo = orderInfo;
			this.callback = callback;
			this.what = what;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			Message m = Message.obtain(null, MSG_PAY);
			Bundle data = new Bundle();
			data.putString(KEY_ORDER, orderInfo);
			m.setData(data);
			// Replies are handled on the main looper by this object's handleMessage, so finish
			// runs on the main thread.
			m.replyTo = new Messenger(new Handler(Looper.getMainLooper(), this));
			try {
				new Messenger(service).send(m);
			} catch (Exception e) {
				finish("resultStatus={4000};memo={支付服务调用失败};result={}");
			}
		}

		public void onServiceDisconnected(ComponentName name) {
			finish("resultStatus={4000};memo={支付服务已断开};result={}");
		}

		public boolean handleMessage(Message msg) {
			// The service returns its result string under KEY_RESULT; a reply without that key
			// passes null to the caller.
			finish(msg.getData().getString(KEY_RESULT));
			return true;
		}

		void finish(String result) {
			if (finished) {
				return;
			}
			finished = true;
			try {
				context.unbindService(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			callback.sendMessage(callback.obtainMessage(what, result));
		}
	}
}
