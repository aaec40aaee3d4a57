/*
 * Stand-in for UnionPay UPPayAssistEx (the payment plug-in launcher), a billing stand-in: there is
 * no plug-in here, so startPay answers -1 ("plug-in not installed") and starts nothing, and
 * installUPPayPlugin answers false (nothing installed); a payment through it ends unpaid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {
	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		return -1;
	}

	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
