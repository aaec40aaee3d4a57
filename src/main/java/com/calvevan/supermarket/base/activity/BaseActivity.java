/*
 * Removes the window title bar when the activity is created, and holds one object that callers can
 * store with setObject and read back with getObject.
 */
package com.calvevan.supermarket.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class BaseActivity extends Activity {
	private Object mObject; //用于对象传递
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	public void setObject(Object object){
		mObject = object;
	}
	
 	public Object getObject(){
		return mObject ;
	}
}
