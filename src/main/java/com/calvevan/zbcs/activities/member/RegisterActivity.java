/*
 * Native registration form that validates the user's input, sends it through Register, and stores
 * the session on a successful member response using the same preference keys as the web login.
 * onClick runs the checks in a fixed order and keeps only the first failing message. It then
 * either starts the request and shows the loading dialog or shows the message in a toast. The
 * handler given to Register expects arg1 USERREGISTERQUEST, with arg2 0 carrying a UserInfoObj and
 * any other value an optional message, and it dismisses the dialog in both cases.
 */
package com.calvevan.zbcs.activities.member;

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
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.bean.enums.ResultBackEnum;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.impl.Factories.ResultBackFactory;
import com.calvevan.zbcs.interfaces.IResultBack;
import com.calvevan.zbcs.managers.DmManager;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.network.http.Register;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.views.BackButtonView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Checkbox drawn as an image; its view tag holds the Boolean checked state that onClick reads,
     * starting as false.
     */
    private ImageView mAgreecheckbox;
    private ImageView mRegisterbtn;
    private TextView mUserregisteragreementlink;
    private Common common = new Common();
    private EditText mUsername, mPassword1, mPassword2, mIdcard, mMobile;

    private ResultBackFactory mResultBackFactory;

    /**
     * Launching intent; its RESULTBACK extra chooses where to return after a successful
     * registration.
     */
    private Intent mIntent;

    private BackButtonView gobackbtn;

    /**
     * Created with the activity on the UI thread, so the toasts and preference writes here run on
     * that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case Register.USERREGISTERQUEST:
                    // arg2 0 is success with a UserInfoObj in obj; any other value shows obj as a
                    // toast when it is present.
                    if (msg.arg2 == 0) {
                        if (msg.obj != null) {
                            if (msg.arg2 != 0) {
                                String message = (String) msg.obj;
                                Toast.makeText(RegisterActivity.this, message, 1000).show();
                            } else {
                                UserInfoObj mInfoObj = (UserInfoObj) msg.obj;
                                if (mInfoObj.getToken() != null && mInfoObj.getToken().length() > 0) {
                                    // Only a member with a non-empty token is saved, under the
                                    // same preference keys the web login uses, and the user id
                                    // doubles as the platform id.
                                    if (mInfoObj.getIsMember() == 1) {
                                        mInfoObj.setIsMember(1);
                                        mInfoObj.setPlatFormId(String.valueOf(mInfoObj.getUserId()));
                                        UserInfoObj.setInstance(mInfoObj);
                                        SharedPreferences settings = getApplicationContext().getSharedPreferences(Configs.partnerKey, MODE_PRIVATE);
                                        SharedPreferences.Editor localEditor = settings.edit();
                                        localEditor.putString("PlatForm", mInfoObj.getPlatFormId());
                                        localEditor.putString("checkStr", mInfoObj.getToken());
                                        localEditor.putString("Username", mInfoObj.getUserName());
                                        localEditor.putString("isMember", "1");
                                        localEditor.putString("loginUserId", String.valueOf(mInfoObj.getUserId()));
                                        localEditor.commit();

                                        DmManager mManager = new DmManager();
                                        mManager.getDmUnreadNum(RegisterActivity.this);

                                        WebViewManager mgr = WebViewManager.getInstance();
                                        mgr.refleshAllWebViews(RegisterActivity.this);

                                        // Routing back uses the RESULTBACK extra, defaulting to 0
                                        // when it is absent, and runs only when mIntent is set.
                                        if (mIntent != null) {
                                            HashMap<String, Object> parames = new HashMap<String, Object>();
                                            parames.put(ResultBackFactory.FROMACTIVITYNAME, RegisterActivity.class.getName());
                                            IResultBack result = mResultBackFactory.createResultBack(ResultBackEnum.valueOf(mIntent.getIntExtra(ResultBackFactory.RESULTBACK, 0)), RegisterActivity.this, parames);
                                            result.goBack();
                                        }
                                    }
                                }
                            }

                        }
                    } else {
                        if (msg.obj != null) {
                            String message = (String) msg.obj;
                            Toast.makeText(RegisterActivity.this, message, 1000).show();
                        }
                    }
                    // Dismissed for every USERREGISTERQUEST result, whether it succeeded or
                    // failed.
                    cancelLoadingDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initVars();
    }

    /**
     * Must run after setContentView because it looks up views in activity_register; setting the
     * tag to false starts the checkbox unchecked.
     */
    private void initVars() {
        mResultBackFactory = new ResultBackFactory();
        mIntent = getIntent();
        mAgreecheckbox = (ImageView) findViewById(R.id.agreecheckbox);
        mAgreecheckbox.setTag(false);
        mAgreecheckbox.setOnClickListener(this);
        mUserregisteragreementlink = (TextView) findViewById(R.id.userregisteragreementlink);
        // Shows the link text underlined by wrapping it in an HTML u tag.
        mUserregisteragreementlink.setText(Html.fromHtml("<u>" + "注册协议" + "</u>"));
        mUserregisteragreementlink.setOnClickListener(this);
        mRegisterbtn = (ImageView) findViewById(R.id.registerbtn);
        mRegisterbtn.setOnClickListener(this);
        mUsername = (EditText) findViewById(R.id.edit_username);
        mPassword1 = (EditText) findViewById(R.id.edit_passwrod1);
        mPassword2 = (EditText) findViewById(R.id.edit_passwrod2);
        mIdcard = (EditText) findViewById(R.id.edit_idcard);
        mMobile = (EditText) findViewById(R.id.edit_mobile);

        gobackbtn = (BackButtonView) findViewById(R.id.gobackbtn);
        gobackbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gobackbtn:
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case R.id.registerbtn:
                String message = "";
                boolean isValid = true;
                // A request object is built on every click but started only when every check
                // passes.
                Register rRequest = new Register(handler, this);
                String username = mUsername.getText().toString().trim();
                String password1 = mPassword1.getText().toString();
                String password2 = mPassword2.getText().toString();
                mMobile.getText().toString();
                mIdcard.getText().toString();
                // This class only ever sets this tag to a Boolean, false at first and then
                // toggled.
                boolean greenCheckBox = (Boolean) mAgreecheckbox.getTag();

                // Each later check runs only while isValid holds, so message keeps the first
                // failure. Example: username "1234" passes this empty check, then matches ^[0-9]+$
                // and stops there because it is all digits.
                if (username.length() == 0) {
                    isValid = false;
                    message = "请填写用户名";
                }

                if (isValid) {
                    String usernamep = "^[0-9]+$";
                    Pattern p = Pattern.compile(usernamep);
                    Matcher m = p.matcher(username);
                    if (m.find()) {
                        isValid = false;
                        message = "用户名不能是纯数字";
                    }
                }

                if (isValid) {
                    // Requires four to twenty ASCII letters or digits; e.g. "ab_c" fails on the
                    // underscore and "abc" fails on length.
                    String usernamep = "^([0-9]|[a-zA-Z]){4,20}$";
                    Pattern p = Pattern.compile(usernamep);
                    Matcher m = p.matcher(username);
                    if (!m.find()) {
                        isValid = false;
                        message = "用户名不能包含特殊字符，并且长度不能小于4位或大于20位";
                    }
                }

                if (isValid && password1.length() == 0) {
                    isValid = false;
                    message = "请输入密码";
                }

                // Lengths under six fail, so a six-character password passes this check.
                if (isValid && password1.length() < 6) {
                    isValid = false;
                    message = "密码长度必须大于6位";
                }

                if (isValid && password2.length() == 0) {
                    isValid = false;
                    message = "请重复填写密码";
                }

                // After equality is confirmed, the range check accepts lengths 6 through 16; e.g.
                // two equal 17-character passwords fail here.
                if (isValid) {
                    if (!password1.equals(password2)) {
                        isValid = false;
                        message = "您输入的密码不一致，请重新输入";
                    } else if (password1.length() < 6 || password2.length() > 16) {
                        isValid = false;
                        message = "请输入密码，长度在6-16个字符之间，由字母、数字组成";
                    }
                }

                // Registration is blocked until the agreement checkbox tag is true.
                if (isValid && !greenCheckBox) {
                    isValid = false;
                    message = "请确认阅读并同意注册协议！";
                }

                if (isValid) {
                    // Sends the form fields with the partner id and key from Configs; the loading
                    // dialog shown next is dismissed by the handler when the result arrives.
                    rRequest.startRequest(
                            mUsername.getText().toString(),
                            mPassword1.getText().toString(),
                            mMobile.getText().toString(),
                            mIdcard.getText().toString(),
                            Configs.partnerId,
                            Configs.partnerKey);
                    showLoadingDialog();
                } else {
                    Toast.makeText(this, message, 1000).show();
                }
                break;
            case R.id.agreecheckbox:
                // Toggles the tag and swaps the drawable: fuxuankuang01 goes with false and
                // fuxuankuang02 with true.
                if (mAgreecheckbox.getTag().equals(true)) {
                    mAgreecheckbox.setImageResource(R.drawable.fuxuankuang01);
                    mAgreecheckbox.setTag(false);
                } else {
                    mAgreecheckbox.setImageResource(R.drawable.fuxuankuang02);
                    mAgreecheckbox.setTag(true);
                }
                break;
            case R.id.userregisteragreementlink:
                // Opens the agreement page in AdWebviewActivity with url and title extras;
                // FLAG_ACTIVITY_NO_USER_ACTION keeps this activity's onUserLeaveHint from firing
                // for the switch.
                String url = Configs.zbregister_html5_url;
                String titleText = "注册协议";

                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", titleText);
                intent.setClass(this, AdWebviewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                RegisterActivity.this.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                break;
        }
    }
}
