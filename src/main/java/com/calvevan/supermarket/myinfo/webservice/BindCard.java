/*
 * Sends a card-binding request to the server on a background thread and reports the outcome to the
 * caller's Handler. startRequest first asks the base class whether the request may start. It then
 * builds a query string from its arguments plus the token, platform id and member flag of the
 * shared global user object, and appends that string to the configured bind-card URL. The worker
 * thread reads the response, parses the common result envelope, and on status 0 parses the
 * envelope's data field into a BindCardResult. Each started thread sends exactly one Message, with
 * arg1 naming this request.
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
import com.calvevan.supermarket.myinfo.DataObject.BindCardResult;

import java.io.InputStream;

public class BindCard extends BaseWebService {

	/**
	 * Placed in arg1 of every reply, so a Handler shared by several services can tell this result
	 * apart from the others.
	 */
	public static final int BINDCARDREQUEST = 10066321;

	public BindCard(Handler handler, Context c) {
		super(handler, c);
	}

	/**
	 * 
	 * @Title:startRequest
	 * @Description: 绑定会员卡请求
	 * @param partnerKey
	 * @param partnerId
	 * @param from
	 * @param deviceId
	 * @param platform
	 * @param idenNo
	 * @param bindPhone
	 * @param cardNo
	 * @return: void
	 */

	public void startRequest(String partnerKey, String partnerId, String from,
			String deviceId, String platform, String idenNo, String bindPhone,
			String cardNo) {
		// When the base class returns false, nothing is built, no thread starts and the Handler
		// receives no message.
		if (super.startRequest(BINDCARDREQUEST)) {

			// 拼接请求参数
			final StringBuffer parameters = new StringBuffer("?");
			// Values are appended exactly as given, with no escaping, and a null argument becomes
			// the text "null"; for example, cardNo "123" starts the query as
			// "?cardNo=123&bindPhone=...".
			parameters.append("cardNo").append("=").append(cardNo).append("&");
			parameters.append("bindPhone").append("=").append(bindPhone)
					.append("&");
			parameters.append("idenNo").append("=").append(idenNo).append("&");

			parameters.append("partnerKey").append("=").append(partnerKey)
					.append("&");
			parameters.append("partnerId").append("=").append(partnerId)
					.append("&");
			parameters.append("from").append("=").append(from).append("&");
			parameters.append("deviceId").append("=").append(deviceId)
					.append("&");
			parameters.append("platform").append("=").append(platform)
					.append("&");

			// checkStr and loginUserId come from the global user object, not from the arguments,
			// so that object must be populated before this call; otherwise the dereference throws
			// here, on the caller's thread.
			parameters.append("checkStr").append("=")
					.append(Vars.global_UserInfoObj.getToken()).append("&");
			parameters.append("loginUserId").append("=")
					.append(Vars.global_UserInfoObj.getPlatFormId())
					.append("&");

			// The last pair has no trailing ampersand, so the query ends with "&isMember="
			// followed by the member flag.
			parameters.append("isMember").append("=")
					.append(Vars.global_UserInfoObj.getIsMember());
			// The query is final so that this anonymous thread can read it; all network and
			// parsing work happens off the caller's thread.
			Thread t = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();

					m.arg1 = BINDCARDREQUEST;
					HttpController hc;
					InputStream iStream;
					try {
						hc = new HttpController(Configs.GetbindCardUrl()
								+ parameters, context);
						iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController
								.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
						// Status 0 means success: arg2 becomes 0 and obj holds the parsed result.
						// Any other status is copied into arg2, and the server's message goes into
						// obj.
						if (ro.getStatus() == 0) {
							try {
								BindCardResult bindcardResult = new BindCardResult();
								bindcardResult = (BindCardResult) bindcardResult
										.initWithJsonStr(ro.getData());
								m.arg2 = 0;
								m.obj = bindcardResult;
							} catch (Exception ex) {
								m.arg2 = -1;
								String str = ex.getMessage();
								m.obj = str;
							}
						} else {
							m.arg2 = ro.getStatus();
							String str = ro.getMessage();
							m.obj = str;
						}
					} catch (Exception ex) {
						m.arg2 = -1;
						String str = ex.getMessage();
						m.obj = str;
					} finally {
						// Sending in finally ensures the Handler receives a reply whether the
						// fetch, the envelope parse or the data parse failed.
						handler.sendMessage(m);
					}
				}
			};
			t.start();
		}
	}
}
