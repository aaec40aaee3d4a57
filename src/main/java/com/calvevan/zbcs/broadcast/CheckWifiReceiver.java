/*
 * Starts DMBackgroundCheckService when a received broadcast finds Wi-Fi both available and
 * connected; in any other network state the broadcast does nothing.
 */
package com.calvevan.zbcs.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvevan.zbcs.services.DMBackgroundCheckService;

/**
 * wifi已连接时启动后台检查服务的广播接收器
 * */
public class CheckWifiReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		wifiHandle(context);
		
	}

	private void wifiHandle(Context context)
	{
		//获取wifi连接状态
		ConnectivityManager connManager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// getNetworkInfo returns null on a device without Wi-Fi, and the check below guards
		// against that.
		NetworkInfo wifi=connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if(wifi!=null&&wifi.isAvailable()){
			if(wifi.isConnected()){
				Intent msgIntent=new Intent(context,DMBackgroundCheckService.class);
				context.startService(msgIntent);
			}
		}
	}
}
