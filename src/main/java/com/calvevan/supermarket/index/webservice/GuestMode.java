/*
 * Asks the server's guest-mode endpoint for a user record and returns the result through the
 * Handler given to the constructor. startRequest builds the query on the calling thread, and a new
 * thread performs the GET and parses the reply into a ResultObject. On status 0 the data is parsed
 * again into a GuestUser. One Message is posted with arg1 GUESTMODEREQUEST, arg2 set to 0, the
 * server status or -1, and obj set to the GuestUser or an error text.
 */
package com.calvevan.supermarket.index.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.global.webservice.BaseWebService;
import com.calvevan.zbcs.bean.user.GuestUser;

import java.io.InputStream;

public class GuestMode extends BaseWebService {

	public GuestMode(Handler handler, Context con) {
		super(handler, con);
	}
	
	public static final int GUESTMODEREQUEST = 629137; //游客
	
	public void startRequest(String partnerKey,String partnerId,
			String from,String deviceId,String platform,String policy,
			String channel,String code,String platform_version,
			float lat,float lont,String userAgent,String softwareVersion){
		// If the base class refuses the request id, nothing is sent and no reply message ever
		// arrives.
		boolean succ = super.startRequest(GUESTMODEREQUEST);
		if(succ){
			// Unlike the advert report, no extendParam or advertId is added; the last value has no
			// trailing ampersand.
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
			parameters.append("softwareVersion=").append(softwareVersion).append("");
			
			Thread thread = new Thread() {      
				public void run() {      
					super.run(); 
					Message m = new Message();
					m.arg1 = GUESTMODEREQUEST;
					try {
						HttpController hc = new HttpController(Configs.GetGuestModeUrl()+String.valueOf(parameters),context);         		         		         		         		
						InputStream iStream=hc.httpGetData(); 
						String hcodeHtmlContent=HttpController.convertStreamToString(iStream);
						ResultObject ro=new ResultObject();
						ro=(ResultObject)ro.initWithJsonStr(hcodeHtmlContent);    
						if(ro.getStatus()==0){
							try {
								GuestUser guestUser = new GuestUser();
								// Data that fails to parse as a GuestUser is reported as arg2 -1
								// with the exception message, even though the server status was 0.
								guestUser = (GuestUser)guestUser.initWithJsonStr(ro.getData());
								m.arg2 = 0;
								m.obj = guestUser;
							} catch (Exception e) {
								m.arg2 = -1;
								m.obj = e.getMessage();
							}
						}else{
							// A nonzero server status passes through unchanged in arg2, with the
							// server's message as obj.
							m.arg2 = ro.getStatus();
							m.obj = ro.getMessage();
						}	
					} catch (Exception e) {
						// Any failure in fetching, reading or parsing the outer reply ends here.
						m.arg2 = -1;
						m.obj = e.getMessage();
					}finally{
						// In finally, so each started request yields exactly one message on the
						// handler.
						handler.sendMessage(m);
					}
				}  
			};  
			thread.start();  
		}
	}
}
