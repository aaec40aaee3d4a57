/*
 * Feeds a ListView with one row per ProductCacheScoreShope, showing the item's name, the score it
 * needs and an image. New rows come from a ScoreShopCellController whose view fields are filled
 * directly. Recycled rows are refilled through the ScoreShopCellView kept as their tag and
 * returned as they are. Before the ImageFetcher loads the default picture URL, ChangeImageSize
 * rewrites it for a resolution derived from the context. The image goes into an 82 dp square image
 * view that is added once per row, and mImageFetcher is public and must be assigned before rows
 * are drawn.
 */
package com.calvevan.supermarket.myinfo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.ChangeImageSize;
import com.calvevan.supermarket.global.utilitys.Dp2Px;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.global.utilitys.imagedeal.RecyclingImageView;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheScoreShope;
import com.calvevan.supermarket.myinfo.controller.ScoreShopCellController;
import com.calvevan.supermarket.myinfo.view.ScoreShopCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class ScoreShopAdapter extends BaseAdapter {
	/**
	 * Read directly on every call; the list-taking constructor stores the caller's reference, so
	 * later edits to that list appear after notifyDataSetChanged.
	 */
	public List<ProductCacheScoreShope> productCacheScoreShopeList;
	public  ImageFetcher mImageFetcher;
	private Context context;
	private int width;
	private int height;

	public ScoreShopAdapter(Context context) {
		super();
		this.context = context;
		this.productCacheScoreShopeList = new LinkedList<ProductCacheScoreShope>();
		width = Dp2Px.dip2px(context, 82);
		height = Dp2Px.dip2px(context, 82);
	}
	
	public ScoreShopAdapter(List<ProductCacheScoreShope> productCacheList,
			Context context) {
		super();
		this.productCacheScoreShopeList = productCacheList;
		this.context = context;
		width = Dp2Px.dip2px(context, 82);
		height = Dp2Px.dip2px(context, 82);
	}


	@Override
	public int getCount() {
		return productCacheScoreShopeList.size();
	}

	@Override
	public Object getItem(int position) {
		return productCacheScoreShopeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductCacheScoreShope object = productCacheScoreShopeList.get(position);
		new ResultInputObj();
		View view = null;
		if (convertView == null) {
			ScoreShopCellController cell = new ScoreShopCellController(
					context);
			// 填充显示的信息
			cell.view.productname.setText(object.getName());
			// Concatenating with an empty string turns the needed score into text, e.g. a score of
			// 500 shows as "500".
			cell.view.starttime.setText(""+object.getNeedScore());
			view = cell.view.instance;
		} else {
			// Assumes every recycled row carries its ScoreShopCellView as tag; the recycled view
			// itself is returned after its fields are refilled.
			ScoreShopCellView holder = (ScoreShopCellView) convertView.getTag();
			holder.productname.setText(object.getName());
			holder.starttime.setText(""+object.getNeedScore());
			view = convertView;
		}
		/************************************************
		 * 设置图片控件并异步加载图片
		 **********************************************/
		
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.productimg);// 产品图片区
		ImageView imageView = (ImageView) ll.getChildAt(0);// 得到图片区的第一个子控件
		// The image view is created only the first time a row is filled; reused rows already have
		// it as the container's first child.
		if (imageView == null) {
			imageView = new RecyclingImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
			lp.gravity = Gravity.CENTER;
			imageView.setLayoutParams(lp);
			ll.addView(imageView);
		}
		// Sample size is set before each load and stays on the fetcher after this call.
		mImageFetcher.inSampleSize =1;
		String data = object.getDefaultUrl();
		// The default URL is rewritten for a resolution chosen from this context before it is
		// requested.
		String outResolution = ChangeImageSize.getAutoMapResolution(context);
		data = ChangeImageSize.ChangeSize(data, outResolution);
		mImageFetcher.loadImage(data, imageView);// 异步线程加载图片
		return view;
	}

}
