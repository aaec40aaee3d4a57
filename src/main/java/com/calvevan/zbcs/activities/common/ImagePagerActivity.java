/*
 * Full-screen pager of images. onCreate reads the URL array and the start index from the intent,
 * makes sure the shared image loader is configured, builds the display options and attaches an
 * adapter that creates one page per URL. Each page starts its own asynchronous load and shows a
 * spinner until that load completes or fails.
 */
package com.calvevan.zbcs.activities.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseActivity;
import com.calvevan.zbcs.activities.launch.CrashApplication;
import com.calvevan.zbcs.configs.Configs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 图片预览：左右滑动浏览网页传来的多张图片
 * extras：Configs.IMAGES 图片地址数组，Configs.IMAGE_POSITION 初始显示的位置
 */
public class ImagePagerActivity extends BaseActivity {
	private ViewPager mPager;
	private String[] mImageUrls;
	private DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);

		Bundle bundle = getIntent().getExtras();
		// Missing extras or a missing array become an empty array, so the pager just has no pages
		// and getCount never dereferences null.
		mImageUrls = bundle != null ? bundle.getStringArray(Configs.IMAGES) : null;
		if (mImageUrls == null) {
			mImageUrls = new String[0];
		}
		int position = bundle != null ? bundle.getInt(Configs.IMAGE_POSITION, 0) : 0;

		// Calling initImageLoader here does no harm when the loader is already configured, since
		// it returns early.
		if (!imageLoader.isInited()) {
			CrashApplication.initImageLoader(this);
		}
		// Empty URIs show ic_empty and failures show ic_error; RGB_565 uses two bytes per pixel
		// instead of four, halving bitmap memory but dropping transparency.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new ImagePagerAdapter());
		// The start index defaults to 0 when the extra is absent.
		mPager.setCurrentItem(position);
	}

	private class ImagePagerAdapter extends PagerAdapter {
		private LayoutInflater inflater = getLayoutInflater();

		@Override
		public int getCount() {
			return mImageUrls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// matches a page to its key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			// The listener toggles this page's own spinner, captured as final for the callback.
			imageLoader.displayImage(mImageUrls[position], imageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
			});
			// Index 0 inserts the new page as the container's first child.
			container.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the view returned by instantiateItem, so it can be removed directly.
			container.removeView((View) object);
		}
	}
}
