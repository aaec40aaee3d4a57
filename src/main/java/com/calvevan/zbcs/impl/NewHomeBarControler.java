/*
 * Builds a bar with the title on the left and a wide search box on the right. The right area gets
 * new layout params and a background, and holds a 20 dp search icon followed by a hint label. A
 * tap anywhere on the box calls the page's skipToIndexSearch() script. These changes replace what
 * reset() set up in the base constructor.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.DisplayUtil;

public class NewHomeBarControler extends BaseBarControler {

	private ImageView searchbtn;

	public NewHomeBarControler(Activity context) {
		super(context);
		// Replaces the centered params from reset(): the title is pinned left and centered
		// vertically, and drawn smaller at 18 sp. The margins 20 and 10 are raw pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL, 1);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
		params.setMargins(20, 0, 10, 0);
		titletv.setLayoutParams(params);
		titletv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		LinearLayout.LayoutParams searchParams;
		// the right area becomes a wide search box
		RelativeLayout.LayoutParams paramsRight = new RelativeLayout.LayoutParams((int) (widthPixels * 0.7),
				DisplayUtil.dip2px(context, 45));
		// The margins and the padding below are raw pixels, not dp.
		paramsRight.setMargins(0, 6, 10, 6);
		paramsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		paramsRight.addRule(RelativeLayout.CENTER_VERTICAL, 1);
		mRightArea.setLayoutParams(paramsRight);
		mRightArea.setPadding(0, 8, 0, 8);
		mRightArea.setBackgroundResource(R.drawable.home_search_bg);

		searchbtn = new ImageView(context);
		searchParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 20));
		searchParams.setMargins(0, 0, 8, 0);
		searchbtn.setLayoutParams(searchParams);
		searchbtn.setImageResource(R.drawable.home_search);

		// The listener is on the whole box, so taps on the icon or the label both trigger it. The
		// icon itself has no listener.
		mRightArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIwebviewActivity.getWebview().loadUrl("javascript:skipToIndexSearch();");

			}
		});

		TextView tv_findProduct = new TextView(context);
		tv_findProduct.setTextColor(context.getResources().getColor(R.color.white));
		tv_findProduct.setSingleLine();
		tv_findProduct.setText("搜一搜");
		tv_findProduct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		// The children are added in order, so the icon comes before the label.
		mRightArea.addView(searchbtn);
		mRightArea.addView(tv_findProduct);

		setTitle("掌上中百");
	}

}
