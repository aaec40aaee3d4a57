/*
 * Retrieves one product's detail from the same GetProductDetailById() address, either with a
 * caller-built JSON body or with a query string carrying the product id. Both overloads run the
 * network call on a new thread and unwrap the ResultObject envelope. On status 0 they parse its
 * data into ProductDetailResultObj, and they post a Message tagged GETPRODUCTDETAILBYREQUEST to
 * the Handler from a finally block. Because both share that tag and result type, the handler
 * cannot tell which overload produced a reply.
 */
package com.calvevan.supermarket.myinfo.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.productdetail.dataobject.ProductDetailResultObj;

import java.io.InputStream;

/**
 * 获取商品详情
 */
public class GetProductDetail extends BaseWebService {

	public static final int GETPRODUCTDETAILBYREQUEST = 9728896;
	public GetProductDetail(Handler handler, Context context) {
		super(handler, context);
	}
	
	/**
	 * postJsonData is handed to HttpController as given; its format is set by the caller and not
	 * checked here.
	 */
	public void startRequest(final String postJsonData){
		
		if (super.startRequest(GETPRODUCTDETAILBYREQUEST)) {
			Thread workThread = new Thread(){
				public void run(){
					super.run();
					Message m = new Message();
					m.arg1 = GETPRODUCTDETAILBYREQUEST;
					try{
						HttpController hc = new HttpController(
								Configs.GetProductDetailById(), postJsonData,
								context);
			            // The three-argument HttpController returns the reply text directly from
			            // httpSendDataBody, so no stream conversion is needed, unlike the query
			            // overload.
			            String hcodeHtmlContent = hc.httpSendDataBody();
				        ResultObject ro = new ResultObject();
				        ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
				        if(ro.getStatus() == 0){
				        	try{
								ProductDetailResultObj productDetailResultObj = new ProductDetailResultObj();
								productDetailResultObj = (ProductDetailResultObj)productDetailResultObj.initWithJsonStr(ro.getData());
					        	m.arg2 = 0;
					        	m.obj = productDetailResultObj;
				        	}catch(Exception e){
				        		m.arg2 = -1;
				        		m.obj = ro.getMessage();
				        	}
				        }else{
				        	m.arg2 = ro.getStatus();
				        	m.obj = ro.getMessage();
				        }
					}catch(Exception e){
						// Network or envelope errors also use arg2 -1, the same code as a
						// data-parsing failure, so only the content of obj differs between the
						// two.
						m.arg2 = -1;
						m.obj = e.getMessage();
					}finally{
						handler.sendMessage(m);
					}
				}
			};
			workThread.start();
		}
	}
	
	/**
	 * Builds "?productId=..&partnerId=..&partnerKey=..&from=.."; for productId 15 and from
	 * "android" the query starts "?productId=15" and ends "&from=android".
	 */
	public void startRequest(int productId, String partnerId,
			String partnerKey,String from) {

		if (super.startRequest(GETPRODUCTDETAILBYREQUEST)) {
			StringBuffer parameters = new StringBuffer();
			parameters.append("?");
			parameters.append("productId=");
			parameters.append(productId);
			parameters.append("&");
			parameters.append("partnerId=");
			parameters.append(partnerId);
			parameters.append("&");
			parameters.append("partnerKey=");
			parameters.append(partnerKey);
			parameters.append("&");
			parameters.append("from=");
			parameters.append(from);
			Thread workThread = new Thread(){
				public void run(){
					super.run();
					Message m = new Message();
					m.arg1 = GETPRODUCTDETAILBYREQUEST;
					try{
						HttpController hc = new HttpController(Configs
								.GetProductDetailById()
								+ String.valueOf(parameters), context);
						InputStream iStream = hc.httpGetData();
				        
				        String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
				        ResultObject ro = new ResultObject();
				        ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
				        if(ro.getStatus() == 0){
				        	try{
								ProductDetailResultObj productDetailResultObj = new ProductDetailResultObj();
								productDetailResultObj = (ProductDetailResultObj)productDetailResultObj.initWithJsonStr(ro.getData());
					        	m.arg2 = 0;
					        	m.obj = productDetailResultObj;
				        	}catch(Exception e){
				        		m.arg2 = -1;
				        		m.obj = ro.getMessage();
				        	}
				        }else{
				        	m.arg2 = ro.getStatus();
				        	m.obj = ro.getMessage();
				        }
					}catch(Exception e){
						m.arg2 = -1;
						m.obj = e.getMessage();
					}finally{
						handler.sendMessage(m);
					}
				}
			};
			workThread.start();
		}
	}
}
