/*
 * Base for the Sherlock fragment activities, with the same dialog, exit and analytics scheme as
 * BaseActivity. Before super.onCreate it applies THEME and removes the title bar. It then adds
 * itself to ExitApplication and loads the shared image display options. On back, a subclass that
 * implements IExitAppAble gets the exit confirmation, and any other subclass gets the default back
 * behaviour. All other keys are consumed. OK in the confirmation saves "userPointStatus" as "true"
 * and calls ExitApplication's exit.
 */
package com.calvevan.zbcs.activities.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import com.actionbarsherlock.R;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.calvevan.zbcs.dialog.ChooseDialog;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.zbcs.interfaces.IExitAppAble;
import com.calvevan.zbcs.utils.AnalyticsUtils;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.utils.ExitApplication;
import com.calvevan.zbcs.utils.ImageDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseFragmentActivity extends SherlockFragmentActivity {
    /**
     * Public and mutable, so assigning a new style here changes the theme of every instance
     * created afterwards.
     */
    public static int THEME = R.style.Theme_Sherlock_NoActionBar;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private LoadingDialog mLoadingDialog;
    protected ChooseDialog chooseDialog;
    private Object mObject;
    public DisplayImageOptions options;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The theme and window features have to be set before super.onCreate, because the Sherlock
    	// base builds its window there.
    	setTheme(THEME);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        // Display options for subclasses to pass to imageLoader when they show images.
        options = ImageDisplayer.getOptions();
    }
    

    
    protected void setObject(Object object){
        mObject = object;
    }
    protected Object getObject(){
        return mObject;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	CustomLog.i("onKeyDown", "click back");
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if(BaseFragmentActivity.this instanceof IExitAppAble){
                showChooseDialog();
            }else{
            	// Without the exit interface, back falls through to the superclass, which by
            	// default finishes the activity.
            	return super.onKeyDown(keyCode, event);
            }
            break;
        default:
            // Any key other than back ends here, and the true return below swallows it. Volume
            // keys, for example, reach neither the system nor the superclass.
            break;
        }
        return true;
    }
    
    /**
     * Handles the confirmation dialog's answer. OK saves the flag and exits the app; CANCEL only
     * closes the dialog.
     */
    protected final Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ChooseDialog.OK:
                	ConfigDataUtil.setStringValue(getApplicationContext(), "userPointStatus", "true");
                    ExitApplication.getInstance().exit();
                    break;
                case ChooseDialog.CANCEL:
                    cancelChooseDialog();
                    break;
                default:
                    break;
            }
        };
    };
    protected void showChooseDialog() {
    	cancelChooseDialog();
    	// The dialog needs a parent activity. Without one, nothing is shown and the back press is
    	// still consumed.
    	if(getParent()!=null){
	        chooseDialog = new ChooseDialog(getParent(), dialogHandler);
	        chooseDialog.SetTitle("");
	        chooseDialog.SetContent("您是否确定要退出?");
	        chooseDialog.show();
    	}
    }
    /**
     * The caller's handler hides the dialogHandler field, so the caller decides how OK and CANCEL
     * are handled.
     */
    protected void showChooseDialog(String content,Handler dialogHandler) {
    	cancelChooseDialog();
        chooseDialog = new ChooseDialog(this, dialogHandler);
        chooseDialog.SetTitle("");
        chooseDialog.SetContent(content);
        chooseDialog.show();
    }
    protected void cancelChooseDialog() {
        if (chooseDialog != null && chooseDialog.isShowing()) {
        	chooseDialog.cancel();
        	chooseDialog = null;
        }
    }
    
    /**
     * Cancels any open loading dialog first, so at most one shows at a time.
     */
    protected void showLoadingDialog() {
    	cancelLoadingDialog();
        mLoadingDialog = null;
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
    }

    protected void cancelLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }
    
    protected void exitAnimation() {
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		
		AnalyticsUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		AnalyticsUtils.onPause(this);
	}
}
