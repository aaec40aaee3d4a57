/*
 * Inflates the home content layout, wires four shortcut buttons to IndexContentController and
 * builds an ad ViewPager. The constructor runs initAdVars first, which gives the pager an adapter
 * over mPageViews holding one loading page. It then runs initVars, which finds the buttons and
 * sizes the ad area and the pager to the height from IndexAd.getAdHeight. The adapter reads
 * mPageViews on every call, so pages come straight from that list. Through BaseViewInterface it
 * exposes its controller and title, matching the tag lookup IndexContentContainerView performs on
 * flipper children.
 */
package com.calvevan.supermarket.index.view;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calvevan.supermarket.ad.Models.IndexAd;
import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.base.view.BaseViewInterface;
import com.calvevan.supermarket.global.utilitys.Dp2Px;
import com.calvevan.supermarket.index.controller.IndexContentController;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.ArrayList;

public class IndexContentView implements BaseViewInterface {

    public IndexContentController controller;
    Context               context;
    public View           instance;

    public RelativeLayout indexcontentroot;
    public RelativeLayout category;
    public RelativeLayout adarea;

    private LinearLayout  onlineshopbtn;
    private LinearLayout  discountbtn;
    private LinearLayout  eposterbtn;
    private LinearLayout  scoreshopbtn;

    public ViewPager      mViewPager;
    public LinearLayout   pageIndicator;
    private LayoutInflater mInflater;
    private ArrayList<View> mPageViews;

    public IndexContentView(IndexContentController indexContentController) {
        controller = indexContentController;
        context = controller.context;
        instance = View.inflate(controller.context, R.layout.activity_index_content, null);
        instance.setTag(this);

        initAdVars();
        initVars();
    }

    /**
     * Serves the views in mPageViews directly; isViewFromObject can compare by identity because
     * instantiateItem returns the page view itself as its key.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged keeps pages
            // already attached rather than rebuilding them.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            try {
                // If position is past the end of the list, nothing is removed and no exception
                // escapes.
                if (mPageViews.size() > position && mPageViews.get(position) != null)
                    ((ViewPager) container).removeView(mPageViews.get(position));
            } catch (Exception e) {
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mPageViews.get(position));
            return mPageViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }
    }

    private void initAdVars() {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mInflater = ((Activity) context).getLayoutInflater();

        mViewPager = (ViewPager) instance.findViewById(R.id.myviewpager);
        pageIndicator = (LinearLayout) instance.findViewById(R.id.indicator);

        mPageViews = new ArrayList<View>();

        // Placeholder page shown until ads are loaded
        mPageViews.add(mInflater.inflate(R.layout.ad_loading, null));
        // The loading page is added before the adapter is set, so getCount is already 1 when the
        // pager first lays out.
        mViewPager.setAdapter(new MyPagerAdapter());
    }

    private void initVars() {
        indexcontentroot = (RelativeLayout) instance.findViewById(R.id.indexcontentroot);
        category = (RelativeLayout) instance.findViewById(R.id.category);
        adarea = (RelativeLayout) instance.findViewById(R.id.adarea);

        onlineshopbtn = (LinearLayout) instance.findViewById(R.id.onlineshopbtn);
        onlineshopbtn.setOnClickListener(controller);
        discountbtn = (LinearLayout) instance.findViewById(R.id.discountbtn);
        discountbtn.setOnClickListener(controller);
        eposterbtn = (LinearLayout) instance.findViewById(R.id.eposterbtn);
        eposterbtn.setOnClickListener(controller);
        scoreshopbtn = (LinearLayout) instance.findViewById(R.id.scoreshopbtn);
        scoreshopbtn.setOnClickListener(controller);

        // The ad height is treated as dp and converted with Dp2Px.dip2px, and the ad area and the
        // pager get the same pixel height.
        int addHeight = IndexAd.getAdHeight(context);

        RelativeLayout rl = (RelativeLayout) instance.findViewById(R.id.adarea);
        ViewPager adVP = (ViewPager) instance.findViewById(R.id.myviewpager);
        // rl is the same view as adarea; the cast holds only while its parent in the layout is a
        // RelativeLayout.
        RelativeLayout.LayoutParams rlparams = (RelativeLayout.LayoutParams) rl
                .getLayoutParams();
        rlparams.height = Dp2Px.dip2px(context, addHeight);
        rl.setLayoutParams(rlparams);

        // The pager's params are used as the generic type, so only the height changes and no cast
        // is needed.
        ViewGroup.LayoutParams vpparams = adVP.getLayoutParams();
        vpparams.height = Dp2Px.dip2px(context, addHeight);
        adVP.setLayoutParams(vpparams);
    }

    @Override
    public void ViewDidLoad() {
    }

    @Override
    public void ViewDidUnLoad() {

    }

    @Override
    public String GetTitle() {
        // The container shows this string in its title bar through setTitleText, because
        // getController here returns a non-null controller.
        return "掌上中百";
    }

    @Override
    public View GetViewInstance() {
        return this.instance;
    }

    @Override
    public AbstractBaseController getController() {
        // Returning the controller lets the container ask it for a right title-bar button and hook
        // that button's clicks to it.
        return this.controller;
    }
}
