/*
 * Feeds a Gallery widget with square thumbnails of the products held in the public recomList. The
 * constructor converts 150 dp to pixels once and uses that value for both sides. getView reuses a
 * recycled view when one is passed in, or otherwise builds a centre-cropped RecyclingImageView of
 * that size. Each call then rewrites the image URL for the device's resolution and passes it to
 * the shared image fetcher, which loads the picture into the view.
 */
package com.calvevan.supermarket.productdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calvevan.supermarket.global.utilitys.ChangeImageSize;
import com.calvevan.supermarket.global.utilitys.Dp2Px;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.global.utilitys.imagedeal.RecyclingImageView;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.productdetail.dataobject.RecommandProduct;

import java.util.LinkedList;
import java.util.List;

public class GallaryAdapter extends BaseAdapter {

	/**
	 * Callers fill this list directly. getCount, getItem and getView all read it by position.
	 */
	public List<RecommandProduct> recomList = new LinkedList<RecommandProduct>();

	private Context context;

	private int width;
	private int height;

	public ImageFetcher mImageFetcher;

	public GallaryAdapter(Context c) {
		context = c;
		width = Dp2Px.dip2px(context, 150);
		height = Dp2Px.dip2px(context, 150);
		
		mImageFetcher = Vars.global_imageFetcher;
	}

	public int getCount() {
		return recomList.size();
	}

	public Object getItem(int position) {
		return recomList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		RecommandProduct object = recomList.get(position);
		
		View view;// 要返回的view

		// A new view is built only when convertView is null. A recycled view is assumed to be a
		// RecyclingImageView, which the cast at the load call relies on.
		if (convertView == null)
		{
			RecyclingImageView imageView = new RecyclingImageView(context);

			Gallery.LayoutParams lp = new Gallery.LayoutParams(width, height);

			imageView.setLayoutParams(lp);

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	
			view = imageView;
		}
		else
			view = convertView;
		
		// The fetcher is the global instance taken from Vars, so setting inSampleSize to 1 here
		// also changes it for every other user of that object.
		mImageFetcher.inSampleSize = 1;
		String url = object.getImgUrl();
		String autoMap = ChangeImageSize.getAutoMapResolution(context);

		url = ChangeImageSize.ChangeSize(url, autoMap);

		mImageFetcher.loadImage(url, (RecyclingImageView)view);
		
		return view;
	}
}
