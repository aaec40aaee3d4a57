/*
 * Hosts the app's main screen: a TabHost with five tabs whose tab activities are launched from
 * stored intents, and a custom bottom bar whose clicks pick the tab, load a page into that tab's
 * webview, or open the login screen. The fourth slot is either a shopping cart or a location page,
 * chosen by Configs.isCart. Broadcasts are turned into mHandler messages by MsgReceiver, so
 * navigation and badge refreshes run on the main thread. A timer polls every 20 s for a logged-in
 * or guest user and stops once one exists. Navigation can also be driven by the TABHOSTTAB extra
 * of the launch intent, which onResume applies and the skip and click paths clear.
 */
package com.calvevan.zbcs.activities;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.cart.CartActivity;
import com.calvevan.zbcs.activities.cart.PopCartActivity;
import com.calvevan.zbcs.activities.common.AdZoomWebviewActivity;
import com.calvevan.zbcs.activities.home.HomeWebActivity;
import com.calvevan.zbcs.activities.member.CardActivity;
import com.calvevan.zbcs.activities.member.LoginWebActivity;
import com.calvevan.zbcs.activities.member.RegisterActivity;
import com.calvevan.zbcs.activities.message.MessageActivity;
import com.calvevan.zbcs.activities.more.MoreActivity;
import com.calvevan.zbcs.activities.store.LocationActivity;
import com.calvevan.zbcs.bean.enums.ResultBackEnum;
import com.calvevan.zbcs.bean.login.UrlParams;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.zbcs.bean.user.UserInfoObj;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.impl.Factories.ResultBackFactory;
import com.calvevan.zbcs.interfaces.IExitAppAble;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.managers.DmManager;
import com.calvevan.zbcs.managers.GuestUserManager;
import com.calvevan.zbcs.network.http.GetCartNum;
import com.calvevan.zbcs.network.util.NetWorkUtils;
import com.calvevan.zbcs.paser.InitParser;
import com.calvevan.zbcs.services.CheckVersionService;
import com.calvevan.zbcs.services.GetSplashImageService;
import com.calvevan.zbcs.services.GuestModeService;
import com.calvevan.zbcs.utils.AppUtils;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.utils.ExitApplication;
import com.calvevan.zbcs.utils.LogcatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * #Description:主页<br>
 */
public class MainTabHostActivity extends TabActivity implements IExitAppAble, View.OnClickListener {
	/**消息接收器*/
	public static class MsgReceiver extends BroadcastReceiver {
		/**handler*/
		private Handler mHandler;

		/**
		 * 构造函数
		 * @param handler handler
		 */
		public MsgReceiver(Handler handler) {
			this.mHandler = handler;
		}

