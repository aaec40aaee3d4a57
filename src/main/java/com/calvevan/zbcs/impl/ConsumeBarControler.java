/*
 * Builds a bar with a refresh button and a title, and hides the right area once the title changes
 * to the bill-detail text. The title is watched through a TextWatcher on the shared title view, so
 * any later setTitle call can trigger the hide.
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.utils.DisplayUtil;

public class ConsumeBarControler extends BaseBarControler {

	private ImageView searchbtn;
	private ImageView refreshbtn;

	public ConsumeBarControler(Activity context) {
		super(context);
		refreshbtn = new ImageView(context);
		LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 35),
				DisplayUtil.dip2px(context, 35));
		refreshbtn.setLayoutParams(refreshParams);
		refreshbtn.setImageResource(R.drawable.head_refresh);
		refreshbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// reload() refreshes the current page without calling a page script.
				mIwebviewActivity.getWebview().reload();
				
			}
		});
		// Hidden below on the bill detail page; the next controller's reset() shows the area again.
		mRightArea.addView(refreshbtn);
		setTitle("电子账单");
		
		// hide the right buttons once the title switches to the bill detail page
		titletv.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only an exact match of the whole text hides the area; any other title leaves its
				// visibility unchanged.
				if ("账单详情".equals(s.toString())) {
					CustomLog.i("test", "onTextChanged=" +s );
					setVisiable();
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	/**
	 * Hides the whole right area, not only the refresh button.
	 */
	private void setVisiable() {
		mRightArea.setVisibility(View.GONE);
	}

}
