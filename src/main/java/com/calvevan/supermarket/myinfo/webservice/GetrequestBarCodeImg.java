/*
 * Requests card details for a given card number on a background thread and posts a CardResult, or
 * a status and message, to the Handler passed in. The query string joins the caller's token, ids,
 * client fields and cardNo with the global isMember flag. The worker then fetches the response,
 * unwraps the ResultObject envelope and parses its data field.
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
import com.calvevan.supermarket.myinfo.DataObject.CardResult;

import java.io.InputStream;

public class GetrequestBarCodeImg extends BaseWebService {
	/**
	 * arg1 tag of every reply from this service.
	 */
	public static final int GETREQUESTBARCODEIMG = 9017753;

	public GetrequestBarCodeImg(Handler handler, Context context) {
		super(handler, context);
	}
	
	/**
	 * Returns without a reply when the base startRequest refuses the id. cardNo is appended
	 * unchanged after the client fields.
	 */
	public void startRequest(String partnerKey, String partnerId, String from, String deviceId, String platform,
			String userToken, String userId, String cardNo) {
		if (!super.startRequest(GETREQUESTBARCODEIMG)) {
			return;
		}

		// final so the anonymous Thread can capture it; built completely before the thread starts.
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
		parameters.append("cardNo=");
		parameters.append(cardNo);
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
				
				// arg2 ends as 0, the server's non-zero status, or -1 on any exception. obj is the
				// CardResult or the message text, which may be null.
				Message m = new Message();
				m.arg1 = GETREQUESTBARCODEIMG;
				try {
					HttpController hcontroller = new HttpController(Configs.GetrequestBarCodeImgUrl() + String.valueOf(parameters), GetrequestBarCodeImg.this.context);
					iStream = hcontroller.httpGetData();
					hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					
					resultObject = new ResultObject();
					resultObject = (ResultObject)resultObject.initWithJsonStr(hcodeHtmlContent);
					// Status 0 is the only path that parses the data field into a CardResult.
					if (resultObject.getStatus() == 0) {
						try {
							CardResult cardResult = new CardResult();
							// A parse failure here is reported with arg2 -1 and the exception message.
							cardResult = (CardResult)cardResult.initWithJsonStr(resultObject.getData());
							m.arg2 = 0;
							m.obj = cardResult;
						}catch (Exception e) {
							m.arg2 = -1;
							m.obj = e.getMessage();
						}
					}
					else {
						m.arg2 = resultObject.getStatus();
						m.obj = resultObject.getMessage();
					}
				}
				catch (Exception e) {
					m.arg2 = -1;
					m.obj = e.getMessage();
				}
				finally { 
					// In finally, so one Message is sent for every started thread.
					GetrequestBarCodeImg.this.handler.sendMessage(m);
				}
			}
		};
		worker.start();
	}
}
