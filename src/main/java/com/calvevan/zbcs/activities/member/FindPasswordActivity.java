/*
 * Requests a password reset. The user enters a user name and a second value in contenttext; when
 * both are non-empty, a ForgetPassword request is sent with them and values from Configs. The
 * reply arrives in handler, which closes the loading dialog and shows the server error, a failure
 * message or a success message, and the screen stays open in every case.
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
import com.calvevan.zbcs.bean.login.FindPasswordResultObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.network.http.ForgetPassword;
import com.calvevan.zbcs.views.BackButtonView;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

	public BackButtonView gobackbtn;
	public ImageView okbtn;
	public EditText contenttext;
	public EditText username;
	private TextView titletext;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelLoadingDialog();
			switch (msg.arg1) {
			case ForgetPassword.FORGETPASSWORDQUEST:
				cancelLoadingDialog();
				// A non-zero arg2 means obj is the error text; zero means obj is a
				// FindPasswordResultObj.
				if (msg.arg2 != 0) {
					String error_message = (String) msg.obj;
					Toast.makeText(FindPasswordActivity.this, error_message, 1000).show();
				} else {
					FindPasswordResultObj findPasswordResult = (FindPasswordResultObj) msg.obj;
					// A missing result object is treated the same as a false retrieve status.
					if (findPasswordResult == null || !findPasswordResult.isRetrieveStatus()) {
						Toast.makeText(FindPasswordActivity.this, "\u627e\u56de\u5bc6\u7801\u5931\u8d25\uff0c\u8bf7\u60a8\u91cd\u8bd5", 1000).show();
					} else {
						Toast.makeText(FindPasswordActivity.this, "\u5bc6\u7801\u5df2\u91cd\u7f6e\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536\u77ed\u4fe1", 1000).show();
					}
				}
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassword_layout);
		init();
	}

	private void init() {
		 titletext = (TextView) findViewById(R.id.titletext);
		 titletext.setOnClickListener(this);

		contenttext = (EditText) findViewById(R.id.contenttext);
		username = (EditText) findViewById(R.id.username);
		okbtn = (ImageView) findViewById(R.id.okbtn);
		okbtn.setOnClickListener(this);

		gobackbtn = (BackButtonView) findViewById(R.id.gobackbtn);
		gobackbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Message m;
		switch (v.getId()) {
		case R.id.gobackbtn:
			finish();
			// Closing uses the platform slide-out animation to match going back.
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
		case R.id.okbtn:
			m = new Message();
			m.what = 0x069991;
			// Either field empty stops the request; lengths are untrimmed, so a field of spaces
			// passes.
			if (contenttext.getText().toString().length() == 0 || username.getText().toString().length() == 0) {
				Toast.makeText(this, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", 1000).show();
			} else {
				// The dialog is shown before the request starts; handler cancels it on any reply.
				showLoadingDialog();
				ForgetPassword fp = new ForgetPassword(handler, this);
				// The user name goes before the contenttext value in the request arguments.
				fp.startRequest(Configs.from,Configs.deviceId,Configs.platform,username.getText().toString(),contenttext.getText().toString());
			}
			break;
		}
	}

}
