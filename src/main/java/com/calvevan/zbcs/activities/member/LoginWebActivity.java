/*
 * Hosts a web login and registration page and receives its results through methods the page calls
 * from JavaScript. registerSuccessed and loginSuccessed run on the bridge's background thread, so
 * they only parse the posted JSON and post one Message. In that Message, arg2 0 carries a
 * UserInfoObj and any other value carries a String message. The handler runs on the thread that
 * created the activity. For a member with a non-empty token it installs the user as the shared
 * UserInfoObj instance, saves its fields to the partnerKey preferences and updates DM state. The
 * login path also reloads web views, broadcasts cart and login events, and closes or routes back.
 * Back navigation, from the hardware key or the page, walks the web history before closing.
 */
package com.calvevan.zbcs.activities.member;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.zbcs.bean.enums.ResultBackEnum;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.impl.Factories.ResultBackFactory;
import com.calvevan.zbcs.interfaces.IResultBack;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.managers.DmManager;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.paser.LoginParser;
import com.calvevan.zbcs.services.DMBackgroundCheckService;
import com.calvevan.zbcs.utils.AppUtils;
import com.calvevan.zbcs.utils.CustomLog;

import java.util.HashMap;

public class LoginWebActivity extends BaseWebviewActivity implements IWebviewActivity {
    private String TAG = "LoginWebActivity";

    private ResultBackFactory mResultBackFactory;

    /**
     * Value of the tabHostTab extra from the launching intent, or null when absent; back handling
     * compares it with card_tab.
     */
    private String backTab;

