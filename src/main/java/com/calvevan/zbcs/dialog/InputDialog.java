/*
 * An input dialog with two text fields and ok/cancel images, which posts the entered values to a
 * Handler. The private constructor inflates dialog_input, sizes the window, binds the views and
 * builds a drop-down PopupWindow once. Callers open and close that popup with openPopWindow and
 * dismissPopupWindow. On ok, both fields must be non-empty; the dialog then sends their values
 * joined by a comma. The dialog never dismisses itself, so the handler has to close it.
 */
package com.calvevan.zbcs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class InputDialog extends Dialog implements View.OnClickListener {

	private Activity mActivity = null;

	private TextView titletext;

	/**
	 * The input fields, buttons and popup views are public so callers can read or restyle them
	 * directly.
	 */
	public EditText contenttext;

	public EditText username;

	public ImageView okbtn;
	
	public TextView mPopupGuangZhongBaiTextView;	
	
	public TextView mPopupMyZhongBaiTextView;	
	
	public TextView mPopupSearchTextView;	
	
	public TextView mPopupExchangeTextView;	
	
	public TextView mPopupDiscountTextView;		
	
	public TextView mPopupBannerTextView;

	public ImageView canclebtn;

	public static final int OK = 629137;

	public static final int CANCEL = 629138;

	private Handler handler;

	private LayoutInflater mLayoutInfInflater = null;

	private View mContentView = null;
	
	public PopupWindow mPopupWindow = null;

	/**
	 * It inflates dialog_input, applies centered wrap-content window sizing and then initializes
	 * the views; that order is required because the lookups need the content view.
	 */
	private InputDialog(Activity activity, boolean cancelable, int layout,
			int theme, Handler handler) {
		super(activity, theme);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(false);
		mActivity = activity;
		mLayoutInfInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = mLayoutInfInflater.inflate(
				R.layout.dialog_input, null);
		this.handler = handler;
		setContentView(mContentView);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		initControllers();
	}

	public InputDialog(Activity activity, Handler handler) {
		// Cancelable with the back key, but not by touching outside.
		this(activity, true, R.layout.dialog_loading,
				R.style.loadingDialogStyle, handler);
		setCanceledOnTouchOutside(false);
		mActivity = activity;
	}

	private void initControllers() {
		titletext = (TextView) findViewById(R.id.titletext);
		titletext.setOnClickListener(this);
		contenttext = (EditText) findViewById(R.id.contenttext);
		username = (EditText) findViewById(R.id.username);
		okbtn = (ImageView) findViewById(R.id.okbtn);
		canclebtn = (ImageView) findViewById(R.id.canclebtn);
		okbtn.setOnClickListener(this);
		canclebtn.setOnClickListener(this);
		// The popup is created once here and reused by openPopWindow and dismissPopupWindow.
		initPopupWindow();
	}

	public void SetTitle(String title) {
		titletext.setText(title);
	}

	public void SetContent(String content) {
		contenttext.setText(content);
	}
	
	private void initPopupWindow(){
		View popView = View.inflate(mActivity, R.layout.searchtypepopupwindow, null);
		mPopupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A non-null background, together with setFocusable(true), lets the popup close on an
		// outside touch or on the back key.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.popupAnimationStyle);
		// Only these two popup text views are looked up; the other popup fields keep their null
		// default.
		mPopupGuangZhongBaiTextView = (TextView)popView.findViewById(R.id.popupGuangZhongBaiTextView);
		mPopupSearchTextView = (TextView)popView.findViewById(R.id.popupSearchTextView);
		
	}    
	
	public void openPopWindow(View view)
	{
		// Shows the popup under the anchor view only when it is not already visible, so repeated
		// calls do nothing.
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			mPopupWindow.showAsDropDown(view);
		}		
	}
	
    public void dismissPopupWindow()
    {
    	if(mPopupWindow != null && mPopupWindow.isShowing())
    		mPopupWindow.dismiss();
    }

	// results are reported with ChooseDialog's OK / CANCEL codes
	@Override
	public void onClick(View v) {
		// Each click builds a fresh Message; only the ok and cancel images reach a case that sends
		// it.
		Message m = new Message();
		switch (v.getId()) {
		case R.id.okbtn: {
			m.what = ChooseDialog.OK;
			// If either field is empty (for example content "abc" with an empty username), a toast
			// is shown, nothing is sent and the dialog stays open.
			if (contenttext.getText().toString().length() == 0
					|| username.getText().toString().length() == 0)
			{
				Toast.makeText(mActivity, "内容不能为空", 1000).show();
				break;
			}
			// For example, content "abc" and username "bob" give obj "abc,bob".
			m.obj = contenttext.getText().toString() + "," + username.getText().toString(); 
			handler.sendMessage(m);
			break;
		}
		case R.id.canclebtn: {
			m.what = ChooseDialog.CANCEL;
			// Cancel skips all validation and sends no obj.
			handler.sendMessage(m);
			break;
		}
		default:
			break;
		}
	}

}
