/*
 * Submits a card application built from a real name, a phone number and an identity number, and
 * reports the server's reply to a Handler from a worker thread. Unlike the other services it
 * percent-encodes these personal fields with Uri.encode. On success it hands back the envelope's
 * data field as a raw string instead of parsing it.
 */
package com.calvevan.supermarket.myinfo.webservice;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;

public class RequestCard extends BaseWebService {
	/**
	 * arg1 tag of every reply.
	 */
	public static final int REQUESTCARDREQUEST = 9607569;

	public RequestCard(Handler handler, Context context) {
		super(handler, context);
	}
	
	/**
	 * Returns with no reply if the base startRequest declines the id.
	 */
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform, 
			 String idenNo, String bindPhone, String realName) {
		if (!super.startRequest(REQUESTCARDREQUEST))
			return;
	
		final StringBuffer parameters = new StringBuffer();
		parameters.append("?");
		parameters.append("realName=");
		// Uri.encode percent-encodes reserved and non-ASCII characters, so a name containing a
		// space arrives as %20 instead of breaking the query.
		parameters.append(Uri.encode(realName));
		parameters.append("&");
		parameters.append("bindPhone=");
		parameters.append(Uri.encode(bindPhone));
		parameters.append("&");
		// The same phone number is sent twice, under bindPhone and under phone.
		parameters.append("phone=");
		parameters.append(Uri.encode(bindPhone));
		parameters.append("&");
		parameters.append("identityNum=");
		parameters.append(Uri.encode(idenNo));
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
		// Token, login id and membership flag come from the global user info, read now on the
		// calling thread.
		parameters.append(Vars.global_UserInfoObj.getToken());
		parameters.append("&");
		parameters.append("loginUserId=");
		parameters.append(Vars.global_UserInfoObj.getPlatFormId());
		parameters.append("&");
		parameters.append("isMember=");
		parameters.append(Vars.global_UserInfoObj.getIsMember());
		
		Thread worker = new Thread() {
			@Override
			public void run() {
				super.run();

				InputStream iStream = null;
				String hcodeHtmlContent = null;
				ResultObject resultObject = null;

				Message m = new Message();
				m.arg1 = REQUESTCARDREQUEST;
				try {
					HttpController hcontroller = new HttpController(Configs.GetNewCardUrl() + String.valueOf(parameters), RequestCard.this.context);
					iStream = hcontroller.httpGetData();
					hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					
					resultObject = new ResultObject();
					resultObject = (ResultObject)resultObject.initWithJsonStr(hcodeHtmlContent);
					// On status 0, obj is the data string itself and arg2 is 0. Otherwise arg2 and
					// obj take the server's status and message, or -1 and the exception text.
					if (resultObject.getStatus() == 0) {
						try {
							String cards = new String();
							cards = resultObject.getData();
							m.arg2 = 0;
							m.obj = cards;
						}
						catch (Exception ex) {
							m.arg2 = -1;
							m.obj = ex.getMessage();
						}
					}
					else {
						m.arg2 = resultObject.getStatus();
						m.obj = resultObject.getMessage();
					}
				}
				catch (Exception ex) {
					m.arg2 = -1;
					m.obj = ex.getMessage();
				}
				finally {
					// In finally, so one reply arrives per started thread.
					RequestCard.this.handler.sendMessage(m);
				}
			}
		};
		worker.start();
	}
}
