/*
 * Fetches an ad list by building a GET query string, running the HTTP call on a new thread and
 * reporting the result through the handler given to BaseWebService. All of this runs only when the
 * base-class startRequest check returns true; otherwise nothing is sent and no message is posted.
 * The reply is one Message: arg1 holds GETADLISTREQUEST, and arg2 and obj hold the outcome.
 */
package com.calvevan.supermarket.search.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.search.dataobject.BrandContainer;

import java.io.InputStream;

public class GetAdList extends BaseWebService {

	/**
	 * Put in arg1 of each reply so the handler can tell this answer apart from other request
	 * codes.
	 */
	public static final int GETADLISTREQUEST = 7969170;

	public GetAdList(Handler handler, Context context) {

		super(handler, context);
	}

	public void startRequest(String partnerKey, String partnerId,
			String from, String deviceId, String platform) {
		if (super.startRequest(GETADLISTREQUEST)) {
			final StringBuffer parameters = new StringBuffer();
			parameters.append("?");
			parameters.append("partnerId=");
			parameters.append(partnerId);
			parameters.append("&");
			parameters.append("partnerKey=");
			parameters.append(partnerKey);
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
			// The token, platform id and member flag are read from the global user object while
			// the query is built on the caller's thread, so a later change to that object does not
			// alter a request already started.
			parameters.append(Vars.global_UserInfoObj.getToken());
			parameters.append("&");
			parameters.append("loginUserId=");
			parameters.append(Vars.global_UserInfoObj.getPlatFormId());
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(Vars.global_UserInfoObj.getIsMember());

			Thread thread = new Thread() {
				public void run() {
					super.run();

					Message m = new Message();
					m.arg1 = GETADLISTREQUEST;

					try {
						HttpController hc = new HttpController(
								Configs.GetADSearchWordsList()
										+ parameters, context);

						InputStream iStream = hc.httpGetData();

						String hcodeHtmlContent = HttpController
								.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();

						ResultObject ro1 = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
						// Status 0 means the envelope succeeded, and its data string is parsed
						// into a BrandContainer; any other status is passed on as arg2 together
						// with the server's message.
						if (ro1.getStatus() == 0) {
							try {
								BrandContainer brandContainer = new BrandContainer();
								BrandContainer brandContainer1 = (BrandContainer) brandContainer.initWithJsonStr(ro1.getData());
								m.arg2 = 0;
								m.obj = brandContainer1;
							} catch (Exception ex) {
								m.arg2 = -1;
								m.obj = ex.getMessage();
							}
						} else {
							
							m.arg2 = ro1.getStatus();
							m.obj = ro1.getMessage();
						}
					} catch (Exception ex) {
						// Network, read and envelope-parse failures end here with arg2 -1. A
						// failed data parse also gives -1, so arg2 alone cannot tell the two cases
						// apart; obj carries the exception text in both.
						m.arg2 = -1;
						m.obj = ex.getMessage();
					} finally {
						// Sending in finally means the handler gets a reply even after an
						// exception.
						handler.sendMessage(m);
					}
				}
			};
			thread.start();
		}
	}
}
