/*
 * Builds a bar with no back button, a single 35 dp refresh button on the right that reloads the
 * web view's current page, and a title.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.DisplayUtil;

public class CardBarControler extends BaseBarControler{

	private View divider;
	private ImageView searchbtn;
	private ImageView refreshbtn;
	
	public CardBarControler(Activity context) {
		super(context);
		// The base constructor made the left area visible; hiding it here also makes its
		// back-navigation listener unreachable.
		mLeftArea.setVisibility(View.GONE);
		
		refreshbtn = new ImageView(context);
		LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 35),
				DisplayUtil.dip2px(context, 35));
		refreshbtn.setLayoutParams(refreshParams);
		refreshbtn.setImageResource(R.drawable.head_refresh);
		refreshbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// reload() refreshes the page natively and calls no page script.
				mIwebviewActivity.getWebview().reload();
				
			}
		});
		mRightArea.addView(refreshbtn);
		
		setTitle("首页");
	}

}
