/*
 * Runs a brand search in two forms against the search URL from Configs: a JSON POST built from a
 * RequestDataObject, or a GET with a query string. Each call starts its own thread, parses the
 * reply envelope with ResultObject and, on status 0, turns its data into a BrandContainer. The
 * handler gets one Message tagged BRANDSEARCHREQUEST. It carries one of these: arg2 0 with the
 * container; the server status with its message; -1 with the server message when the data will not
 * parse; or -99 with the exception text.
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
import com.calvevan.supermarket.search.dataobject.BrandContainer;
import com.calvevan.supermarket.search.dataobject.RequestDataObject;

import java.io.InputStream;

public class GetBrandSearchResult extends BaseWebService {

	/**
	 * Reply tag for both forms, so the handler cannot tell by arg1 whether a POST or a GET
	 * produced the answer.
	 */
	public static final int BRANDSEARCHREQUEST = 2238866;

	public GetBrandSearchResult(Handler handler, Context context) {

		super(handler, context);
	}

	/**
	 * The request object is filled on the caller's thread, but toJsonStr runs on the worker
	 * thread, so a serialization failure is reported as -99 rather than thrown to the caller.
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
				m.arg1 = BRANDSEARCHREQUEST;

				try {
					String postJsonData = requestDataObject.toJsonStr();

					HttpController hc = new HttpController(
							Configs.GetRequestSearchUrl(),postJsonData,
							context);

					// The POST path gets the body back as a string directly, while the GET path
					// below has to read an InputStream first.
					String hcodeHtmlContent = hc.httpSendDataBody();

					ResultObject ro = new ResultObject();

					ResultObject ro1 = (ResultObject) ro
							.initWithJsonStr(hcodeHtmlContent);
					if (ro1.getStatus() == 0) {
						try {
							BrandContainer brandContainer = new BrandContainer();
							BrandContainer brandContainer1 = (BrandContainer) brandContainer.initWithJsonStr(ro1.getData());
							m.arg2 = 0;
							m.obj = brandContainer1;
						} catch (Exception ex) {
							m.arg2 = -1;
							// Here obj carries the server's message, not the exception text,
							// because the envelope itself reported success.
							m.obj = ro1.getMessage();
						}
					} else {
						
						m.arg2 = ro1.getStatus();
						m.obj = ro1.getMessage();
					}
				} catch (Exception ex) {
					// -99 marks transport or envelope failures, which keeps them apart from the -1
					// used when only the data part fails to parse.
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
	 * The same search sent as a GET query string. The term is URL-encoded; other values are
	 * appended exactly as given, with no encoding. This form also has no base-class check.
	 */
	public void startRequest(String type, String term, int pageSize, int pageIndex, String partnerId,
			String partnerKey) {
		
		// Built before the thread starts. For example, type 1, term "a b", size 20, index 0,
		// partnerId p and key k give
		// ?pageIndex=0&pageSize=20&type=1&term=a%20b&partnerId=p&partnerKey=k.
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
				m.arg1 = BRANDSEARCHREQUEST;

				try {
					HttpController hc = new HttpController(
							Configs.GetRequestSearchUrl()
									+ parameters, context);

					InputStream iStream = hc.httpGetData();

					String hcodeHtmlContent = HttpController
							.convertStreamToString(iStream);

					ResultObject ro = new ResultObject();

					ResultObject ro1 = (ResultObject) ro
							.initWithJsonStr(hcodeHtmlContent);
					if (ro1.getStatus() == 0) {
						try {
							BrandContainer brandContainer = new BrandContainer();
							BrandContainer brandContainer1 = (BrandContainer) brandContainer.initWithJsonStr(ro1.getData());
							m.arg2 = 0;
							m.obj = brandContainer1;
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
					// One message reaches the handler for each thread run, whether parsing
					// succeeded or an exception was thrown.
					handler.sendMessage(m);
				}
			}
		};
		thread.start();
	}
}
