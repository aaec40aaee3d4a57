/*
 * Removes a product from the user's favourite list through an HTTP GET that runs on a worker
 * thread, and passes the result back as one Message to the Handler given at construction. The
 * query string joins the caller's arguments with the token, user id and membership flag from
 * Vars.global_UserInfoObj. On status 0 the worker puts "1" or "0" in obj from the delete flag in
 * the reply; otherwise it passes on the server's status and message.
 */
package com.calvevan.supermarket.productdetail.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;

public class RemoveScProductFromFavorList extends BaseWebService {
	/**
	 * Carried in arg1 of the reply so the receiving Handler can match it to this request.
	 */
	public static final int REMOVESCPRODUCTFROMFAVORLISTREQUEST = 37316903;

	public RemoveScProductFromFavorList(Handler handler, Context context) {
		super(handler, context);
	}

	public void startRequest(String partnerKey, String partnerId, String from,
			String deviceId, String platform, String productId) {
		// A false result from the base class skips the whole request, and no Message is ever sent.
		if (super.startRequest(REMOVESCPRODUCTFROMFAVORLISTREQUEST)) {
			StringBuffer parameters = new StringBuffer();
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
			parameters.append("checkStr=");
			parameters.append(Vars.global_UserInfoObj.getToken());
			parameters.append("&");
			parameters.append("loginUserId=");
			parameters.append(Vars.global_UserInfoObj.getPlatFormId());
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(Vars.global_UserInfoObj.getIsMember());
			parameters.append("&");
			parameters.append("productId=");
			// Unlike the favourites removal built on scoreExchangeId, this request sends the id
			// under the productId key.
			parameters.append(productId);

			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();
					m.arg1 = REMOVESCPRODUCTFROMFAVORLISTREQUEST;

					try {

						HttpController hc = new HttpController(Configs.RemoveScProductFromFavorListUrl()
								+ String
										.valueOf(parameters),
								context);

						InputStream iStream = hc.httpGetData();

						String hcodeHtmlContent = hc
								.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();
						ResultObject ro1 = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
						// Only status 0 counts as success; any other value is copied into arg2
						// unchanged, along with the server's message.
						if (ro1.getStatus() == 0) {
							try {
								m.arg2 = 0;
								// "1" when the server reports the entry as deleted
								if (ro1.getData().indexOf("\"deleteStatus\":1") != -1)
									m.obj = "1";
								else
									m.obj = "0";
							} catch (Exception ex) {
								m.arg2 = -1;
								m.obj = ex.getMessage();
							}
						} else {
							m.arg2 = ro1.getStatus();
							m.obj = ro1.getMessage();
						}

					} catch (Exception ex) {
						// -99 stands apart from the -1 used when the data block can't be read, so
						// callers can separate a failed call from an odd reply.
						m.arg2 = -99;
						m.obj = ex.getMessage();
					} finally {
						// Sent from finally so the caller hears back even when an exception was
						// thrown.
						handler.sendMessage(m);
					}
				}
			};

			thread.start();
		}
	}
}
