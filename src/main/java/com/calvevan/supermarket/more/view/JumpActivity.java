/*
 * A pass-through activity that registers itself with ExitApplication on creation and then closes
 * on its first resume, so it shows nothing.
 */
package com.calvevan.supermarket.more.view;

import android.os.Bundle;

import com.calvevan.supermarket.base.activity.BaseActivity;
import com.calvevan.zbcs.utils.ExitApplication;

public class JumpActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Any exception from the registration is swallowed so that creation still completes.
		try{
			ExitApplication.getInstance().addActivity(this);
		}catch(Exception e){
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		finish();
	}	
}
