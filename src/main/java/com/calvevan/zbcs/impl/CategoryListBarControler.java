/*
 * Adds one 35 dp search button to the bar's right area. A tap calls the page's skipToIndexSearch()
 * script. The title is not set here, so the title view keeps whatever text it already had.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.DisplayUtil;

public class CategoryListBarControler extends BaseBarControler {

	private ImageView searchbtn;

	public CategoryListBarControler(Activity context) {
		super(context);
		searchbtn = new ImageView(context);
		LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 35),
				DisplayUtil.dip2px(context, 35));
		// The 5 left margin is in raw pixels.
		searchParams.setMargins(5, 0, 0, 0);
		searchbtn.setLayoutParams(searchParams);
		searchbtn.setImageResource(R.drawable.head_search);
		searchbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The native side only forwards the tap; what the search does is up to the page
				// script.
				mIwebviewActivity.getWebview().loadUrl("javascript:skipToIndexSearch();");

			}
		});
		mRightArea.addView(searchbtn);
	}
}
