/*
 * Runs the supermarket home screen. Four tab root views are kept in per-tab navigation stacks, and
 * EnterController, PushViewController, PopViewController and BackController move between them
 * inside a ViewFlipper while keeping the title text, the title bar's right button and the back
 * button in step with the stack. onCreate builds everything in initVars, then asks for the ad
 * list; the shared handler turns that reply into a ViewPager carousel with indicator dots, which a
 * 5-second timer advances through mHandler. The same handler applies guest-mode replies to the
 * global user object in Vars and lazily creates the map tab. A JumpSequence runs one step per
 * call: each navigation method sets this activity as its in-animation listener, so onAnimationEnd
 * drops the finished head and runs the next step.
 */
package com.calvevan.supermarket.index.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvevan.supermarket.ad.dataobject.AdContainer;
import com.calvevan.supermarket.ad.dataobject.ComplexAdvertCaches;
import com.calvevan.supermarket.ad.webservice.GetAdList;
import com.calvevan.supermarket.base.activity.BaseActivity;
import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.edm.broadcast.UnLockScreenReceiver;
import com.calvevan.supermarket.edm.service.DMBackgroundCheckService;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.ChooseDialog;
import com.calvevan.supermarket.global.jump.JumpObject;
import com.calvevan.supermarket.global.jump.JumpSequence;
import com.calvevan.supermarket.global.network.NetWorkUtils;
import com.calvevan.supermarket.global.task.AsyncPool;
import com.calvevan.supermarket.global.task.DownloaderListener;
import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.ChangeImageSize;
import com.calvevan.supermarket.global.utilitys.Dp2Px;
import com.calvevan.zbcs.utils.ExitApplication;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageCache;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.controller.IndexContentController;
import com.calvevan.supermarket.index.view.IndexContentContainerView;
import com.calvevan.supermarket.index.webservice.AdReport;
import com.calvevan.supermarket.index.webservice.GuestMode;
import com.calvevan.supermarket.localtion.controller.LocationController;
import com.calvevan.supermarket.more.controller.MoreController;
import com.calvevan.supermarket.more.view.JumpActivity;
import com.calvevan.supermarket.myinfo.controller.MyInfoController;
import com.calvevan.supermarket.myinfo.view.MyInfoView;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.supermarket.register.controller.LoginController;
import com.calvevan.supermarket.register.controller.RegisterController;
import com.calvevan.supermarket.search.activity.SearchActivity;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页界面
 *
 */
public class IndexAcitivity extends BaseActivity implements View.OnClickListener,DownloaderListener,ViewPager.OnPageChangeListener,Animation.AnimationListener{
	/**
	 * 成员变量：当前类的引用变量
	 * */
	private IndexAcitivity instance;
	/**
	 * 成员变量：父类对象Context
	 * */
	public IndexAcitivity context;
	
	/**
	 * 成员变量：异步事件池
	 */
	private AsyncPool ap;
	/**
	 * 成员变量：主视图对象Model
	 */
	public IndexContentContainerView view;
	/**
	 * 成员变量：主页功能控制器
	 */
	public IndexContentController indexController;
	/**
	 * 成员变量：个人中心控制器
	 */
	public  MyInfoController myinfoController;
	/**
	 * 成员变量：个人中心视图
	 */
	public MyInfoView myinfoView;
	/**
	 * 成员变量：注册功能控制器
	 */
	public  RegisterController registerController;
	/**
	 * 成员变量：更多控制器
	 */
	public  MoreController moreController;
	/**
	 * 成员变量：登陆模块控制器
	 */
	public LoginController loginController;
	/**
	 * 成员变量：地图控制器
	 */
	private LocationController locationController;
	/**
	 * 视图栈：每个tab对应的控制器都在栈里
	 */
	private Hashtable<Integer,List<View>> viewStack = new Hashtable<Integer,List<View>>();
	
	/**
	 * 轮播控制的定时器
	 */
	private Timer mTimer = null;
	/**
	 * 轮播Layout集合
	 */
	private List<LinearLayout> adImageView;
	/**
	 * 轮播定时器Task
	 */
	private TimerTask mTimerTask;
	
	/**
	 * Sub-directory name handed to ImageCache.ImageCacheParams for the shared thumbnail cache.
	 */
	private static final String IMAGE_CACHE_DIR = "thumbs";
	/**
     * 图片缓存的成员！
     */
    public ImageFetcher mImageFetcher;

    private int mImageThumbSize;
    private int mImageThumbSpacing;
    private Object mObject;

	/**
	 * 当前选中的tab
	 */
	public int currentSelectedTab = 0;
	
	/**
	 * 锁屏
	 */
	UnLockScreenReceiver mReceiver = new UnLockScreenReceiver();
	
	private ChooseDialog chooseDialog;
	/**
	 * Value placed in Message.arg1 by the map button. The handler switches on arg1, so it must not
	 * match GuestMode.GUESTMODEREQUEST or GetAdList.GETADLISTREQUEST, since duplicate case labels
	 * would not compile.
	 */
	final static int DITUMESS = 8622980;
	
	
	/**
	 * One dot per carousel page, in page order, so a page index from onPageSelected is also an
	 * index into this list.
	 */
	private List<ImageView> indicatorList;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate( savedInstanceState);
		context = this;
		Vars.indexAcitivityContext = this;
		// initVars must run before initListeners because the listeners are attached to buttons of
		// the view that initVars creates. The ad request comes last, since its reply fills
		// indexController's pager.
		initVars();
		initListeners();
		GetAdList();
		
