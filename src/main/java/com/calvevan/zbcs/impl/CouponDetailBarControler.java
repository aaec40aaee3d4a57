/*
 * Builds a bar with a share button on the right and a title. A tap on the button calls the page's
 * couponDetailShared() script.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.DisplayUtil;

public class CouponDetailBarControler extends BaseBarControler {
	
	private ImageView refreshbtn;

	public CouponDetailBarControler(Activity context) {
		super(context);
		refreshbtn = new ImageView(context);
		LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 35),
				DisplayUtil.dip2px(context, 35));
		refreshbtn.setLayoutParams(refreshParams);
		// Despite the field name, this button shows the share drawable and triggers sharing, not a
		// reload.
		refreshbtn.setImageResource(R.drawable.topbar_share_normal);
		refreshbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mIwebviewActivity.getWebview().loadUrl("javascript:couponDetailShared();");
			}
		});
		mRightArea.addView(refreshbtn);
		mRightArea.setVisibility(View.VISIBLE);
		setTitle("优惠券详情");
	}
	

}
