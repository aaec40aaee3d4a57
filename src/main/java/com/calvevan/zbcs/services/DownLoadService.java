/*
 * Downloads a file from the intent's downloadUrl into saveFile on a worker thread and shows
 * progress in a custom RemoteViews notification. When the download finishes it hands the file to
 * InstallPlugsUtil and stops itself. The worker reaches the main thread only through handler
 * messages: DOWNLOAD_NOTIFY carries a percentage in arg1, and DOWNLOAD_FAILED reports any thrown
 * error. The notification, manager and path fields are shared by onCreate, onStartCommand, the
 * thread and the handler, so onCreate must run before startDownLoad. Bound clients get the service
 * itself through DownLoadServiceBinder.
 */
package com.calvevan.zbcs.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.utils.InstallPlugsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadService extends Service{
	private String mDownloadUrl;
	private String mSaveFile;
	private Intent mIntent; 
	private InstallPlugsUtil mInstallPlugsUtil;
    /**
     * Created once in onCreate and reused, with its content view changed in place, for every
     * progress update.
     */
    private Notification notification = null;
	private NotificationManager manager =null;
	/**
	 * Only shapes the initial "0%" text; it is reset to 0 after completion.
	 */
	private int _progress = 0;

	/**
	 * 此处定义标题栏id和下载状态id
	 */
	private static final int NOTIFICATION_ID = 1198112;
	/**
	 * These two are Message.what codes for the handler, not notification ids.
	 */
	private static final int DOWNLOAD_NOTIFY = 1198113;
	private static final int DOWNLOAD_FAILED = 1198114;

	
	
	@Override
	public IBinder onBind(Intent intent) {
		// Bound clients call getService() on this binder to reach the running instance directly.
		return serviceBinder;
	}

	private Binder serviceBinder = new DownLoadServiceBinder();
	
	
	public class DownLoadServiceBinder extends Binder {
		public DownLoadService getService(){
			return DownLoadService.this;
		}
	}
	
	@Override 
	public void onCreate() {
		super.onCreate();
		notification = new Notification(
				android.R.drawable.stat_sys_download,"样例商城客户端下载提醒",System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notify_content);
		notification.contentView.setProgressBar(R.id.progressBar1, 100, 0, false);
		notification.contentView.setTextViewText(R.id.textView1, "已下载"+_progress+"%"); 
		notification.contentIntent = PendingIntent.getActivity( 
				this, 0,   new Intent(this, MainTabHostActivity.class), 0); 
		manager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	} 

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int nResult = 0;
		this.mIntent = intent;
		// A null intent carries no URL or path, so no download starts.
		if(mIntent == null){
			nResult = super.onStartCommand(intent, flags, startId); 
		} else {
			mDownloadUrl =mIntent.getStringExtra("downloadUrl");
			mSaveFile =mIntent.getStringExtra("saveFile");
			// Each start with an intent launches another ProgressThread; it reads mDownloadUrl and
			// mSaveFile when it runs and shares the single notification.
			startDownLoad();
			nResult = super.onStartCommand(intent, flags, startId); 
		}
		
		return nResult;
	}

	@Override
	public void onDestroy(){
		// Removes the progress notification if the service stops before the download finishes.
		manager.cancel(NOTIFICATION_ID);
		super.onDestroy();
	}
	
	public void startDownLoad(){
		// Shows the notification at 0% before the worker thread begins.
		manager.notify(NOTIFICATION_ID, notification); 
		new ProgressThread().start();
	}
	
	private class ProgressThread extends Thread { 
		@Override 
		public void run() { 
			try {
				downloadFile(mDownloadUrl, mSaveFile);
			} catch (Exception e) { 
				// Any exception from downloadFile, including a non-200 response, ends here and is
				// reported on the handler thread.
				handler.sendEmptyMessage(DOWNLOAD_FAILED);
			} 
		} 
	};
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() { 
		@Override 
		public void handleMessage(Message msg) { 
			switch (msg.what){
			case DOWNLOAD_NOTIFY:
				notification.contentView.setProgressBar(R.id.progressBar1, 100, msg.arg1, false);
				notification.contentView.setTextViewText(R.id.textView1, "已下载"+msg.arg1+"%"); 
				manager.notify(NOTIFICATION_ID, notification);
				// 100 arrives either when the computed rate reaches it or as the forced final
				// message for unknown lengths; the handler then installs the file and stops.
				if(msg.arg1 == 100){
					_progress=0;
					manager.cancel(NOTIFICATION_ID);
					InstallPlugsUtil.installPlugin(DownLoadService.this, mSaveFile);
					DownLoadService.this.stopSelf();
				}
				break;
			case DOWNLOAD_FAILED:
				// 1000 is passed as the toast duration argument.
				Toast.makeText(DownLoadService.this, "下载失败", 1000).show();
				DownLoadService.this.stopSelf();
				break;
			}

		} 
	};
	
	
	/**
	 * 下载安装包
	 * @param apkUrl 安装包URL地址
	 * @param fileName 下载保存文件名称
	 * @return 安装包大小
	 * @throws Exception
	 */
	public long downloadFile(String apkUrl, String fileName) throws Exception {
		HttpURLConnection httpConnection = null;  
		InputStream is = null;  
		FileOutputStream fos = null;  
		long totalLocalFile = 0;
		int nCurrentRate = 0;
		Message m;
		int respCode = 200;
		
		try {
			URL url = new URL(apkUrl);
			httpConnection= (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			// totalLocalFile is still 0 here, so no Range header is sent and every download starts
			// from byte 0.
			if (totalLocalFile > 0) { 
				httpConnection.setRequestProperty("RANGE", "bytes=" + totalLocalFile + "-");
			}
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			// getContentLength returns -1 when the server sends no length, which switches off
			// percentage reporting below.
			int nCurrentSize = httpConnection.getContentLength();
			respCode = httpConnection.getResponseCode();
			if (respCode == 200) { 
				is = httpConnection.getInputStream();
				fos = new FileOutputStream(new File(fileName));
				byte[] buf = new byte[1024];
				int ch = -1;
				while ((ch = is.read(buf)) != -1) {
					fos.write(buf, 0, ch);
					totalLocalFile += ch;
					// Example: 51,200 of 1,024,000 bytes gives 100*51200/1024000 = 5; the product
					// is computed as long because totalLocalFile is long, so large files don't
					// overflow.
					int rate = nCurrentSize > 0 ? (int) (100 * totalLocalFile / nCurrentSize) : 0;
					// An update is sent only when the rate rises by 3 or more points or the whole
					// length has been read, which limits notification redraws; the final message
					// carries 100.
					if (nCurrentSize > 0 && (rate - nCurrentRate > 2 || totalLocalFile >= nCurrentSize)) {
						nCurrentRate = rate;
						m = handler.obtainMessage();
						m.what = DOWNLOAD_NOTIFY;
						m.arg1 = rate;
						handler.sendMessage(m);
					}
				}
				// With an unknown length, a single 100% message after the stream ends triggers
				// completion.
				if (nCurrentSize <= 0) {
					m = handler.obtainMessage();
					m.what = DOWNLOAD_NOTIFY;
					m.arg1 = 100;
					handler.sendMessage(m);
				}
			} else { 
				throw new Exception("请求url失败");
			} 
		} catch (Exception e) { 
			e.printStackTrace();
			// Rethrown as a plain Exception with the same message, so ProgressThread posts
			// DOWNLOAD_FAILED.
			throw new Exception(e.getMessage());
		} finally {
			// Runs on success and failure alike, releasing the connection and both streams.
			if (httpConnection != null) httpConnection.disconnect();
			if (is != null) is.close();
			if (fos != null) fos.close();
		}
		 
		return totalLocalFile;
	}
}
