/*
 * Sets up the activity's title bar, which is shared by every controller subclass. It finds the
 * left area, right area and title text in the activity's layout and calls reset() to restore their
 * default layout. It then clears both areas and puts back a back button whose tap asks the page in
 * the activity's web view to navigate back. Subclasses call this constructor first, then add their
 * own buttons to mRightArea and usually call setTitle. The activity must implement
 * IWebviewActivity, or the cast in the constructor throws ClassCastException.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.interfaces.IWebviewActivity;
import com.calvevan.zbcs.views.BackButtonView;

public class BaseBarControler {

	private String TAG = "BaseBarControler";
	/**
	 * Screen width in raw pixels, read once at construction; NewHomeBarControler sizes its search
	 * box from it.
	 */
	public int widthPixels;
	public TextView titletv;
	public LinearLayout mLeftArea;
	public LinearLayout mRightArea;
	public String mTitle;
	public IWebviewActivity mIwebviewActivity;
	protected float mScale;
	protected float mFontScale;
	public Activity mContext;

	public BaseBarControler(Activity context) {
		mContext = context;
		widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
		mScale = mContext.getResources().getDisplayMetrics().density;
		mFontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
		// All button clicks reach the page through this reference's getWebview(), so it is set
		// before any listener is attached.
		mIwebviewActivity = (IWebviewActivity) mContext;
		mLeftArea = (LinearLayout) mContext.findViewById(R.id.barLeftarea);
		mRightArea = (LinearLayout) mContext.findViewById(R.id.rightarea);
		titletv = (TextView) mContext.findViewById(R.id.titletext);
		// Runs before the areas are cleared, so a bar rebuilt on the same activity gets a centered
		// title and a right-aligned right area again, even after NewHomeBarControler moved them.
		reset();
		mLeftArea.setVisibility(View.VISIBLE);
		// Both areas are emptied so buttons added by an earlier controller on the same views do
		// not pile up next to the new ones.
		mLeftArea.removeAllViews();
		mRightArea.removeAllViews();
		// The 15 is in raw pixels, not dp.
		mLeftArea.setPadding(0, 0, 15, 0);
		mLeftArea.addView(new BackButtonView(mContext, null));
		// The listener is set on the whole left area, not on the button, so any tap inside the
		// area triggers it. Any exception is printed and swallowed, for example a
		// NullPointerException if getWebview() returns null.
		mLeftArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// the page itself handles back navigation
					mIwebviewActivity.getWebview().loadUrl("javascript:back_index();");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	public void setTitle(String title) {
		mTitle = title;
		titletv.setText(title);

	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
	 * left area as is.
	 */
	public void setGoBackBtnVisible(int goBackVisable) {
		mLeftArea.setVisibility(goBackVisable);
	}

	protected void reset() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is the value of RelativeLayout.TRUE for this boolean rule.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		params.setMargins(0, 0, 0, 0);
		titletv.setLayoutParams(params);
		titletv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

		RelativeLayout.LayoutParams paramsRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		paramsRight.addRule(RelativeLayout.CENTER_VERTICAL, 1);
		mRightArea.setLayoutParams(paramsRight);
		// Clearing the background removes a search-box drawable a previous controller may have set
		// on the same view.
		mRightArea.setBackgroundDrawable(null);
		mRightArea.setVisibility(View.VISIBLE);

	}

}
