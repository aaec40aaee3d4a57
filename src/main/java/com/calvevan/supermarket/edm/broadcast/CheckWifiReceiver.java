/*
 * Starts CheckDMService each time a broadcast arrives while Wi-Fi is connected. A broadcast with
 * no usable Wi-Fi does nothing.
 */
package com.calvevan.supermarket.edm.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvevan.supermarket.edm.service.CheckDMService;

public class CheckWifiReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		wifiHandle(context);
	}
	
	private void wifiHandle(final Context context){
		ConnectivityManager localConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo  localNetworkInfo = localConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo can return null on devices without Wi-Fi. The service starts only when
		// the network is non-null, available and connected.
		if (localNetworkInfo != null && localNetworkInfo.isAvailable() && localNetworkInfo.isConnected()) {
			Intent msgIntent = new Intent(context, CheckDMService.class);
        	context.startService(msgIntent);
       }
	}

}
