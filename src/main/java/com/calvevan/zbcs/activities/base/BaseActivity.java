/*
 * Base activity that hides the title bar, adds every instance to ExitApplication's list, and
 * reports each resume and pause to AnalyticsUtils. It keeps at most one loading dialog and one
 * confirm dialog per screen, and always cancels the old one before it makes a new one. Pressing
 * back in a subclass that implements IExitAppAble opens the exit confirmation. Any other subclass
 * finishes with a slide animation instead. The confirm dialog sends its answer to dialogHandler.
 * OK saves "userPointStatus" as "true" and then calls ExitApplication's exit. CANCEL only closes
 * the dialog.
 */
package com.calvevan.zbcs.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import com.calvevan.zbcs.dialog.ChooseDialog;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.zbcs.interfaces.IExitAppAble;
import com.calvevan.zbcs.utils.AnalyticsUtils;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.calvevan.zbcs.utils.ExitApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends Activity {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LoadingDialog mLoadingDialog;
    protected ChooseDialog chooseDialog;
    private Object mObject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so subclasses must
        // call setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        ExitApplication.getInstance().addActivity(this);
    }
    
    /**
     * Holds one arbitrary object for a subclass; nothing here reads it.
     */
    protected void setObject(Object object){
        mObject = object;
    }
    protected Object getObject(){
        return mObject;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true below. Every other key goes to the default
        // handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if(BaseActivity.this instanceof IExitAppAble){
                showChooseDialog();
            }else{
	            finish();
	            exitAnimation();
            }
            break;
        default:
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
    
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity (the main thread). ChooseDialog sends its answer as the message's what
     * code.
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
    /**
     * The dialog is attached to the parent activity, the one hosting this screen. A top-level
     * activity has no parent, so nothing is shown, yet the back press is still consumed.
     */
    protected void showChooseDialog() {
    	cancelChooseDialog();
    	if(getParent()!=null){
	        chooseDialog = new ChooseDialog(getParent(), dialogHandler);
	        chooseDialog.SetTitle("");
	        chooseDialog.SetContent("您是否确定要退出?");
	        chooseDialog.show();
    	}
    }
    /**
     * Uses this activity as the context and the caller's handler, which hides the dialogHandler
     * field, so the caller decides what OK and CANCEL do.
     */
    protected void showChooseDialog(String content,Handler dialogHandler) {
    	cancelChooseDialog();
        chooseDialog = new ChooseDialog(this, dialogHandler);
        chooseDialog.SetTitle("");
        chooseDialog.SetContent(content);
        chooseDialog.show();
    }
    /**
     * Only a dialog that is still showing is cancelled and dropped. A hidden one keeps its
     * reference until the next show replaces it.
     */
    protected void cancelChooseDialog() {
        if (chooseDialog != null && chooseDialog.isShowing()) {
        	chooseDialog.cancel();
        	chooseDialog = null;
        }
    }
    
    protected void showLoadingDialog() {
    	// Skipped while finishing, so no new dialog gets attached to a window that is closing.
    	if (this == null || isFinishing()) {
    		return;
		}
    	// Cancelling first makes sure a second call never stacks a second loading dialog.
    	cancelLoadingDialog();
        mLoadingDialog = null;
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
    }

    protected void cancelLoadingDialog() {
        if (this == null || isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }
    
    @Override
    protected void onDestroy() {
        // cancelLoadingDialog() does nothing once the activity is finishing, so the dialog is
        // closed here directly.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
        mLoadingDialog = null;
        super.onDestroy();
    }
    
    /**
     * Meant to follow finish(), so the closing screen slides out to the right.
     */
    protected void exitAnimation() {
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		
		// Paired with the onPause call so that analytics can measure time on each screen.
		AnalyticsUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		AnalyticsUtils.onPause(this);
	}
}