		/**
		 * Maps each of the six registered actions to a handler message code and posts it; any
		 * other action is ignored, and no intent extras are passed on.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Message msg;
			if (intent.getAction().equals("com.calvevan.zbcs.intent.LOGINMSG")) { // 登录
				msg = mHandler.obtainMessage();
				msg.what = LOGINMSG; // 登录
				msg.sendToTarget();
			} else if (intent.getAction().equals("com.calvevan.zbcs.intent.MSGNUM")) { // 收到消息
				msg = mHandler.obtainMessage();
				msg.what = MSGNUM;
				msg.sendToTarget();
			} else if (intent.getAction().equals("com.calvevan.zbcs.intent.HOMEMSG")) { // 跳转首页
				msg = mHandler.obtainMessage();
				msg.what = HOMEMSG;
				msg.sendToTarget();
			} else if (intent.getAction().equals("com.calvevan.zbcs.intent.CARTNUM")) { // 购物车数量
				msg = mHandler.obtainMessage();
				msg.what = CARTNUM;
				msg.sendToTarget();
			} else if (intent.getAction().equals("com.calvevan.zbcs.intent.SKIPCATEGORY")) { // 跳转商品列表
				msg = mHandler.obtainMessage();
				msg.what = SKIPCATEGORY;
				msg.sendToTarget();
			} else if (intent.getAction().equals("com.calvevan.zbcs.intent.SKIPCART")) { // 跳转购物车
				msg = mHandler.obtainMessage();
				msg.what = SKIPCART;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * Tab tags; drawTabMenu and onResume match the TABHOSTTAB extra against these values.
	 */
	public static final String HOME_TAB = "home_tab";
	public static final String CARD_TAB = "card_tab";
	public static final String MORE_TAB = "more_tab";
	public static final String MESSAGE_TAB = "message_tab";
	public static final String FUJIN_TAB = "fujin_tab";
	public static final String CART_TAB = "cart_tab";
	/**
	 * Intent extra key that names the tab to show; an empty string means no pending tab switch.
	 */
	public static final String TABHOSTTAB = "tabHostTab";
	/**
	 * Set in onCreate to the most recently created instance and read through getInstance by this
	 * class's own callbacks.
	 */
	public static MainTabHostActivity instance;
	/**
	 * Handler message codes; GETGUEST is posted only by the timer, the others only by MsgReceiver.
	 */
	private static final int LOGINMSG = 2;
	private static final int CARTNUM = 5;
	private static final int MSGNUM = 3;
	private static final int HOMEMSG = 4;
	private static final int SKIPCATEGORY = 6;
	private static final int SKIPCART = 7;
	private static final int GETGUEST = 1;
	private String TAG = MainTabHostActivity.class.getSimpleName();
	private Intent mMoreIntent;
	private Intent mHomeIntent;
	private Intent mCardIntent, mMessageIntent, mFujinIntent, mCartIntent;
	/**
	 * The activity's intent as last read in onResume; it becomes null after showNotifyDeltail
	 * until the next onResume.
	 */
	private Intent mIntent;
	private TabHost mHost;
	public TextView mDMUnreadNum;
	public TextView mCartNum;
	public FrameLayout mDMUnreadNumArea;
	public FrameLayout mCartNumArea;
	public LinearLayout main_bottomBar;
	private MsgReceiver msgReceiver;
	private LogcatHelper logcat;
	private GuestUserManager mGuestUserManager;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Minimum gap in milliseconds between two home-page reloads, used by checkClickTime.
	 */
	private long refreshInterval = 10 * 1000;
	/**
	 * Becomes true once the GETGUEST check first finds a user or guest; until then a home click
	 * does not refresh the message count.
	 */
	private boolean firstLoading = false;

	/**
	 * 获取实例
	 * @return实例
	 */
	public static MainTabHostActivity getInstance() {
		return instance;
	}

