/*
 * Shows a three-page swipeable guide, where a button on each page opens the main tab screen and
 * closes the guide. onCreate inflates each page once into mPageViews and wires its button. Only
 * then does it set the content and attach MyPagerAdapter, which adds and removes those same View
 * objects as the ViewPager asks for them. onDestroy clears the page list.
 */
package com.calvevan.zbcs.activities.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.base.BaseActivity;

import java.util.ArrayList;

/**
 * <br>类名称：UserFristActivity
 * <br>功能引导起作用的类
 */

public class UserFristActivity extends BaseActivity{

	private ViewGroup indicatorViewGroup;

	private ViewGroup mainViewGroup;

	/**
	 * Guide pages in display order and the adapter's only data source, so its size is the page
	 * count.
	 */
	private ArrayList<View> mPageViews;

	private ViewPager mViewPager;

	LayoutInflater mInflater;

	// 引导页面及其体验按钮
	private View ad01, ad02, ad03,ad04,ad05;
	private ImageView iv01,iv02,iv03,iv04,iv05;
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mInflater = this.getLayoutInflater();
            // Inflated with no parent; setContentView below attaches it.
            mainViewGroup = (ViewGroup) mInflater.inflate(R.layout.userfirst, null);
            mViewPager = (ViewPager) mainViewGroup.findViewById(R.id.myviewpager);  //ViewPager控件
            indicatorViewGroup = (ViewGroup) mainViewGroup.findViewById(R.id.mybottomviewgroup);
            mPageViews = new ArrayList<View>();
            ad01 = mInflater.inflate(R.layout.firstview01, null);
	        ad02 = mInflater.inflate(R.layout.firstview02, null);
	        ad03 = mInflater.inflate(R.layout.firstview03, null);
            iv01 = (ImageView) ad01.findViewById(R.id.lijitiyan01);  //添加的第一个viewpager子视图的按钮
            iv02 = (ImageView) ad02.findViewById(R.id.lijitiyan02);
            iv03 = (ImageView) ad03.findViewById(R.id.lijitiyan03);
            //点击第一个体验按钮时调用
            iv01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	skipToMain();
                    }
            });
            //点击第二个体验按钮时调用
            iv02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	skipToMain();
                }
            });
            //点击第三个体验按钮时调用
            iv03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	skipToMain();
                }
            });
            // The order of adding sets the page order, from firstview01 first to firstview03 last.
            mPageViews.add(ad01);
            mPageViews.add(ad02);
            mPageViews.add(ad03);
            
            setContentView(mainViewGroup);                      
            // The adapter is attached after the page list is full, since getCount reads its size.
            mViewPager.setAdapter(new MyPagerAdapter());
            
    }

	/** 跳转主界面 */
	private void skipToMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainTabHostActivity.class);
		// NO_USER_ACTION keeps onUserLeaveHint from firing here, and finish removes the guide so
		// Back does not return to it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		if (mPageViews != null) {
			mPageViews.clear();
			mPageViews = null;
		}
		super.onDestroy();
	}
	
    /**
     * Serves the prebuilt pages directly, so each page's View is also the key object the ViewPager
     * tracks.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        /**
          *  这个方法用来告诉ViewPager有几个item项需要显示,
          *  通常我们会返回数据源的item数量. 
          */
        public int getCount() {
                return mPageViews.size();
        }
        /**
         * 来判断现在展示的View是否为原来的View,
         * 这个方法必须要重写, 直接return view == object就可以了
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
                return view == object;
        }
        /** 
         * 沿用默认实现，返回POSITION_UNCHANGED
         */
        @Override
        public int getItemPosition(Object object) {
           return super.getItemPosition(object);
        }
        /**
         * 当ViewPager判断出一个item不可见的时候会自动调用这个方法,
         * 你需要在这里把它从容器中移除.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
                try{
                	// The bounds and null check make removal a no-op for a position outside the
                	// list; any other exception is printed and ignored.
                	if(mPageViews.size()>position&&mPageViews.get(position)!=null){
                		container.removeView(mPageViews.get(position));                       			
                	}
                }catch (Exception e) {
					e.printStackTrace();
				}
        }
        /** 
         * 该方法用来告诉ViewPager添加的具体的View,
         * 一般都是添加当前的position的View. 
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	try{
                // A page already attached to a parent is not added again, since the same View
                // objects are reused; new pages go in at index 0, ahead of existing children.
                if(mPageViews.get(position).getParent()==null){
                    container.addView(mPageViews.get(position), 0);
                }
        	}catch (Exception e) {
        		e.printStackTrace();
        	}
            // Returns the view itself as the key, which matches the identity test in
            // isViewFromObject.
            return mPageViews.get(position);
        }
    }
}
