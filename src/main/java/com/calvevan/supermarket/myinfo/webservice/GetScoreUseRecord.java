/*
 * Fetches a page of the user's score usage records on a worker thread and posts a
 * UserScoreOrderContainer, or a status code and message, to the handler given at construction. The
 * query string is assembled on the caller's thread from the arguments plus the global membership
 * flag. The worker then performs the HTTP GET, unwraps the ResultObject envelope and parses its
 * data field.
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
import com.calvevan.supermarket.myinfo.DataObject.UserScoreOrderContainer;

import java.io.InputStream;

public class GetScoreUseRecord extends BaseWebService {
	/**
	 * Placed in arg1 of the reply so that a shared Handler can recognise this service's message.
	 */
	public static final int GETSCOREUSERECORDREQUEST = 10066280;
	
	public GetScoreUseRecord(Handler handler, Context context) {
		super(handler, context);
	}

	/**
	 * If the base startRequest rejects the id, the method returns at once and no Message is ever
	 * sent.
	 */
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform, 
			 String userToken, String userId, String curPage, String fetchNum) {
		if (!super.startRequest(GETSCOREUSERECORDREQUEST))
			return;

		// final so the anonymous Thread below can read it. isMember is taken from the global user
		// info now, not when the thread runs.
		final StringBuffer parameters = new StringBuffer();
		parameters.append("?");
		parameters.append("checkStr=");
		parameters.append(userToken);
		parameters.append("&");
		parameters.append("loginUserId=");
		parameters.append(userId);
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
		parameters.append("pageCondition.curPage=");
		parameters.append(curPage);
		parameters.append("&");
		parameters.append("pageCondition.fetchNum=");
		parameters.append(fetchNum);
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

				// arg2 becomes 0 on success, the envelope status when it is non-zero, or -1 on any
				// exception. obj holds the container or a message text that may be null.
				Message m = new Message();
				m.arg1 = GETSCOREUSERECORDREQUEST;
				try {
					HttpController hcontroller = new HttpController(Configs.GetScoreListUrl() + String.valueOf(parameters), GetScoreUseRecord.this.context);
					iStream = hcontroller.httpGetData();
					hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					resultObject = new ResultObject();
					resultObject = (ResultObject) resultObject.initWithJsonStr(hcodeHtmlContent);

					// Only status 0 leads to parsing the data field; any other status is passed
					// through as arg2 with the server's message.
					if (resultObject.getStatus() == 0) {
						try {
							UserScoreOrderContainer userScoreOrderContainer = new UserScoreOrderContainer();
							// A parse failure here is reported with arg2 -1 and the exception
							// message as obj.
							userScoreOrderContainer = (UserScoreOrderContainer) userScoreOrderContainer.initWithJsonStr(resultObject.getData());

							m.arg2 = 0;
							m.obj = userScoreOrderContainer;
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
					// Sent in finally, so the handler receives exactly one reply per started
					// thread.
					GetScoreUseRecord.this.handler.sendMessage(m);
				}
			}
		};
		worker.start();	
	}
}
