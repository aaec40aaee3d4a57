/*
 * Hosts the home page in a pull-to-refresh web view and gives the page's JavaScript methods to
 * check login, ask for login, reload, show an error page, open the seckill screen, go back and
 * switch the pull direction. JavaScript calls arrive off the main thread, so the ones that change
 * the web view or the pull view are sent through handler. loadWebView sets the pull mode once from
 * the start URL. After that, the mode changes for each URL the web view reports and each time the
 * page calls showLoadMore. The URL shown before an error page is kept in mTempUrl so that reload
 * can return to it.
 */
package com.calvevan.zbcs.activities.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseWebviewActivity;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.interfaces.IExitAppAble;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.managers.CheckVersionManager;
import com.calvevan.zbcs.managers.WebViewManager;
import com.calvevan.zbcs.network.util.NetWorkUtils;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.views.ProgressWebView;

/**
 * 首页
 *
 */
public class HomeWebActivity extends BaseWebviewActivity implements IExitAppAble, IWebviewActivity {

    private String TAG = "HomeWebActivity";
    private CheckVersionManager mCheckVersionManager;
    /**
     * Message codes for handler: SETMODE carries a REFRESH_TYPE code in obj, and WEBVIEWBACK steps
     * the web view back after resetting the pull mode.
     */
    private static final int SETMODE = 11 ;
    private static final int WEBVIEWBACK = 4 ;
    /**
     * URL the web view showed before goErrorHtml replaced it with the error page; when set, reload
     * loads it instead of mUrl.
     */
    private String mTempUrl;
    /**
     * Codes passed to sendMessage; handler maps each one to a single PullToRefreshBase.Mode.
     */
    private static final int REFRESH_TYPE_DISABLE = 0; //不可滑动.
    private static final int REFRESH_TYPE_BOTH = 1;  //可以双向滑动
    private static final int REFRESH_TYPE_PULL_FROM_START = 2;  //只可以下拉.
    private static final int REFRESH_TYPE_PULL_FROM_END = 3;   //只可以上拉

    /**
     * Enum name of the direction of the last pull event, such as "PULL_FROM_START"; the pull
     * listener sets it and onRefresh reads it to choose between reloading and fetching the next
     * page.
     */
    private String pullRefreshType;

