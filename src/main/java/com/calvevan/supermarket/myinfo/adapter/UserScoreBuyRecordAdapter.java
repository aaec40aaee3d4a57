/*
 * Adapts a list of score-purchase records into list rows, each showing the product name, the order
 * number and the verification code, plus a product image. getView either builds a new cell through
 * UserScoreBuyRecordCellController or refreshes a recycled row through the cell view stored in its
 * tag. It then makes sure the row's image container holds an ImageView and asks the shared
 * mImageFetcher to load the product's default URL into it. mImageFetcher must be assigned before
 * the list first asks for a row, or getView throws NullPointerException.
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
import com.calvevan.supermarket.myinfo.DataObject.ProductCache;
import com.calvevan.supermarket.myinfo.DataObject.UserScoreOrderTotal;
import com.calvevan.supermarket.myinfo.controller.UserScoreBuyRecordCellController;
import com.calvevan.supermarket.myinfo.view.UserScoreBuyRecordCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class UserScoreBuyRecordAdapter extends BaseAdapter{

	private Context context;
	
	/**
	 * Public and read directly by getCount, getItem and getView, so a caller that changes it must
	 * make the list view re-query the adapter before the rows reflect the change.
	 */
	public List<UserScoreOrderTotal> userScoreOrderTotalList;
	
	/**
	 * Pixel size of the product image, converted from 82 dp once in the constructor so that every
	 * row reuses the same value.
	 */
	private int width;
	private int height;
	
	public UserScoreBuyRecordAdapter(Context context) {
		super();
		this.context = context;
		
		userScoreOrderTotalList =  new LinkedList<UserScoreOrderTotal>();
		
		width = Dp2Px.dip2px(context, 82);
        height = Dp2Px.dip2px(context,82);
		
	}

	/**
	 * Keeps the caller's list object itself, not a copy, so later changes the caller makes to that
	 * list show up here.
	 */
	public UserScoreBuyRecordAdapter(List<UserScoreOrderTotal> userScoreOrderTotalList,
			Context context) {
		super();
		this.userScoreOrderTotalList = userScoreOrderTotalList;
		this.context = context;
		
		width = Dp2Px.dip2px(context, 82);
        height = Dp2Px.dip2px(context, 82);
	}

	@Override
	public int getCount() {
		return userScoreOrderTotalList.size();
	}

	@Override
	public Object getItem(int position) {
		return userScoreOrderTotalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		UserScoreOrderTotal qrScanResultBuySuccess = userScoreOrderTotalList
				.get(position);
		ResultInputObj result = new ResultInputObj();
		ProductCache productCache=qrScanResultBuySuccess.getProductCache();
		
		// With no recycled row, a new cell controller builds the row view, and cell.view.instance
		// becomes the row returned to the list.
		if(convertView ==  null)
		{
			
			UserScoreBuyRecordCellController cell = new UserScoreBuyRecordCellController(
					context);
			
			cell.view.productname.setText(qrScanResultBuySuccess.getProductCache().getName());
			cell.view.starttime.setText("订单号："
					+ qrScanResultBuySuccess.getUserScoreOrder().getOrderNo());
			cell.view.endtime.setText("验证码："
					+ qrScanResultBuySuccess.getUserScoreOrder().getOrderKey());
			convertView = cell.view.instance;
			
			
		}
		else 
		{
			// Reuse depends on the recycled row's tag holding a UserScoreBuyRecordCellView; a row
			// with another kind of tag would throw ClassCastException here.
			UserScoreBuyRecordCellView cell = (UserScoreBuyRecordCellView)convertView.getTag();
			
			cell.productname.setText(qrScanResultBuySuccess.getProductCache().getName());
			cell.starttime.setText("订单号："
					+ qrScanResultBuySuccess.getUserScoreOrder().getOrderNo());
			cell.endtime.setText("验证码："
					+ qrScanResultBuySuccess.getUserScoreOrder().getOrderKey());
			
		}
		
	/*
	 * 加载图片
	 */
	        
	        LinearLayout ll = (LinearLayout)convertView.findViewById(R.id.productimg);
	        
	        // getChildAt(0) returns null while the container is still empty, so the image view is
	        // created and added only once per row and reused when the row is recycled.
	        ImageView imageView = (ImageView) ll.getChildAt(0);
	        
	        if (imageView == null) {
	            imageView = new RecyclingImageView(context);
	        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.width, this.height);
	        lp.gravity = Gravity.CENTER;
	        imageView.setLayoutParams(lp);
	        
            ll.addView(imageView);
	        }
	        
	        // Written to the shared fetcher before every load, so any other code using the same
	        // fetcher object sees this value as well.
	        mImageFetcher.inSampleSize = 8;
	        
	        mImageFetcher.loadImage(productCache.getDefaultUrl(),imageView);
		return convertView;
	}

	/**
	 * Has to be set from outside after construction; neither constructor assigns it.
	 */
	public ImageFetcher mImageFetcher;
}
