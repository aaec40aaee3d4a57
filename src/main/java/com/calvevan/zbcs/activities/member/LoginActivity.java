/*
 * Native login screen. Login needs both fields non-empty, then sends a Login request with user
 * name, password, the type field and partner values from Configs. The reply arrives in handler and
 * is accepted only with a non-empty token and isMember equal to 1; the user then becomes the
 * UserInfoObj singleton, is saved to SharedPreferences, unread direct messages are requested,
 * every registered web view is refreshed, and a back-navigation object chosen by the launching
 * intent's RESULTBACK extra returns the user. Register passes a copy of the launching intent on.
 */
package com.calvevan.zbcs.activities.member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseActivity;
import com.calvevan.zbcs.bean.enums.ResultBackEnum;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.impl.Factories.ResultBackFactory;
import com.calvevan.zbcs.interfaces.IResultBack;
import com.calvevan.zbcs.managers.DmManager;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.network.http.Login;
import com.calvevan.zbcs.views.BackButtonView;

import java.util.HashMap;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{


	private EditText mLoginusername;
	private EditText mLoginpassword;
	private ImageView mLoginbtn;
	private ImageView mRegisterbtn;
	private TextView mForgetbtn;
	private BackButtonView gobackbtn;
	
	String type; 
	private String TAG = "LoginActivity";
	private Intent mIntent;
	private String mobile;
	private String username;
	private ResultBackFactory mResultBackFactory;
	public boolean backAfterLogin;
		
    private final Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		cancelLoadingDialog();
    		switch (msg.arg1) {
    		case Login.USERLOGINQUEST:
    			if(msg.obj==null){
    				String error_message = (String)msg.obj;
    				Toast.makeText(LoginActivity.this, error_message, 1000).show();
    			}else{
    				// A non-zero arg2 means obj is the error text; zero means obj is a
    				// UserInfoObj.
    				if (msg.arg2 != 0) {
    					String error_message = (String)msg.obj;
    					Toast.makeText(LoginActivity.this, error_message, 1000).show();
    				}else{
    					UserInfoObj uo = (UserInfoObj)msg.obj;
    					// All three must hold; a reply without a token, or from a non-member,
    					// leaves the user logged out with no message.
    					if ((uo.getToken() != null) && (uo.getToken().length() > 0) && (uo.getIsMember() == 1)) {
        					uo.setIsMember(1);
        					// The platform id is the numeric user id as text, e.g. userId 42 gives
        					// "42".
        					uo.setPlatFormId(String.valueOf(uo.getUserId()));
        					UserInfoObj.setInstance(uo);
        					
        					// The preferences file is named by Configs.partnerKey and is private
        					// to the app; these keys hold the saved login.
        					SharedPreferences mSharedPreferences = LoginActivity.this.getApplicationContext().getSharedPreferences(Configs.partnerKey,Context.MODE_PRIVATE);
        					SharedPreferences.Editor e = mSharedPreferences.edit();
        					e.putString("PlatForm", uo.getPlatFormId());
        					e.putString("checkStr", uo.getToken());
        					e.putString("Username", uo.getUserName());
        					e.putString("isMember", "1");
        					e.putString("loginUserId",String.valueOf(uo.getUserId()));
        					// commit writes synchronously, so the stored login is on disk before
        					// the refresh and back steps below run.
        					e.commit();
        					
        					//登录成功后请求私信
        					DmManager dmManager=new DmManager();
        					dmManager.getDmUnreadNum(LoginActivity.this);
        					
        					//刷新所有入口webview
        					WebViewManager.getInstance().refleshAllWebViews(LoginActivity.this);
        					
        						 if (mIntent != null) {
     							// 执行回退
     							HashMap<String,Object> parames=new HashMap<String, Object>();
     							parames.put(ResultBackFactory.FROMACTIVITYNAME, LoginActivity.class.getName());
     							// The RESULTBACK int extra, 0 when absent, is mapped to a
     							// ResultBackEnum, and FROMACTIVITYNAME tells the back handler
     							// which screen is returning.
     							IResultBack iResultBack=mResultBackFactory.createResultBack(ResultBackEnum.valueOf(mIntent.getIntExtra(ResultBackFactory.RESULTBACK, 0)), LoginActivity.this,parames);
     							iResultBack.goBack();
     						}
        				}
        				}
    			}

    			break;
    		}
    	}
    }; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initVars();
	}

	
    private void initVars() {
    	// Both must be set here, before any click or login reply can read them.
    	mResultBackFactory=new ResultBackFactory();
    	mIntent=getIntent();
		mLoginbtn = (ImageView) findViewById(R.id.loginbtn);
		mLoginbtn.setOnClickListener(this);
		mRegisterbtn = (ImageView) findViewById(R.id.registerbtn);
		mRegisterbtn.setOnClickListener(this);
		mForgetbtn=(TextView)findViewById(R.id.forgetbtn);
		mForgetbtn.setOnClickListener(this);
		// Wrapping the label in u tags makes Html.fromHtml render it underlined.
		mForgetbtn.setText(Html.fromHtml ("<u>\u5fd8\u8bb0\u5bc6\u7801</u>"));
		mLoginusername = (EditText) findViewById(R.id.loginusername);
		mLoginpassword = (EditText) findViewById(R.id.loginpassword);
		
		//回退按钮
		gobackbtn=(BackButtonView)findViewById(R.id.gobackbtn);
		gobackbtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.registerbtn:// 注册
				Intent intent;
				if(mIntent!=null){
					// Cloning keeps every extra of the launching intent, including RESULTBACK, so
					// registration can return the same way; setClass then changes only the target.
					intent=(Intent)mIntent.clone();
				}else{
					intent=new Intent();
				}
				intent.setClass(this, RegisterActivity.class);
	    		this.startActivity(intent); 
	    		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
				
			case R.id.forgetbtn:// 忘记密码
				Intent i = new Intent(this, FindPasswordActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			//返回
			case R.id.gobackbtn:			
				finish();
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				break;
			case R.id.loginbtn:// 登录
				Login lRequest = new Login(handler, this);
				String userName = mLoginusername.getText().toString();
				String passWord = mLoginpassword.getText().toString();
				
				// Only exactly empty strings are rejected; whitespace is not trimmed.
				if ((userName.equals("")) || (passWord.equals(""))) {
					Toast.makeText(LoginActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u7528\u6237\u540d\u6216\u8005\u5bc6\u7801", 1000).show();
				} else {
					// The dialog is shown after the request starts and is cancelled by handler on
					// any reply.
					lRequest.startRequest(userName, passWord, type,Configs.partnerId,Configs.partnerKey);
					showLoadingDialog();
				}
				break;
		}
	}

}
