/*
 * Receives a broadcast carrying the member's display card number and score, and copies both
 * straight into the card and points text views of the MyInfoController passed to the constructor.
 */
package com.calvevan.supermarket.myinfo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvevan.supermarket.myinfo.controller.MyInfoController;

public class MemberReceiver extends BroadcastReceiver {

	private MyInfoController controller;
	
	public MemberReceiver(MyInfoController controller) {
		this.controller=controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra comes back as null, and the matching text view then shows empty text.
		String ShowCardNo = intent.getStringExtra("ShowCardNo");
	    String UserScore = intent.getStringExtra("UserScore");
		controller.view.usercard.setText(ShowCardNo);
		controller.view.userpoint.setText(UserScore);
        
	}

}
