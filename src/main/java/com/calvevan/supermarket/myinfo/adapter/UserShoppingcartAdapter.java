/*
 * Adapts a list of shopping-cart products into list rows. Each row shows the product name, the buy
 * count and the price, plus a delete checkbox and a product image. The rows reuse the favourites
 * cell controller and view. The public isEdit flag controls only whether the checkbox is visible,
 * and each product's getIsDeleted value chooses the checkbox image. As in the other adapters,
 * mImageFetcher must be assigned before rows are requested, because getView always calls it.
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
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheShoppingCart;
import com.calvevan.supermarket.myinfo.controller.UserProductFavorCellController;
import com.calvevan.supermarket.myinfo.view.UserProductFavorCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class UserShoppingcartAdapter extends BaseAdapter{

	private Context context;
	
	/**
	 * Public backing list that getCount, getItem and getView read directly; toggling a product's
	 * deleted flag in here changes its checkbox image the next time its row is bound.
	 */
	public List<ProductCacheShoppingCart> productCacheShoppingCartList;
	
	private int width;
	private int height;
	
	/**
	 * Read on every getView call, so after changing it the caller must make the list rebind its
	 * rows before the checkboxes appear or disappear.
	 */
	public boolean isEdit;
	
	public UserShoppingcartAdapter(Context context) {
		super();
		this.context = context;
		
		productCacheShoppingCartList =  new LinkedList<ProductCacheShoppingCart>();
		
		width = Dp2Px.dip2px(context, 82);
        height = Dp2Px.dip2px(context,82);
		
        isEdit = false;
	}

	/**
	 * Shares the caller's list object rather than copying it.
	 */
	public UserShoppingcartAdapter(List<ProductCacheShoppingCart> productCacheShoppingCartList,
			Context context) {
		super();
		this.productCacheShoppingCartList = productCacheShoppingCartList;
		this.context = context;
		
		width = Dp2Px.dip2px(context, 82);
        height = Dp2Px.dip2px(context, 82);
        
        isEdit = false;
	}

	@Override
	public int getCount() {
		return productCacheShoppingCartList.size();
	}

	@Override
	public Object getItem(int position) {
		return productCacheShoppingCartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProductCacheShoppingCart productCacheShoppingCart = productCacheShoppingCartList
				.get(position);
		ResultInputObj result = new ResultInputObj();

		if(convertView ==  null)
		{
			
			UserProductFavorCellController cell = new UserProductFavorCellController(
					context);
			
			cell.view.productname.setText(productCacheShoppingCart.getName());
			// The checkbox is VISIBLE only in edit mode and GONE otherwise, so in normal mode it
			// takes up no layout space.
			if(isEdit){
				cell.view.deletecheckbox.setVisibility(View.VISIBLE);
			}else{
				cell.view.deletecheckbox.setVisibility(View.GONE);
			}
			
			// A product marked deleted shows fuxuankuang02, any other product shows fuxuankuang01;
			// the image is set even while the checkbox is hidden, so it is already correct when
			// edit mode turns on.
			if(productCacheShoppingCart.getIsDeleted())
			{
				cell.view.deletecheckbox.setImageResource(R.drawable.fuxuankuang02);
			}else{
				cell.view.deletecheckbox.setImageResource(R.drawable.fuxuankuang01);
				
			}
			// Both branches set the same fields, so isEdit changes nothing here. A product with
			// buy count 3 and price "12.50" shows "3件" in starttime and "12.50" in endtime, with
			// buycount and zhekouimg hidden in either mode.
			if(isEdit)
			{	
				cell.view.starttime.setVisibility(View.VISIBLE);
				cell.view.starttime.setText(productCacheShoppingCart.getBuyCount()+"件");
				cell.view.buycount .setVisibility(View.GONE);
				cell.view.qianicon.setVisibility(View.VISIBLE);
				cell.view.endtime.setVisibility(View.VISIBLE);
				cell.view.zhekouimg.setVisibility(View.GONE);
				cell.view.endtime.setText(productCacheShoppingCart.getPrice());
				
			}else{
				
				cell.view.starttime.setVisibility(View.VISIBLE);
				cell.view.starttime.setText(productCacheShoppingCart.getBuyCount()+"件");
				cell.view.buycount .setVisibility(View.GONE);
				cell.view.qianicon.setVisibility(View.VISIBLE);
				cell.view.endtime.setVisibility(View.VISIBLE);
				cell.view.zhekouimg.setVisibility(View.GONE);
				cell.view.endtime.setText(productCacheShoppingCart.getPrice());
			}
			
			convertView = cell.view.instance;
			
			
		}
		else 
		{
			// Recycled rows must carry a UserProductFavorCellView as their tag, the view type
			// created by UserProductFavorCellController above.
			UserProductFavorCellView cell = (UserProductFavorCellView)convertView.getTag();
			
			cell.productname.setText(productCacheShoppingCart.getName());
			if(isEdit){
				cell.deletecheckbox.setVisibility(View.VISIBLE);
			}else{
				cell.deletecheckbox.setVisibility(View.GONE);
			}
			
			if(productCacheShoppingCart.getIsDeleted())
			{
				cell.deletecheckbox.setImageResource(R.drawable.fuxuankuang02);
			}else{
				cell.deletecheckbox.setImageResource(R.drawable.fuxuankuang01);
			}
				// The recycled-row path repeats the field settings of the new-row path; every
				// field has to be reset here because a recycled row may still show another
				// product's values.
				if(isEdit)
				{
					cell.starttime.setVisibility(View.VISIBLE);
					cell.starttime.setText(productCacheShoppingCart.getBuyCount()+"件");
					cell.buycount .setVisibility(View.GONE);
					cell.qianicon.setVisibility(View.VISIBLE);
					cell.endtime.setVisibility(View.VISIBLE);
					cell.zhekouimg.setVisibility(View.GONE);
					cell.endtime.setText(productCacheShoppingCart.getPrice());
					
				}else{
					
					cell.starttime.setVisibility(View.VISIBLE);
					cell.starttime.setText(productCacheShoppingCart.getBuyCount()+"件");
					cell.buycount .setVisibility(View.GONE);
					cell.qianicon.setVisibility(View.VISIBLE);
					cell.endtime.setVisibility(View.VISIBLE);
					cell.zhekouimg.setVisibility(View.GONE);
					cell.endtime.setText(productCacheShoppingCart.getPrice());
				}
			
		}
		
	/*
	 * 加载图片
	 */
	        
	        LinearLayout ll = (LinearLayout)convertView.findViewById(R.id.productimg);
	        
	        // The image container gets its ImageView only once, at the first bind, and later binds
	        // reuse it.
	        ImageView imageView = (ImageView) ll.getChildAt(0);
	        
	        if (imageView == null) {
	            imageView = new RecyclingImageView(context);
	        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.width, this.height);
	        lp.gravity = Gravity.CENTER;
	        imageView.setLayoutParams(lp);
	        
            ll.addView(imageView);
	        }
	        
	        mImageFetcher.inSampleSize = 8;
	        
	        // Called for every bind, so a recycled row's ImageView is given the new product's URL.
	        mImageFetcher.loadImage(productCacheShoppingCart.getDefaultUrl(),imageView);
	        
		return convertView;
	}

	public ImageFetcher mImageFetcher;
}
