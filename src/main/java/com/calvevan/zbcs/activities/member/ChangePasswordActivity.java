/*
 * Lets a signed-in user change their password. All three fields share one TextWatcher, and the
 * confirm button is enabled only while every field is non-blank after trimming. On confirm,
 * checkEditText validates the input; an empty result starts a ChangePassword request with the old
 * and new passwords and shows a loading dialog. The reply arrives in handler, which closes the
 * dialog and shows the server error, a failure message or a success message, and finishes the
 * activity only on success.
 */
package com.calvevan.zbcs.activities.member;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseActivity;
import com.calvevan.zbcs.bean.more.PasswordChangeObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.zbcs.network.http.ChangePassword;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.views.BackButtonView;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private EditText oldpassword;
	private EditText newpassword1;
	private EditText newpassword2;
	private ImageView surebtn;
	private BackButtonView gobackbtn;
	private LoadingDialog mLoadingDialog;
	
    private final Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		cancelLoadingDialog();
    		// arg1 names the request; a non-zero arg2 means obj is an error string, and zero means
    		// obj is a PasswordChangeObj.
    		switch (msg.arg1) {
    		case ChangePassword.CHANGEPASSWORDREQUEST:
    			if (msg.arg2 != 0) {
    				String error_message = (String)msg.obj;
    				Toast.makeText(ChangePasswordActivity.this, error_message, 1000).show();
    			}else{
    				 PasswordChangeObj passwordChangeResult = (PasswordChangeObj)msg.obj;
    				// A false change status keeps the screen open so the user can try again.
    				if (!passwordChangeResult.getChangeStatus()) {
    					String message = "\u5bc6\u7801\u4fee\u6539\u5931\u8d25";
    					Toast.makeText(ChangePasswordActivity.this, message, 1000).show();
    				}else{
    					Toast.makeText(ChangePasswordActivity.this, "\u5bc6\u7801\u4fee\u6539\u6210\u529f", 1000).show();
    					finish();//结束当前acitivity
    				}
    			}
    			break;		
    		}
    	}
    }; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		
		oldpassword=(EditText)findViewById(R.id.oldpassword);
		newpassword1=(EditText)findViewById(R.id.newpassword1);
		newpassword2=(EditText)findViewById(R.id.newpassword2);
		// One listener for all three fields; afterTextChanged re-checks all three on each edit,
		// not just the field that changed.
		oldpassword.addTextChangedListener(this);
		newpassword1.addTextChangedListener(this);
		newpassword2.addTextChangedListener(this);
		surebtn=(ImageView)findViewById(R.id.surebtn);
		surebtn.setOnClickListener(this);
		gobackbtn=(BackButtonView)findViewById(R.id.gobackbtn);
		gobackbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gobackbtn:
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.surebtn:
			String r = checkEditText();
			// An empty string from checkEditText means every check passed.
			if (r.length() == 0) {
				String form = Configs.from;
				String deviceID = Configs.deviceId;
				String platform = Configs.platform;
				String newPassword = newpassword1.getText().toString();
				String oldPassword = oldpassword.getText().toString();

				ChangePassword cp = new ChangePassword(handler, this);
				// The request is started first and the dialog shown after; handler cancels the
				// dialog when the reply arrives.
				cp.startRequest(form, deviceID, platform, newPassword, oldPassword);
				showLoadingDialog();
			} else {
				Toast.makeText(this, r, 1000).show();
			}
			break;
		}
	}

	/**
	 * Every check runs in order and each failure overwrites result, so the last failing check
	 * decides the message. Example: old empty, new "abc", confirm "abc" gives the old-empty
	 * message first, which the under-6 check then replaces. An empty new password also fails the
	 * length check, which overwrites the empty message, and a mismatch, tested last, overrides
	 * all. Lengths are measured without trimming.
	 */
	private String checkEditText() {
		String old_password = oldpassword.getText().toString();
		String new_password_1 = newpassword1.getText().toString();
		String new_password_2 = newpassword2.getText().toString();
		String result = "";
		if (old_password.length() == 0) {
			result = "\u539f\u59cb\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a";
		}
		if (new_password_1.length() == 0) {
			result = "\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a";
		}
		if(new_password_1.length()<6){
			 result="\u65b0\u5bc6\u7801\u4e0d\u5c0f\u4e8e6\u4f4d";
		}
		if (new_password_2.length() == 0) {
			result = "\u8bf7\u518d\u586b\u5199\u4e00\u6b21\u65b0\u5bc6\u7801";
		}
		if (!new_password_2.equals(new_password_1)) {
			result = "\u65b0\u5bc6\u7801\u4e24\u6b21\u8f93\u5165\u4e0d\u4e00\u81f4";
		}
		return result;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Trims before testing, so fields holding only spaces keep the button disabled even though
		// checkEditText would count those spaces.
		if(Common.isEmpty(oldpassword.getText().toString().trim())||
				Common.isEmpty(newpassword1.getText().toString().trim())||
				Common.isEmpty(newpassword2.getText().toString().trim())){
			surebtn.setEnabled(false);
			// The background is swapped along with the enabled state to show whether the button
			// can be pressed.
			surebtn.setBackgroundResource(R.drawable.change_pw_btn_normal_bg);
		}else{
			surebtn.setEnabled(true);
			surebtn.setBackgroundResource(R.drawable.change_pw_btn_pressed_bg);
		}
		
	}

	/**
	 * TextWatcher requires this; only afterTextChanged is used.
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}
	
	
}
