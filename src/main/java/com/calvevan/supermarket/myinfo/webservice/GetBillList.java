/*
 * Loads one page of the user's bill list on a background thread and delivers it to the caller's
 * Handler. startRequest gates on the base class, then builds a query from its credentials, device
 * fields, curPage and pageType, plus the global member flag. It appends this query to the
 * bill-list URL. The worker parses the result envelope and, on status 0, parses the data field
 * into a ConsumeContainer. Every outcome, success or failure, reaches the Handler as a single
 * Message tagged in arg1 with this request's code.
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
import com.calvevan.supermarket.myinfo.DataObject.ConsumeContainer;

import java.io.InputStream;

public class GetBillList extends BaseWebService {

	/**
	 * Tags each reply in arg1 so this bill-list result can be told apart from other services
	 * posting to the same Handler.
	 */
	public static final int GETBILLLISTREQUEST = 10066326;

	public GetBillList(Handler handler, Context c) {
		super(handler, c);
	}

	/**
	 * 
	 * @Title:startRequest
	 * @Description: 获取账单列表请求
	 * @param partnerKey
	 * @param partnerId
	 * @param from
	 * @param deviceId
	 * @param platform
	 * @param userToken
	 * @param userId
	 * @param curPage
	 * @param pageType
	 * @return: void
	 */

	public void startRequest(String partnerKey, String partnerId, String from,
			String deviceId, String platform, String userToken,
			String userId, String curPage, String pageType) {

		// A false return from the base class skips the whole request, and no message follows.
		if (super.startRequest(GETBILLLISTREQUEST)) {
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
			// curPage and pageType are passed through as strings, e.g. curPage "2" adds
			// "curPage=2&"; any validation of these values is left to the server.
			parameters.append("curPage").append("=").append(curPage)
					.append("&");
			parameters.append("pageType").append("=").append(pageType)
					.append("&");
			// Reads the member flag from the global user object, which must already be set when
			// this method runs.
			parameters.append("isMember").append("=")
					.append(Vars.global_UserInfoObj.getIsMember());

			Thread t = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();
					m.arg1 = GETBILLLISTREQUEST;

					InputStream iStream;
					try {
						HttpController hc = new HttpController(
								Configs.GetBillListUrl() + parameters, context);
						iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController
								.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
						// On status 0 the parsed container goes into obj with arg2 0; a parse
						// failure of the data falls to the inner catch instead.
						if (ro.getStatus() == 0) {
							try {
								ConsumeContainer consumeContainer = new ConsumeContainer();
								consumeContainer = (ConsumeContainer) consumeContainer
										.initWithJsonStr(ro.getData());
								m.arg2 = 0;
								m.obj = consumeContainer;
							} catch (Exception ex) {
								// 数据解析失败时按异常返回
								m.arg2 = -1;
								m.obj = ex.getMessage();
							}
						} else {
							// A non-zero server status is passed through in arg2, with the
							// server's message as obj.
							m.arg2 = ro.getStatus();
							String str = ro.getMessage();
							m.obj = str;
						}
					} catch (Exception ex) {
						m.arg2 = -1;
						String str = ex.getMessage();
						m.obj = str;
					} finally {
						// Always posts the message, so a Handler waiting on this request is never
						// left without an answer.
						handler.sendMessage(m);
					}
				}
			};
			// 启动线程
			t.start();
		}
	}
}