	/**
	 * The layout must be set before initRadios, isCartMode and the findViewById calls, and the tab
	 * intents must exist before setupIntent adds the tabs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.maintabs);
		instance = this;
		mHomeIntent = new Intent(this, HomeWebActivity.class);
		mFujinIntent = new Intent(this, LocationActivity.class);
		mMessageIntent = new Intent(this, MessageActivity.class);
		mCardIntent = new Intent(this, CardActivity.class);
		mMoreIntent = new Intent(this, MoreActivity.class);
		mCartIntent = new Intent(this, CartActivity.class);
		initRadios();
		setupIntent();
		initReceiver();
		isCartMode();
		ExitApplication.getInstance().addActivity(this);
		mDMUnreadNum = (TextView) findViewById(R.id.dmunreadnumtxt);
		mDMUnreadNumArea = (FrameLayout) findViewById(R.id.dmunreadnumarea);
		mCartNum = (TextView) findViewById(R.id.tv_cart_unreadnum);
		mCartNumArea = (FrameLayout) findViewById(R.id.flayout_cart_unreadnum);
		// 获取游客用户
		mGuestUserManager = new GuestUserManager();
		main_bottomBar = (LinearLayout) findViewById(R.id.main_layout_bottomBar);
		mIntent = getIntent();
		// Marks the home tab as pending, so the first onResume selects it.
		mIntent.putExtra(TABHOSTTAB, HOME_TAB); // 默认显示 首页
		// 如果是重新启动程序 首页刷新同点击 首页 一样，该地方在此给一个初始值
		ConfigDataUtil.setStringValue(getInstance().getApplicationContext(), "clickhome",
				System.currentTimeMillis() + "");
		// Seeding "clickhome" with the launch time above means a home click within 10 s of launch
		// switches the tab without reloading the page.
		initGlobal(); // 全局入口
	}

	/**
	 * 条目设置
	 */
	private void setupIntent() {
		this.mHost = getTabHost();
		TabHost localTabHost = this.mHost;
		// Tabs are added in the order home, card, message, cart or location, more, matching the
		// indices 0 to 4 that drawTabMenu passes to switchButtonBG.
		localTabHost.addTab(buildTabSpec(HOME_TAB, R.string.main_home, R.drawable.foot_home, this.mHomeIntent));
		localTabHost.addTab(buildTabSpec(CARD_TAB, R.string.main_card, R.drawable.foot_card, this.mCardIntent));
		localTabHost
				.addTab(buildTabSpec(MESSAGE_TAB, R.string.main_message, R.drawable.foot_message, this.mMessageIntent));
		// 如果是购物模式
		if (Configs.isCart) {
			// 加载购物车
			localTabHost.addTab(buildTabSpec(CART_TAB, R.string.main_cart, R.drawable.foot_cart, this.mCartIntent));
		} else {
			localTabHost.addTab(buildTabSpec(FUJIN_TAB, R.string.main_fujin, R.drawable.foot_map, this.mFujinIntent));
		}
		localTabHost.addTab(buildTabSpec(MORE_TAB, R.string.main_more, R.drawable.foot_more, this.mMoreIntent));
	}

