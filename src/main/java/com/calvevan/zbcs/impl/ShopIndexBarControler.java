/*
 * Builds a bar with a category button, a thin divider and a search button on the right, in that
 * order, and a title. The category button calls the page's skipTocategoryList() script, and the
 * search button calls skipToIndexSearch().
 */
package com.calvevan.zbcs.impl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.utils.DisplayUtil;

public class ShopIndexBarControler extends BaseBarControler {

	private ImageView searchbtn;
	private LinearLayout line;
	private ImageView classifybtn;

	public ShopIndexBarControler(Activity context) {
		super(context);
		// The base constructor already made the left area visible, so this line changes nothing
		// after super().
		mLeftArea.setVisibility(View.VISIBLE);
		classifybtn = new ImageView(context);
		LinearLayout.LayoutParams classifyParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 35),
				DisplayUtil.dip2px(context, 35));
		classifybtn.setLayoutParams(classifyParams);
		classifybtn.setImageResource(R.drawable.head_classify);
		classifybtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIwebviewActivity.getWebview().loadUrl("javascript:skipTocategoryList();");

			}
		});
		mRightArea.addView(classifybtn);
		// thin divider between the two buttons
		line = new LinearLayout(context);
		// The divider is 1 dp wide and 28 dp tall, so it is shorter than the 35 dp buttons on
		// either side.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 1), DisplayUtil.dip2px(context, 28));
		line.setOrientation(LinearLayout.HORIZONTAL);
		// The color is ARGB: alpha 0x22 (34 of 255, about 13% opaque) over white.
		line.setBackgroundColor(0x22FFFFFF);
		line.setLayoutParams(lineParams);

		mRightArea.addView(line);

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
		setTitle("推荐");
	}

}
