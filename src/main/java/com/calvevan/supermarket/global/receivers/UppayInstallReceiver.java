/*
 * Waits for the platform's package-added broadcast. When the added package is the UnionPay payment
 * app, it reopens the payment screen and passes along the order number that was stored earlier
 * through setOrderNumber.
 */
package com.calvevan.supermarket.global.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvevan.supermarket.pay.uppay.activity.UppayActivity;

public class UppayInstallReceiver extends BroadcastReceiver {
    /**
     * Must be set before the broadcast arrives; otherwise the payment screen receives a null
     * extra.
     */
    private String orderNumber;

    public void setOrderNumber(String orderNumber) {
	this.orderNumber = orderNumber;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
	    // The data string of a package broadcast has the form "package:<name>", so dropping the
	    // first eight characters leaves the bare package name.
	    if ("com.unionpay.uppay".equals(intent.getDataString().substring(8))) {
		// 取订单号，重新启动支付界面
		Intent intent2 = new Intent();
		intent2.putExtra("orderNumber", orderNumber);
		intent2.setClass(context, UppayActivity.class);
		// Started from a receiver context, so the activity comes up without any user gesture
		// behind it.
		intent2.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent2);
	    }
	}
    }
}
