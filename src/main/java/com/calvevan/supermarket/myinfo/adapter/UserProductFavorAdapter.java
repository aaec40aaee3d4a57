/*
 * Shows the user's favourite products, one row per ProductCacheFavor, with name, current price,
 * struck old price, a points value and an image fetched asynchronously. Prices arrive as strings
 * and are parsed to doubles, with null, empty or unparsable values counting as 0. The new-row
 * branch builds a UserProductFavorCellController, and the recycled-row branch refills the
 * UserProductFavorCellView kept as the tag. Both branches apply identical display rules and must
 * be kept in step. Afterwards each makes sure an 82 dp square image view sits in the productimg
 * container and loads the default URL through the public mImageFetcher, which callers must assign
 * first.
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
import com.calvevan.supermarket.global.utilitys.Dp2Px;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.global.utilitys.imagedeal.RecyclingImageView;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheFavor;
import com.calvevan.supermarket.myinfo.controller.UserProductFavorCellController;
import com.calvevan.supermarket.myinfo.view.UserProductFavorCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class UserProductFavorAdapter extends BaseAdapter  {

	/**
	 * Public list read on every call; the list-taking constructor stores the caller's reference.
	 */
	public List<ProductCacheFavor> productCacheFavorList;
	public  ImageFetcher mImageFetcher;
	private Context context;
	private int width;
	private int height;

	public UserProductFavorAdapter(Context context) {
		super();
		this.context = context;
		this.productCacheFavorList = new LinkedList<ProductCacheFavor>();
		width = Dp2Px.dip2px(context, 82);
		height = Dp2Px.dip2px(context, 82);
	}

	public UserProductFavorAdapter(List<ProductCacheFavor> ProductCacheFavorList,
			Context context) {
		super();
		this.productCacheFavorList = ProductCacheFavorList;
		this.context = context;
		width = Dp2Px.dip2px(context, 82);
		height = Dp2Px.dip2px(context, 82);
	}

	@Override
	public int getCount() {
		return productCacheFavorList.size();
	}

	@Override
	public Object getItem(int position) {
		return productCacheFavorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductCacheFavor object = productCacheFavorList.get(position);
		new ResultInputObj();
		View view = null;
		if (convertView == null) {
			UserProductFavorCellController cell = new UserProductFavorCellController(
					context);
			// 填充显示的信息
			cell.view.productname.setText(object.getName());
			// Both start at 0, so a missing or bad price string behaves as no price.
			double dblPrice = 0;
			double dblOldPrice = 0;
			// Parse failures are swallowed and leave the value at 0, e.g. "abc" acts like an
			// absent price.
			if (object.getPrice() != null && object.getPrice().length() > 0) {
				try {
					dblPrice = Double.parseDouble(object.getPrice());
				} catch (Exception ex) {
				}
			}
			if (object.getOldPrice() != null && object.getOldPrice().length() > 0) {
				try {
					dblOldPrice = Double.parseDouble(object.getOldPrice());
				} catch (Exception ex) {
				}
			}
			// The old price shows only when it is strictly above the current one: price "12.5"
			// with old price "15" shows "15.0", because the parsed double is concatenated rather
			// than the original string.
			if (dblPrice < dblOldPrice) {
				cell.view.zhekouimg.setVisibility(View.VISIBLE);
				cell.view.starttime.setVisibility(View.VISIBLE);
				cell.view.starttime.setText(dblOldPrice + "");
			} else {
				cell.view.starttime.setVisibility(View.GONE);
				cell.view.zhekouimg.setVisibility(View.GONE);
			}
			// A price of 0, including an unparsable one, hides both the price text and its icon.
			if (dblPrice > 0) {
				cell.view.endtime.setVisibility(View.VISIBLE);
				cell.view.qianicon.setVisibility(View.VISIBLE);
				cell.view.endtime.setText(object.getPrice());
			} else {
				cell.view.qianicon.setVisibility(View.GONE);
				cell.view.endtime.setVisibility(View.GONE);
			}
			// A non-empty points value overrides the price: it re-shows the icon and text even if
			// the price hid them, swaps in the points icon and replaces the price text, e.g. price
			// "9.9" with points "100" shows "100".
			if (object.getPoint() != null && object.getPoint().length() > 0) {
				cell.view.qianicon.setVisibility(View.VISIBLE);
				cell.view.endtime.setVisibility(View.VISIBLE);
				cell.view.qianicon.setImageResource(R.drawable.jifenicon);
				cell.view.endtime.setText(object.getPoint());
			} else {
				// Resetting the icon here matters for recycled rows, which may still carry the
				// points icon from an earlier item.
				cell.view.qianicon.setImageResource(R.drawable.weifukuanqian);
			}
			view = cell.view.instance;
		} else {
			// Assumes recycled rows carry their UserProductFavorCellView as tag; the rules below
			// mirror the new-row branch.
			UserProductFavorCellView holder = (UserProductFavorCellView) convertView
					.getTag();
			holder.productname.setText(object.getName());
			double dblPrice = 0;
			double dblOldPrice = 0;
			if (object.getPrice() != null && object.getPrice().length() > 0) {
				try {
					dblPrice = Double.parseDouble(object.getPrice());
				} catch (Exception ex) {
				}
			}
			if (object.getOldPrice() != null && object.getOldPrice().length() > 0) {
				try {
					dblOldPrice = Double.parseDouble(object.getOldPrice());
				} catch (Exception ex) {
				}
			}
			if (dblPrice < dblOldPrice) {
				holder.zhekouimg.setVisibility(View.VISIBLE);
				holder.starttime.setVisibility(View.VISIBLE);
				holder.starttime.setText(dblOldPrice + "");
			} else {
				holder.starttime.setVisibility(View.GONE);
				holder.zhekouimg.setVisibility(View.GONE);
			}
			if (dblPrice > 0) {
				holder.endtime.setVisibility(View.VISIBLE);
				holder.qianicon.setVisibility(View.VISIBLE);
				holder.endtime.setText(object.getPrice());
			} else {
				holder.qianicon.setVisibility(View.GONE);
				holder.endtime.setVisibility(View.GONE);
			}
			if (object.getPoint() != null && object.getPoint().length() > 0) {
				holder.qianicon.setVisibility(View.VISIBLE);
				holder.endtime.setVisibility(View.VISIBLE);
				holder.qianicon.setImageResource(R.drawable.jifenicon);
				holder.endtime.setText(object.getPoint());
			} else {
				holder.qianicon.setImageResource(R.drawable.weifukuanqian);
			}
			view = convertView;
		}
		/************************************************
		 * 设置图片控件并异步加载图片
		 **********************************************/
		
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.productimg);// 产品图片区
		ImageView imageView = (ImageView) ll.getChildAt(0);// 得到图片区的第一个子控件
		// Only the first fill of a row adds the image view; reuses find it as the container's
		// first child.
		if (imageView == null) {
			imageView = new RecyclingImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
			lp.gravity = Gravity.CENTER;
			imageView.setLayoutParams(lp);
			ll.addView(imageView);
		}
		// Sample size is set on the fetcher before each load and stays there after this call.
		mImageFetcher.inSampleSize = 8;
		mImageFetcher.loadImage( object.getDefaultUrl(), imageView);// 异步线程加载图片
		return view;
	}

}
