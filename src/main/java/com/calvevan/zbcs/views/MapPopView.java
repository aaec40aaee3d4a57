/*
 * Renders an inflated info layout with a title and a content text into a Bitmap. The setters only
 * store the strings. getDrawingCache applies them, measures and lays out the detached view, and
 * returns its drawing cache.
 */
package com.calvevan.zbcs.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class MapPopView {

	private View mView;
	private String mTitle;
	private String mContent;
	private TextView mTitletv;
	private TextView mContenttv;
	private Bitmap mBitmap;

	public void setTitle(String title){
		mTitle = title;
	}

	public void setContent(String content){
		mContent = content;
	}

	public MapPopView(Context context){
		mView = View.inflate(context, R.layout.mappop, null);
		// Without the drawing cache enabled, getDrawingCache would have no cached bitmap to
		// return.
		mView.setDrawingCacheEnabled(true);
		mTitletv = (TextView)mView.findViewById(com.umeng_social_sdk_res_lib.R.id.title);
		mContenttv = (TextView)mView.findViewById(R.id.content);
	}

	/**
	 * Call setTitle and setContent first. Measuring with UNSPECIFIED lets the view take its
	 * natural content size, and layout at the origin gives it bounds to draw into. The bitmap
	 * comes from the view's own cache.
	 */
	public Bitmap getDrawingCache() {
		mTitletv.setText(mTitle);
		mContenttv.setText(mContent);
        //获得mView的测量参数
		mView.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //按测量的宽高设置mView在布局中的位置
		mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
		mView.buildDrawingCache();
		mBitmap = mView.getDrawingCache();
        return mBitmap;
	}
}
