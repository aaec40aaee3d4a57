/*
 * Shows the signed-in user's profile read-only. The user name comes from the UserInfoObj
 * singleton, while mobile, account name and identity number are filled in when the GetUserProfile
 * request started in onCreate answers through handler. The three edit fields are made
 * non-focusable with a hidden cursor, so they show values that cannot be typed into.
 */
package com.calvevan.zbcs.activities.member;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseActivity;
import com.calvevan.supermarket.more.DataObject.UserInfo;
import com.calvevan.supermarket.more.DataObject.UserTotal;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.network.http.GetUserProfile;

public class ChangeUserinfoActivity extends BaseActivity implements View.OnClickListener{

	private TextView username;
	private EditText edit_idno;
	private EditText edit_mobile;
	private EditText edit_username;
	private ImageView surebtn;
	
    private final Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		cancelLoadingDialog();
    		switch (msg.arg1) {
    		// A non-zero arg2 means obj is an error string; zero means obj is a UserTotal.
    		case GetUserProfile.USERPROFILEREQUEST:
    			if (msg.arg2 != 0) {
    				String error_message = (String)msg.obj;
    				Toast.makeText(ChangeUserinfoActivity.this, error_message, 1000).show();
    			}else{
    				 UserTotal userTotal = (UserTotal)msg.obj;
    				 UserInfo ui = userTotal.getUserInfo();
    				 // Identity number and phone are filled only when the profile holds a
    				 // UserInfo.
    				 if (ui != null) {
    					 edit_idno.setText(ui.getIdentityNum());
    					 edit_mobile.setText(ui.getPhone());
    				 }
    				 if (userTotal != null) {
    					 // The account name comes from the UserTotal's user object rather than
    					 // from UserInfo.
    					 edit_username.setText(userTotal.getUser().getAccount());
    				 } 				 
    			}
    			break;
    		}
    	}
    }; 
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeuserinfo);
		
		init();
		
		GetUserProfile gp = new GetUserProfile(handler, this);
	    // All request values come from Configs; the loading dialog shown after the call is
	    // cancelled by handler when the reply comes back.
	    gp.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform);
	    showLoadingDialog();
	}
	public void init() {
		username=(TextView)findViewById(R.id.username);
		username.setText(UserInfoObj.getInstance().getUserName());
		
		edit_mobile = (EditText)findViewById(R.id.editmobile);
		edit_username = (EditText)findViewById(R.id.editusername);
		edit_idno = (EditText)findViewById(R.id.editidno);
		
		// Turning off focus in both normal and touch mode keeps the soft keyboard from opening;
		// hiding the cursor removes the editing cue.
		edit_mobile.setCursorVisible(false);
		edit_mobile.setFocusable(false);
		edit_mobile.setFocusableInTouchMode(false);
		
		edit_username.setCursorVisible(false);
		edit_username.setFocusable(false);
		edit_username.setFocusableInTouchMode(false);
		
		edit_idno.setCursorVisible(false);
		edit_idno.setFocusable(false);
		edit_idno.setFocusableInTouchMode(false);
		
		surebtn=(ImageView)findViewById(R.id.surebtn);
		surebtn.setOnClickListener(this);
		username=(TextView)findViewById(R.id.username);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The confirm button has a listener, but this case does nothing.
		case R.id.surebtn:
			break;
		}
	}
}
