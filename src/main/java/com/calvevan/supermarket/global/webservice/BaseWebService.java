/*
 * Base for request classes: startRequest checks for a mobile or Wi-Fi connection before a request
 * is made.
 */
package com.calvevan.supermarket.global.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.network.NetWorkUtils;

public class BaseWebService {
	public Handler handler;
	public Context context;
	
	public BaseWebService(Handler handler,Context context){
		this.handler=handler;
		this.context=context;
	}
	public boolean startRequest(int RequestCode) {
		boolean success = false;
		if (NetWorkUtils.checkNetWork(context) == true || NetWorkUtils.checkWifiNetWork(context) == true) {
			success = true;
		} else {
			// With no network, the handler gets arg1 set to the request code, arg2 set to -2 and
			// an error text, and false tells the caller to skip the request.
			Message m = new Message();
			m.arg1 = RequestCode;
			m.arg2 = -2;
			m.obj = "无法请求网络，请检查当前的网络情况！";
			handler.sendMessage(m);
			success = false;
		}

		return success;
	}
}
