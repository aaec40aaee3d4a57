/*
 * Asks the server for the card number linked to the logged-in user, on a background thread, and
 * posts the answer to the caller's Handler. Only credentials, device fields and the global member
 * flag are sent; no card data is supplied. The response envelope is parsed, and on status 0 the
 * data field is parsed into the same BindCardResult type that the bind-card request produces. Each
 * started thread sends one Message whose arg1 is this request's code.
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

public class GetCardByUserInfo extends BaseWebService {

	/**
	 * Identifies card-lookup replies in arg1 for a Handler shared with other requests.
	 */
	public static final int GETCARDNOREQUEST = 10066325;

	public GetCardByUserInfo(Handler handler, Context c) {
		super(handler, c);
	}

	/**
	 * 
	 * @Title:startRequest
	 * @Description: 根据用户信息请求卡号
	 * @param partnerKey
	 * @param partnerId
	 * @param from
	 * @param deviceId
	 * @param platform
	 * @param userToken
	 * @param userId
	 * @return: void
	 */

	public void startRequest(String partnerKey, String partnerId, String from,
			String deviceId, String platform, String userToken,
			String userId) {
		// No query is built and no thread starts unless the base class accepts this request code.
		if (super.startRequest(GETCARDNOREQUEST)) {

			// 拼接请求参数
			final StringBuffer parameters = new StringBuffer("?");
			// Token and user id come from the arguments and are appended unescaped, as checkStr
			// and loginUserId.
			parameters.append("checkStr").append("=").append(userToken)
					.append("&");
			parameters.append("loginUserId").append("=").append(userId)
					.append("&");
			parameters.append("partnerKey").append("=").append(partnerKey)
					.append("&");
			parameters.append("partnerId").append("=").append(partnerId)
					.append("&");
			parameters.append("from").append("=").append(from).append("&");
			parameters.append("deviceId").append("=").append(deviceId)
					.append("&");
			// The separator is appended on its own line, but the result is the same
			// "platform=...&" pair as in the other requests.
			parameters.append("platform").append("=").append(platform);
			parameters.append("&");
			// Ends the query without a trailing ampersand; the global user object must be set, or
			// this line throws.
			parameters.append("isMember").append("=")
					.append(Vars.global_UserInfoObj.getIsMember());

			Thread t = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();

					m.arg1 = GETCARDNOREQUEST;
					HttpController hc;
					InputStream iStream;
					try {
						hc = new HttpController(
								Configs.GetrequestCardNumberByUserInfoUrl()
										+ parameters, context);
						iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController
								.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
						// Status 0 gives arg2 0 and the parsed result in obj; any other status is
						// copied into arg2, with the server message in obj.
						if (ro.getStatus() == 0) {
							try {
								BindCardResult bindcardResult = new BindCardResult();
								bindcardResult = (BindCardResult) bindcardResult
										.initWithJsonStr(ro.getData());
								m.arg2 = 0;
								m.obj = bindcardResult;
							} catch (Exception ex) {
								// 数据解析失败时返回-1及异常信息
								m.arg2 = -1;
								m.obj = ex.getMessage();
							}
						} else {
							m.arg2 = ro.getStatus();
							String str = ro.getMessage();
							m.obj = str;
						}
					} catch (Exception ex) {
						// Network or envelope errors are reported as arg2 -1 with the exception
						// message in obj.
						m.arg2 = -1;
						String str = ex.getMessage();
						m.obj = str;
					} finally {
						// Posting in finally ensures one reply per started thread, whichever
						// branch ran.
						handler.sendMessage(m);
					}
				}
			};
			t.start();
		}
	}
}
