/*
 * Sends a score exchange request for a product over HTTP GET on a worker thread, then hands the
 * parsed result to the caller's Handler. startRequest adds productId, needScore and subPartnerId
 * to the shared partner, device and login parameters, which come from Vars. On server status 0,
 * the data block is parsed into a ScoreExchangeObject and placed in obj. Otherwise obj holds a
 * message or exception text, and arg2 tells the cases apart.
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
import com.calvevan.supermarket.productdetail.dataobject.ScoreExchangeObject;

import java.io.InputStream;

public class ScoreExchange extends BaseWebService {
	/**
	 * Written to arg1 of the result Message so the Handler can route it.
	 */
	public static final int GETSCOREEXCHANGEREQUEST = 10041753;

	public ScoreExchange(Handler handler, Context context) {
		super(handler, context);
	}

	public void startRequest(String partnerKey, String partnerId, String from,
			String deviceId, String platform, String productId,
			int needScore, String subPartnerId) {
		// The request proceeds only if the base class allows this request code. When it doesn't,
		// the method returns without a Message.
		if (super.startRequest(GETSCOREEXCHANGEREQUEST)) {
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
			parameters.append(productId);
			parameters.append("&");
			parameters.append("needScore=");
			// The int is appended in decimal, so needScore 500 becomes "needScore=500".
			parameters.append(needScore);
			parameters.append("&");
			parameters.append("subPartnerId=");
			parameters.append(subPartnerId);

			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					Message m = new Message();
					m.arg1 = GETSCOREEXCHANGEREQUEST;

					try {

						HttpController hc = new HttpController(Configs.GetRequestScoreExchangeShopUrlNew()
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
								// This instance only serves to call initWithJsonStr; the object
								// that call returns replaces it and is what gets sent.
								ScoreExchangeObject scoreExchangeObject = new ScoreExchangeObject();
								scoreExchangeObject = (ScoreExchangeObject) scoreExchangeObject
										.initWithJsonStr(ro1.getData());
								m.arg2 = 0;
								m.obj = scoreExchangeObject;

							} catch (Exception ex) {
								// -1 means the server reported success but its data could not be
								// turned into a ScoreExchangeObject.
								m.arg2 = -1;
								m.obj = ex.getMessage();
							}
						} else {
							m.arg2 = ro1.getStatus();
							m.obj = ro1.getMessage();
						}

					} catch (Exception ex) {
						// -99 covers any failure in the request or in reading the outer reply, and
						// the exception text goes in obj.
						m.arg2 = -99;
						m.obj = ex.getMessage();
					} finally {
						// Posting from finally guarantees exactly one reply per started request.
						handler.sendMessage(m);
					}
				}
			};

			thread.start();
		}
	}

}
