/*
 * Fetches one score-shop product's detail on a background thread and posts the outcome to the
 * caller's Handler. startRequest builds a query string from its four arguments and appends it to
 * the configured detail URL. It reads the response, parses a ResultObject envelope and, on status
 * 0, parses the envelope's data into the product object. Every attempt that passes the base-class
 * gate ends with exactly one Message whose arg1 is the request id.
 */
package com.calvevan.supermarket.scoreshop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductDetailResult;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductObj;

import java.io.InputStream;

public class GetScoreProductDetail extends BaseWebService 
{
	/**
	 * Placed in arg1 of every message this class sends, so a shared handler can pick this reply
	 * out from others.
	 */
	public static final int GETSCOREPRODUCTDETAILBYREQUEST = 8995843;
	
	public GetScoreProductDetail(Handler handler, Context context)
	{
		super(handler, context);
	}
	
	public void startRequest(int scoreExchangeId,
			String partnerId, String partnerKey, String from)
	{
		// Work proceeds only when the base-class startRequest returns true for this id. Otherwise
		// no thread starts and no message is posted.
		if(super.startRequest(GETSCOREPRODUCTDETAILBYREQUEST))
		{
			// Example: id 12, partnerId "p", partnerKey "k" and from "f" produce
			// "?scoreExchangeId=12&partnerId=p&partnerKey=k&from=f". The values are appended
			// exactly as given.
			final StringBuffer parameters = new StringBuffer();
			parameters.append("?");
			parameters.append("scoreExchangeId=");
			parameters.append(scoreExchangeId);
			parameters.append("&");
			parameters.append("partnerId="); 
			parameters.append(partnerId);
			parameters.append("&");
			parameters.append("partnerKey="); 
			parameters.append(partnerKey);
			parameters.append("&");
			parameters.append("from="); 
			parameters.append(from);
			
			Thread thread = new Thread()
			{
				public void run()
				{
					super.run();
					// Created before the try so the finally block always has a message to send,
					// whatever fails.
					Message m = new Message();
					m.arg1 = GETSCOREPRODUCTDETAILBYREQUEST;
					try 
					{
						HttpController hc = new HttpController(Configs.GetScoreDetailUrlNew() + String.valueOf(parameters),context);
						InputStream iStream = hc.httpGetData();
						String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
						
						ResultObject ro = new ResultObject();
						ro = (ResultObject) ro.initWithJsonStr(hcodeHtmlContent);
						// arg2 encodes the outcome: 0 with the ScoreProductObj in obj, the
						// server's non-zero status with its message, or -1 with a String message
						// when parsing or the network call throws.
						if (ro.getStatus() == 0) 
						{
							try 
							{
								ScoreProductDetailResult scoreProductDetailResult = new ScoreProductDetailResult();
								scoreProductDetailResult = (ScoreProductDetailResult) scoreProductDetailResult.initWithJsonStr(ro.getData());
								ScoreProductObj scoreProductObj = scoreProductDetailResult.getScoreExchangeForm();
								m.arg2 = 0;
								m.obj = scoreProductObj;
							} catch (Exception e) 
							{
								// A well-formed envelope whose data cannot be parsed is reported
								// as -1, but with the server's message rather than the exception
								// text.
								m.arg2 = -1;
								m.obj = ro.getMessage();
							}
						}else 
						{
							m.arg2 = ro.getStatus();
							m.obj = ro.getMessage();
						}
					} catch (Exception ex) 
					{
						m.arg2 = -1;
						m.obj = ex.getMessage();
					}finally
					{
						// Sent from the worker thread; the thread that handles it is decided by
						// the Handler's looper.
						handler.sendMessage(m);
					}
				}
			};
			thread.start();
		}
	}
}
