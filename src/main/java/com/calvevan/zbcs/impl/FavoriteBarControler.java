/*
 * Builds a bar with one 35 dp delete button on the right and a title. A tap calls the page's
 * deleteFavourite() script, so the native side only forwards the tap to the page.
 */
package com.calvevan.zbcs.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.DisplayUtil;

public class FavoriteBarControler extends BaseBarControler {

	private ImageView deletebtn;
	
	/**
	 * Suppresses lint's API-level warnings for this constructor.
	 */
	@SuppressLint("NewApi")
	public FavoriteBarControler(Activity context) {
		super(context);
		deletebtn = new ImageView(context);
		LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 35),
				DisplayUtil.dip2px(context, 35));
		deletebtn.setLayoutParams(deleteParams);
		deletebtn.setImageResource(R.drawable.head_delete);
		deletebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mIwebviewActivity.getWebview().loadUrl("javascript:deleteFavourite();");
				
			}
		});
		mRightArea.addView(deletebtn);
		setTitle("我的收藏");
		
	}

}
