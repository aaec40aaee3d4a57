/*
 * Asks the server for payment information for one order on a background thread and posts the
 * outcome to the caller's Handler. The body is a one-field JSON object holding the order number,
 * sent with httpSendDataBody. The reply's data is parsed into an OrderConfirmResultObject. arg1
 * carries the request id; arg2 is 0 with the result in obj, the server status with its message, or
 * -1.
 */
package com.calvevan.supermarket.onlineshop.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.supermarket.onlineshop.DataObject.RequestDataObject;
import com.calvevan.supermarket.productdetail.dataobject.OrderConfirmResultObject;

public class GetAlipayInfo extends BaseWebService {
	
	public GetAlipayInfo(Handler handler, Context context) {
		super(handler, context);
	}
	public final static int GETALIPAYINFOREQUEST = 3578130;
	
	public void startRequest(final String orderNumber) {
		if(!super.startRequest(GETALIPAYINFOREQUEST)){return;}
		new RequestDataObject();
		Thread t = new Thread(){
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = GETALIPAYINFOREQUEST;
				try{
					// Built by concatenation: order A100 gives {"orderNumber":"A100"}.
					String postJsonData = "{\"orderNumber\":\"" + orderNumber + "\"}";
					HttpController hc = new HttpController(Configs.GetRequestAlipayInfoUrl(), postJsonData, context);
					String hcodeHtmlContent = hc.httpSendDataBody();
					ResultObject ro = new ResultObject();
					ResultObject ro1 = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					if(ro1.getStatus() == 0){
						try{
							OrderConfirmResultObject orderConfirmResultObject= new OrderConfirmResultObject();
							OrderConfirmResultObject orderConfirmResultObject1= (OrderConfirmResultObject)orderConfirmResultObject.initWithJsonStr(ro1.getData());
							m.arg2 = 0;
							m.obj = orderConfirmResultObject1;
						}catch(Exception ex){
							m.arg2  = -1;
							m.obj = ro1.getMessage();
						}
					}else{
						m.arg2 = ro1.getStatus();
						m.obj = ro1.getMessage();
					}
				}catch(Exception ex){
					m.arg2 = -1;
					m.obj = ex.getMessage();
				}finally{
					handler.sendMessage(m);
				}
			}
		};
		t.start();
	}

}