    @Override
    public WebView getWebView() {
        return wview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates the version checker for this activity and starts a check as soon as the activity
        // is created.
        mCheckVersionManager = new CheckVersionManager(this);
        mCheckVersionManager.startCheckVersion(false);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.home_new_layout);
    }

    @Override
    public String getHomeUrl() {
        return Configs.getHomeHtml5Url();
    }

    /**
     * 获取用户是否登录状态
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public boolean goUserLoginStatus() {
        // The boolean goes straight back to the calling script; no view is touched, so nothing is
        // posted to the main thread.
        return UserInfoObj.getInstance().checkUserLogin(this);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goLogin() {
        // Login is not opened here; a broadcast with this action is sent, and whichever receiver
        // is registered for it handles the login.
        Intent startIntent = new Intent("com.calvevan.zbcs.intent.LOGINMSG");
        sendBroadcast(startIntent);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void reload() {
        // JavaScript calls come in on a background thread and loadUrl must run on the main thread,
        // so the work is posted to handler.
        handler.post(new Runnable() {
            public void run() {
                if (checkNetwork()) {
                    // After an error page, mTempUrl holds the page that failed and that page is
                    // retried; otherwise the start URL mUrl is loaded.
                    if (Common.isEmpty(mTempUrl)) {
                        wview.loadUrl(mUrl);
                    } else {
                        wview.loadUrl(mTempUrl);
                    }
                } else {
                    // Still offline: the error page is loaded again, and mTempUrl stays unchanged
                    // because the current URL is already the error page.
                    goErrorHtml();
                }
            }
        });
    }

    @Override
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goErrorHtml() {

        handler.post(new Runnable() {
            public void run() {
                // The current URL is saved only when it is not the error page itself, so repeated
                // calls keep the first failing URL for reload.
                if (wview.getUrl() != null
                        && !"file:///android_asset/html/error.html".equals(wview.getUrl())) {
                    mTempUrl = wview.getUrl();
                }
                wview.loadUrl("file:///android_asset/html/error.html");
            }
        });
    }

    /**
     * 秒杀
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void goSeckillList() {
        // Opens the seckill list as a separate activity with the push-left animations applied.
        Intent intent = new Intent(this, SeckillActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * activity, so its messages run on that thread, where the views can be changed.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case WEBVIEWBACK:
                    // Must run before goBack because it reads the URL being left; on a promotion
                    // or score-product list page it resets the mode to pull-from-start.
                    checkUrlWithRefreshType();
                    getWebview().goBack();
                    break;

                case SETMODE:
                    // obj holds the code that sendMessage boxed; for example, 3 becomes
                    // Mode.PULL_FROM_END.
                    switch ((Integer) msg.obj) {
                        case REFRESH_TYPE_BOTH:
                            mPullRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
                            break;
                        case REFRESH_TYPE_DISABLE:
                            CustomLog.i(TAG, "handler.DISABLE");
                            mPullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                            break;
                        case REFRESH_TYPE_PULL_FROM_END:
                            CustomLog.i(TAG, "handler.PULL_FROM_END");
                            mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            break;
                        case REFRESH_TYPE_PULL_FROM_START:
                            mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            break;
                    }
                    break;

            }
            CustomLog.i(TAG, "getMode = " + mPullRefreshWebView.getMode().toString());
            CustomLog.i(TAG, "getCurrentMode = " + mPullRefreshWebView.getCurrentMode().toString());
        }
    } ;

    /**
     * Called by the page: true allows pulling up from the bottom to load more, and false turns
     * pulling off. The change goes through handler because this method runs off the main thread,
     * and nothing happens when there is no pull view.
     */
    @JavascriptInterface
    public void showLoadMore(boolean allowLoadMore) {

        CustomLog.i(TAG, "allowLoadMore =" + allowLoadMore);
        if (mPullRefreshWebView != null) {
            if (allowLoadMore){
                sendMessage(REFRESH_TYPE_PULL_FROM_END);
            } else {
                sendMessage(REFRESH_TYPE_DISABLE);
            }
        }

    }


    /**
     * Wraps a REFRESH_TYPE code in a SETMODE message for handler, so sendMessage(2) leads handler
     * to call setMode(PULL_FROM_START). The message is queued, so the mode changes later on the
     * handler's thread, not before this method returns.
     */
    public void sendMessage(int pullRefreshType) {
        Message msg = handler.obtainMessage();
        msg.what = SETMODE;

        switch (pullRefreshType) {
            case REFRESH_TYPE_DISABLE:
                msg.obj = REFRESH_TYPE_DISABLE;
                break;
            case REFRESH_TYPE_BOTH:
                msg.obj = REFRESH_TYPE_BOTH;
                break;
            case REFRESH_TYPE_PULL_FROM_START:
                msg.obj = REFRESH_TYPE_PULL_FROM_START;
                break;
            case REFRESH_TYPE_PULL_FROM_END:
                msg.obj = REFRESH_TYPE_PULL_FROM_END;
                break;
        }
        msg.sendToTarget();
    }

    @Override
    protected void loadWebView() {
        // Registers the web view with the shared manager before anything is loaded into it.
        WebViewManager.getInstance().addWebView(wview);

        // 有网络的时候从网络加载, 没有网络时从缓存加载
        if (wview != null) {
            // Passing either connectivity check counts as online, and then pages skip the cache;
            // when offline, cached copies are used when they exist.
            if (NetWorkUtils.checkNetWork(this) || NetWorkUtils.checkWifiNetWork(this)) {
                wview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            } else {
                wview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            // When URL parameters are available, the home URL is rebuilt with them and the
            // parameter string is kept as well.
            if (mUrlParams != null) {
                mUrl = mUrlParams.getParamsUrl(getHomeUrl(), mContext);
                mUrlParamsStr = mUrlParams.getParams(mContext);
            }
            if (mUrl.startsWith("http")) {
                mUrl = mUrlParams.getParamsUrl(mUrl, mContext);
            } else if (mUrl.startsWith("file") && mUrl.indexOf('?') > 0) {
                mUrl = mUrl.substring(0, mUrl.indexOf('?'));
            }
            // For each URL the web view reports: the home page allows pulling down to refresh, the
            // promotion and score-product lists allow pulling up for more, and every other page
            // turns pulling off; each change is queued through sendMessage.
            wview.setWebViewCommon(new ProgressWebView.WebViewCommon() {
                @Override
                public void listenerUrl(String url) {
                    if (mPullRefreshWebView != null) {
                        if ((Configs.getHomeHtml5Url().equals(url))) {
                            CustomLog.i(TAG, "listenerUrl.PULL_FROM_START");
                            sendMessage(REFRESH_TYPE_PULL_FROM_START);
                        } else if ((Configs.golook_promotionlist_html5_url.equals(url))
                                || (Configs.golook_scoreProductlist_html5_url.equals(url))) {
                            CustomLog.i(TAG, "listenerUrl.PULL_FROM_END");
                            sendMessage(REFRESH_TYPE_PULL_FROM_END);
                        } else {
                            CustomLog.i(TAG, "listenerUrl.DISABLED");
                            sendMessage(REFRESH_TYPE_DISABLE);
                        }
                    }
                }
            });

            // The first load is posted with a 100 ms delay, so the pull mode and listeners set
            // below are already in place when it runs.
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        wview.loadUrl(mUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);

            // Sets the starting pull mode at once, using the same rules as listenerUrl but
            // checking the start URL; later URL changes arrive as messages.
            if (mPullRefreshWebView != null) {
                if ((Configs.getHomeHtml5Url().equals(mUrl))) {
                    CustomLog.i(TAG, "HomeWebActivity.PULL_FROM_START");
                    mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else if ((Configs.golook_promotionlist_html5_url.equals(mUrl))
                        || (Configs.golook_scoreProductlist_html5_url.equals(mUrl))) {
                    CustomLog.i(TAG, "HomeWebActivity.PULL_FROM_END");
                    mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    CustomLog.i(TAG, "HomeWebActivity.DISABLED");
                    mPullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                }

                mPullRefreshWebView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ProgressWebView>() {
                    @Override
                    public void onPullEvent(PullToRefreshBase<ProgressWebView> refreshView,
                                            PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                        // Records the direction of the pull in progress by its enum name, which
                        // onRefresh compares against literal strings.
                        pullRefreshType = direction.toString();
                        CustomLog.i(TAG, "state=" + state.toString() + "  direction=" + direction.toString());
                    }
                });

                mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ProgressWebView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ProgressWebView> refreshView) {

                        // A pull down while the start URL is the home page calls the page's
                        // setDownUpdate and then reloads; the 100 ms delay queues the reload after
                        // that script call. This check uses mUrl, not the web view's current URL.
                        if (("PULL_FROM_START".equals(pullRefreshType))
                                && (Configs.getHomeHtml5Url().equals(mUrl))) {
                            CustomLog.i(TAG, " setOnRefreshListener.setDownUpdate");
                            wview.loadUrl("javascript:setDownUpdate('true');");  //这一句很重要.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        wview.reload();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 100);
                        } else if (("PULL_FROM_END".equals(pullRefreshType))
                                && ((Configs.golook_promotionlist_html5_url.equals(wview.getUrl()))
                                || (Configs.golook_scoreProductlist_html5_url.equals(wview.getUrl())))) {
                            // A pull up on either list page, checked against the web view's
                            // current URL, calls the page's nextPage and ends the refresh
                            // indicator 100 ms later.
                            CustomLog.i(TAG, " setOnRefreshListener.nextPage");
                            wview.loadUrl("javascript:nextPage();");  //这一句很重要.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    mPullRefreshWebView.onRefreshComplete();
                                }
                            }, 100);
                        }
                    }
                });
            }
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void back() {

        // canGoBack and goBack must run on the main thread, so the check is posted and goBack is
        // sent as WEBVIEWBACK. With no history, the activity's close message is sent instead.
        handler.post(new Runnable() {
            public void run() {
                if (wview.canGoBack()) {
                    Message msg = handler.obtainMessage();
                    msg.what = WEBVIEWBACK;
                    handler.sendMessage(msg);
                } else {
                    sendCloseMsg();
                }
            }
        });
    }

    /**
     * The back key steps back in web history only when there is history, the current page is not
     * an error page and checkInputUrl is false, and then the key counts as handled; in every other
     * case default handling decides.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (wview.canGoBack()) {
                    if (wview.checkCurrentIfErrorUrl()) {
                        result = super.onKeyDown(keyCode, event);
                    } else {
                        if (checkInputUrl()) {
                            result = super.onKeyDown(keyCode, event);
                        } else {

                            // Resets the pull mode before leaving a list page, the same as the
                            // WEBVIEWBACK message does.
                            checkUrlWithRefreshType();

                            wview.goBack();
                        }
                    }
                } else {
                    result = super.onKeyDown(keyCode, event);
                }

                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Only the two list pages use pull-from-end, so leaving one of them restores pull-from-start;
     * on any other page the mode stays as it is.
     */
    public void checkUrlWithRefreshType() {
        CustomLog.i(TAG, "checkUrlWithRefreshType=" + this.getWebView().getUrl());
        if ((this.getWebView() != null)
                && ((Configs.golook_promotionlist_html5_url.equals(this.getWebView().getUrl()))
                || (Configs.golook_scoreProductlist_html5_url.equals(this.getWebView().getUrl())))
                && (mPullRefreshWebView != null)) {
            CustomLog.i(TAG, "back.PULL_FROM_START");
            mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
