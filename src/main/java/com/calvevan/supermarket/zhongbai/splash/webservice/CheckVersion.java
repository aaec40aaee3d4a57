/*
 * Checks the app version with a server on a background thread and reports the outcome to a
 * Handler. Each overload builds a GET query string, appends it to the version-check URL from
 * Configs, and reads the response as text. The response is parsed as a ResultObject wrapper, and
 * its data field is parsed into a CheckVersionObject. The outcome goes back as a single Message.
 * The two overloads differ only in the extra platform_version and channel parameters.
 */
package com.calvevan.supermarket.zhongbai.splash.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.zhongbai.splash.DataObject.CheckVersionObject;

import java.io.InputStream;

public class CheckVersion extends BaseWebService {
	/**
	 * Passed to the base class to gate the request, and placed in arg1 of the reply so the handler
	 * can tell this reply from others it receives.
	 */
	public static final int CHECKVERSIONREQUEST = 10066321;

	public CheckVersion(Handler handler, Context context) {
		super(handler, context);
	}

	public void startRequest(String partnerKey, String partnerId,
			String from, String deviceId, String platform) {

		// When the base class returns false, no thread starts and the handler gets no message for
		// this call.
		boolean bRequest = super.startRequest(CHECKVERSIONREQUEST);
		if (bRequest) {

			// 拼接url
			final StringBuffer parameters = new StringBuffer();
			// The string starts with "?" because it is appended directly to the configured URL;
			// isMember is always sent as 0.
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
			parameters.append("isMember=");
			parameters.append(0);

			Thread thread = new Thread() {

				public void run() {
					super.run();
					// Reply contract: arg2 0 with a CheckVersionObject in obj; -1 with an
					// exception message on any network or parse failure; otherwise the server
					// status with its message.
					Message m = new Message();
					m.arg1 = CHECKVERSIONREQUEST;
					InputStream iStream;
					try {
						HttpController hc = new HttpController(Configs.GetCheckAppVersionUrl() + parameters, context);
						iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController
								.convertStreamToString(iStream);
						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						// Only status 0 counts as success; a status of 3, for example, yields arg2
						// = 3 and obj = the server's message.
						if (ro.getStatus() == 0) {
							try {
								CheckVersionObject checkVersionObject = new CheckVersionObject();
								checkVersionObject = (CheckVersionObject) checkVersionObject
										.initWithJsonStr(ro.getData());
								m.arg2 = 0;
								m.obj = checkVersionObject;
							} catch (Exception e) {
								m.arg2 = -1;
								m.obj = e.getMessage();
							}
						} else {
							m.arg2 = ro.getStatus();
							m.obj = ro.getMessage();
						}
					} catch (Exception e1) {
						m.arg2 = -1;
						m.obj = e1.getMessage();
					}finally{
						// Sending in finally means every started request posts exactly one
						// message, including when an exception is thrown.
						handler.sendMessage(m);
					}
				}
			};

			// The request runs on its own thread, so network I/O stays off the calling thread and
			// results arrive only through the handler.
			thread.start();
		}

	}
	
	/**
	 * Same flow as the shorter overload, with platform_version and channel placed before isMember
	 * in the query.
	 */
	public void startRequest(String partnerKey, String partnerId,
			String from, String deviceId, String platform,String platform_version,String channel) {

		boolean bRequest = super.startRequest(CHECKVERSIONREQUEST);
		if (bRequest) {

			// 拼接url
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
			parameters.append("platform_version=");
			parameters.append(platform_version);
			parameters.append("&");
			parameters.append("channel=");
			parameters.append(channel);
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(0);

			Thread thread = new Thread() {

				public void run() {
					super.run();
					Message m = new Message();
					m.arg1 = CHECKVERSIONREQUEST;
					InputStream iStream;
					try {
						HttpController hc = new HttpController(Configs.GetCheckAppVersionUrl() + parameters, context);
						iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController
								.convertStreamToString(iStream);
						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						if (ro.getStatus() == 0) {
							try {
								CheckVersionObject checkVersionObject = new CheckVersionObject();
								checkVersionObject = (CheckVersionObject) checkVersionObject
										.initWithJsonStr(ro.getData());
								m.arg2 = 0;
								m.obj = checkVersionObject;
							} catch (Exception e) {
								m.arg2 = -1;
								m.obj = e.getMessage();
							}
						} else {
							m.arg2 = ro.getStatus();
							m.obj = ro.getMessage();
						}
					} catch (Exception e1) {
						m.arg2 = -1;
						m.obj = e1.getMessage();
					}finally{
						// As in the first overload, the finally block guarantees the handler hears
						// back whether the request succeeded or failed.
						handler.sendMessage(m);
					}
				}
			};

			thread.start();
		}

	}
}