    /**
     * Message arg1 code set by registerSuccessed; the handler's other case, 10066322, is the code
     * set by loginSuccessed.
     */
    public static final int SETLOGININFOTOLOCAL = 10;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 selects the registration or login flow; within each, arg2 decides whether obj
            // is a parsed user or a message string.
            switch (msg.arg1) {
                case SETLOGININFOTOLOCAL: {
                    if (msg.obj != null) {
                        if (msg.arg2 != 0) {
                            String message = (String) msg.obj;
                            Toast.makeText(LoginWebActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            UserInfoObj mInfoObj = (UserInfoObj) msg.obj;
                            // Only a user with a non-empty token and isMember equal to 1 is
                            // stored; any other user object leads to no action in this branch.
                            if (mInfoObj.getToken() != null && mInfoObj.getToken().length() > 0) {
                                if (mInfoObj.getIsMember() == 1) {
                                    mInfoObj.setIsMember(1);
                                    // The platform id becomes the decimal user id, e.g. userId 42
                                    // gives "42", and that same string is saved under PlatForm and
                                    // loginUserId.
                                    mInfoObj.setPlatFormId(String.valueOf(mInfoObj.getUserId()));
                                    UserInfoObj.setInstance(mInfoObj);
                                    // Session fields go to the preferences file named by
                                    // Configs.partnerKey; commit writes synchronously, so the
                                    // values are stored before the DM calls below run.
                                    SharedPreferences settings = getApplicationContext().getSharedPreferences(Configs.partnerKey, MODE_PRIVATE);
                                    SharedPreferences.Editor localEditor = settings.edit();
                                    localEditor.putString("PlatForm", mInfoObj.getPlatFormId());
                                    localEditor.putString("checkStr", mInfoObj.getToken());
                                    localEditor.putString("Username", mInfoObj.getUserName());
                                    localEditor.putString("isMember", "1");
                                    localEditor.putString("loginUserId", String.valueOf(mInfoObj.getUserId()));
                                    localEditor.commit();

                                    DmManager mManager = new DmManager();
                                    mManager.getDmUnreadNum(LoginWebActivity.this);

                                    // Passes the new user to the DM background service only when
                                    // that service is already running.
                                    setUserInfoDMService();

                                    cancelLoading();
                                }
                            }
                        }

                    } else {
                        String message = (String) msg.obj;
                        Toast.makeText(LoginWebActivity.this, message, 1000).show();
                    }
                    break;
                }
                // Login result from loginSuccessed: the same storage steps as registration, plus
                // reloading every managed web view and the cart count broadcast.
                case 10066322: {
                    if (msg.obj != null) {
                        if (msg.arg2 != 0) {
                            String message = (String) msg.obj;
                            Toast.makeText(LoginWebActivity.this, message, 1000).show();
                        } else {
                            UserInfoObj mInfoObj = (UserInfoObj) msg.obj;
                            if (mInfoObj.getToken() != null && mInfoObj.getToken().length() > 0) {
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
                                    mManager.getDmUnreadNum(LoginWebActivity.this);

                                    WebViewManager mgr = WebViewManager.getInstance();
                                    mgr.refleshAllWebViews(LoginWebActivity.this);

                                    getCartNum();

                                    setUserInfoDMService();

                                    cancelLoading();

                                    // When the activity check reports LoginWebActivity running,
                                    // the screen just closes with RESULT_OK. Otherwise
                                    // ResultBackFactory routes back using the RESULTBACK extra,
                                    // which defaults to 0, and the login broadcast is sent.
                                    if(AppUtils.isActivityRunning(mContext.getApplicationContext(), LoginWebActivity.class)) {
                                        finishClose_m();
                                    }else {
                                        if (mIntent != null) {
                                            HashMap<String, Object> parames = new HashMap<String, Object>();
                                            parames.put(ResultBackFactory.FROMACTIVITYNAME, LoginWebActivity.class.getName());
                                            IResultBack result = mResultBackFactory.createResultBack(ResultBackEnum.valueOf(mIntent.getIntExtra(ResultBackFactory.RESULTBACK, 0)), LoginWebActivity.this, parames);
                                            result.goBack();
                                        }
                                        goLogin();
                                    }
                                }
                            }
                        }
                    } else {
                        String message = (String) msg.obj;
                        Toast.makeText(LoginWebActivity.this, message, 1000).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before anything can post to the handler, since the login path and goMemberCenter
        // both use it.
        mResultBackFactory = new ResultBackFactory();

        getIntentStr();
    }

    /**
     * backTab is read only when extras exist and are non-empty; otherwise it stays null.
     */
    private void getIntentStr() {
        Bundle b = getIntent().getExtras();
        if (b != null && b.size() > 0) {
            backTab = b.getString("tabHostTab");
        }
    }

    @Override
    public String getHomeUrl() {
        return Configs.getLoginUrl();
    }

    /**
     * Null or blank input sends nothing. If the parser throws, arg2 is -1 and obj is the exception
     * message. A nonzero status puts that status in arg2 and the server message in obj. If the
     * user data fails to parse after status 0, arg2 is -1 with the status message.
     */
    @JavascriptInterface
    public void registerSuccessed(String hcodeHtmlContent) {
        CustomLog.i(TAG, "registerSuccessed");
        if (hcodeHtmlContent != null && hcodeHtmlContent.toString().trim().length() > 0) {
            Message msgSet = handler.obtainMessage();
            msgSet.arg1 = SETLOGININFOTOLOCAL;
            try {
                ResultObject ro = new ResultObject();
                ro = LoginParser.initWithJsonStr(hcodeHtmlContent);
                // Status 0 is success; only then is the data string parsed into a UserInfoObj.
                if (ro.getStatus() == 0) {
                    try {
                        UserInfoObj userInfo = new UserInfoObj();
                        CustomLog.i(TAG, "registerSuccessed.ro.getData received");
                        userInfo = (UserInfoObj) userInfo.initWithJsonStr(ro.getData());
                        msgSet.arg2 = 0;
                        msgSet.obj = userInfo;
                    } catch (Exception e) {
                        msgSet.arg2 = -1;
                        msgSet.obj = ro.getMessage();
                    }
                } else {
                    msgSet.arg2 = ro.getStatus();
                    msgSet.obj = ro.getMessage();
                }
            } catch (Exception ex) {
                msgSet.arg2 = -1;
                msgSet.obj = ex.getMessage();
            } finally {
                // The finally block sends exactly one message for each non-blank call, whichever
                // branch filled in its fields.
                handler.sendMessage(msgSet);
            }
        }
    }

    /**
     * Same parsing and message shaping as registerSuccessed, but tagged 10066322 so the handler
     * runs the login steps instead.
     */
    @JavascriptInterface
    public void loginSuccessed(String hcodeHtmlContent) {
        CustomLog.i(TAG, "loginSuccessed");
        if (hcodeHtmlContent != null && hcodeHtmlContent.toString().trim().length() > 0) {
            Message msgSet = handler.obtainMessage();
            msgSet.arg1 = 10066322;
            try {
                ResultObject ro = new ResultObject();
                ro = LoginParser.initWithJsonStr(hcodeHtmlContent);
                if (ro.getStatus() == 0) {
                    try {
                        UserInfoObj userInfo = new UserInfoObj();
                        CustomLog.i(TAG, "ro.getData received");
                        userInfo = (UserInfoObj) userInfo.initWithJsonStr(ro.getData());
                        msgSet.arg2 = 0;
                        msgSet.obj = userInfo;
                    } catch (Exception e) {
                        msgSet.arg2 = -1;
                        msgSet.obj = ro.getMessage();
                    }
                } else {
                    msgSet.arg2 = ro.getStatus();
                    msgSet.obj = ro.getMessage();
                }
            } catch (Exception ex) {
                msgSet.arg2 = -1;
                msgSet.obj = ex.getMessage();
            } finally {
                handler.sendMessage(msgSet);
            }
        }
    }

    /**
     * With web history, error or input URLs go to the base class, the bind-card page closes, and
     * other pages step back. The bind-card page first routes to the member center when the
     * activity check is false. Without history the activity closes, and unless backTab is card_tab
     * the base handler also runs. Keys other than back return true with no action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean upDown = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wview.canGoBack()) {
                if (wview.checkCurrentIfErrorUrl() || checkInputUrl()) {
                    upDown = super.onKeyDown(keyCode, event);
                } else {
                    if (getWebview().getUrl().equals(Configs.bindcard_html5_url)) {
                        if(AppUtils.isActivityRunning(mContext.getApplicationContext(), LoginWebActivity.class)) {
                            finishClose_m();
                        }else {
                            goMemberCenter();
                            finishClose_m();
                        }
                    } else {
                        wview.goBack();
                    }
                }
            } else {
                if (backTab != null && backTab.equals("card_tab")) {
                    finishClose_m();
                } else {
                    finishClose_m();
                    upDown = super.onKeyDown(keyCode, event);
                }
            }
        }
        return upDown;
    }

    @Override
    public void finishClose_m() {
        // Sets RESULT_OK with a login extra whose value is login before finishing and playing the
        // exit animation.
        Intent mIntent = new Intent();
        mIntent.putExtra("login", "login");
        setResult(RESULT_OK, mIntent);
        finish();
        exitAnimation();
    }

    @JavascriptInterface
    @Override
    public void back() {
        // Called by the page on a background thread, so the work is posted to the UI thread where
        // the web view may be touched. It matches the back key except that it skips the error or
        // input URL check and always closes when there is no history.
        runOnUiThread(new Runnable() {
            public void run() {
        cancelLoading();
        if (wview.canGoBack()) {
            if (getWebview().getUrl().equals(Configs.bindcard_html5_url)) {
                if(AppUtils.isActivityRunning(mContext.getApplicationContext(), LoginWebActivity.class)) {
                    finishClose_m();
                }else {
                    goMemberCenter();
                    finishClose_m();
                }
            } else {
                wview.goBack();
            }
        } else {
            if (backTab != null && backTab.equals("card_tab")) {
                finishClose_m();
            } else {
                finishClose_m();
            }
        }
            }
        });
    }

    @JavascriptInterface
    public void goMemberCenter() {
        cancelLoading();
        WebViewManager mgr = WebViewManager.getInstance();
        mgr.refleshAllWebViews(LoginWebActivity.this);
        if (mIntent != null) {
            HashMap<String, Object> parames = new HashMap<String, Object>();
            parames.put(ResultBackFactory.FROMACTIVITYNAME, LoginWebActivity.class.getName());
            IResultBack result = mResultBackFactory.createResultBack(ResultBackEnum.valueOf(mIntent.getIntExtra(ResultBackFactory.RESULTBACK, 0)), LoginWebActivity.this, parames);
            result.goBack();
        }
        goLogin();
    }

    @JavascriptInterface
    public String getDeviceParameters() {
        // Returns the device and app fields from Configs as one ampersand-joined key=value string
        // for the page, logging it first.
        String params = "imei=" + Configs.imei + "&macAddress=" + Configs.macAddress + "&deviceName=" + Configs.deviceModel + "&platform=" + Configs.platform + "&platform_version=" + Configs.platform_version + "&policy=" + Configs.Policy + "&channel=" + Configs.Channel + "&code=" + Configs.Code + "&appVersion=" + Configs.version + "&deviceId=" + Configs.deviceId;
        CustomLog.i(TAG, params);
        return params;
    }

    @Override
    protected void onStop() {
        cancelLoading();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses loading, then hides the web view, removes it from WebViewManager, clears it
        // and destroys it; a null web view is skipped.
        cancelLoading();
        if (wview != null) {
            wview.setVisibility(View.GONE);
            WebViewManager.getInstance().removeWebView(wview);
            wview.removeAllViews();
            wview.destroy();
        }
        super.onDestroy();
    }

    @JavascriptInterface
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void goLogin() {
        // Sends the LOGINMSG action as a broadcast from the application context.
        Intent intent = new Intent("com.calvevan.zbcs.intent.LOGINMSG");
        getApplicationContext().sendBroadcast(intent);
    }

    public void skipHomePage() {
        Intent intent = new Intent("com.calvevan.zbcs.intent.HOMEMSG");
        getApplicationContext().sendBroadcast(intent);
    }

    @Override
    public void getCartNum() {
        // The cart count broadcast goes out only when Configs.isCart is set.
        if (Configs.isCart) {
            Intent mIntent = new Intent("com.calvevan.zbcs.intent.CARTNUM");
            getApplicationContext().sendBroadcast(mIntent);
        }
    }

    public void setUserInfoDMService(){
        if(AppUtils.isServiceRunning(mContext, DMBackgroundCheckService.class)) {
            DMBackgroundCheckService.updateUserInfo(mContext);
        }
    }

}
