/*
 * Stand-in for UnionPay UPPayAssistEx (the payment plug-in launcher), a billing stand-in: there is
 * no plug-in here, so startPay answers -1 ("plug-in not installed") and starts nothing, and
 * installUPPayPlugin answers false (nothing installed); a payment through it ends unpaid.
 * Only a test's own call to setAnswersForTest(startPayAnswer, installAnswer) sets other answers
 * (nothing in the app calls it).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {
	private static int startPayAnswer = -1;
	private static boolean installAnswer = false;

	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		return startPayAnswer;
	}

	public static boolean installUPPayPlugin(Context context) {
		return installAnswer;
	}

	/** For tests only: the answers startPay and installUPPayPlugin give from now on. */
	public static void setAnswersForTest(int startPayAnswer, boolean installAnswer) {
		UPPayAssistEx.startPayAnswer = startPayAnswer;
		UPPayAssistEx.installAnswer = installAnswer;
	}
}
