/*
 * Loads a page of products for one category on a background thread and posts the result to the
 * caller's Handler. One overload posts page index, page size and category id as a JSON body. The
 * other sends them, with partner id and key, as a GET query on the same product-list URL. Both
 * read a ResultObject envelope, parse its data into a ProductContainer, and mark the Message with
 * GETPRODUCTLISTQUEST. arg2 is 0 with the container, the server status with its message, -1 when
 * the data fails to parse, or -99 when the request itself throws.
 */
package com.calvevan.supermarket.onlineshop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;
import com.calvevan.supermarket.onlineshop.DataObject.RequestDataObject;

import java.io.InputStream;

public class GetProductList  extends BaseWebService {
	public GetProductList(Handler handler, Context context) {
		super(handler, context);
	}

	public final static int GETPRODUCTLISTQUEST = 10066178;

	public void startRequest(int pageIndex,int pageSize,int categoryId) {
		// A refused start from the base class returns before any thread is created.
		if(!super.startRequest(GETPRODUCTLISTQUEST)){return;}
		final RequestDataObject requestDataObject = new RequestDataObject();
		requestDataObject.setPageIndex(pageIndex);
		requestDataObject.setPageSize(pageSize);
		requestDataObject.setCategoryId(categoryId);
		Thread t = new Thread(){
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = GETPRODUCTLISTQUEST;
				try{
					String postJsonData = requestDataObject.toJsonStr();
					HttpController hc = new HttpController(Configs.GetOnlineShopProductList(), postJsonData, context);
					String hcodeHtmlContent = hc.httpSendDataBody();
					ResultObject ro = new ResultObject();
					ResultObject ro1 = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					if(ro1.getStatus() == 0){
						try{
							ProductContainer productContainer= new ProductContainer();
							ProductContainer productContainer1= (ProductContainer)productContainer.initWithJsonStr(ro1.getData());
							m.arg2 = 0;
							m.obj = productContainer1;
						}catch(Exception ex){
							m.arg2  = -1;
							m.obj = ro1.getMessage();
						}
					}else{
						m.arg2 = ro1.getStatus();
						m.obj = ro1.getMessage();
					}
				}catch(Exception ex){
					// -99 separates a failed request or unreadable reply from a data parse
					// failure, which reports -1.
					m.arg2 = -99;
					m.obj = ex.getMessage();
				}finally{
					// finally guarantees the handler gets one message per run.
					handler.sendMessage(m);
				}
			}
		};
		t.start();
	}
	
	public void startRequest(int pageIndex,int pageSize,int categoryId,String partnerId,String partnerKey) {
		if(!super.startRequest(GETPRODUCTLISTQUEST)){return;}
		
		// For example, pageIndex 2, pageSize 10, categoryId 5, partner p and key k give
		// ?pageIndex=2&pageSize=10&categoryId=5&partnerId=p&partnerKey=k.
		final StringBuffer parameters = new StringBuffer();
		parameters.append("?");
		parameters.append("pageIndex=");
		parameters.append(pageIndex);
		parameters.append("&");
		parameters.append("pageSize=");
		parameters.append(pageSize);
		parameters.append("&");
		parameters.append("categoryId=");
		parameters.append(categoryId);
		parameters.append("&");
		parameters.append("partnerId=");
		parameters.append(partnerId);
		parameters.append("&");
		parameters.append("partnerKey=");
		parameters.append(partnerKey);
		Thread t = new Thread(){
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = GETPRODUCTLISTQUEST;
				try{
					HttpController hc = new HttpController(Configs.GetOnlineShopProductList() + String.valueOf(parameters), context);
					InputStream iStream = hc.httpGetData();
					String hcodeHtmlContent = HttpController.convertStreamToString(iStream);
					ResultObject ro = new ResultObject();
					ResultObject ro1 = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					if(ro1.getStatus() == 0){
						try{
							ProductContainer productContainer= new ProductContainer();
							ProductContainer productContainer1= (ProductContainer)productContainer.initWithJsonStr(ro1.getData());
							m.arg2 = 0;
							m.obj = productContainer1;
						}catch(Exception ex){
							// Parse failures report the server's message rather than the exception
							// text.
							m.arg2  = -1;
							m.obj = ro1.getMessage();
						}
					}else{
						m.arg2 = ro1.getStatus();
						m.obj = ro1.getMessage();
					}
				}catch(Exception ex){
					m.arg2 = -99;
					m.obj = ex.getMessage();
				}finally{
					handler.sendMessage(m);
				}
			}
		};
		t.start();
	}
}