		// Registering with ExitApplication lets the exit dialog and onUserLeaveHint close this
		// activity together with the others it tracks.
		ExitApplication.getInstance().addActivity(this);
	}
	
	
	/**
	 * 获得主页广告轮播
	 */
	private void GetAdList()
	{
		// The reply is delivered to handler and handled in its GETADLISTREQUEST case; the final
		// "1" is passed through as the request's last argument.
		GetAdList adList = new GetAdList(handler,this);
		adList.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from,Configs.deviceId,Configs.platform,"1");
	}
	
	/**
	 * Looks through all running services, since Integer.MAX_VALUE removes the cap, and compares
	 * each class name with DMBackgroundCheckService. It returns true at the first match and false
	 * for an empty list or when nothing matches.
	 */
	private boolean isServiceRunning() {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);
            ComponentName serviceName = serviceInfo.service;
            if (serviceName.getClassName().equals(DMBackgroundCheckService.class.getName())) {
                isRunning = true;
                return isRunning;
            }
        }
        return isRunning;
    }
	
	
	
	
	/**
	 * 初始化全局变量
	 * */
	private void initVars()
	{
		instance = this;
		
        // The thumbnail size also becomes the target size of the ImageFetcher built below.
        mImageThumbSize = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        
        mImageThumbSpacing = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        indicatorList = new LinkedList<ImageView>();
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context,IMAGE_CACHE_DIR);
        // The memory cache gets 25% of the memory budget that ImageCache computes; the disk cache
        // sits under IMAGE_CACHE_DIR.
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25%
        
        
        
        mImageFetcher = new ImageFetcher(instance, mImageThumbSize);
        mImageFetcher.setLoadingImage(R.drawable.huancuntu);
        mImageFetcher.addImageCache(instance, cacheParams);
        
        // Published globally so other screens load images through the same fetcher and cache.
        Vars.global_imageFetcher = mImageFetcher;
        
		// The controllers must exist before the stacks are built, because each stack's root is a
		// controller's view.instance.
		indexController = new  IndexContentController(this);
		loginController = new LoginController(this);
		myinfoController = new MyInfoController(this);
		registerController = new RegisterController(this);
		moreController = new MoreController(this);
		
		view = new IndexContentContainerView(context);
		
		this.setContentView(view.instance);
		 
		adImageView = new LinkedList<LinearLayout>();
		
		ap = new AsyncPool(this);
		ap.setCompressWidth(404);
		ap.setCompressHeight(153);
		
		// Root order is index, login, my-info, more, so tab 2 starts with the my-info view until
		// the map button swaps in the location view. Tab 1's root is reset on every SwitchTabView,
		// depending on login state.
		List<View> childViews = new LinkedList<View>();
		childViews.add(indexController.view.instance);
		childViews.add(loginController.view.instance);
		childViews.add(myinfoController.view.instance);
		childViews.add(moreController.view.instance);
		
		for(int a = 0;a<4;a++)
		{
			List<View>  tmpViews = new LinkedList<View>();
			tmpViews.add(childViews.get(a));
			viewStack.put(a, tmpViews);
		}
		
		// With no user yet, a guest placeholder is used, with an empty token, platform id "0" and
		// member flag 0, so later reads of the global object find non-null fields.
		if(Vars.global_UserInfoObj == null)
		{
			Vars.global_UserInfoObj = new UserInfoObj();
			Vars.global_UserInfoObj.setCustomerGuid("");
			Vars.global_UserInfoObj.setToken("");
			Vars.global_UserInfoObj.setPlatFormId("0");
			Vars.global_UserInfoObj.setIsMember(0);
		}
		
		// Shows tab 0; this also decides tab 1's root through CheckUserLogin.
		SwitchTabView(0);
		
		// 后台检查服务未运行时启动
        boolean serviceResult = instance.isServiceRunning();
        if (!serviceResult) {
            // Any failure to start the service is swallowed, so the home screen opens anyway.
            try {
                startService(new Intent(instance, DMBackgroundCheckService.class));
            } catch (Exception e) {
            	
            }
        }
	}
	
	
	@Override
	protected void onPause() {  
	    super.onPause();  
	}  
	
	
	/**
	 * Key codes 3 and 4 are Android's KEYCODE_HOME and KEYCODE_BACK. Back pops the current tab's
	 * stack when it holds more than its root; otherwise it asks whether to quit, as Home does. The
	 * method returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		switch(keyCode)
		{
			case 3:
			{
				showChooseDialog();
				break;			
			}				
			case 4:
			{
				if(viewStack.get(currentSelectedTab).size() > 1)
				{
					context.PopViewController();
				}
				else
				{
					showChooseDialog();
				}
	    		
				break;
			}	
		}
		
		return false;
	}
	
	
	
	private void initListeners()
	{
		// Tabs 0, 1 and 3 switch directly and hide the search button.
		view.btn_gzb.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				SwitchTabView(0);
				view.searchbtn.setVisibility(View.GONE);
			}
		});
		
	
		view.btn_wd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				SwitchTabView(1);
				view.searchbtn.setVisibility(View.GONE);
			}
		});
		
		
		// The map tab does not switch here. It posts DITUMESS so the handler can create the
		// LocationController on first use before switching to tab 2.
		view.btn_fj.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Message m = new Message();
				m.arg1 = DITUMESS;
				handler.sendMessage(m);
			}
		});
		
		
		
		view.btn_gd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				SwitchTabView(3);
				view.searchbtn.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Only changes the title text; the right button is handled by the navigation methods.
	 */
	public void setTitleText(String text)
	{
		view.titletext.setText(text);
	}
	
	
	/**
	 * 跳入
	 * @param nextView
	 */
	public void EnterController(View nextView)
	{
		// Every view shown in the flipper must carry a BaseViewInterface tag, because every
		// navigation method and the unload loops cast tags this way. The outgoing view's right
		// button is hidden and taken out of the title bar.
		BaseViewInterface currentObj = (BaseViewInterface)context.view.flipper.getCurrentView().getTag();
		
		try
		{
			AbstractBaseController controller = currentObj.getController();
			ImageView rightBtn = controller.GetRightBtn();

			if(rightBtn != null)
			{
				rightBtn.setVisibility(View.GONE);
				view.titlebar.removeView(rightBtn);
			}
		}
		catch(Exception ex)
		{
			String exString = ex.getMessage();
		}
		
		// Enter replaces the whole tab stack with nextView instead of stacking it, so afterwards
		// the back button is hidden.
		BaseViewInterface  nextObj = (BaseViewInterface)nextView.getTag();
		
		try
		{
			// If ViewDidLoad or any step below throws, the rest of this block, including the title
			// update, is skipped silently.
			nextObj.ViewDidLoad();

			AbstractBaseController controller = nextObj.getController();
			ImageView rightBtn = controller.GetRightBtn();
			
			if(rightBtn!=null)
			{
				// The controller is cast to View.OnClickListener, so a controller that does not
				// implement it throws here and the title is not set. The button is placed 58 by 45
				// dp at the right end of the title bar, vertically centred, with a 10 dp right
				// margin.
				rightBtn.setId(0x9998);
				rightBtn.setOnClickListener((View.OnClickListener) controller);
				
				int dipWeight = Dp2Px.dip2px(context,58);
				int dipHeight = Dp2Px.dip2px(context,45);
				int dipLeft = Dp2Px.dip2px(context,10);
				
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dipWeight, dipHeight); 
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
				lp.addRule(RelativeLayout.CENTER_VERTICAL); 
				lp.rightMargin = dipLeft;
				
				rightBtn.setLayoutParams(lp);
				rightBtn.setVisibility(View.VISIBLE);
				view.titlebar.addView(rightBtn);
			}
			
			setTitleText(nextObj.GetTitle());
			
		}
		catch(Exception ex)
		{
		}
		
		
	
		
		view.flipper.setAnimateFirstView(true);
		view.flipper.setInAnimation(context, R.anim.push_left_in);
		view.flipper.setOutAnimation(context,  R.anim.push_left_out);
		
		// Registering the activity on the in-animation makes onAnimationEnd advance any pending
		// JumpSequence once the new view slides in.
		view.flipper.getInAnimation().setAnimationListener(instance);
		
		try
		{
			view.flipper.addView(nextView);
			view.flipper.showNext();
			
			// Only nextView stays in the flipper; each older child gets ViewDidUnLoad before
			// removal, so the flipper holds exactly one child afterwards.
			while(view.flipper.getChildCount() > 1)
			{
				BaseViewInterface tmpObj = (BaseViewInterface)view.flipper.getChildAt(0).getTag();
				tmpObj.ViewDidUnLoad();
				view.flipper.removeViewAt(0);
			}
		}
		catch(Exception ex)
		{
			String exString = ex.getMessage();
			
			
			// If adding fails, for example because nextView is already a child of the flipper, it
			// is detached and added again at the end before trimming the same way.
			view.flipper.removeView(nextView);
			view.flipper.addView(nextView);
			view.flipper.showNext();
			
			
			while(view.flipper.getChildCount() > 1)
			{
				BaseViewInterface tmpObj = (BaseViewInterface)view.flipper.getChildAt(0).getTag();
				tmpObj.ViewDidUnLoad();
				view.flipper.removeViewAt(0);
			}
		}
		
		List<View> views = null;
		if(viewStack.containsKey(currentSelectedTab))
			views = viewStack.get(currentSelectedTab);
		else
			views = new LinkedList<View>();
		// Clearing and then adding leaves the stack at size 1, so the check below always hides the
		// back button.
		views.clear();
		views.add(nextView);
		
		if(viewStack.get(currentSelectedTab).size() == 1)
			ShowOrBackBtn(false);
		else
			ShowOrBackBtn(true);
		
		
	}
	
	/**
	 * 跳回
	 * @param prevView
	 */
	public void BackController(View prevView)
	{
		BaseViewInterface currentObj = (BaseViewInterface)context.view.flipper.getCurrentView().getTag();
		
		try
		{
			AbstractBaseController controller = currentObj.getController();
			ImageView rightBtn = controller.GetRightBtn();

			if(rightBtn != null)
			{
				rightBtn.setVisibility(View.GONE);
				view.titlebar.removeView(rightBtn);
			}
			// Here ViewDidUnLoad runs after the right button is removed; if getController or
			// GetRightBtn throws, it is skipped.
			currentObj.ViewDidUnLoad();
		}
		catch(Exception ex)
		{
			String exString = ex.getMessage();
		}
		
		BaseViewInterface  prevObj = (BaseViewInterface)prevView.getTag();
		
		try
		{
			prevObj.ViewDidLoad();
			
			AbstractBaseController controller = prevObj.getController();
			ImageView rightBtn = controller.GetRightBtn();
			
			if(rightBtn!=null)
			{
				rightBtn.setId(0x9998);
				rightBtn.setOnClickListener((View.OnClickListener) controller);
				
				int dipWeight = Dp2Px.dip2px(context,58);
				int dipHeight = Dp2Px.dip2px(context,45);
				int dipLeft = Dp2Px.dip2px(context,10);
				
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dipWeight, dipHeight); 
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
				lp.addRule(RelativeLayout.CENTER_VERTICAL); 
				lp.rightMargin = dipLeft;
				
				rightBtn.setLayoutParams(lp);
				rightBtn.setVisibility(View.VISIBLE);
				view.titlebar.addView(rightBtn);
			}
			
			setTitleText( prevObj.GetTitle());
		}
		catch(Exception ex)
		{
			
		}
		

			
		view.flipper.setAnimateFirstView(true);
		view.flipper.setInAnimation(context, android.R.anim.slide_in_left);
		view.flipper.setOutAnimation(context, android.R.anim.slide_out_right);
		
		view.flipper.getInAnimation().setAnimationListener(instance);
		
		try
		{
			view.flipper.addView(prevView);
			view.flipper.showNext();
			
			// Up to two children are kept, so the outgoing view stays behind prevView and its
			// views are removed without ViewDidUnLoad.
			while(view.flipper.getChildCount() > 2)
			{
				view.flipper.removeViewAt(0);
			}
		}
		catch(Exception ex)
		{
			String exString = ex.getMessage();
			
			view.flipper.removeView(prevView);
			view.flipper.addView(prevView);
			view.flipper.showNext();
			
			while(view.flipper.getChildCount() > 2)
			{
				view.flipper.removeViewAt(0);
			}
		}
		
		List<View> views = null;
		if(viewStack.containsKey(currentSelectedTab))
			views = viewStack.get(currentSelectedTab);
		else
			views = new LinkedList<View>();
		// Overwrites the last entry in place. For a stack [root, A, B], BackController(C) gives
		// [root, A, C], and the back button stays visible.
		views.set(views.size() - 1, prevView);
		
		if(viewStack.get(currentSelectedTab).size() == 1)
			ShowOrBackBtn(false);
		else
			ShowOrBackBtn(true);
	}
	
	/**
	 * 跳转
	 * @param nextView
	 */
	public void PushViewController(View nextView)
	{
		
		BaseViewInterface currentObj = (BaseViewInterface)context.view.flipper.getCurrentView().getTag();
		
		try
		{
			AbstractBaseController controller = currentObj.getController();
			ImageView rightBtn = controller.GetRightBtn();

			if(rightBtn != null)
			{
				rightBtn.setVisibility(View.GONE);
				view.titlebar.removeView(rightBtn);
			}
			
			currentObj.ViewDidUnLoad();
		}
		catch(Exception ex)
		{
			String exString = ex.getMessage();
		}
		
		BaseViewInterface  nextObj = (BaseViewInterface)nextView.getTag();
		
		try
		{
			nextObj.ViewDidLoad();
			
			AbstractBaseController controller = nextObj.getController();
			ImageView rightBtn = controller.GetRightBtn();
			
			if(rightBtn!=null)
			{
				rightBtn.setId(0x9998);
				rightBtn.setOnClickListener((View.OnClickListener) controller);
				
				int dipWeight = Dp2Px.dip2px(context,58);
				int dipHeight = Dp2Px.dip2px(context,45);
				int dipLeft = Dp2Px.dip2px(context,10);
				
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dipWeight, dipHeight); 
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
				lp.addRule(RelativeLayout.CENTER_VERTICAL); 
				lp.rightMargin = dipLeft;
				
				rightBtn.setLayoutParams(lp);
				rightBtn.setVisibility(View.VISIBLE);
				view.titlebar.addView(rightBtn);
			}
			
			setTitleText( nextObj.GetTitle());
		}
		catch(Exception ex)
		{
			String exString = ex.getMessage();
		}
		
					
			
			view.flipper.setAnimateFirstView(true);
			view.flipper.setInAnimation(context, R.anim.push_left_in);
			view.flipper.setOutAnimation(context,  R.anim.push_left_out);
			
			view.flipper.getInAnimation().setAnimationListener(instance);
			
			
			// Removing nextView first lets a view that is already in the flipper be moved to the
			// end, so showNext lands on it.
			view.flipper.removeView(nextView);
			view.flipper.addView(nextView);
			view.flipper.showNext();
		
		
		List<View> views = null;
		if(viewStack.containsKey(currentSelectedTab))
			views = viewStack.get(currentSelectedTab);
		else
			views = new LinkedList<View>();
		// The stack grows by one. For example, pushing onto a root-only stack gives size 2 and
		// shows the back button.
		views.add(nextView);
		
		if(viewStack.get(currentSelectedTab).size() == 1)
			ShowOrBackBtn(false);
		else
			ShowOrBackBtn(true);
	}
	
	/**
	 * 返回
	 */
	public void PopViewController()
	{
		BaseViewInterface currentObj = (BaseViewInterface)context.view.flipper.getCurrentView().getTag();
		
		try
		{
			// The outgoing view is unloaded before the animation starts, so it is already inert
			// while it slides out.
			currentObj.ViewDidUnLoad();
			
			AbstractBaseController controller = currentObj.getController();
			ImageView rightBtn = controller.GetRightBtn();
			
			if(rightBtn!=null)
			{
				rightBtn.setVisibility(View.GONE);
				view.titlebar.removeView(rightBtn);
			}
		}
		catch(Exception ex)
		{
			String exString = ex.getMessage();
		}
		
		
		view.flipper.setAnimateFirstView(true);
		view.flipper.setInAnimation(context, android.R.anim.slide_in_left);
		view.flipper.setOutAnimation(context, android.R.anim.slide_out_right);
		
		view.flipper.getInAnimation().setAnimationListener(instance);
		
		
		// showPrevious is called before the last child is removed. Removing the displayed child
		// first would leave the flipper showing a different index.
		view.flipper.showPrevious();
		view.flipper.removeViewAt(view.flipper.getChildCount() - 1);
		
		List<View> views = null;
		if(viewStack.containsKey(currentSelectedTab))
			views = viewStack.get(currentSelectedTab);
		else
			views = new LinkedList<View>();
		// Removing the last entry needs at least one entry; with the root alone the tab would end
		// up empty, so the back key only calls this when size > 1.
		views.remove(views.size() - 1);
		
		if(viewStack.get(currentSelectedTab).size() == 1)
			ShowOrBackBtn(false);
		else
			ShowOrBackBtn(true);
		
		
		try
		{
			BaseViewInterface  newObj = (BaseViewInterface)view.flipper.getCurrentView().getTag();
			
			AbstractBaseController controller = newObj.getController();
			ImageView rightBtn = controller.GetRightBtn();
			
			if(rightBtn != null)
			{
				rightBtn.setId(0x9998);
				rightBtn.setOnClickListener((View.OnClickListener) controller);
				
				int dipWeight = Dp2Px.dip2px(context,58);
				int dipHeight = Dp2Px.dip2px(context,45);
				int dipLeft = Dp2Px.dip2px(context,10);
				
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dipWeight, dipHeight); 
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
				lp.addRule(RelativeLayout.CENTER_VERTICAL); 
				lp.rightMargin = dipLeft;
				
				rightBtn.setLayoutParams(lp);
				rightBtn.setVisibility(View.VISIBLE);
				view.titlebar.addView(rightBtn);
			}
			
			String title = newObj.GetTitle();
			setTitleText(title);
			// Here ViewDidLoad runs after the title and right button are set, which is the reverse
			// of the push and enter paths.
			newObj.ViewDidLoad();
		}
		catch(Exception ex)
		{
			String exString = ex.getMessage();
		}

	}
	
	
	

	
	/**
	 * 切换选择bar的tab页的时候要切换对应的view
	 * @param viewIndex 当前点击的tab
	 */
	public void SwitchTabView(int viewIndex)
	{	
		
		// Tab 1's root follows login state each time any tab is selected: the my-info view when
		// CheckUserLogin passes, the login view otherwise.
		if(CheckUserLogin())
		{
			List<View>  views = viewStack.get(1);
			views.set(0,myinfoController.view.instance);
		}
		else
		{
			List<View>  views = viewStack.get(1);
			views.set(0,loginController.view.instance);
		}

		// The back button's visibility comes from the target tab's stack, before
		// currentSelectedTab is updated.
		if(viewStack.get(viewIndex).size() == 1)
			ShowOrBackBtn(false);
		else
			ShowOrBackBtn(true);
		
		currentSelectedTab = viewIndex;
		
			// The whole stack of the tab is handed over, so the view keeps the pages pushed
			// earlier in that tab.
			view.ShowChildView(viewStack.get(viewIndex),currentSelectedTab);


		
	}
	
	/**
	 * 判断左上角的返回键显不显示
	 */
	public void ShowOrBackBtn(boolean ifShow)
	{
		// GONE rather than INVISIBLE, so the hidden button takes no space in the title bar.
		if(ifShow)
		{
			view.backbtn.setVisibility(View.VISIBLE);
		}
		else
		{
			view.backbtn.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.backbtn:
			{
				context.PopViewController();
				break;
			}
			
			case R.id.titletext:
			{
				// Tapping the title scrolls the four known content lists back to their first row,
				// whichever tab is showing.
				indexController.listContentController.view.contentList.setSelection(0);
				indexController.listContentController.listContentController2.view.contentList.setSelection(0);
				indexController.eposterController.view.contentListView.setSelection(0);
				myinfoController.listContentController.view.contentList.setSelection(0);
				
				break;
			}
			
			case R.id.searchbtn:
			{
				Intent intent = new Intent();
				intent.putExtra("title_text", "搜索");
				intent.setClass(context, SearchActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);   
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.anim_enter,R.anim.anim_exit);
				// Records a search statistics point; the list entry at index 16 of
				// Configs.statisticsPoint is queued in Vars.statisticsUrl.
				Vars.statisticsUrl.add(Configs.statisticsPoint[16]);
				break;
			}
			case R.id.adll:
			{
				// Carousel pages carry their target URL as a String tag, built in the
				// GETADLISTREQUEST case. NetWorkUtils.replaceURLParms rewrites it before use.
				String url =  (String)v.getTag();
				url = NetWorkUtils.replaceURLParms(context, url);
				
				Intent intent = new Intent();
				
				if(url!=null && url.startsWith("action://openwapssdk"))
				{
					intent.setClass(context, JumpActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					
					AdReport adr = new AdReport(new Handler(), context);
					adr.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from,Configs.deviceId,Configs.platform,
							Configs.Policy,Configs.Channel,Configs.Code,Configs.platformVer,Vars.Global_Lat,Vars.Global_Lon,Configs.userAgent,getString(R.string.Version),
							"action://openwapssdk");
				}
				else
				{
					intent.putExtra("url", url);
					intent.putExtra("title_text", "");
					intent.setClass(context, WebViewActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);  
				}
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.anim_enter,R.anim.anim_exit);
				break;
			}
		}
	}
	
	
	
	@Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the timer stops new ticks, and removing pending message 1 drops a tick that
        // was already queued.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeMessages(1);

        // Unregisters the member receiver owned by myinfoController, so that receiver must have
        // been registered before this activity is destroyed.
        instance.unregisterReceiver(instance.myinfoController.memberReceiver);
    }
	
	
	/**
	 * 请求游客模式
	 * 
	 */
	public void RequestGuestMode()
	{
		GuestMode guestMode = new GuestMode(handler, context);
		guestMode.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from,Configs.deviceId,Configs.platform,
				Configs.Policy,Configs.Channel,Configs.Code,Configs.platformVer,Vars.Global_Lat,Vars.Global_Lon,Configs.userAgent,getString(R.string.Version));
	}
	
	/**
	 * 检验用户是否登陆
	 * @return
	 */
	public boolean CheckUserLogin()
	{
		boolean ifLogin =  true;
		
		UserInfoObj  userObj = Vars.global_UserInfoObj;
		
		if(userObj!=null && userObj.getToken()!=null && userObj.getToken().length()>0 && userObj.getIsMember() == 1)
		{
			
		}
		else
		{		
			
			/**
			 * 从本地存储中读取登录信息
			 */
			SharedPreferences sharedPreferences = context.getSharedPreferences(Configs.partnerKey,
					context.MODE_PRIVATE);

			String CustomerGuid = sharedPreferences.getString("CustomerGuid", "");
			String Email        = sharedPreferences.getString("Email", "");
			String PlatForm     = sharedPreferences.getString("PlatForm", "");
			String Token        = sharedPreferences.getString("Token", "");
			String Username     = sharedPreferences.getString("Username", "");
			String CardNumber   = sharedPreferences.getString("CardNumber", "");
			String isMember = sharedPreferences.getString("IsMember", "0");
			
			if(CustomerGuid.length() > 0 && PlatForm.length() > 0 && 
					Token.length() > 0 && Username.length() > 0 )
			{
				UserInfoObj tmpUserObj = new UserInfoObj();
				tmpUserObj.setCustomerGuid(CustomerGuid);
				tmpUserObj.setEmail(Email);
				tmpUserObj.setPlatFormId(PlatForm);
				tmpUserObj.setToken(Token);
				tmpUserObj.setUsername(Username);
				tmpUserObj.setCardNumber(CardNumber);
				// IsMember defaults to "0" when the key is missing; Integer.parseInt throws on a
				// non-numeric stored value.
				tmpUserObj.setIsMember(Integer.parseInt(isMember));
				
				Vars.global_UserInfoObj = tmpUserObj;
			}
			else
			{
				ifLogin = false;
			}
		}
		
		return ifLogin;
		
	}
	
	
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Dispatches on arg1, not what. Replies use arg2 == 0 for success with the result in
			// obj, and otherwise an error string in obj; a null obj is ignored in both reply
			// cases.
			switch(msg.arg1)
			{
				case GuestMode.GUESTMODEREQUEST:
				{
					/**
					 * get user mode
					 * */
					if(msg.obj != null )
					{
						if(msg.arg2 == 0)
						{
							
							// Guest credentials are applied only when no real login exists, so
							// they never overwrite a logged-in or restored user.
							if(!context.CheckUserLogin())
							{
								GuestUser  guestUser = (GuestUser)msg.obj;
								
								if(Vars.global_UserInfoObj == null)
								{
									Vars.global_UserInfoObj = new UserInfoObj();
								}
								Vars.global_UserInfoObj.setToken(guestUser.getToken());
								Vars.global_UserInfoObj.setIsMember(guestUser.getIsMember());
								Vars.global_UserInfoObj.setPlatFormId(""+guestUser.getUserId());
							}
						}
						else
						{
							// On failure the user falls back to the same guest placeholder that
							// initVars creates.
							String errorMsg = (String)msg.obj;
							Toast.makeText(IndexAcitivity.this.context, errorMsg, 1000).show();
							
							if(Vars.global_UserInfoObj == null)
							{
								Vars.global_UserInfoObj = new UserInfoObj();
							}
							Vars.global_UserInfoObj.setToken("");
							Vars.global_UserInfoObj.setIsMember(0);
							Vars.global_UserInfoObj.setPlatFormId("0");
						}
						
						
					}
					
					
					break;
				}
				
				/**
				 * 获得主页广告
				 */
				case GetAdList.GETADLISTREQUEST:
				{
					if(msg.obj != null )
					{
						if(msg.arg2 == 0)
						{
							AdContainer adContainer = (AdContainer)msg.obj;
							
							List<ComplexAdvertCaches> complexAdvertCachesList = adContainer.getWrapperKey().getComplexAdvertCaches();
							
							
							
							if(complexAdvertCachesList != null)
							{
								for(int a = 0;a < complexAdvertCachesList.size();a++)
								{
									ComplexAdvertCaches complexAdvertCaches = complexAdvertCachesList.get(a);
									
									// Ads without an image URL get no page, so the page count can
									// be smaller than the ad count.
									if(complexAdvertCaches.getImgUrl()!=null)
									{
										LinearLayout ll = (LinearLayout)View.inflate(context, R.layout.ad_loading, null);
										
										ImageView iv = (ImageView)ll.findViewById(R.id.weclome01);
										// Each page's click goes to this activity's onClick, which
										// reads the URL tag in its adll case.
										ll.setOnClickListener(context);
										
										String token = "";
										 String userId = "";
										 int isMember = 0;
										 
										 if(Vars.global_UserInfoObj != null)
										 {
											 token = Vars.global_UserInfoObj.getToken();
											 userId = Vars.global_UserInfoObj.getPlatFormId();
											 isMember = Vars.global_UserInfoObj.getIsMember();
										 }
										 
										 // Parameters are appended with "&", so an ad URL such as
										 // ".../ad?id=7" becomes
										 // ".../ad?id=7&partnerId=...&isMember=0". The token, user
										 // id and member flag are the ones present when the ads
										 // load.
										 ll.setTag(complexAdvertCaches.getUrl() + "&partnerId=" + Configs.partnerId + "&partnerKey=" + Configs.partnerKey +
												 "&from=" + Configs.from + "&deviceId=" + Configs.deviceId + "&platform=" +Configs.platform +
												 "&checkStr=" + token + "&loginUserId=" + userId + "&isMember=" + isMember);
										 
										 adImageView.add(ll);
										
										/**
										 * 图片入缓存
										 */
										String url = null;
										url = complexAdvertCaches.getImgUrl();
										
										// The image URL is rewritten for the device's resolution
										// before the fetcher loads it into the page's ImageView,
										// using the shared cache.
										String autoMap = ChangeImageSize.getAutoMapResolution(context);
										url = ChangeImageSize.ChangeSize(url,autoMap);
									
										mImageFetcher.inSampleSize = 1;
										/** 
										* 异步加载图片并缓存
										* */
										context.instance.mImageFetcher.loadImage(url, iv);
									}
								}
								
								// The adapter reads adImageView directly, so it is set only after
								// every page has been added.
								MyPagerAdapter adapter = new MyPagerAdapter();
								context.instance.indexController.view.mViewPager.setAdapter(adapter);
								context.instance.indexController.view.mViewPager.getAdapter().notifyDataSetChanged();
								
								
								// One grey dot per page, with 5-pixel left and right margins given
								// in raw pixels, not dp.
								for(int a = 0;a<adapter.getCount();a++)
								{
								  ImageView imageView = new ImageView(instance);
								  imageView.setImageResource(R.drawable.huidian);
								  LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								  lp.setMargins(5, 0, 5, 0);
								  imageView.setLayoutParams(lp);
								  context.instance.indexController.view.pageIndicator.addView(imageView);
								  indicatorList.add(imageView);
								}
								
								
								context.instance.indexController.view.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
									
									@Override
									public void onPageSelected(int arg0) {
										
										// Every dot is reset to grey before the selected one is
										// marked, so exactly one dot is dark after each page
										// change.
										for(int a = 0;a<indicatorList.size();a++)
										{
											ImageView imageView = (ImageView)indicatorList.get(a);
											imageView.setImageResource(R.drawable.huidian);
										}
										
										ImageView imageView = (ImageView)indicatorList.get(arg0);
										imageView.setImageResource(R.drawable.heidian);
									}
									
									@Override
									public void onPageScrolled(int arg0, float arg1, int arg2) {
										
									}
									
									@Override
									public void onPageScrollStateChanged(int arg0) {
									}
								});
								
								// Rotation starts only after a successful reply with a non-null ad
								// list.
								scheduleTimer();
							}
						}
						else
						{
							String errorMsg = (String)msg.obj;
							Toast.makeText(IndexAcitivity.this.context, errorMsg, 1000).show();
						}
					}
					break;
				}
				
				case DITUMESS:
				{
					// The location controller is created on first use, and it replaces tab 2's
					// root (the my-info view until then) only once.
					if(locationController == null)
					{
						locationController = new LocationController(context);
						if(viewStack.get(2)!=null)
							viewStack.get(2).set(0,locationController.view.instance);
					}
					SwitchTabView(2);
					view.searchbtn.setVisibility(View.GONE);
					break;
				}
			}
		}
	};
	
	/**
	 * Serves the pages in adImageView by position. Each page view is its own key, which is why
	 * isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter{  
	     
	    @Override  
	    public int getCount() {  
	        return adImageView.size();  
	    }  
	    @Override  
	    public boolean isViewFromObject(View arg0, Object arg1) {  
	        return arg0 == arg1;  
	    }  
	    @Override  
	    public int getItemPosition(Object object) {  
	        return super.getItemPosition(object);  
	    }  
	  
	    @Override  
	    public void destroyItem(View arg0, int arg1, Object arg2) {  
	    	try
	    	{
	    		// Out-of-range positions are ignored and any exception while removing is
	    		// swallowed.
	    		if(adImageView.size() > arg1)
	    		{
	    			if(adImageView.get(arg1) != null)
	    				((ViewPager) arg0).removeView(adImageView.get(arg1));
	    		}
	    	}
	    	catch(Exception ex)
	    	{
	    		
	    	}
	    }  
	  
	    @Override  
	    public Object instantiateItem(View arg0, int arg1){  
	        ((ViewPager)arg0).addView(adImageView.get(arg1));  
	        return adImageView.get(arg1);  
	    }  
	  
	    @Override  
	    public void restoreState(Parcelable arg0, ClassLoader arg1) {  
	    }  
	  
	    @Override  
	    public Parcelable saveState() {  
	        return null;  
	    }  
	  
	    @Override  
	    public void startUpdate(View arg0) {  
	    }  
	  
	    @Override  
	    public void finishUpdate(View arg0) {  
	    }  
	}
	
	/**
	 * 定时器开启
	 */
	private void scheduleTimer()
	{
		// TimerTask runs on a background thread, so it only posts message 1 and mHandler moves the
		// pager on the main thread. The first tick is immediate and later ones follow every 5000
		// ms.
		mTimer = new Timer();
		mTimerTask = new TimerTask() 
		{
			@Override
			public void run() 
			{
				mHandler.sendEmptyMessage(1);
			}
		};
		
		mTimer.schedule(mTimerTask,0,5*1000);
	}
	/**
	 * 当收到定时器Handler时进行页面更新
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
				case 1:
				{
					if(instance.indexController.view.mViewPager!=null)
					{
						int position = instance.indexController.view.mViewPager.getCurrentItem();
						if(position == adImageView.size() - 1)
						{
							instance.indexController.view.mViewPager.setCurrentItem(0);
						}
						else
						{
							instance.indexController.view.mViewPager.setCurrentItem(instance.indexController.view.mViewPager.getCurrentItem()+1);
						}
					}
					break;
				}
				default:
				{
					break;
				}
			}
		}
	};
	
	@Override
	public void DownloadedFinishedOnce(ResultInputObj io) {
		
	}
	@Override
	public void DownLoadedAllFinished() {
		
	}
	
	@Override
	protected void onUserLeaveHint() {
		// The first leave hint with the flag false only sets it; a leave hint while the flag is
		// already true closes every activity registered with ExitApplication.
		if(Vars.ifExit)
		{
			ExitApplication.getInstance().exit();
		}
		Vars.ifExit = true;
		super.onUserLeaveHint();
	}
	
	/**
	 * The jump sequence in progress; its element 0 is the step currently being run. It stays
	 * non-null with zero elements until the next in-animation ends.
	 */
	private JumpSequence tmpJumpSequence;
	
	/**
	 * 直接对外暴露的接口，执行跳转机制的入口
	 * @param sequence
	 */
	public void ExcuteSequence(JumpSequence sequence)
	{
		if(tmpJumpSequence == null || tmpJumpSequence.getSequenceCount() == 0)
			tmpJumpSequence = sequence;
		
		if(tmpJumpSequence.getSequenceCount() > 0)
		{
			JumpObject jumpObject =  tmpJumpSequence.getElementsByIndex(0);
			
			switch(jumpObject.getAnimationType())
			{
				case push:
				{
					instance.PushViewController(jumpObject.getView().GetViewInstance());
					break;
				}
				case pop:
				{
					instance.PopViewController();
					break;
				}
				case enter:
				{
					instance.EnterController(jumpObject.getView().GetViewInstance());
					break;
				}
			}
		}
	}
	
	/**
	 * 内部跳转
	 */
	public void ExcuteSequence()
	{
		if(tmpJumpSequence.getSequenceCount() > 0)
		{
			JumpObject jumpObject =  tmpJumpSequence.getElementsByIndex(0);
			
			switch(jumpObject.getAnimationType())
			{
				case push:
				{
					instance.PushViewController(jumpObject.getView().GetViewInstance());
					break;
				}
				case pop:
				{
					instance.PopViewController();
					break;
				}
				case enter:
				{
					instance.EnterController(jumpObject.getView().GetViewInstance());
					break;
				}
			}
		}
	}

	
	/**
	 * Any dialog already showing is closed first, so at most one quit dialog is open.
	 */
	private void showChooseDialog() {
		cancelChooseDialog();
		chooseDialog = new ChooseDialog(context, dialogHandler);
		chooseDialog.SetTitle("");
		chooseDialog.SetContent("您是否确定要退出?");
		chooseDialog.show();
	}

	/**
	 * 关闭选择框
	 */
	private void cancelChooseDialog() {
		if (chooseDialog != null && chooseDialog.isShowing()) {
			chooseDialog.cancel();
			chooseDialog = null;
		}
	}

	/** 
	 * 监听对话框点击事件 
	 * **/
	private final Handler dialogHandler = new Handler()
	{
		@Override  
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				// 确定
				case ChooseDialog.OK:
				{
					ExitApplication.getInstance().exit();
					break;
				}

				// 取消
				case ChooseDialog.CANCEL:
				{
					cancelChooseDialog();
					break;
				}
			}
		}
	};
	
	
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	/**
	 * Runs when any in-animation set by the navigation methods ends. For [push A, push B], the
	 * call that pushes A ends here, A's step is removed and B is pushed. B's end removes it,
	 * leaving an empty sequence that the next animation end clears to null.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if(tmpJumpSequence!=null)
		{
			if(tmpJumpSequence.getSequenceCount() > 0)
			{
				tmpJumpSequence.RemoveElementsByIndex(0);
				instance.ExcuteSequence();
			}
			else
			{
				tmpJumpSequence = null;
			}
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	

	@Override
	public void onPageSelected(int arg0) {
		// Moves indexController's pager to the selected page.
		indexController.view.mViewPager.setCurrentItem(arg0);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	@Override
    protected void onStop() {
       
        super.onStop();
    }
}
