/*
 * Loads one page of DM entries on a background thread and hands the result to the caller's
 * Handler. The query combines the caller's credentials and device fields with paging values under
 * dotted names, and adds the global member flag. The worker then calls the DM-list URL with it. A
 * successful envelope, status 0, has its data field parsed into a DMInfoContainer; other outcomes
 * carry a status code and a message. Each started thread ends with exactly one Message tagged in
 * arg1 with this request's code.
 */
package com.calvevan.supermarket.myinfo.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.edm.dataobject.DMInfoContainer;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;

public class GetDMList extends BaseWebService {

	/**
	 * Written to arg1 of every reply so a shared Handler can recognise DM-list results.
	 */
	public static final int GETDMLISTREQUEST = 10066327;

	public GetDMList(Handler handler, Context c) {
		super(handler, c);
	}

	/**
	 * 
	 * @Title:startRequest
	 * @Description: 获取DM列表请求
	 * @param partnerKey
	 * @param partnerId
	 * @param from
	 * @param deviceId
	 * @param platform
	 * @param userToken
	 * @param userId
	 * @param curPage
	 * @param fetchNum
	 * @return: void
	 */

	public void startRequest(String partnerKey, String partnerId, String from,
			String deviceId, String platform, String userToken,
			String userId, String curPage, String fetchNum) {
		// When the base class refuses this request code, the method returns without sending
		// anything.
		if (super.startRequest(GETDMLISTREQUEST)) {

			// 拼接请求参数
			final StringBuffer parameters = new StringBuffer("?");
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
			// Paging values use dotted parameter names; for example, curPage "1" and fetchNum "20"
			// add "pageCondition.curPage=1&pageCondition.fetchNum=20&".
			parameters.append("pageCondition.curPage").append("=")
					.append(curPage).append("&");
			// 每页数量
			parameters.append("pageCondition.fetchNum").append("=")
					.append(fetchNum).append("&");
			// The member flag is read from global state, so the global user object must exist
			// before this call.
			parameters.append("isMember").append("=")
					.append(Vars.global_UserInfoObj.getIsMember());

			Thread t = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();

					m.arg1 = GETDMLISTREQUEST;
					HttpController hc;
					InputStream iStream;
					try {
						hc = new HttpController(
								Configs.GetDMLisUrl() + parameters, context);
						iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController
								.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
						// Status 0 is success: arg2 becomes 0 and obj holds the parsed container.
						if (ro.getStatus() == 0) {
							try {
								DMInfoContainer dmInfoContainer = new DMInfoContainer();
								dmInfoContainer = (DMInfoContainer) dmInfoContainer
										.initWithJsonStr(ro.getData());
								m.arg2 = 0;
								m.obj = dmInfoContainer;
							} catch (Exception ex) {
								// 数据解析失败时返回 -1 和异常信息
								m.arg2 = -1;
								m.obj = ex.getMessage();
							}
						} else {
							// A non-zero status is passed to the Handler unchanged, with the
							// server's message as obj.
							m.arg2 = ro.getStatus();
							String str = ro.getMessage();
							m.obj = str;
						}
					} catch (Exception ex) {
						// Connection, read and envelope-parse exceptions all become arg2 -1 with
						// the exception message.
						m.arg2 = -1;
						String str = ex.getMessage();
						m.obj = str;
					} finally {
						// Sent in finally, so the Handler gets a reply even after a caught
						// exception.
						handler.sendMessage(m);
					}
				}
			};
			t.start();
		}
	}
}
