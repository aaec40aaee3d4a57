/*
 * Builds a bar for the network-error page with both areas emptied after the base setup. The left
 * area stays visible and empty, and its base listener still calls back_index() when tapped.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.widget.ImageView;

public class ErrorBarControler extends BaseBarControler{

	private ImageView searchbtn;
	private ImageView refreshbtn;
	
	public ErrorBarControler(Activity context) {
		super(context);
		setTitle("网络错误");
		mLeftArea.removeAllViews();
		mRightArea.removeAllViews();
	}

}
