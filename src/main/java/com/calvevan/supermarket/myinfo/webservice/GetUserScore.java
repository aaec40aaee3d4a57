/*
 * Asks the server for the logged-in member's score information and delivers a MemberInfo, or a
 * status and message, to a Handler from a worker thread. Unlike the paged services, the token and
 * login id come from the global user info rather than from arguments, and no page fields are sent.
 */
package com.calvevan.supermarket.myinfo.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.myinfo.DataObject.MemberInfo;

import java.io.InputStream;

public class GetUserScore extends BaseWebService {
	/**
	 * Reply tag placed in arg1 of the Message.
	 */
	public static final int REQUESTUSERSCOREREQUEST = 8559001;

	public GetUserScore(Handler handler, Context context) {
		super(handler, context);
	}

	/**
	 * Does nothing, and sends nothing, when the base startRequest declines this request id.
	 */
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform) {
		if (!super.startRequest(REQUESTUSERSCOREREQUEST)) {
			return;
		}

		// Read on the calling thread: getToken, getPlatFormId and getIsMember are all taken from
		// Vars.global_UserInfoObj before the thread starts.
		final StringBuffer parameters = new StringBuffer();
		parameters.append("?");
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

				// arg2 is 0 on success, the non-zero server status, or -1 on an exception. obj
				// carries the MemberInfo or the message text.
				Message m = new Message();
				m.arg1 = REQUESTUSERSCOREREQUEST;
				try {
					HttpController hcontroller = new HttpController(Configs.GetUserScore() + String.valueOf(parameters), GetUserScore.this.context);
					iStream = hcontroller.httpGetData();
					hcodeHtmlContent = HttpController.convertStreamToString(iStream);

					resultObject = new ResultObject();
					resultObject = (ResultObject)resultObject.initWithJsonStr(hcodeHtmlContent);
					// Only status 0 leads to parsing the data field; a MemberInfo parse failure is
					// reported like any other exception, with -1.
					if (resultObject.getStatus() == 0) {
						try {
							MemberInfo memberInfo = new MemberInfo();
							memberInfo = (MemberInfo)memberInfo.initWithJsonStr(resultObject.getData());

							m.arg2 = 0;
							m.obj = memberInfo;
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
					// In finally, so exactly one reply is posted per started thread.
					GetUserScore.this.handler.sendMessage(m);
				}
			}
		};
		worker.start();
	}
}
