/*
 * A modal two-button confirm dialog with a title and a message, which reports the user's choice to
 * the caller through a Handler. The private constructor inflates the dialog_choose layout, sizes
 * the window and then binds the views; the public constructor only adds the theme and cancel
 * settings. Callers fill the text with SetTitle and SetContent before showing the dialog. Each
 * button click posts a Message whose what is OK or CANCEL, and the dialog stays open, so the
 * handler has to dismiss it.
 */
package com.calvevan.zbcs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ChooseDialog extends Dialog implements View.OnClickListener{
    
    private Activity mActivity = null;
    
    private TextView titletext;
    
    private TextView contenttext;
    
    private ImageView okbtn;
    
    private ImageView canclebtn;


    
    /**
     * Message.what codes sent to the handler: OK for the ok image, CANCEL for the cancel image.
     */
    public static final int OK = 432529;
    
    public static final int CANCEL = 432530;
    
    private Handler handler;
    
    private LayoutInflater mLayoutInfInflater = null;
    
    private View mContentView = null;

    /**
     * setContentView must run before initControllers, because findViewById searches the content
     * view that was just set; called earlier, the view lookups would find nothing.
     */
    private ChooseDialog(Activity activity, boolean cancelable, int layout, int theme, Handler handler){
        super(activity, theme);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        mActivity = activity;
        mLayoutInfInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mLayoutInfInflater.inflate(R.layout.dialog_choose, null);
        this.handler = handler;
        setContentView(mContentView);

        Window window = getWindow();
        // The window is sized to wrap its content and centered; these attributes are applied after
        // the content view exists.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutParams.WRAP_CONTENT;  
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        initControllers();
    }

    public ChooseDialog(Activity activity, Handler handler)
    {
        // Passes cancelable true, so the back key still closes the dialog, while touches outside
        // it do nothing.
        this(activity, true,R.layout.dialog_loading,R.style.loadingDialogStyle, handler);
        setCanceledOnTouchOutside(false);
        mActivity = activity;
    }

    private void initControllers()
    {
        titletext = (TextView)findViewById(R.id.titletext);
        contenttext = (TextView)findViewById(R.id.contenttext);
        okbtn = (ImageView)findViewById(R.id.okbtn);
        canclebtn = (ImageView)findViewById(R.id.canclebtn);
        // Only these two images get this class as listener, so onClick only sees okbtn or
        // canclebtn.
        okbtn.setOnClickListener(this);
        canclebtn.setOnClickListener(this);
    }
    
    public void SetTitle(String title)
    {
    	titletext.setText(title);
    }
    
    public void SetContent(String content)
    {
    	contenttext.setText(content);
    }
    
    @Override
    public void onClick(View v)
    {
    	// A new Message is built per click; what keeps its default 0 unless the id matches a
    	// button.
    	Message m = new Message();
        switch(v.getId())
        {
        case R.id.okbtn:
        {
        	m.what = OK;
        	break;
        }
        case R.id.canclebtn:
        {
        	m.what = CANCEL;
        	break;
        }
        default:
        	break;
        }
        // The result is posted to the handler's thread rather than handled here, and the dialog is
        // not dismissed.
        handler.sendMessage(m);
    }

}
