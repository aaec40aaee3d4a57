/*
 * Shows a list of advert banners as pages in a ViewPager, one inflated image layout per banner.
 * instantiateItem builds each page: it fetches the banner's small picture through the shared
 * ImageLoader, shows a spinner until loading ends, and opens AdWebviewActivity with the banner's
 * title and locator when the page is tapped. The inflated layout is both the page's view and its
 * key object, which is how isViewFromObject and destroyItem find it again. All banner data comes
 * from mBannerSorts, read again at click time and not copied when a page is built.
 */
package com.calvevan.zbcs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.bean.home.AdvertBannerSort;
import com.calvevan.zbcs.utils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class HomeGalleryAdapter extends PagerAdapter {

    /**
     * Read by getCount, by instantiateItem and, later, by each page's click listener; it must be
     * non-null before the pager asks for a count.
     */
    private ArrayList<AdvertBannerSort> mBannerSorts;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Passed unchanged to every displayImage call made by this adapter.
     */
    private DisplayImageOptions mOptions;

    public ArrayList<AdvertBannerSort> getmBannerSorts() {
        return mBannerSorts;
    }

    /**
     * Only swaps the reference and triggers no refresh, so pages already built keep their pictures
     * until the pager rebuilds them.
     */
    public void setmBannerSorts(ArrayList<AdvertBannerSort> mBannerSorts) {
        this.mBannerSorts = mBannerSorts;
    }

    public HomeGalleryAdapter(Context context, ArrayList<AdvertBannerSort> bannerSorts, DisplayImageOptions DislayImageOptions) {
        this.mBannerSorts = bannerSorts;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.mOptions = DislayImageOptions;
    }

    /**
     * The object is the layout returned by instantiateItem, so the cast to View holds and removing
     * it undoes the addView done there.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages; a null list throws here.
        return mBannerSorts.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // attachToRoot is false because the layout is added to the pager explicitly at the end of
        // this method.
        final View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
        imageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is captured when the page is built, but the banner is looked up at
                // click time, so after setmBannerSorts the click uses the new list's entry at that
                // index.
                Intent intent = new Intent(mContext.getApplicationContext(),
                        AdWebviewActivity.class);
                intent.putExtra("title", mBannerSorts.get(position).getTitle());
                intent.putExtra("url", mBannerSorts.get(position).getLocator());
                mContext.startActivity(intent);
            }
        });
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

        // The spinner stays visible until one of the listener callbacks below hides it; a
        // cancelled load leaves it showing.
        spinner.setVisibility(View.VISIBLE);
        // Size code 1 asks for the small variant of the picture; see replaceUrlChar.
        ImageLoader.getInstance().displayImage(
                replaceUrlChar(mBannerSorts.get(position).getPictureUrl(), 1), imageView, mOptions,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        String message = null;
                        // Each failure type gets its own toast text, and the spinner is hidden
                        // afterwards whatever the reason.
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                message = "Input/Output error";
                                break;
                            case DECODING_ERROR:
                                message = "Image can't be decoded";
                                break;
                            case NETWORK_DENIED:
                                message = "Downloads are denied";
                                break;
                            case OUT_OF_MEMORY:
                                message = "Out Of Memory error";
                                break;
                            case UNKNOWN:
                                message = "Unknown error";
                                break;
                        }
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                        spinner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The bitmap goes in as the background after the foreground drawable is
                        // cleared, so nothing already set on the ImageView covers it.
                        spinner.setVisibility(View.GONE);
                        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
                        imageView.setImageDrawable(null);
                        imageView.setBackgroundDrawable(ImageUtils.bitmapToDrawable(mContext,
                                loadedImage));
                    }
                });

        ((ViewPager) view).addView(imageLayout, 0);
        // This layout is the key object that isViewFromObject compares against and destroyItem
        // removes.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, which matches the empty restoreState.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * 
     * 根据imageUrl和imageSize的值，对缩略图地址进行修改
     * 
     * @param imageUrl
     * @param imageSize 1 为小图，2 为中图
     */
    private String replaceUrlChar(String imageUrl, int imageSize) {
        // Every "/b/" segment is replaced, so ".../b/42.jpg" becomes ".../s/42.jpg" for size 1 and
        // ".../m/42.jpg" for size 2. Any other size returns the URL unchanged, and a null imageUrl
        // throws for sizes 1 and 2.
        switch (imageSize) {
            case 1:
                imageUrl = imageUrl.replace("/b/", "/s/");
                break;
            case 2:
                imageUrl = imageUrl.replace("/b/", "/m/");
                break;

            default:
                break;
        }
        return imageUrl;
    }

}
