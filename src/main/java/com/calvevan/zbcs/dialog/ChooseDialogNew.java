/*
 * A two-button tip dialog with a title and a scrollable message, whose button presses are turned
 * into empty Handler messages. The constructor inflates tippopwindow and wires every view at once,
 * so the setters can be called any time after construction. A press on either button posts
 * BUTTON1ID or BUTTON2ID and then cancels the dialog. The caller decides whether touches outside
 * close it; the back key always can.
 */
package com.calvevan.zbcs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ChooseDialogNew extends Dialog implements View.OnClickListener{
    
	/**
	 * Message.what values posted for the left (BUTTON1ID) and the right (BUTTON2ID) button.
	 */
	public static final int BUTTON1ID = 3639043;
	
	public static final int BUTTON2ID = 3639044;
	
    private Activity mContext;

    private Handler mHandler;
    
    private LayoutInflater mLayoutInflater;
    
    private LinearLayout layout;
    
    private ImageView button1;
    
    private ImageView button2;
    
    private TextView title;
    
    private TextView content;
    
    private TextView leftText;
    
    private TextView rightText;

    public ChooseDialogNew(Activity context,Handler handler,boolean isCanceledOnTouchOutside){
        super(context, R.style.loadingDialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        mContext = context;
        mHandler = handler;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires the root of tippopwindow to be a LinearLayout, or a ClassCastException
        // is thrown here.
        layout = (LinearLayout)mLayoutInflater.inflate(R.layout.tippopwindow, null);
        setContentView(layout);
        
        button1 = (ImageView)layout.findViewById(R.id.left);
        button1.setOnClickListener(this);
        button2 = (ImageView)layout.findViewById(R.id.right);
        button2.setOnClickListener(this);
        
        // The title id is taken from the com.umeng_social_sdk_res_lib R class, so the layout must
        // declare its title view under that id.
        title = (TextView)layout.findViewById(com.umeng_social_sdk_res_lib.R.id.title);
        content = (TextView)layout.findViewById(R.id.content);
        // A ScrollingMovementMethod lets long content scroll inside the TextView, and the
        // scrollbar stays visible rather than fading.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        content.setScrollbarFadingEnabled(false);
        leftText = (TextView)layout.findViewById(R.id.lefttext);
        rightText = (TextView)layout.findViewById(R.id.righttext);
    }
    
    /**
     * Button captions live in separate TextViews (lefttext and righttext), not on the ImageViews
     * that take the clicks.
     */
    public void setButton1Text(String text)
    {
    	leftText.setText(text);
    }
    
    public void setButton2Text(String text)
    {
    	rightText.setText(text);
    }
    
    public void setTitleText(String text)
    {
    	title.setText(text);
    }
    
    public void setContentText(String text)
    {
    	content.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
        case R.id.left:
        {
        	// The message is queued before cancel(), so the handler gets the choice even though
        	// the dialog closes at once.
        	mHandler.sendEmptyMessage(BUTTON1ID);	
        	cancel();
        	break;
        }
        case R.id.right:
        {
        	mHandler.sendEmptyMessage(BUTTON2ID);	
        	cancel();
        	break;
        }
        default:
        	break;
        }
    }
}
