/*
 * Requests one page of a customer's online-shop orders. The guid, page index and page size are
 * packed into a RequestOrderDataObject and serialized to JSON on a worker thread, then sent to
 * GetOnlineOrderUrl(). The reply is parsed into an OnlineOrderContainerDataObject and delivered to
 * the Handler in a single Message tagged GETONLINESHOPORDERQUEST.
 */
package com.calvevan.supermarket.myinfo.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderContainerDataObject;
import com.calvevan.supermarket.myinfo.DataObject.RequestOrderDataObject;

public class GetOnlineShopOrder extends BaseWebService{

	public static final int GETONLINESHOPORDERQUEST = 10066290;
	
	public GetOnlineShopOrder(Handler handler, Context context) {
		super(handler, context);
	}

	public void startRequest(final String guid, int pageIndex,int pageSize){
		
		if (super.startRequest(GETONLINESHOPORDERQUEST)) {
			// Final so the anonymous thread can read it; it is fully filled before the thread
			// starts, so the worker serializes the complete request.
			final RequestOrderDataObject requestOrderDataObject = new RequestOrderDataObject();
			requestOrderDataObject.setCustomerGuid(guid);
			requestOrderDataObject.setPageIndex(pageIndex);
			requestOrderDataObject.setPageSize(pageSize);
			Thread workThread = new Thread(){
				public void run(){
					super.run();
					Message m = new Message();
					m.arg1 = GETONLINESHOPORDERQUEST;
					try{
						String postJsonData = requestOrderDataObject.toJsonStr();
						HttpController hc = new HttpController(
								Configs.GetOnlineOrderUrl(), postJsonData,
								context);
						String hcodeHtmlContent = hc.httpSendDataBody();
						ResultObject ro = new ResultObject();
						ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
						if(ro.getStatus() == 0){
							try{
								OnlineOrderContainerDataObject onlineOrderDataObject = new OnlineOrderContainerDataObject();
								onlineOrderDataObject = (OnlineOrderContainerDataObject)onlineOrderDataObject.initWithJsonStr(ro.getData());
								m.arg2 = 0;
								m.obj = onlineOrderDataObject;
								
							}catch(Exception e){
								m.arg2 = -1;
								m.obj = ro.getMessage();
							}
						}else{
							m.arg2 = ro.getStatus();
							m.obj = ro.getMessage();
						}
					}catch(Exception e){
						// Any failure in serializing, sending or parsing the envelope yields arg2
						// -99, letting the handler separate it from a data-parsing failure (-1).
						m.arg2 = -99;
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
