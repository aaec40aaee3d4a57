/*
 * A single-button tip dialog that reports the button press, and also a back-key press, to a
 * Handler. The constructor inflates tippopwindow_singlebtn, wires the button and the text views,
 * and registers itself as the key listener. A press on the button posts BUTTON1ID and cancels the
 * dialog. Releasing the back key posts DIALOGBACK, and the normal back handling then still runs.
 */
package com.calvevan.zbcs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class ChooseDialogSingleBtn extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener{
    
	/**
	 * It has the same value as ChooseDialogNew.BUTTON1ID, so a handler shared by both dialogs
	 * cannot tell them apart by this code.
	 */
	public static final int BUTTON1ID = 3639043;
	
	/**
	 * Posted when the back key is released while the dialog has focus.
	 */
	public static final int DIALOGBACK = 3;
	
    private Activity mContext;

    private Handler mHandler;
    
    private LayoutInflater mLayoutInflater;
    
    private LinearLayout layout;
    
    private ImageView button1;
    
    private TextView title;
    
    private TextView content;
    
    private TextView leftText;

    public ChooseDialogSingleBtn(Activity context,Handler handler,boolean isCanceledOnTouchOutside){
        super(context, R.style.loadingDialogStyle);
        setCancelable(true);
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        mContext = context;
        mHandler = handler;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout)mLayoutInflater.inflate(R.layout.tippopwindow_singlebtn, null);
        setContentView(layout);
        
        button1 = (ImageView)layout.findViewById(R.id.left);
        button1.setOnClickListener(this);
        title = (TextView)layout.findViewById(com.umeng_social_sdk_res_lib.R.id.title);
        content = (TextView)layout.findViewById(R.id.content);
        // Long content scrolls inside the TextView, and its scrollbar stays visible.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        content.setScrollbarFadingEnabled(false);
        leftText = (TextView)layout.findViewById(R.id.lefttext);
        
        // This listener must be set, or onKey would never run and DIALOGBACK would never be sent.
        setOnKeyListener(this);
    }
    
    public void setButton1Text(String text)
    {
    	leftText.setText(text);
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
        	mHandler.sendEmptyMessage(BUTTON1ID);	
        	cancel();
        	break;
        }
        default:
        	break;
        }
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// A back press delivers both ACTION_DOWN and ACTION_UP; checking for UP alone yields one
		// message per press.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
		{
			mHandler.sendEmptyMessage(DIALOGBACK);
		}
		// Returning false leaves the key unconsumed, so the default back handling still cancels
		// the dialog, which is cancelable.
		return false;
	}
}
