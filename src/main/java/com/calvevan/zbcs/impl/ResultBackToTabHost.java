/*
 * Sends the user back to MainTabHostActivity, telling it which tab to show and which activity the
 * user came from. The tab tag comes from the constructor argument, or from the current activity's
 * intent if that argument is null or empty.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.content.Intent;

import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.interfaces.IResultBack;

public class ResultBackToTabHost implements IResultBack {

	private Activity mContext;
	private String mTabHostTag;
	private String mFromActivityName;
	
	public ResultBackToTabHost(Activity context, String tabHostTag, String fromActivityName) {
		mContext = context;
		mTabHostTag = tabHostTag;
		mFromActivityName = fromActivityName;
	}

	@Override
	public void goBack() {
		String ttab = "";
		Intent intent = mContext.getIntent();
		// fall back to the tab passed in by the caller's intent
		if (mTabHostTag != null && !"".equals(mTabHostTag)) {
			ttab = mTabHostTag;
		} else {
			ttab = intent.getStringExtra("tabHostTab");
		}
		Intent hostTabIntent = new Intent();
		hostTabIntent.setClass(mContext, MainTabHostActivity.class);
		// With CLEAR_TOP, if MainTabHostActivity is already in the task, the activities above it
		// are finished and it receives this intent.
		hostTabIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		hostTabIntent.putExtra("tabHostTab", ttab);
		// The name is used as both key and value, so the receiver only needs to check whether the
		// key is present.
		hostTabIntent.putExtra(mFromActivityName, mFromActivityName);
		mContext.startActivity(hostTabIntent);
	
	}

}
