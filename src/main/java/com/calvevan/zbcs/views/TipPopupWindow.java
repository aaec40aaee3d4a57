/*
 * Shows a centred prompt popup with a title, content text and two image buttons. A click on either
 * button sends BUTTON1ID or BUTTON2ID to the caller's Handler and closes the popup. A touch
 * outside it closes it with no message. show() builds a new PopupWindow each time, sized from the
 * inflated layout's own params.
 */
package com.calvevan.zbcs.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;

/**
 * 提示弹窗
 *
 */
public class TipPopupWindow implements OnClickListener{

	private Activity mContext;
    private LinearLayout layout;
    private LayoutInflater mLayoutInflater;
    private PopupWindow popupWindow;
    private ImageView button1;
    private ImageView button2;
    private TextView leftText;
    private TextView rightText;
    private TextView title;
    private TextView content;
    /**
     * These are the message codes sent to the Handler for the left and right buttons.
     */
    public static final int BUTTON1ID = 3639043;
    public static final int BUTTON2ID = 3639044;
    private Handler mHandler;

	public TipPopupWindow(Activity context,Handler handler) {
		mContext = context;
		mHandler = handler;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linelayout = new LinearLayout(mContext);
		// Inflating against a temporary parent without attaching keeps the root's XML width and
		// height as LayoutParams. Without them, show() would find getLayoutParams() null.
		layout = (LinearLayout) mLayoutInflater.inflate(R.layout.tippopwindow,linelayout, false);
		button1 = (ImageView) layout.findViewById(R.id.left);
		button1.setOnClickListener(this);
		button2 =(ImageView) layout.findViewById(R.id.right);
		button2.setOnClickListener(this);
		title = (TextView) layout.findViewById(com.umeng_social_sdk_res_lib.R.id.title);
		content = (TextView) layout.findViewById(R.id.content);
		leftText = (TextView) layout.findViewById(R.id.lefttext);
		rightText = (TextView) layout.findViewById(R.id.righttext);		
	}
		
	/**
	 * 设置左按键文字
	 * @param text
	 */
	public void setButton1Text(String text){
		// This sets the text beside the left button, not the image button itself.
		leftText.setText(text);
	}
	
	/**
	 * 设置内容
	 */
	public void setContentText(String text){
		content.setText(text);
	}
	
	/**
	 * The popup is created here, so onClick must not run before show().
	 */
	public void show(){
		popupWindow = new PopupWindow(layout, 
				layout.getLayoutParams().width, 
				layout.getLayoutParams().height);
		
		popupWindow.setContentView(layout);
		popupWindow.setWidth(layout.getLayoutParams().width);
		popupWindow.setHeight(layout.getLayoutParams().height);
		// The popup gets a fully transparent background. It is set together with outside touch so
		// that touches outside the popup reach the interceptor.
		ColorDrawable cd = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.update();
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(layout,Gravity.CENTER,0,0);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch outside closes the popup without sending any Handler message.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
		        }
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The Handler is told first, then the popup closes. A null Handler would throw before the
		// popup is dismissed.
		switch (v.getId()) {
		case R.id.left:
			mHandler.sendEmptyMessage(BUTTON1ID);
			popupWindow.dismiss();
		break;
		case R.id.right:
			mHandler.sendEmptyMessage(BUTTON2ID);
			popupWindow.dismiss();
			
		break;

		default:
		break;
		}
	}
}
