/*
 * Fetches home-page ads on a background thread and hands the outcome to the caller's Handler.
 * startRequest builds a query string from its arguments plus the token, user id and member flag of
 * the current global user. A new thread then sends an HTTP GET to the configured ad URL. The reply
 * is parsed twice: first as a ResultObject whose status decides success, then its data string as
 * an AdContainer. Each message carries GETADLISTREQUEST in arg1; on success arg2 is 0 and obj
 * holds the AdContainer, otherwise arg2 holds the server status or -1 and obj holds a message
 * string.
 */
package com.calvevan.supermarket.ad.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.ad.dataobject.AdContainer;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;

/*
 * 加载首页的广告
 * 
 */
public class GetAdList extends BaseWebService {

	public GetAdList(Handler handler, Context ctx) {
		super(handler, ctx);
	}

	public static final int GETADLISTREQUEST = 7969170;

	public void startRequest(final String partnerKey, final String partnerId, final String from, final String deviceId, final String platform,
			final String agids) {
		// super.startRequest gates the call; when it returns false, nothing is sent and no message
		// is posted.
		if (super.startRequest(GetAdList.GETADLISTREQUEST)) {
			final StringBuffer parameters = new StringBuffer();
			parameters.append("?");
			parameters.append("advertBannerId=");
			parameters.append(agids);
			parameters.append("&");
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
			parameters.append(Vars.global_UserInfoObj.getToken());
			parameters.append("&");
			parameters.append("loginUserId=");
			parameters.append(Vars.global_UserInfoObj.getPlatFormId());
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(Vars.global_UserInfoObj.getIsMember());
			parameters.append("&");
			parameters.append("extendParam=");
			parameters.append("new");
			// 开启一个线程发起请求
			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();
					// arg1 is set before the try, so failed requests are tagged with the request
					// code too.
					m.arg1 = GETADLISTREQUEST;
					try {
						HttpController hc = new HttpController(Configs.GetADIndex() + String.valueOf(parameters), context);
						InputStream iStream = hc.httpGetData();// 发送请求
						String hcodeHtmlContent = HttpController.convertStreamToString(iStream);// 处理返回结果
						ResultObject ro = new ResultObject();
						ResultObject ro1 = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						// 处理返回结果 如果status ==0 外层处理成功 否则失败
						if (ro1.getStatus() == 0) {
							// 二次处理 解析内层数据
							try {
								AdContainer adContainer = new AdContainer();
								AdContainer adContainer1 = (AdContainer) adContainer.initWithJsonStr(ro1
										.getData());
								// An arg2 of 0 marks success only once the inner data has parsed
								// as an AdContainer.
								m.arg2 = 0;
								m.obj = adContainer1;
							} catch (Exception e) {
								// 数据解析异常
								m.arg2 = -1;
								m.obj = e.getMessage();
							}
						} else {
							// A non-zero outer status is passed through in arg2, with the server's
							// message in obj.
							m.arg2 = ro1.getStatus();
							m.obj = ro1.getMessage();
						}
					} catch (Exception e) {
						m.arg2 = -1;
						m.obj = e.getMessage();
					} finally {
						// Sending in finally means the handler hears back exactly once for each
						// started request, whatever failed.
						handler.sendMessage(m);
					}
				}
			};
			thread.start();
		}
	}
}
