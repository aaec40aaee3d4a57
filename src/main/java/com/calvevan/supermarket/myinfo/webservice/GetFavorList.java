/*
 * Loads one page of the user's product favourites on a background thread and posts the result to
 * the caller's Handler. The query is built like the other paged requests: credentials, device
 * fields, dotted paging parameters and the global member flag, appended to the favourites URL.
 * Before the response is parsed, one escaped sequence in the raw text is rewritten. The envelope
 * is then parsed, and on status 0 its data field becomes a ProductFavorContainer. One Message,
 * tagged in arg1 with this request's code, is always sent per started thread.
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
import com.calvevan.supermarket.myinfo.DataObject.ProductFavorContainer;

import java.io.InputStream;

public class GetFavorList extends BaseWebService {

	/**
	 * Request code written to arg1 so favourites replies can be routed by a shared Handler.
	 */
	public static final int GETFAVORLISTREQUEST = 10066328;

	public GetFavorList(Handler handler, Context c) {
		super(handler, c);
	}

	/**
	 * 
	 * @Title:startRequest
	 * @Description: 获取商品收藏列表请求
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
		// Nothing is built or sent unless the base class lets this request start.
		if (super.startRequest(GETFAVORLISTREQUEST)) {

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
			// 当前页数
			parameters.append("pageCondition.curPage").append("=")
					.append(curPage).append("&");
			// 每页数量
			parameters.append("pageCondition.fetchNum").append("=")
					.append(fetchNum).append("&");
			// The global user object supplies isMember and must be set before this call, or this
			// line throws on the caller's thread.
			parameters.append("isMember").append("=")
					.append(Vars.global_UserInfoObj.getIsMember());

			Thread t = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();

					m.arg1 = GETFAVORLISTREQUEST;

					HttpController hc;
					InputStream iStream;
					try {
						hc = new HttpController(Configs.GetFavorListUrl()
								+ parameters, context);
						iStream = hc.httpGetData();
						// Before envelope parsing, each occurrence of two backslashes followed by
						// a double quote is replaced with a single quote, so that sequence never
						// reaches the JSON parser.
						String hcodeHtmlContent = HttpController
								.convertStreamToString(iStream).replace(
										"\\\\\"", "\'");
						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
						// Status 0 means success: arg2 0 and the parsed container in obj. A
						// failure to parse the data is reported as -1 with the exception message.
						if (ro.getStatus() == 0) {
							try {
								ProductFavorContainer productFavorContainer = new ProductFavorContainer();
								productFavorContainer = (ProductFavorContainer) productFavorContainer
										.initWithJsonStr(ro.getData());
								m.arg2 = 0;
								m.obj = productFavorContainer;
							} catch (Exception ex) {
								// 数据解析失败时返回错误
								m.arg2 = -1;
								m.obj = ex.getMessage();
							}
						} else {
							// Any other status is forwarded in arg2, with the server's message
							// text in obj.
							m.arg2 = ro.getStatus();
							String str = ro.getMessage();
							m.obj = str;
						}
					} catch (Exception ex) {
						// Network, read and envelope failures are reported as arg2 -1 with the
						// exception message.
						m.arg2 = -1;
						String str = ex.getMessage();
						m.obj = str;
					} finally {
						// Posting from finally guarantees the Handler one reply per started
						// thread, whichever branch ran.
						handler.sendMessage(m);
					}
				}
			};
			// 启动线程
			t.start();
		}
	}
}
