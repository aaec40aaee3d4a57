/*
 * Uploads a log file whose path arrives in the starting intent. onHandleIntent reads the filePath
 * extra and hands it to uploadlog2, which delegates the transfer to FormFile.uploadFile and logs
 * the boolean result. uploadlog posts the file with xUtils HttpUtils instead.
 */
package com.calvevan.zbcs.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.utils.FormFile;

import java.io.File;
import java.io.IOException;

public class UploadLogService extends IntentService  {
	private String TAG = "UploadLogService"; 
	public UploadLogService() {  
		super("UploadLogService");  
	}  

	public UploadLogService(String name) {  
		super(name);  
	}   

	@Override  
	protected void onHandleIntent(Intent intent) {  
		CustomLog.i(TAG, "UploadLogService.onHandleIntent");
		// Intents without extras are ignored; a non-empty bundle lacking filePath passes null on.
		if(intent != null) {
			Bundle b = intent.getExtras ();
			if(b != null && b.size() > 0) {
				String logFilePath = b.getString("filePath");
				uploadlog2(logFilePath);
			}
		}
	}  
	
	
	/**
	 * Sends a multipart POST with method=upload in the query string and the file as the logFile
	 * body part; the callbacks run asynchronously and only log progress and outcome.
	 */
	private void uploadlog(String filePath){
        CustomLog.i(TAG, "uploadlog1 filePath="+ filePath);
        try {
            RequestParams params = new RequestParams(); 
            params.addQueryStringParameter("method", "upload"); 
            params.addBodyParameter("logFile", new File(filePath));  

            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    Configs.getUploadFileUrl(),
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            CustomLog.i(TAG, "upload file onStart");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading) {
                                CustomLog.i(TAG, "upload file onLoading");
                            } else {
                                CustomLog.i(TAG, "upload file onLoading");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            CustomLog.i(TAG, "upload file onSuccess"+ responseInfo.toString());
                        }


                        @Override
                        public void onFailure(HttpException error, String msg) {
                            CustomLog.i(TAG, "upload file onFailure");
                        }
                });
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Runs right after the send is started: createNewFile makes an empty file at filePath only
        // when none exists and returns false otherwise, leaving an existing file untouched.
        File newFile = new File(filePath);
        try {
            newFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	private void uploadlog2(String filePath){
		try {
			// Exceptions from the upload are printed and swallowed, so the service finishes
			// normally either way.
			boolean post= FormFile.uploadFile(Configs.getUploadFileUrl(), filePath);
			CustomLog.i(TAG, "post="+post);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