	/**
	 * 初始化全局
	 */
	private void initGlobal() {
		// 打开了网络
		if (NetWorkUtils.checkNetWork(this) || NetWorkUtils.checkWifiNetWork(this)) {
			// With no network, nothing here runs: the guest timer, the version and splash services
			// and the log-switch request are all skipped, and only a toast is shown.
			startTimer();
			Intent intent = new Intent(this, CheckVersionService.class);
			startService(intent); // 开启检测版本升级轮询
			Intent splashImgIntent = new Intent(getApplicationContext(), GetSplashImageService.class);
			startService(splashImgIntent); // 开启下载图片服务
			// get log upload switch
			HttpUtils httpUtils = new HttpUtils();
			String url = Configs.global_logcatupload_action + new UrlParams().getDeviceParameters();
			// A failed request is ignored, so stored log switches keep their earlier values.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// A status of 0 is accepted along with 200 as success.
					if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
						// 获取相应信息
						CustomLog.i(TAG, "result = " + responseInfo.result);
						// Only non-empty values are stored, so a missing key in the reply never
						// clears an earlier setting.
						Bundle bundle = InitParser.paserLogcatSwitch(responseInfo.result);
						if (bundle != null && bundle.size() > 0) {
							String MyLogcat = bundle.getString("MyLogcat");
							String UMengLogcat = bundle.getString("UMengLogcat");
							if (!Common.isEmpty(MyLogcat)) {
								ConfigDataUtil.setStringValue(MainTabHostActivity.getInstance()
										.getApplicationContext(), "MyLogcat", MyLogcat);
							}
							if (!Common.isEmpty(UMengLogcat)) {
								ConfigDataUtil.setStringValue(MainTabHostActivity.getInstance()
										.getApplicationContext(), "UMengLogcat", UMengLogcat);
							}
						}
					}
				}
			});
		} else {
			Toast.makeText(instance, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show(); // 提示
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read here because onNewIntent replaces the activity intent, so a new launch intent is
		// seen on every resume.
		this.mIntent = getIntent();
		// 重新启动程序配置信息为空则重新获取配置
		if (Common.isEmpty(Configs.deviceId)) {
			// An empty device id is treated as a sign that the static config was lost, so it is
			// rebuilt before anything else uses it.
			Configs.initConfig(this);
		}
		// 打开了网络
		if (NetWorkUtils.checkNetWork(this) || NetWorkUtils.checkWifiNetWork(this)) {
			// 用户未登录并且游客用户也不存在情况下
			if (!UserInfoObj.getInstance().checkUserLogin(getInstance())
					&& !GuestUser.getInstance().checkGuestUser(getInstance())) {
				// 获取游客用户
				Intent intent = new Intent(getApplicationContext(), GuestModeService.class);
				startService(intent); // 开启获取游客
			}
		}

		// A non-empty TABHOSTTAB extra switches tabs on every resume until one of the navigation
		// paths clears it through setIntentHostTabEmpty.
		if (mIntent != null) {
			if (mIntent.getStringExtra(TABHOSTTAB) != null && !"".equals(mIntent.getStringExtra(TABHOSTTAB))) { // 推送不为空
				drawTabMenu(mIntent.getStringExtra(TABHOSTTAB));
			}
			// showNotifyDeltail clears this flag and nulls mIntent, so the detail page opens once
			// per notification intent.
			if ("true".equals(mIntent.getStringExtra("shownotifydetail"))) {
				showNotifyDeltail();
			}
		}

		// The message tab's activity is reloaded on each resume while that tab is showing; the
		// cast relies on that tab always hosting MessageActivity.
		if (MESSAGE_TAB.equals(mHost.getCurrentTabTag())) {
			((MessageActivity) getCurrentActivity()).reload();
		}
		if (!Configs.isActive) {
			Configs.isActive = true; // 前台运行
		}
	}

	/**
	 * Configs.isActive is cleared only when no activity of the app is in the foreground, so moving
	 * to another screen of the app keeps it true.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!AppUtils.isAppOnForeground(getInstance())) { // 应用不是前台，程序后台运行
			Configs.isActive = false;
		}
	}

	/**
	 * Each case updates the unread badge first, then navigates; the map slot goes through
	 * skipCart, which handles both cart and location modes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_bg:
			if (firstLoading) {
				refreshMsgNum(true);
			}
			skipHomeWithReload();
			break;
		case R.id.card_bg:
			refreshMsgNum(true);
			goLogin();
			break;
		case R.id.message_bg:
			// false only hides the unread badge, because the message tab is being opened.
			refreshMsgNum(false);
			drawTabMenu(MESSAGE_TAB);
			((IWebviewActivity) getCurrentActivity()).getWebview().loadUrl(Configs.getMessagecenterHtml5Url());
			setIntentHostTabEmpty();
			break;
		case R.id.map_bg:
			refreshMsgNum(true);
			skipCart();
			break;
		case R.id.more_bg:
			refreshMsgNum(true);
			drawTabMenu(MORE_TAB);
			setIntentHostTabEmpty();
			break;
		default:
			break;
		}
	}

	/**
	 * 置空导航跳转标志
	 */
	private void setIntentHostTabEmpty() {
		// Clears the pending tab and the register and login markers on the stored intent, so a
		// later onResume does not repeat the navigation; it does nothing while mIntent is null.
		if (mIntent != null) {
			mIntent.putExtra(TABHOSTTAB, "");
			mIntent.putExtra(RegisterActivity.class.getName(), ""); // 去注册或找回密码
			mIntent.putExtra(LoginWebActivity.class.getName(), ""); // 从其它模块去登录
		}
	}

	/**
	 * 创建TabHostSpec对象
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, Intent content) {
		// Label and icon come from resources; the tab's content is the activity started from the
		// given intent.
		return this.mHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * 绘制tabMenu
	 * @param tabTag tabHost的tag标识
	 */
	public void drawTabMenu(String tabTag) {
		// Selects the tab and highlights the matching bottom-bar slot; an unknown tag changes
		// nothing. Cart and location share slot 3 because only one of them is added in
		// setupIntent.
		if (HOME_TAB.equals(tabTag)) {
			mHost.setCurrentTabByTag(HOME_TAB); // 显示tabHost
			switchButtonBG(0);
		} else if (CARD_TAB.equals(tabTag)) {
			// When the current intent carries a non-empty register marker, the card tab gets the
			// bind-card page URL; the URL is reset to "" right after the switch, so it applies
			// only to this switch.
			Intent i = getIntent();
			if (i != null) {
				if (i.getStringExtra(RegisterActivity.class.getName()) != null
						&& !"".equals(i.getStringExtra(RegisterActivity.class.getName()))) {
					mCardIntent.putExtra("url", Configs.getBindcardHtml5Url());
				}
			}
			mHost.setCurrentTabByTag(CARD_TAB); // 显示tabHost
			mCardIntent.putExtra("url", "");
			switchButtonBG(1);
		} else if (MESSAGE_TAB.equals(tabTag)) {
			mHost.setCurrentTabByTag(MESSAGE_TAB); // 显示tabHost
			switchButtonBG(2);
		} else if (FUJIN_TAB.equals(tabTag)) {
			mHost.setCurrentTabByTag(FUJIN_TAB); // 显示tabHost
			switchButtonBG(3);
		} else if (CART_TAB.equals(tabTag)) { // 购物车
			mHost.setCurrentTabByTag(CART_TAB); // 显示tabHost
			switchButtonBG(3);
		} else if (MORE_TAB.equals(tabTag)) {
			mHost.setCurrentTabByTag(MORE_TAB); // 显示tabHost
			switchButtonBG(4);
		} else if (CART_TAB.equals(tabTag)) { // 购物车
		}
	}

	/**
	 * 显示消息详情
	 */
	private void showNotifyDeltail() {
		// Opens the notification's URL and title from mIntent in a web page activity, then clears
		// the flag and drops mIntent so the next onResume does not open it again.
		Intent intent = new Intent(this, AdZoomWebviewActivity.class);
		intent.putExtra("url", mIntent.getStringExtra("url"));
		intent.putExtra("title", mIntent.getStringExtra("title"));
		mIntent.putExtra("shownotifydetail", ""); // 置空
		mIntent = null;
		startActivity(intent);
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	}

	/**
	 * 初始化广播接收器
	 */
	private void initReceiver() {
		// Registered on the application context with all six actions; onDestroy unregisters it
		// from the same context.
		msgReceiver = new MsgReceiver(mHandler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.calvevan.zbcs.intent.LOGINMSG"); // 登录成功获消息
		intentFilter.addAction("com.calvevan.zbcs.intent.MSGNUM"); // 收到消息
		intentFilter.addAction("com.calvevan.zbcs.intent.HOMEMSG"); // 首页
		intentFilter.addAction("com.calvevan.zbcs.intent.CARTNUM"); // 购物车数量
		intentFilter.addAction("com.calvevan.zbcs.intent.SKIPCATEGORY"); // 商品列表
		intentFilter.addAction("com.calvevan.zbcs.intent.SKIPCART"); // 购物车
		getApplicationContext().registerReceiver(msgReceiver, intentFilter);
	}

	/**
	 * 跳转首页
	 */
	private void skipHomeWithReload() {
		drawTabMenu(HOME_TAB); // 显示tabHost
		// The page reloads only when checkClickTime allows it, so fast repeated home taps just
		// show the tab.
		if (checkClickTime()) { // 距上次点击超过刷新间隔则刷新首页
			((IWebviewActivity) getCurrentActivity()).getWebview().loadUrl(Configs.getHomeHtml5Url());
		}
		setIntentHostTabEmpty(); // 置空
	}

	/**
	 * Returns true and stores the current time when the stored "clickhome" time is missing or more
	 * than refreshInterval old. Example: stored 1000, now 12000, gap 11000 > 10000, so it returns
	 * true and stores 12000; at now 8000 the gap is 7000, so it returns false and keeps 1000.
	 */
	private boolean checkClickTime() {
		boolean isLoadURL = false; // 默认不刷新
		String oldTime = ConfigDataUtil.getStringValue(getInstance().getApplicationContext(), "clickhome");
		if (Common.isEmpty(oldTime)) { // 还没有数据，则老的点击时间为当前时间
			// 重新存储
			ConfigDataUtil.setStringValue(getInstance().getApplicationContext(), "clickhome",
					System.currentTimeMillis() + "");
			isLoadURL = true;
		} else {
			// 老的点击时间
			long oldClickMills = 0;
			try {
				// An unparsable value counts as 0, so the gap is huge and the page reloads.
				oldClickMills = Long.parseLong(oldTime);
			} catch (Exception e) {
				oldClickMills = 0;
			}
			// 判断时间
			long newClickMills = System.currentTimeMillis();
			if ((newClickMills - oldClickMills) > refreshInterval) {
				// 时间大于刷新间隔，刷新
				ConfigDataUtil.setStringValue(getInstance().getApplicationContext(), "clickhome", newClickMills + "");
				isLoadURL = true;
			}
		}
		return isLoadURL;
	}

	/**
	 * 外部程序无参数调用首页
	 */
	private void skipHome() {
		// Switches to home without reloading, unlike skipHomeWithReload.
		drawTabMenu(HOME_TAB); // 显示tabHost
		setIntentHostTabEmpty(); // 置空
	}

	/**
	 * 跳转商品列表
	 */
	private void skipCategory() {
		// Loads the shop index into the home tab's webview; getCurrentActivity refers to the home
		// tab only after the switch above.
		drawTabMenu(HOME_TAB); // 显示tabHost
		((IWebviewActivity) getCurrentActivity()).getWebview().loadUrl(Configs.shop_index_html5_url);
		setIntentHostTabEmpty(); // 置空
	}

	/**
	 * Opens the cart as a separate screen; the extras ask it to return to this host's cart tab,
	 * and CLEAR_TOP brings back an existing PopCartActivity instead of stacking a new one.
	 */
	private void skipPopCart() {
		Intent intent = new Intent();
		intent.putExtra("url", "");
		intent.putExtra("title", "购物车");
		intent.putExtra(TABHOSTTAB, CART_TAB);
		intent.putExtra(ResultBackFactory.RESULTBACK, ResultBackEnum.BACKTABHOST); // ReutrnTabHostResultBack
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, PopCartActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 跳转购物车
	 */
	private void skipCart() {
		// 如果是购物模式
		if (Configs.isCart) {
			// In cart mode a guest is sent to login; the extras return to the card tab afterwards,
			// not the cart.
			if (!UserInfoObj.getInstance().checkUserLogin(this)) {
				Intent intent = new Intent();
				intent.putExtra(TABHOSTTAB, CARD_TAB); // 登录成功返回会员卡页
				intent.putExtra(ResultBackFactory.RESULTBACK, ResultBackEnum.BACKTABHOST); // ReutrnTabHostResultBack
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, LoginWebActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				drawTabMenu(CART_TAB); // 显示购物车tab
				((IWebviewActivity) getCurrentActivity()).getWebview().loadUrl(Configs.shop_carts_html5_url);
				refreshCartNum();
				setIntentHostTabEmpty(); // 置空
			}
		} else {
			drawTabMenu(FUJIN_TAB);
			// The class-name check guards the cast, so resetLayout runs only when the location
			// tab's activity is a LocationActivity.
			if (LocationActivity.class.getName().equals(getCurrentActivity().getClass().getName())) {
				((LocationActivity) getCurrentActivity()).resetLayout();
			}
			setIntentHostTabEmpty(); // 置空
		}
	}

	/**
	 * true fetches the unread count through DmManager when a network is present; false only hides
	 * the badge area and makes no request.
	 */
	private void refreshMsgNum(boolean isShow) {
		if (isShow) {
			if (NetWorkUtils.checkNetWork(this) || NetWorkUtils.checkWifiNetWork(this)) {
				DmManager dm = new DmManager();
				dm.getDmUnreadNum(this);
			}
		} else {
			getInstance().mDMUnreadNumArea.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新购物车数量
	 */
	private void refreshCartNum() {
		// 打开了网络
		if (NetWorkUtils.checkNetWork(this) || NetWorkUtils.checkWifiNetWork(this)) {
			// Runs only with a network; without one, the cart badge keeps its old value.
			GetCartNum getCartNum = new GetCartNum(this);
			getCartNum.getCartNum();
		}
	}

	/**
	 * 登录
	 */
	public void goLogin() {
		// Logged-out users go to the login page, which returns to the card tab; logged-in users
		// get the card tab with the member center page loaded.
		boolean result = UserInfoObj.getInstance().checkUserLogin(this);// 检查登录信息
		if (!result) {
			Intent intent = new Intent();
			intent.putExtra(TABHOSTTAB, CARD_TAB); // 登录成功返回会员卡页
			intent.putExtra(ResultBackFactory.RESULTBACK, ResultBackEnum.BACKTABHOST); // ReutrnTabHostResultBack
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, LoginWebActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			drawTabMenu(CARD_TAB); // 过渡界面
			((IWebviewActivity) getCurrentActivity()).getWebview().loadUrl(Configs.getMembercenterHtml5Url());
			setIntentHostTabEmpty(); // 置空
		}
	}

	/**
	 * Unregisters the receiver, destroys the shared ImageLoader and stops the timer before the
	 * super call.
	 */
	@Override
	protected void onDestroy() {
		CustomLog.i(TAG, "onDestroy");
		if (msgReceiver != null) {
			getApplicationContext().unregisterReceiver(msgReceiver);
		}
		if (ImageLoader.getInstance() != null) {
			ImageLoader.getInstance().destroy();
		}
		if (logcat != null) {
			logcat.stop();
		}
		stopTimer();
		// Drops any queued GETGUEST message, so the handler does not check users or stop the timer
		// after the activity is gone.
		mHandler.removeMessages(GETGUEST);
		super.onDestroy();
	}

	/**
	 * 初始化导航按钮
	 */
	private void initRadios() {
		((LinearLayout) findViewById(R.id.home_bg)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.card_bg)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.message_bg)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.map_bg)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.more_bg)).setOnClickListener(this);
	}

	/**
	 * 按钮背景切换
	 */
	private void switchButtonBG(int index) {
		// All slots are reset first, so exactly one slot is highlighted for indices 0 to 4; any
		// other index leaves every slot plain.
		resetMenu();
		switch (index) {
		case 0:
			((TextView) findViewById(R.id.mainTab_tv_home)).setTextColor(getResources().getColor(R.color.tabTextSelected));
			((ImageView) findViewById(R.id.radio_button0)).setImageResource(R.drawable.foot_home_choose);
			break;
		case 1:
			((TextView) findViewById(R.id.mainTab_tv_card)).setTextColor(getResources().getColor(R.color.tabTextSelected));
			((ImageView) findViewById(R.id.radio_button1)).setImageResource(R.drawable.foot_card_choose);
			break;
		case 2:
			((TextView) findViewById(R.id.mainTab_tv_message)).setTextColor(getResources().getColor(R.color.tabTextSelected));
			((ImageView) findViewById(R.id.radio_button2)).setImageResource(R.drawable.foot_message_choose);
			break;
		case 3:
			// Slot 3 shares one label view in both modes; only its icon depends on the cart
			// setting.
			if (Configs.isCart) {
				((ImageView) findViewById(R.id.radio_button3)).setImageResource(R.drawable.foot_cart_choose);
			} else {
				((ImageView) findViewById(R.id.radio_button3)).setImageResource(R.drawable.foot_map_choose);
			}
			((TextView) findViewById(R.id.mainTab_tv_map)).setTextColor(getResources().getColor(R.color.tabTextSelected));
			break;
		case 4:
			((TextView) findViewById(R.id.mainTab_tv_more)).setTextColor(getResources().getColor(R.color.tabTextSelected));
			((ImageView) findViewById(R.id.radio_button4)).setImageResource(R.drawable.foot_more_choose);
			break;
		}
	}

	/**
	 * 重置为默认
	 */
	private void resetMenu() {
		((TextView) findViewById(R.id.mainTab_tv_home))
				.setTextColor(getResources().getColor(R.color.tabTextUnSelected));
		((TextView) findViewById(R.id.mainTab_tv_card))
				.setTextColor(getResources().getColor(R.color.tabTextUnSelected));
		((TextView) findViewById(R.id.mainTab_tv_message)).setTextColor(getResources().getColor(
				R.color.tabTextUnSelected));
		((TextView) findViewById(R.id.mainTab_tv_map))
				.setTextColor(getResources().getColor(R.color.tabTextUnSelected));
		((TextView) findViewById(R.id.mainTab_tv_more))
				.setTextColor(getResources().getColor(R.color.tabTextUnSelected));
		((ImageView) findViewById(R.id.radio_button0)).setImageResource(R.drawable.foot_home);
		((ImageView) findViewById(R.id.radio_button1)).setImageResource(R.drawable.foot_card);
		((ImageView) findViewById(R.id.radio_button2)).setImageResource(R.drawable.foot_message);
		// Mirrors the mode choice in isCartMode so the plain slot 3 icon matches the tab that was
		// added.
		if (Configs.isCart) { // 更换购物车
			((ImageView) findViewById(R.id.radio_button3)).setImageResource(R.drawable.foot_cart);
		} else {
			((ImageView) findViewById(R.id.radio_button3)).setImageResource(R.drawable.foot_map);
		}
		((ImageView) findViewById(R.id.radio_button4)).setImageResource(R.drawable.foot_more);
	}

	/**
	 * 是否为购物车模式
	 */
	private void isCartMode() {
		// 如果是购物模式
		if (Configs.isCart) {
			// 加载购物车
			((ImageView) findViewById(R.id.radio_button3)).setImageResource(R.drawable.foot_cart);
			((TextView) findViewById(R.id.mainTab_tv_map)).setText(getResources().getString(R.string.main_cart));
		} else {
			((ImageView) findViewById(R.id.radio_button3)).setImageResource(R.drawable.foot_map);
			((TextView) findViewById(R.id.mainTab_tv_map)).setText(getResources().getString(R.string.main_fujin));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only replaces the stored intent; the tab switch happens in the onResume that follows.
		this.setIntent(intent);
	}

	/**
	 * 句柄
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that built this handler, the main thread for an activity, so the
			// view and tab calls here are made from that thread.
			switch (msg.what) {
			case LOGINMSG: // 登录
				goLogin();
				break;
			case MSGNUM: // 刷新消息数
				refreshMsgNum(true);
				break;
			case HOMEMSG: // 首页
				skipHome();
				break;
			case SKIPCATEGORY: // 跳转商品列表
				skipCategory();
				break;
			case SKIPCART: // 跳转购物车
				skipPopCart();
				break;
			case CARTNUM: // 购物车数量
				refreshCartNum();
				break;
			// While neither a user nor a guest exists, each tick asks GuestUserManager for a
			// guest; once one exists, the message count is refreshed a single time and polling
			// ends.
			case GETGUEST:
				// 用户不存在的情况下 游客没有登录
				if (!UserInfoObj.getInstance().checkUserLogin(MainTabHostActivity.instance)
						&& !GuestUser.getInstance().checkGuestUser(MainTabHostActivity.instance)) {
					mGuestUserManager.startGetGustUser(MainTabHostActivity.instance); // 获取游客用户
				} else {
					if (!firstLoading) {
						refreshMsgNum(true);
						firstLoading = true;
					}
					// Stopping here ends polling, and no shown path restarts the timer after it
					// stops.
					stopTimer();
				}
				break;
			}
		}
	};

	/**
	 * 启动定时器
	 */
	private void startTimer() {
		// Timer ticks run on a background thread, so the task only posts GETGUEST and leaves the
		// checks to mHandler.
		mTimer = new Timer();
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(GETGUEST);
			}
		};
		// First check at once, then one every 20000 ms until stopTimer is called.
		mTimer.schedule(mTimerTask, 0, 20000); // 立即开始，每20秒检测一次游客用户
	}

	/**
	 * 停止定时器
	 */
	private void stopTimer() {
		// Both fields are nulled, so calling this again, as onDestroy may after the handler
		// already stopped the timer, does nothing.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
}
