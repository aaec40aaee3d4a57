/*
 * Keeps sending statistics GET requests for as long as the worker thread lives. onHandleIntent
 * loops without end, calling startRequest about once a second. startRequest checks connectivity,
 * builds a query string from Configs and the current UserInfoObj, and starts a new thread that
 * performs the request and posts a tagged Message to handler.
 */
package com.calvevan.zbcs.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.supermarket.global.network.HttpController;
import com.calvevan.zbcs.network.util.NetWorkUtils;

import java.io.InputStream;

public class StatisticsService extends IntentService {
	public Context context;
	private boolean ifRequesting = false;
	
	public StatisticsService() {  
		super("statisticsService");  
		context = this;
	}  

	public StatisticsService(String name) {  
		super(name);  
	}   

	@Override  
	protected void onHandleIntent(Intent intent) {  
		// The loop has no exit, so onHandleIntent never returns; an exception in one pass is
		// printed and the next pass continues.
		while(true){
			try{
				String url = "";
				startRequest(url);
				ifRequesting = true;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}  

	public void startRequest(final String statisticsPoint){

		// Skips the request only when both the general and the Wi-Fi checks report no connection.
		if (!NetWorkUtils.checkNetWork(context) && !NetWorkUtils.checkWifiNetWork(context)) {
			return;
		}

		final StringBuffer parameters = new StringBuffer();
		// Produces e.g. ?policy=P&channel=C&...&loginUserId=7&url= for an empty point; the url
		// pair comes last with no trailing ampersand.
		parameters.append("?");

		parameters.append("policy");
		parameters.append("=");
		parameters.append(Configs.Policy);
		parameters.append("&");

		parameters.append("channel");
		parameters.append("=");
		parameters.append(Configs.Channel);
		parameters.append("&");

		parameters.append("code");
		parameters.append("=");
		parameters.append(Configs.Code);
		parameters.append("&");
		
		parameters.append("partnerKey");
		parameters.append("=");
		parameters.append(Configs.partnerKey);
		parameters.append("&");
		
		parameters.append("partnerId");
		parameters.append("=");
		parameters.append(Configs.partnerId);
		parameters.append("&");
		
		parameters.append("from");
		parameters.append("=");
		parameters.append(Configs.from);
		parameters.append("&");
		
		parameters.append("deviceId");
		parameters.append("=");
		parameters.append(Configs.deviceId);
		parameters.append("&");
		
		parameters.append("platform");
		parameters.append("=");
		parameters.append(Configs.platform);
		parameters.append("&");
		
		parameters.append("platform_version");
		parameters.append("=");
		parameters.append(Configs.platformVer);
		parameters.append("&");
		
		parameters.append("isMember");
		parameters.append("=");
		parameters.append(UserInfoObj.getInstance().getIsMember());
		parameters.append("&");
		
		parameters.append("checkStr");
		parameters.append("=");
		parameters.append(UserInfoObj.getInstance().getToken());
		parameters.append("&");
		
		parameters.append("loginUserId");
		parameters.append("=");
		parameters.append(UserInfoObj.getInstance().getPlatFormId());
		parameters.append("&");

		parameters.append("url");
		parameters.append("=");
		parameters.append(statisticsPoint);

		// Each call starts its own thread, so requests can overlap when one takes longer than the
		// one-second sleep.
		final Thread requestThread = new Thread(){
			@Override
			public void run() {
                super.run();
				// arg1 carries the tag that handler matches; arg2 stays 0 on success and becomes
				// -1 on failure, with the exception message in obj.
				Message m = new Message();
				m.arg1 = 341574;
				try{
					String url = Configs.RequestStatisticsUrl()+parameters.toString();
					HttpController controller = new HttpController(url,context);
					InputStream is = controller.httpGetData();
					// The body is read to consume the response; its content is not used.
					String data = HttpController.convertStreamToString(is);
				}
				catch(Exception e){
					m.arg2 = -1;
					m.obj = e.getMessage();
				}
				finally{
					// Sent in finally, so a reply is posted whether the request succeeded or
					// threw.
					handler.sendMessage(m);
				}
			}			
		};
		requestThread.start();
	}

	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// Cleared for every message before the tag is checked.
				ifRequesting = false;
				switch (msg.arg1) {
				case 341574:
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
		};
	};
}
