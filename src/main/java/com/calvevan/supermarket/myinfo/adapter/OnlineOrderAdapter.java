/*
 * Supplies a ListView with one row per OnlineOrderDataObject from a public list that callers fill
 * and change, then call notifyDataSetChanged on. For a new row, getView builds an
 * OnlineShopOrderCellController and fills it. For a recycled row, it takes the cell view stored as
 * the row's tag and refills it through that view's controller. Both paths then make sure the
 * productimg container holds an 82 dp square image view, and pass the order's picture URL to the
 * ImageFetcher to load asynchronously. The fetcher is a public field that callers must assign
 * before the first row is drawn.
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
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject;
import com.calvevan.supermarket.myinfo.controller.OnlineShopOrderCellController;
import com.calvevan.supermarket.myinfo.view.OnlineShopOrderCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class OnlineOrderAdapter extends BaseAdapter  {
	/**
	 * Public and read directly by getCount, getItem and getView, so it must not be null; the
	 * second constructor keeps the caller's list reference itself.
	 */
	public List<OnlineOrderDataObject> onlineOrderDataObjectList;
    public  ImageFetcher mImageFetcher;
	private Context context;
	private int width;
	private int height;
	public OnlineOrderAdapter(Context context) {
		super();
		this.context = context;
		this.onlineOrderDataObjectList = new LinkedList<OnlineOrderDataObject>();
		// Both sides come from the same 82 dp value, converted once here so every row's image view
		// gets the same pixel size.
		width = Dp2Px.dip2px(context, 82);
		height = Dp2Px.dip2px(context, 82);
	}
	
	public OnlineOrderAdapter(List<OnlineOrderDataObject> onlineOrderDataObjectList,
			Context context) {
		super();
		this.onlineOrderDataObjectList = onlineOrderDataObjectList;
		this.context = context;
		width = Dp2Px.dip2px(context, 82);
		height = Dp2Px.dip2px(context, 82);
	}

	@Override
	public int getCount() {
		return onlineOrderDataObjectList.size();
	}

	@Override
	public Object getItem(int position) {
		return onlineOrderDataObjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so a row's id changes when entries are inserted or removed ahead
		// of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlineOrderDataObject object = onlineOrderDataObjectList.get(position);
		new ResultInputObj();
		View view = null;
		if (convertView == null) {
			OnlineShopOrderCellController cell = new OnlineShopOrderCellController(
					context);
			cell.FillWithObject(object);
			view = cell.view.instance;
			
		} else {
			// Relies on each recycled row carrying its OnlineShopOrderCellView as tag, whose
			// controller refills that same view with the new object.
			OnlineShopOrderCellView holder = (OnlineShopOrderCellView) convertView.getTag();
			holder.controller.FillWithObject(object);
			view = holder.controller.view.instance;
		}
		/************************************************
		 * 设置图片控件并异步加载图片
		 **********************************************/
		
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.productimg);// 产品图片区
		ImageView imageView = (ImageView) ll.getChildAt(0);// 得到图片区的第一个子控件
		// Only the first fill of a row finds the container empty; later reuses find the view added
		// here and go straight to loading.
		if (imageView == null) {
			imageView = new RecyclingImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
			lp.gravity = Gravity.CENTER;
			imageView.setLayoutParams(lp);
			ll.addView(imageView);
		}
		// Set on the fetcher before each load, and the value stays on the fetcher after this call.
		mImageFetcher.inSampleSize =8;
		String data =object.getPictureUrl();
		mImageFetcher.loadImage(data, imageView);// 异步线程加载图片
         
		return view;
	}

}
