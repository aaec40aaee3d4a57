/*
 * Sends an advert report to the server as an HTTP GET and returns the outcome through the Handler
 * given to the constructor. startRequest builds the query string on the calling thread. A new
 * thread then fetches the configured report URL plus that query and parses the reply into a
 * ResultObject. It posts one Message with arg1 ADREPORTREQUEST, arg2 set to 0, the server status
 * or -1, and obj set to the data or an error text.
 */
package com.calvevan.supermarket.index.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;

import java.io.InputStream;

public class AdReport extends BaseWebService{
	
	public AdReport(Handler handler, Context con) {
		super(handler, con);
	}
	
	/**
	 * Placed in arg1 of each reply so that a handler shared with other requests can tell this one
	 * apart.
	 */
	public static final int ADREPORTREQUEST = 629139;
	
	public void startRequest(String partnerKey,String partnerId,
			String from,String deviceId,String platform,String policy,
			String channel,String code,String platform_version,
			float lat,float lont,String userAgent,String softwareVersion,String advertId){
		// When the base class rejects the request, no thread starts and the handler gets no
		// message.
		boolean succ = super.startRequest(ADREPORTREQUEST);
		if(succ){
			// Values are appended exactly as given: a null String becomes the text null, and
			// floats print through String.valueOf, so lat 31.5f gives lat=31.5.
			final StringBuffer parameters = new StringBuffer();
			parameters.append("?");
			parameters.append("policy=").append(policy).append("&");
			parameters.append("channel=").append(channel).append("&");
			parameters.append("code=").append(code).append("&");
			parameters.append("partnerKey=").append(partnerKey).append("&");
			parameters.append("partnerId=").append(partnerId).append("&");
			parameters.append("from=").append(from).append("&");
			parameters.append("deviceId=").append(deviceId).append("&");
			parameters.append("platform=").append(platform).append("&");
			parameters.append("platform_version=").append(platform_version).append("&");
			parameters.append("lont=").append(lont).append("&");
			parameters.append("lat=").append(lat).append("&");
			parameters.append("userAgent=").append(userAgent).append("&");
			parameters.append("softwareVersion=").append(softwareVersion).append("&");
			parameters.append("extendParam=").append("new").append("&");
			parameters.append("advertId=").append(advertId).append("");
			
			Thread thread = new Thread() {      
				public void run() {      
					super.run(); 
					Message m = new Message();
					m.arg1 = ADREPORTREQUEST;
					try {
						HttpController hc = new HttpController(Configs.getAdreport_url_release()
								+ String.valueOf(parameters),context);         		         		         		         		
						InputStream iStream=hc.httpGetData(); 
						String hcodeHtmlContent=HttpController.convertStreamToString(iStream);
						ResultObject ro=new ResultObject();
						ro=(ResultObject)ro.initWithJsonStr(hcodeHtmlContent);    
						// Status 0 is success; the data is passed on unparsed for the handler to
						// interpret.
						if(ro.getStatus()==0){
							try {
								m.arg2 = 0;
								m.obj = ro.getData();
							} catch (Exception e) {
								m.arg2 = -1;
								m.obj = e.getMessage();
							}
						}else{
							m.arg2 = ro.getStatus();
							m.obj = ro.getMessage();
						}	
					} catch (Exception e) {
						// Network, stream and JSON failures all end here with arg2 -1; obj is the
						// exception message, which may be null.
						m.arg2 = -1;
						m.obj = e.getMessage();
					}finally{
						// Sending in finally means each started request posts exactly one message,
						// whether it succeeded or not.
						handler.sendMessage(m);
					}
				}  
			};  
			thread.start();  
		}
	}
}
