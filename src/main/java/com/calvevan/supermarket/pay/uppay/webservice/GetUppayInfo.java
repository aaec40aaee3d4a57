/*
 * Requests the UnionPay serial number for an order on a background thread and reports the outcome
 * to the caller's handler. The order number is posted as JSON, the reply is parsed into a
 * ResultObject, and the tn field is read from its data string. The result comes back as a Message
 * with arg1 set to the request code: arg2 0 and tn on success, otherwise a nonzero arg2 and an
 * error message.
 */
package com.calvevan.supermarket.pay.uppay.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import org.json.JSONObject;

public class GetUppayInfo extends BaseWebService {
	public static final int GETUPPAYINFOREQUEST = 3578181;
	public GetUppayInfo(Handler handler, Context context) {
		super(handler, context);
	}

	public void startRequest(final String orderNumber) {
		// Work starts only if the base class accepts this request code; otherwise this method
		// sends nothing.
		if (super.startRequest(GETUPPAYINFOREQUEST)) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					Message msg = new Message();
					msg.arg1 = GETUPPAYINFOREQUEST;
					try {
						String postJsonData=new JSONObject().put("orderNumber", orderNumber).toString();
						
						HttpController hc=new HttpController(Configs.GetRequestUppayInfoUrl(),postJsonData,context);
						String hcodeHtmlContent=hc.httpSendDataBody();
						ResultObject resultObject=new ResultObject();
						resultObject = (ResultObject) resultObject
								.initWithJsonStr(hcodeHtmlContent);
						if(resultObject.getStatus()==0)
						{
							try
							{
								String data=resultObject.getData();
								// A status of 0 whose data has no tn string is reported as -1 with
								// the server's message; for example, data "{}" gives arg2 -1.
								String tn=new JSONObject(data).getString("tn");
								msg.arg2=0;
								msg.obj=tn;
							}
							catch(Exception ex)
							{
								msg.arg2=-1;
								msg.obj=resultObject.getMessage();
							}
						}
						else
						{
							
							msg.arg2=resultObject.getStatus();
							msg.obj=resultObject.getMessage();
						}
					} catch (Exception ex) {
						msg.arg2 = -1;
						msg.obj = ex.getMessage();
					} finally {
						// Sent from finally, so every path, including network or JSON failures,
						// delivers exactly one message.
						handler.sendMessage(msg);
					}
				}
			};
			thread.start();
		}
	}
}
