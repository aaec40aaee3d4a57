/*
 * Builds a bar with two 35 dp buttons on the right: a category button and a search button. The
 * category button calls the page's openCategoryList() script, and the search button calls its
 * skipToIndexSearch() script. The title is not set, so the title view keeps its previous text.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.DisplayUtil;

public class RecommendBarControler extends BaseBarControler{

	private ImageView searchBtn;
	private ImageView categoryBtn;
	
	public RecommendBarControler(Activity context) {
		super(context);
		
		categoryBtn = new ImageView(context);
		LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 35),
				DisplayUtil.dip2px(context, 35));
		categoryBtn.setLayoutParams(categoryParams);
		categoryBtn.setImageResource(R.drawable.head_classify);
		categoryBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mIwebviewActivity.getWebview().loadUrl("javascript:openCategoryList();");
				
			}
		});
		
		searchBtn = new ImageView(context);
		LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 35),
				DisplayUtil.dip2px(context, 35));
		// The 5 px left margin spaces the search button from the category button added before it.
		searchParams.setMargins(5, 0, 0, 0);
		searchBtn.setLayoutParams(searchParams);
		searchBtn.setImageResource(R.drawable.head_search);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mIwebviewActivity.getWebview().loadUrl("javascript:skipToIndexSearch();");
				
			}
		});
		// Add order sets the on-screen order: category first, then search.
		mRightArea.addView(categoryBtn);
		mRightArea.addView(searchBtn);
	}

}
