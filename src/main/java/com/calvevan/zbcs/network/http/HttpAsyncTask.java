/*
 * Runs off the main thread. doInBackground opens an HTTP connection to mUrl with a 3000 ms connect
 * timeout and returns the response code as text. onPostExecute then sends that code to the handler
 * as the what of an empty message.
 */
package com.calvevan.zbcs.network.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpAsyncTask extends AsyncTask<String, Integer, String>{
	
	private Handler mHandler;
	private String mUrl;

	public HttpAsyncTask(Handler handler, String url){
		mHandler = handler;

		mUrl = "http://www.baidu.com";
	}
	
	@Override
	protected String doInBackground(String... urls) {
		// The code stays 0 if connecting or reading the status fails, so the handler gets what 0
		// instead of an HTTP code such as 200.
		int code = 0;
		HttpURLConnection conn = null;
		
        try {   
            URL url = new URL(mUrl);   
            // Open_URL的openConnection()方法,为URL创建一个URLConnection   
            conn = (HttpURLConnection) url.openConnection();  
            // URLConnection对象来设置连接的超时为3000ms 
            conn.setConnectTimeout(3000);  
            code = conn.getResponseCode();
           
        } catch (Exception e) {  
        	Log.e("", e.toString());
        } finally {
        	if (conn != null) {
        		conn.disconnect();
        	}
        } 
		
		return String.valueOf(code);
	}

	@Override
	protected void onPostExecute(String result) {
		mHandler.sendEmptyMessage(Integer.parseInt(result));
	}
	
}
