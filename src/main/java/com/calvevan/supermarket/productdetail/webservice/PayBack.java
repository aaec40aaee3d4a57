/*
 * Submits a payback request for one order by sending a small JSON body with the order id and
 * reasons to the URL from Configs.GetRequestPayBackUrl. The result goes to the Handler given to
 * the constructor. The body is built and escaped on the calling thread. A new thread sends it
 * through HttpController and parses the reply as a ResultObject. The handler gets a Message with
 * this request code in arg1, and arg2 set to 0 with the data string in obj, or to a non-zero code
 * with a message.
 */
package com.calvevan.supermarket.productdetail.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;

public class PayBack extends BaseWebService{

	public static final int PAYBACKREQUEST = 42559890;
	
	public PayBack(Handler messageHandler,Context context){
		super(messageHandler,context);
	}
	public void startRequest(String orderGuid,String reasons){
		// If the base class refuses this code, no body is built and no message is sent.
		if(!super.startRequest(PayBack.PAYBACKREQUEST))
			return;
		// With orderGuid "g1" and reasons a"b, the body is {"orderGuid":"g1","reasons":"a\"b"}. A
		// null argument becomes the text null inside the quotes.
		final String postJsonData = "{\"orderGuid\":\""+escapeJson(orderGuid)+"\",\"reasons\":\""+escapeJson(reasons)+"\"}";
		Thread thread = new Thread(){
			@Override
			public void run() {
				super.run();
				Message m = new Message();
				m.arg1 = PayBack.PAYBACKREQUEST;
				try{
					/* 实例化HttpController，执行http请求 */
					HttpController hc = new HttpController(Configs.GetRequestPayBackUrl(),postJsonData,context );
					String hcodeHtmlContent = hc.httpSendDataBody();
					/*获取到json数据，则处理json数据*/
					ResultObject ro = new ResultObject();
					ro = (ResultObject)ro.initWithJsonStr(hcodeHtmlContent);
					if(ro.getStatus() == 0 ){
						try {;
							String r= ro.getData();
							m.arg2 = 0;
							// On success obj holds the raw data string from the reply, not a
							// parsed object.
							m.obj = r;
						} catch (Exception e) {
							m.arg2 = -1;
							m.obj =ro.getMessage();
						}
					}
					else{
						m.arg2 = ro.getStatus();
						m.obj = ro.getMessage();
					}
				}
				catch(Exception e){
					// All exceptions are reported as -1 here, not as -99, so -1 covers both this
					// case and a data read failure.
					m.arg2 = -1;
					m.obj = e.getMessage();
				}
				finally{
					// One message is sent for each started request, on every path.
					handler.sendMessage(m);
				}
			};
		};
		thread.start();
	}

	// Escapes characters that would otherwise break the JSON string literal
	private static String escapeJson(String value){
		if(value == null)
			return null;
		// Backslashes are doubled first, so the backslashes added before quotes and newlines are
		// not doubled again. For example, a\"b becomes a\\\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
}
