/*
 * Runs the registration screen. On the register button it checks the form fields in a fixed order,
 * stops at the first failure and shows its message, and otherwise sends the fields through
 * Register and shows a loading dialog. The agreement checkbox keeps its state in the view's tag,
 * toggled on each click, and the agreement link opens a WebViewActivity. Replies arrive on
 * handler, which saves a member registration the same way login does and then goes to personal
 * info or back to product detail, depending on fromType.
 */
package com.calvevan.supermarket.register.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.supermarket.register.view.RegisterView;
import com.calvevan.supermarket.register.webservice.Register;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class RegisterController extends AbstractBaseController implements View.OnClickListener{

	public RegisterView view;
	public IndexAcitivity context;
	private LoadingDialog mLoadingDialog = null;	
	private Common common = new Common();

	public int fromType = 0;//如果设置为1 标识是从商品详情页进入的
	
	public RegisterController(IndexAcitivity mcontext) {
		this.context = mcontext;
		initVars();
	}
	
	
	private void initVars() {
		
		view = new RegisterView(this);
		// The tag starts as Boolean false; onClick casts it to Boolean, so it has to stay a
		// Boolean.
		view.agreecheckbox.setTag(false);
	}
	
	/**
	 * Button点击回调接口
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registerbtn:
		{	
		    Register lRequest = new Register(handler,context);

		    // Each check runs only while isValid is true, so validMessage holds the first failure;
		    // a 5-character password with an empty mobile reports only the password length.
		    boolean isValid = true;
		    String validMessage = "";
		    // Only the username is trimmed; the passwords, mobile and ID card are read as typed.
		    String username = view.username.getText().toString().trim();
		    String password1 = view.password1.getText().toString();
		    String password2 = view.password2.getText().toString();
		    String mobile = view.edit_mobile.getText().toString();
		    String idcard = view.edit_idcard.getText().toString();
		    boolean greenCheckBox = (Boolean) view.agreecheckbox.getTag();

		    if(username.length()==0) {
		    	isValid = false;
		    	validMessage = "请填写用户名";
		    }
		    
		    if(isValid) {
		    	if(password1.length()==0) {
		    		isValid = false;
		    		validMessage = "请输入密码";
		    	}	
		    }
		    
		    if(isValid) {
		    	// Passwords shorter than 6 characters are rejected here, before the repeat field
		    	// is checked.
		    	if(password1.length()<6) {
		    		isValid = false;
		    		validMessage = "密码长度必须大于6位";
		    	}	
		    }
		    
		    if(isValid) {
		    	if(password2.length()==0) {
		    		isValid = false;
		    		validMessage = "请重复填写密码";
		    	}	
		    }
		    
		    if(isValid) {
		    	// Matching passwords must also be 6 to 16 characters; the lower bound already
		    	// held, so only length over 16 fails here, such as 17 characters.
		    	if(password1.equals(password2)) {
		    		if(password1.length() < 6 || password1.length() > 16) {
		    			isValid = false;
		    			validMessage = "请输入密码，长度在6-16个字符之间，由字母、数字组成";
		    		}
		    	}else{
		    		isValid = false;
		    		validMessage = "您输入的密码不一致，请重新输入";
		    	}	
		    }
		    
		    if(isValid) {
		    	if(mobile.length()==0) {
		    		isValid = false;
		    		validMessage = "请填写手机号";
		    	}	
		    }
		    
		    if(isValid) {
		    	// Any length other than 11 characters is rejected.
		    	if(mobile.length()!=11) {
		    		isValid = false;
		    		validMessage = "手机号必须为11位";
		    	}	
		    }
		    
		    if(isValid) {
		    	if(idcard.length()==0) {
		    		isValid = false;
		    		validMessage = "请填写身份证号";
		    	}	
		    }
		    
		    if (isValid) {
		    	// Only 15- or 18-character IDs go to IDCard.verify; any other length fails without
		    	// calling it.
		    	if (idcard.length() == 15 || idcard.length() == 18) {
					IDCard id = new IDCard();
					boolean idValid = id.verify(idcard);
					if(idValid) {
						isValid = true;
					}else{
						isValid = false;
						validMessage = "身份证不正确";
					}
				} else {
					isValid = false;
		    		validMessage = "身份证必须为15位或18位";
				}
			} 
			
			if(isValid) {
				// Agreement is checked last, so it is reported only once every field passes.
				if(!greenCheckBox) {
					isValid = false;
		    		validMessage = "请确认阅读用户协议！";
				}
			}

			if (isValid) {
			    // The username sent is the trimmed one that was checked; the other values are read
			    // from the fields again.
			    lRequest.startRequest(username, view.password1.getText().toString(), 
			    						view.edit_mobile.getText().toString(), view.edit_idcard.getText().toString(), 
			    						Configs.partnerId, Configs.partnerKey);
			    showLoadingDialog();
			}else {
				Toast.makeText(context, validMessage, 1000).show();
			}
		}
			break;
		case R.id.agreecheckbox:
			// A click flips the tag and the image together; validation reads the tag, not the
			// image.
			if(view.agreecheckbox.getTag().equals(true)){
	    		view.agreecheckbox.setImageResource(R.drawable.fuxuankuang01);
	    		view.agreecheckbox.setTag(false);
	    	}else{
	    		view.agreecheckbox.setImageResource(R.drawable.fuxuankuang02);
	    		view.agreecheckbox.setTag(true);
	    	}
			break;
		case R.id.userregisteragreementlink: {//点击进入用户注册协议
			String userregisteragreementUrl = "http://user.register.example:8080/register.htm";
			String titleStr = "服务条款";
			Intent intent =new Intent();
			intent.putExtra("url", userregisteragreementUrl);
			intent.putExtra("title_text", titleStr);
			intent.setClass(context, WebViewActivity.class);
			// Keeps onUserLeaveHint from firing on the current activity while the web view opens.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			context.startActivity(intent);
			context.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
			
			// When reached from product detail, sets that screen's ifBack to false before the web
			// view opens.
			if(fromType == 1) {
				Vars.PproductDetailActivityContext.ifBack = false;
			}
			
			break;
		}
		}
	}

	private final Handler handler = new Handler() {
        
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Register.USERREGISTERQUEST:
                    // Success is arg2 of 0 with obj as a UserInfoObj; on failure, obj is shown
                    // only when it is not null.
                    if(msg.arg2 == 0) {
                    	if(msg.obj != null) {
                            if(msg.arg2 != 0) {
                            	String errorStr = (String)msg.obj;
                            	Toast.makeText(context, errorStr, 1000).show();
                            }else{
                                UserInfoObj userInfoObj = (UserInfoObj)msg.obj;
                                // As with login, only a non-empty GUID and a member flag of 1
                                // count; other replies just close the dialog.
                                if(userInfoObj.getCustomerGuid() != null && userInfoObj.getCustomerGuid().length() > 0 && userInfoObj.getIsMember() == 1) {
                                	Vars.global_UserInfoObj = userInfoObj;
                                	Vars.global_UserInfoObj.setIsMember(1);
                                	// Writes the same keys to the same preferences file as
                                	// LoginController, so either path leaves the same saved state.
                                	SharedPreferences mySharedPreferences= context.getSharedPreferences(Configs.partnerKey,
                                             Activity.MODE_PRIVATE);
                                     SharedPreferences.Editor editor = mySharedPreferences.edit();
                                     editor.putString("CustomerGuid", userInfoObj.getCustomerGuid());
                                     editor.putString("Email", userInfoObj.getEmail());
                                     editor.putString("PlatForm", userInfoObj.getPlatFormId());
                                     editor.putString("Token", userInfoObj.getToken());
                                     editor.putString("Username", userInfoObj.getUsername());
                                     editor.putString("IsMember",1+"");
                                     editor.commit();
                                    
                                     if(fromType == 1) {
                                    	 // From product detail this calls PopViewControllerEx, not
                                    	 // the PopViewController used after login.
                                    	 Vars.PproductDetailActivityContext.PopViewControllerEx();
                                     }else {
                                    	 context.EnterController(context.myinfoController.view.instance);
                                     }
                                     
                                }
                            }
                    		
                    	}
                    } else {
                    	if(msg.obj != null) {
                    		String errorStr = (String)msg.obj;
                    		Toast.makeText(context, errorStr, 1000).show();
                    	}
                    }
                    // Runs after every register reply, once the success or error handling above
                    // has finished.
                    cancelLoadingDialog();
                    break;
            }
        }
    };
    
	@Override
	public void ViewDidLoad() {
		// Clears the text fields on each load; the agreement tag and image keep their last state.
		view.username.setText("");
		view.password1.setText("");
		view.password2.setText("");
		view.edit_mobile.setText("");
		view.edit_idcard.setText("");
	}

	@Override
	public void ViewDidUnLoad() {
	}
	private void showLoadingDialog() {
		// Any showing dialog is cancelled first, so at most one is tracked.
		cancelLoadingDialog();  
		if(fromType == 1) {
			mLoadingDialog = new LoadingDialog(Vars.PproductDetailActivityContext);
			mLoadingDialog.show();
		}else {
			mLoadingDialog = new LoadingDialog(context);
			mLoadingDialog.show();
		}
	}
	
	private void cancelLoadingDialog(){
		// Only a showing dialog is cancelled and cleared; a dismissed one keeps its reference.
		if(mLoadingDialog != null && mLoadingDialog.isShowing() == true){
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}
}
