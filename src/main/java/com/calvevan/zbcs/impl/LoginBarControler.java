/*
 * Builds the base bar with only the title set.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;

public class LoginBarControler extends BaseBarControler{

	public LoginBarControler(Activity context) {
		super(context);
		setTitle("登录");
	}

}
