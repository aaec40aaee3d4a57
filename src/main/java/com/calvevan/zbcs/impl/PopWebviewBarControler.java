/*
 * Builds the base bar unchanged: back button, empty right area, and title text as it was.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.widget.ImageView;

public class PopWebviewBarControler extends BaseBarControler{

	private ImageView refreshbtn;
	private ImageView searchbtn;
	
	public PopWebviewBarControler(Activity context) {
		super(context);
	}

}
