/*
 * Runs a product search as either a JSON POST or a GET query against the search URL from Configs.
 * Each call does its work on a fresh thread and parses the reply in two stages: first the
 * ResultObject envelope, then, on status 0, its data into a ProductContainer. The outcome is
 * posted to the handler as one Message tagged SEARCHRESULTQUEST. arg2 is 0 on success, the server
 * status on refusal, -1 when the data cannot be parsed, and -99 on any other exception.
 */
package com.calvevan.supermarket.search.webservice;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;
import com.calvevan.supermarket.search.dataobject.RequestDataObject;

import java.io.InputStream;

public class GetSearchResult extends BaseWebService {

	public static final int SEARCHRESULTQUEST = 2267538;

	public GetSearchResult(Handler handler, Context context) {

		super(handler, context);
	}

	/**
	 * No base-class startRequest check is made, so each call starts a thread even if an earlier
	 * one is still running.
	 */
	public void startRequest(String type, String keyword, int pageSize, int pageIndex) {

		RequestDataObject requestDataObject = new RequestDataObject();

		requestDataObject.setPageIndex(pageIndex);
		requestDataObject.setPageSize(pageSize);
		requestDataObject.setType(type);
		requestDataObject.setTerm(keyword);

		Thread thread = new Thread() {
			public void run() {
				super.run();

				Message m = new Message();
				m.arg1 = SEARCHRESULTQUEST;

				try {
					// Serializing inside the try means a JSON failure falls through to the -99
					// branch instead of escaping the thread.
					String postJsonData = requestDataObject.toJsonStr();

					HttpController hc = new HttpController(
							Configs.GetRequestSearchUrl(),postJsonData,
							context);

					String hcodeHtmlContent = hc.httpSendDataBody();

					ResultObject ro = new ResultObject();

					ResultObject ro1 = (ResultObject) ro
							.initWithJsonStr(hcodeHtmlContent);
					// Only status 0 leads to parsing the data; for other statuses the data string
					// is never read.
					if (ro1.getStatus() == 0) {
						try {
							ProductContainer productContainer = new ProductContainer();
							// If this parse throws, arg2 becomes -1 and obj keeps the server's
							// message.
							ProductContainer productContainer1 = (ProductContainer) productContainer.initWithJsonStr(ro1.getData());
							m.arg2 = 0;
							m.obj = productContainer1;
						} catch (Exception ex) {
							m.arg2 = -1;
							m.obj = ro1.getMessage();
						}
					} else {
						
						m.arg2 = ro1.getStatus();
						m.obj = ro1.getMessage();
					}
				} catch (Exception ex) {
					// Covers network errors, unreadable responses and envelope parse errors alike;
					// obj is the exception message, which may be null.
					m.arg2 = -99;
					m.obj = ex.getMessage();
				} finally {
					handler.sendMessage(m);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * GET form of the same search. The term is URL-encoded; the other values are appended exactly as
	 * given, in this order.
	 */
	public void startRequest(String type, String term, int pageSize, int pageIndex, String partnerId,
			String partnerKey) {
		
		// For example, type 0, term "milk & eggs", size 10, index 2, partnerId p and key k give
		// ?pageIndex=2&pageSize=10&type=0&term=milk%20%26%20eggs&partnerId=p&partnerKey=k.
		final StringBuffer parameters = new StringBuffer();
		parameters.append("?");
		parameters.append("pageIndex=");
		parameters.append(pageIndex);
		parameters.append("&");
		parameters.append("pageSize=");
		parameters.append(pageSize);
		parameters.append("&");
		parameters.append("type=");
		parameters.append(type);
		parameters.append("&");
		parameters.append("term=");
		parameters.append(Uri.encode(term));
		parameters.append("&");
		parameters.append("partnerId=");
		parameters.append(partnerId);
		parameters.append("&");
		parameters.append("partnerKey=");
		parameters.append(partnerKey);

		Thread thread = new Thread() {
			public void run() {
				super.run();

				Message m = new Message();
				m.arg1 = SEARCHRESULTQUEST;

				try {
					HttpController hc = new HttpController(
							Configs.GetRequestSearchUrl()
									+ parameters, context);

					// The response stream is turned into a string before the envelope is parsed.
					InputStream iStream = hc.httpGetData();

					String hcodeHtmlContent = HttpController
							.convertStreamToString(iStream);

					ResultObject ro = new ResultObject();

					ResultObject ro1 = (ResultObject) ro
							.initWithJsonStr(hcodeHtmlContent);
					if (ro1.getStatus() == 0) {
						try {
							ProductContainer productContainer = new ProductContainer();
							ProductContainer productContainer1 = (ProductContainer) productContainer.initWithJsonStr(ro1.getData());
							m.arg2 = 0;
							m.obj = productContainer1;
						} catch (Exception ex) {
							m.arg2 = -1;
							m.obj = ro1.getMessage();
						}
					} else {
						
						m.arg2 = ro1.getStatus();
						m.obj = ro1.getMessage();
					}
				} catch (Exception ex) {
					m.arg2 = -99;
					m.obj = ex.getMessage();
				} finally {
					// Sent from the worker thread; the handler delivers it on its own looper
					// thread.
					handler.sendMessage(m);
				}
			}
		};
		thread.start();
	}
}
