/*
 * Removes a product from the user's favourite list with an HTTP GET made on a worker thread, and
 * reports the outcome to the caller's Handler as a single Message. startRequest builds the query
 * string from its arguments plus the shared logged-in user data in Vars, and the thread parses the
 * reply as a ResultObject. The Message has the request code in arg1, a status in arg2, and either
 * "1"/"0" or error text in obj.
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

public class RemoveJfProductFromFavorList extends BaseWebService {
	/**
	 * Set as arg1 on each Message this class sends, so a Handler shared by several requests can
	 * tell the replies apart.
	 */
	public static final int REMOVEJFPRODUCTFROMFAVORLISTREQUEST = 42559880;

	public RemoveJfProductFromFavorList(Handler handler, Context context) {
		super(handler, context);
	}

	public void startRequest(String partnerKey, String partnerId, String from,
			String deviceId, String platform, String productId) {
		// When the base class returns false, nothing is built or sent and the caller gets no
		// Message.
		if (super.startRequest(REMOVEJFPRODUCTFROMFAVORLISTREQUEST)) {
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
			// These values are read from global user state at call time, so
			// Vars.global_UserInfoObj must be set before this method runs.
			parameters.append(Vars.global_UserInfoObj.getToken());
			parameters.append("&");
			parameters.append("loginUserId=");
			parameters.append(Vars.global_UserInfoObj.getPlatFormId());
			parameters.append("&");
			parameters.append("isMember=");
			parameters.append(Vars.global_UserInfoObj.getIsMember());
			parameters.append("&");
			parameters.append("scoreExchangeId=");
			// The product id goes out under the scoreExchangeId key, not productId.
			parameters.append(productId);

			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();
					m.arg1 = REMOVEJFPRODUCTFROMFAVORLISTREQUEST;

					try {

						HttpController hc = new HttpController(Configs.RemoveJfProductFromFavorListUrlNew()
								+ String
										.valueOf(parameters),
								context);

						InputStream iStream = hc.httpGetData();

						String hcodeHtmlContent = hc
								.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();
						ResultObject ro1 = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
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
						// -99 marks a failure before any server status was read, such as a network
						// or parsing error.
						m.arg2 = -99;
						m.obj = ex.getMessage();
					} finally {
						// Because the send is in finally, each started request produces exactly
						// one Message, whichever branch ran.
						handler.sendMessage(m);
					}
				}
			};

			thread.start();
		}
	}
}
