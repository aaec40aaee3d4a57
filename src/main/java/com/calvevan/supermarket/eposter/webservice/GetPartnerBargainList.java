/*
 * Fetches the electronic poster list. startRequest builds a query string from its five arguments,
 * then a background thread GETs the configured URL and parses the outer ResultObject. When its
 * status is 0, the thread parses that object's data into an EposterContainer. Once the thread has
 * started, the outcome reaches the caller's handler as exactly one Message, whose arg1 is the
 * request id, on success and on failure alike.
 */
package com.calvevan.supermarket.eposter.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.eposter.dataobject.EposterContainer;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;

/**
 * 获取电子海报列表
 */
public class GetPartnerBargainList extends BaseWebService {

	public final static int PARTNERBARGAINLISTREQUEST = 10054040;

	public GetPartnerBargainList(Handler handler, Context context) {
		super(handler, context);
	}

	public void startRequest(final String partnerKey, final String partnerId, final String from, final String deviceId, final String platform) {
		// When the base class refuses to start, the method returns here and the handler gets no
		// message at all.
		if (super.startRequest(GetPartnerBargainList.PARTNERBARGAINLISTREQUEST) == false)
			return;

		// Values are appended unescaped; HttpController percent-encodes unsafe characters when it
		// opens the URL.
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

		// 在线程中请求；arg2 为 0 时 obj 是 EposterContainer，否则 obj 是出错信息
		Thread trd = new Thread() {
			@Override
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = GetPartnerBargainList.PARTNERBARGAINLISTREQUEST;
				try {
					HttpController hc = new HttpController(Configs.GetPartnerBargainListUrl() + String.valueOf(parameters), context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject resultObject = new ResultObject();
					resultObject = (ResultObject) resultObject.initWithJsonStr(hcodeHtmlContent);
					// A non-zero status is passed on as arg2 together with the server's message.
					// Local failures, such as network or parse errors, are reported as -1 with the
					// exception message.
					if (resultObject.getStatus() == 0) {
						try {
							EposterContainer container = new EposterContainer();
							// Only the data field is parsed into the container; the outer object
							// keeps just status and message.
							container = (EposterContainer) container.initWithJsonStr(resultObject.getData());
							m.arg2 = 0;
							m.obj = container;
						} catch (Exception e) {
							m.arg2 = -1;
							m.obj = e.getMessage();
						}
					} else {
						m.arg2 = resultObject.getStatus();
						m.obj = resultObject.getMessage();
					}
				} catch (Exception e) {
					m.arg2 = -1;
					m.obj = e.getMessage();
				} finally {
					// Being in finally, the send runs after every path above, so the caller is
					// always answered once.
					handler.sendMessage(m);
				}
			}
		};
		trd.start();
	}
}
