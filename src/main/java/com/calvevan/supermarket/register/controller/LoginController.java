/*
 * Drives the login screen. It rebuilds a login-type spinner each time the view loads, checks and
 * sends credentials through Login, and opens a password-recovery dialog that feeds ForgetPassword.
 * Replies come back as Messages on handler, which saves a successful member login in Vars and
 * SharedPreferences and then navigates. The field type is set by the spinner and is the code sent
 * with each login. fromType picks whether dialogs and the spinner use the product detail screen's
 * context, and it is reset to 0 on unload.
 */
package com.calvevan.supermarket.register.controller;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.InputDialog;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.supermarket.register.view.LoginView;
import com.calvevan.supermarket.register.webservice.ForgetPassword;
import com.calvevan.supermarket.register.webservice.Login;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class LoginController extends AbstractBaseController implements View.OnClickListener,AdapterView.OnItemSelectedListener {
    public LoginView view;                              //登录的视图
    /**
     * Set to this in initVars; onItemSelected reaches the view through it.
     */
    public LoginController instance;                    //当前的Controller保持到instance
    public boolean backAfterLogin;                      //登录结束后退回
    public int fromType = 0;                            //如果设置为1 标识是从商品详情页进入的

    /**
     * Login code sent as a string: "1" card, "3" ID card, "0" username, "2" phone, the same
     * numbers as in LoginType; starts at "1", the spinner's first item.
     */
    String type;

    /**
     * Only one loading dialog is tracked; showLoadingDialog cancels the previous one before
     * creating another.
     */
    private LoadingDialog mLoadingDialog = null;
    private InputDialog mInputDialog = null;
    /**
     * Kept in fields so a "retry" reply can resend the recovery request without asking the user
     * again.
     */
    private String username;                            //找回密码时候需要用到的用户名
    private String mobile;                              //找回密码时候需要用到的手机号

    public IndexAcitivity context;
    
    public LoginController(IndexAcitivity mcontext) {
        super();
        this.context = mcontext;
        initVars();
    }

    /**
     * 初始化变量
     */
    private void initVars() {
        instance = this;
        // The view is built once per controller and reused on every load.
        view = new LoginView(this);
        type = "1";
    }

    /**
     * Button点击回调接口
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginbtn: {//登录
                // The reply arrives on handler and is routed by arg1 equal to
                // Login.USERLOGINQUEST.
                Login lRequest = new Login(handler,context);
                String userName = view.loginusername.getText().toString();
                String passWord = view.loginpassword.getText().toString();

                // Empty fields are stopped here, so no request is sent and no loading dialog is
                // shown.
                if (userName.equals("") || passWord.equals("")) {
                    Toast.makeText(context, "请输入正确的用户名或者密码", 1000).show();
                } else {
                    // Sends the current type code; the loading dialog stays open until handler
                    // receives a reply.
                    lRequest.startRequest(userName, passWord, type, Configs.partnerId, Configs.partnerKey);
                    showLoadingDialog();
                }
            }
            break;
            case R.id.registerbtn: {
                //进入注册界面
                if (fromType == 1) {
                    context.registerController.fromType = 1;
                    Vars.PproductDetailActivityContext.PushViewController(context.registerController.view.instance);
                } else {
                    context.PushViewController(context.registerController.view.instance);

                }
                // Appends a fixed entry of Configs.statisticsPoint to the statistics list each
                // time registration is opened.
                Vars.statisticsUrl.add(Configs.statisticsPoint[11]);
            }
            break;
            case R.id.forgetbtn://找回密码
                showInputDialog();
                break;
        }
    }

    /**
     * ViewController 加载的回调
     */
    @Override
    public void ViewDidLoad() {
        // The old spinner is removed and a new one is built on every load, so the fields and
        // spinner start fresh.
        view.spinnercontainer.removeView(view.typeSpinner);

        view.loginpassword.setText("");
        view.loginusername.setText("");

        //创建Spinner
        if (view.typeSpinner != null) {
            view.typeSpinner = null;
        }

        //如果从商品详情页进入用商品详情页的Context
        if (fromType == 1) {
            // Uses the product detail screen's context when fromType is 1, which is also where the
            // view is pushed in that case.
            view.typeSpinner = new Spinner(Vars.PproductDetailActivityContext);
        } else {
            view.typeSpinner = new Spinner(context);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.typeSpinner.setLayoutParams(lp);

        // Item order fixes the positions used in onItemSelected: 0 card, 1 ID card, 2 username, 3
        // phone.
        String items[] = {"卡号", "身份证号", "用户名", "手机号"};
        ArrayAdapter<String> aa = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, items);
        view.typeSpinner.setAdapter(aa);
        view.typeSpinner.setOnItemSelectedListener(this);
        view.spinnercontainer.addView(view.typeSpinner);
        aa.notifyDataSetChanged();
    }

    @Override
    public void ViewDidUnLoad() {
        // Clears the origin so a later load from the index screen uses its own context again.
        fromType = 0;
    }

    /**
     * 显示登录的加载框
     */
    private void showLoadingDialog() {
        // Any showing dialog is cancelled first, so at most one is tracked.
        cancelLoadingDialog();
        if (fromType == 1) {
            mLoadingDialog = new LoadingDialog(Vars.PproductDetailActivityContext);
            mLoadingDialog.show();
        } else {
            mLoadingDialog = new LoadingDialog(context);
            mLoadingDialog.show();
        }
    }

    /**
     * 取消登录的加载框
     */
    private void cancelLoadingDialog() {
        // A dialog that was already dismissed keeps its reference; only a showing one is cancelled
        // and cleared.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() == true) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    /**
     * 找回密码的输入对话框
     */
    private void showInputDialog() {

        // Closes a pending loading dialog before the recovery input opens.
        cancelLoadingDialog();
        if (fromType == 1) {

            // The dialog reports its input, or a request to close, through dialogHandler1.
            mInputDialog = new InputDialog(Vars.PproductDetailActivityContext, dialogHandler1);
            mInputDialog.SetTitle("找回密码");
            mInputDialog.show();

        } else {

            mInputDialog = new InputDialog(context, dialogHandler1);
            mInputDialog.SetTitle("找回密码");
            mInputDialog.show();
        }


    }

    /**
     * 取消输入入对话框
     */
    private void cancelInputDialog() {
        if (mInputDialog != null && mInputDialog.isShowing() == true) {
            mInputDialog.cancel();
            mInputDialog = null;
        }
    }

    /**
     * Handler 接受从http接口获取到的消息，触发逻辑
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply closes the loading dialog first, whatever its kind.
            cancelLoadingDialog();
            // arg1 tells which request replied. An arg2 of 0 means success, with obj read as a
            // UserInfoObj for login or as a String for recovery; otherwise obj is shown as error
            // text.
            switch (msg.arg1) {
                case Login.USERLOGINQUEST:
                    if (msg.obj != null) {
                        if (msg.arg2 != 0) {
                            String errorStr = (String) msg.obj;
                            Toast.makeText(context, errorStr, 1000).show();
                        } else {
                            UserInfoObj userInfoObj = (UserInfoObj) msg.obj;
                            // Only a reply with a non-empty customer GUID and a member flag of 1
                            // logs in; any other successful reply leaves the screen as it is, with
                            // no message.
                            if (userInfoObj.getCustomerGuid() != null && userInfoObj.getCustomerGuid().length() > 0 && userInfoObj.getIsMember() == 1) {
                                Vars.global_UserInfoObj = userInfoObj;
                                Vars.global_UserInfoObj.setIsMember(1);
                                // The preferences file is named by Configs.partnerKey; these keys
                                // make up the saved login state.
                                SharedPreferences mySharedPreferences = context.getSharedPreferences(Configs.partnerKey,
                                        Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = mySharedPreferences.edit();
                                editor.putString("CustomerGuid", userInfoObj.getCustomerGuid());
                                editor.putString("Email", userInfoObj.getEmail());
                                editor.putString("PlatForm", userInfoObj.getPlatFormId());
                                editor.putString("Token", userInfoObj.getToken());
                                editor.putString("Username", userInfoObj.getUsername());
                                editor.putString("IsMember", 1 + "");
                                editor.commit();

                                //如果从商品详情页进入回退到商品详情页
                                if (backAfterLogin) {
                                    Vars.PproductDetailActivityContext.PopViewController();
                                }
                                //如果从商品详情页进入回退到商品详情页
                                else if (fromType == 1) {
                                    Vars.PproductDetailActivityContext.PopViewController();
                                } else {
                                    // Otherwise the index screen enters the personal info
                                    // controller.
                                    context.EnterController(context.myinfoController.view.instance);
                                }


                            }
                        }
                    } else {
                        String errorStr = (String) msg.obj;
                        Toast.makeText(context, errorStr, 1000).show();
                    }
                    break;
                case ForgetPassword.FORGETPASSWORDQUEST:
                    // The recovery dialog closes on any recovery reply, success or error.
                    cancelInputDialog();
                    if (msg.arg2 == 0) {
                        String result = (String) msg.obj;
                        // "ok" shows the SMS-sent message; any other text except "retry" does
                        // nothing.
                        if (result.equals("ok")) {
                            Toast.makeText(context, "密码已通过短信方式发送到您的手机", 1000).show();
                        } else if (result.equals("retry")) {
                            // On "retry", the request is sent again with the saved username and
                            // mobile and a final argument of false, where the first attempt passed
                            // true.
                            showLoadingDialog();

                            ForgetPassword fp;
                            fp = new ForgetPassword(handler, context);
                            fp.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform, username, mobile, false);
                        }
                    } else {
                        String errorStr = (String) msg.obj;
                        Toast.makeText(context, errorStr, 1000).show();
                    }
                    break;
            }
        }
    };

    /**
     * Handler 获取找回密码透窗上的控件的输入信息 触发下一步的http请求
     */
    private final Handler dialogHandler1 = new Handler() {
        
        public void handleMessage(Message msg) {
            // The dialog sends its input as one comma-separated string, mobile first and username
            // second, so "p,u" gives mobile p and username u.
            switch (msg.what) {
                case 432529:
                    String result = (String) msg.obj;
                    if (result != null) {
                        mobile = result.split(",")[0];
                        username = result.split(",")[1];

                        showLoadingDialog();
                        ForgetPassword fp;
                        fp = new ForgetPassword(handler, context);
                        fp.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform, username, mobile, true);
                    }
                    break;
                // The other code only closes the dialog.
                case 432530:
                    cancelInputDialog();
                    break;

            }
        }
    };

    /**
     * 选择登录的类型触发事件后的逻辑
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
        // Changing the type clears both fields and swaps their hints.
        instance.view.loginusername.setText("");
        instance.view.loginpassword.setText("");

        // arg2 is the position in the items array from ViewDidLoad; each case sets the code sent
        // with the next login, so position 1 (ID card) gives "3".
        switch (arg2) {
            case 0:
                instance.view.loginusername.setHint("请输入实体会员卡号");
                instance.view.loginpassword.setHint("默认为身份证后6位");
                type = "1";
                break;
            case 1:
                instance.view.loginusername.setHint("请输入您的身份证号");
                instance.view.loginpassword.setHint("请输入密码");
                type = "3";
                break;
            case 2:
                instance.view.loginusername.setHint("请输入您的用户名");
                instance.view.loginpassword.setHint("请输入密码");
                type = "0";
                break;
            case 3:
                instance.view.loginusername.setHint("请输入您的手机号");
                instance.view.loginpassword.setHint("请输入密码");
                type = "2";
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
