/*
 * A spinning loading indicator shown as a centered dialog that the user can close from either of
 * its two icons. The constructor inflates dialog_loading, starts an endless rotation on the
 * refresh icon, hooks both icons to cancel() and sizes the window to its content. The show
 * override skips showing when the owning activity is missing or finishing. Callers normally use
 * the one-argument constructor, which makes the dialog cancelable by the back key but not by
 * outside touches.
 */
package com.calvevan.zbcs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class LoadingDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity = null;
    
    private LayoutInflater mLayoutInfInflater = null;
    
    private View mContentView = null;

    public LoadingDialog(Activity activity, boolean cancelable, int layout, int theme) {
        super(activity, theme);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        mActivity = activity;
        mLayoutInfInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mLayoutInfInflater.inflate(R.layout.dialog_loading, null);
        setContentView(mContentView);
        
        ImageView refreshImageView = (ImageView)mContentView.findViewById(R.id.loadingRefreshImageView);
        refreshImageView.setOnClickListener(this);
        // The image rotates from -1 to 360 degrees about its own center (pivot 0.5, 0.5 of its
        // size), taking 750 ms per turn at a constant speed.
        RotateAnimation anim = new RotateAnimation(-1.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        anim.setDuration(750L);
        anim.setInterpolator(activity, android.R.anim.linear_interpolator);
        // Integer.MAX_VALUE repeats make the spin last for as long as the dialog is realistically
        // on screen.
        anim.setRepeatCount(Integer.MAX_VALUE);
        anim.setRepeatMode(Animation.INFINITE);
        refreshImageView.startAnimation(anim);

        ImageView closeImageView = (ImageView)mContentView.findViewById(R.id.loadingCloseImageView);
        closeImageView.setOnClickListener(this);

        // The window wraps the spinner and is centered on the screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutParams.WRAP_CONTENT;  
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public LoadingDialog(Activity activity) {
        this(activity, true,R.layout.dialog_loading,R.style.loadingDialogStyle);
        setCanceledOnTouchOutside(false);
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
        // Tapping either the spinning image or the close image cancels the dialog, so the user can
        // always abort the wait.
        case R.id.loadingRefreshImageView:
        {
            cancel();
            break;
        }
        case R.id.loadingCloseImageView:
        {
            cancel();
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void show() {
        // The dialog is shown only when mActivity is non-null and not finishing, because adding a
        // dialog window to a finishing activity can fail.
        if (mActivity != null && (mActivity == null || !mActivity.isFinishing())) {
            super.show();
        }
    }
}
