/*
 * Shared base for the request classes: stores the caller's Handler and Context, and startRequest
 * checks connectivity first, posting a failure message when neither check passes.
 */
package com.calvevan.zbcs.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.zbcs.network.util.NetWorkUtils;

public class BaseWebService
{
	public Handler handler;
	public Context context;
	
	public BaseWebService(Handler aHandler, Context aContext)
	{
		handler = aHandler;
		context = aContext;
	}
	
	public boolean startRequest(int reqId)
	{
		boolean bReq = true;
		
		if (NetWorkUtils.checkNetWork(context) || NetWorkUtils.checkWifiNetWork(context))
		{
			bReq = true;
		}
		else
		{
			// No network
			Message m = new Message();
			m.arg1 = reqId;		// request id;
			// -2 marks the no-network case; the subclasses use 0 for success and -1 for
			// exceptions, so callers can tell them apart.
			m.arg2 = -2;			// error code.
			m.obj = "无法请求网络，请检查当前的网络情况！";
			handler.sendMessage(m);
			bReq = false;
		}

		return bReq;
	}
}
