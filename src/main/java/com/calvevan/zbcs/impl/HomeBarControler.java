/*
 * Builds a bar with one 35 dp search button on the right and a title. A tap on the button calls
 * the page's skipToIndexSearch() script.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.DisplayUtil;

public class HomeBarControler extends BaseBarControler{

	private ImageView searchbtn;
	
	public HomeBarControler(Activity context) {
		super(context);
		searchbtn = new ImageView(context);
		LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 35),
				DisplayUtil.dip2px(context, 35));
		searchbtn.setLayoutParams(searchParams);
		searchbtn.setImageResource(R.drawable.head_search);
		searchbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mIwebviewActivity.getWebview().loadUrl("javascript:skipToIndexSearch();");
				
			}
		});
		mRightArea.addView(searchbtn);
		setTitle("首页");
	}

}
