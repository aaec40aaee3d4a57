/*
 * Starts CheckDMService on every broadcast it receives, whatever the intent's action, and writes a
 * verbose log line.
 */
package com.calvevan.supermarket.edm.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calvevan.supermarket.edm.service.CheckDMService;

public class UnLockScreenReceiver  extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent msgIntent = new Intent(context, CheckDMService.class);
    	context.startService(msgIntent);
		Log.v("ddddddddddd", "dddddddddddd");
	}

}
