/*
 * Builds a bar with one 35 dp delete button on the right. A tap logs a debug message, then calls
 * the page's deleteDm() script. The title is not set, so the title view keeps its previous text.
 */
package com.calvevan.zbcs.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.utils.DisplayUtil;

public class MessageBarControler extends BaseBarControler{

	private ImageView deletebtn;
	/**
	 * Separate from the base class's private TAG, which subclasses cannot see.
	 */
	private String TAG = "MessageBarControler";
	
	@SuppressLint("NewApi")
	public MessageBarControler(Activity context) {
		super(context);
		deletebtn = new ImageView(context);
		LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 35),
				DisplayUtil.dip2px(context, 35));
		deletebtn.setLayoutParams(deleteParams);
		deletebtn.setImageResource(R.drawable.head_delete);
		deletebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomLog.d(TAG,"删除消息!");
				mIwebviewActivity.getWebview().loadUrl("javascript:deleteDm();");
				
			}
		});
		mRightArea.addView(deletebtn);
	}

}
