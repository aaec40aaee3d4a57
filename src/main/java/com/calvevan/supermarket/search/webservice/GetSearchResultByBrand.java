/*
 * Fetches products for one brand from the by-brand URL in Configs, by JSON POST or by GET query.
 * Both forms run the call on a new thread, parse the ResultObject envelope and, on status 0, parse
 * its data into a ProductContainer. They post one Message tagged SEARCHRESULTBYBRANDREQUEST: arg2
 * 0 with the container, the server status with its message, -1 with the server message on a data
 * parse error, or -99 with the exception text. Only the GET form waits on the base-class
 * startRequest check.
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

public class GetSearchResultByBrand extends BaseWebService {

	public static final int SEARCHRESULTBYBRANDREQUEST = 2267393;

	public GetSearchResultByBrand(Handler handler, Context context) {

		super(handler, context);
	}

	/**
	 * Type is fixed at "0" and a brand is set instead of a search term; this form starts its
	 * thread without any base-class check.
	 */
	public void startRequest(String brand, int pageSize, int pageIndex) {

		RequestDataObject requestDataObject = new RequestDataObject();

		requestDataObject.setPageIndex(pageIndex);
		requestDataObject.setPageSize(pageSize);
		requestDataObject.setType("0");
		requestDataObject.setBrand(brand);

		Thread thread = new Thread() {
			public void run() {
				super.run();

				Message m = new Message();
				m.arg1 = SEARCHRESULTBYBRANDREQUEST;

				try {
					// The request object is turned into JSON on the worker thread, so a
					// serialization error is reported as -99.
					String postJsonData = requestDataObject.toJsonStr();

					HttpController hc = new HttpController(
							Configs.GetRequestSearchResultByBrandUrl(),postJsonData,
							context);

					String hcodeHtmlContent = hc.httpSendDataBody();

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
					handler.sendMessage(m);
				}
			}
		};
		thread.start();
	}
	
	public void startRequest(String brand, int pageSize, int pageIndex, String partnerId,
			String partnerKey) {
		
		// When the base-class check returns false, the method returns without starting a thread or
		// posting any message.
		if (super.startRequest(SEARCHRESULTBYBRANDREQUEST)) {
				
			// For example, index 1, size 20, partnerId p, key k and brand "A&B" give
			// ?pageIndex=1&pageSize=20&partnerId=p&partnerKey=k&brand=A%26B.
			final StringBuffer parameters = new StringBuffer();
			parameters.append("?");
			parameters.append("pageIndex=");
			parameters.append(pageIndex);
			parameters.append("&");
			parameters.append("pageSize=");
			parameters.append(pageSize);
			parameters.append("&");
			parameters.append("partnerId=");
			parameters.append(partnerId);
			parameters.append("&");
			parameters.append("partnerKey=");
			parameters.append(partnerKey);
			parameters.append("&");
			parameters.append("brand=");
			// The brand is percent-encoded so it stays a single query value.
			parameters.append(Uri.encode(brand));

			final RequestDataObject requestDataObject = new RequestDataObject();

			requestDataObject.setPageIndex(pageIndex);
			requestDataObject.setPageSize(pageSize);
			requestDataObject.setType("0");
			requestDataObject.setBrand(brand);

			Thread thread = new Thread() {
				public void run() {
					super.run();

					Message m = new Message();
					m.arg1 = SEARCHRESULTBYBRANDREQUEST;

					try {
						HttpController hc = new HttpController(
								Configs.GetRequestSearchResultByBrandUrl()
										+ parameters, context);

						// The GET reply arrives as a stream and must be read fully into a string
						// before the envelope can be parsed.
						InputStream iStream = hc.httpGetData();

						String hcodeHtmlContent = HttpController
								.convertStreamToString(iStream);

						ResultObject ro = new ResultObject();

						ResultObject ro1 = (ResultObject) ro
								.initWithJsonStr(hcodeHtmlContent);
						// A nonzero status skips data parsing and passes the server's status and
						// message straight to the handler.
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
						// Any failure before or during envelope parsing lands here with -99.
						m.arg2 = -99;
						m.obj = ex.getMessage();
					} finally {
						// Posting in finally ensures each started thread answers the handler
						// exactly once.
						handler.sendMessage(m);
					}
				}
			};
			thread.start();
		}
	}
}
