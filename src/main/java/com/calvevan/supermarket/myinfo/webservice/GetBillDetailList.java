/*
 * Fetches the detail of one consumption bill, selected by consumeId and storeId, on a background
 * thread and posts the result to the caller's Handler. Unlike the bind-card request, the token and
 * user id are taken from the arguments, and only the member flag is read from the global user
 * object. The response envelope is parsed first; on status 0 its data field becomes a
 * ConsumeDetailTotal. Every started thread ends by sending one Message whose arg1 is this
 * request's code.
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
import com.calvevan.supermarket.myinfo.DataObject.ConsumeDetailTotal;

import java.io.InputStream;

public class GetBillDetailList extends BaseWebService {

	/**
	 * Request code placed in each reply's arg1, so a shared Handler can route bill-detail results.
	 */
	public static final int GETBILLDETAILLISTREQUEST = 10066294;

	public GetBillDetailList(Handler handler, Context c) {
		super(handler, c);
	}

	/**
	 * 
	 * @Title:startRequest
	 * @Description: 获取消费账单详细请求
	 * @param partnerKey
	 * @param partnerId
	 * @param from
	 * @param deviceId
	 * @param platform
	 * @param userToken
	 * @param userId
	 * @param consumeId
	 * @param storeId
	 * @return: void
	 */

	public void startRequest(String partnerKey, String partnerId, String from,
			String deviceId, String platform, String userToken,
			String userId, String consumeId, String storeId) {

		// The query is built and sent only when the base class allows this request code to start.
		if (super.startRequest(GETBILLDETAILLISTREQUEST)) {
			// 拼接请求参数
			final StringBuffer parameters = new StringBuffer("?");
			// userToken is sent as checkStr and userId as loginUserId; all values go in raw and
			// unescaped, e.g. "?checkStr=abc&loginUserId=42&...".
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
			parameters.append("platform").append("=").append(platform)
					.append("&");
			parameters.append("consumeId").append("=").append(consumeId)
					.append("&");
			parameters.append("storeId").append("=").append(storeId).append("&");
			// Only isMember depends on global state, so the global user object must exist before
			// this call, or this line throws on the caller's thread.
			parameters.append("isMember").append("=")
					.append(Vars.global_UserInfoObj.getIsMember());

			Thread t = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();
					m.arg1 = GETBILLDETAILLISTREQUEST;

					try {
						HttpController hc = new HttpController(
								Configs.GetBillDetailUrl() + parameters,
								context);
						InputStream iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController
								.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
						// Status 0 is the only success case; arg2 is then 0 and obj holds the
						// parsed detail object.
						if (ro.getStatus() == 0) {
							try {
								ConsumeDetailTotal consumeContainer = new ConsumeDetailTotal();
								consumeContainer = (ConsumeDetailTotal) consumeContainer
										.initWithJsonStr(ro.getData());
								m.arg2 = 0;
								m.obj = consumeContainer;
							} catch (Exception ex) {
								// 数据解析失败时返回-1及异常信息
								m.arg2 = -1;
								m.obj = ex.getMessage();
							}
						} else {
							// For a non-zero status the server's code is passed through unchanged
							// in arg2, and its message text goes into obj.
							m.arg2 = ro.getStatus();
							String str = ro.getMessage();
							m.obj = str;
						}
					} catch (Exception ex) {
						// Connection, read and envelope-parse failures all collapse into arg2 -1
						// with the exception message.
						m.arg2 = -1;
						String str = ex.getMessage();
						m.obj = str;
					} finally {
						// The finally block guarantees exactly one reply per started thread, even
						// when an exception is caught above.
						handler.sendMessage(m);
					}
				}
			};
			// 启动线程
			t.start();
		}
	}

}
