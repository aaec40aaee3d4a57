/*
 * Lists the products of a shopping-cart order and appends one footer row supplied by the public
 * shopCartOrderInfoCellController, so getCount is always one more than the product count. Product
 * rows are OnlineProductListCellController views. Each row's plain tag is a Boolean, false for
 * product rows and true for the footer, and a product row's holder is stored under the
 * R.id.productimg key. getView reads that flag to decide whether a recycled row can be refilled or
 * a new cell must be built, since the footer view has no product holder. Any exception while
 * filling a product row is swallowed and a row is still returned.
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
import com.calvevan.supermarket.myinfo.controller.ShopCartOrderInfoCellController;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.onlineshop.controller.OnlineProductListCellController;
import com.calvevan.supermarket.onlineshop.view.OnlineProductListCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class ShopCartOrderInfoListAdapter extends BaseAdapter {

	public List<ProductDetail> productDetailList;
	private Context context;
	private int width;
	private int height;
	public ShopCartOrderInfoCellController shopCartOrderInfoCellController;
	public  ImageFetcher mImageFetcher;
	
	public ShopCartOrderInfoListAdapter(Context context) {
		super();
		this.context = context;
		this.productDetailList = new LinkedList<ProductDetail>();
		width = Dp2Px.dip2px(context, 82);
		height = Dp2Px.dip2px(context, 82);
	}
	
	public ShopCartOrderInfoListAdapter(List<ProductDetail> productDetailList,
			Context context) {
		super();
		this.productDetailList = productDetailList;
		this.context = context;
		width = Dp2Px.dip2px(context,82);
		height = Dp2Px.dip2px(context,  82);
	}

	@Override
	public int getCount() {
		// With three products this reports 4: positions 0 to 2 are products and 3 is the footer,
		// and an empty list still shows the footer alone.
		return productDetailList.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the products return the footer controller instead of a product.
		if(position<productDetailList.size())
			return productDetailList.get(position);
		else
			return shopCartOrderInfoCellController;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// getCount() - 1 equals the product count, so only the last position falls to the footer
		// branch.
		if (position < (getCount() - 1)) {
			View view = convertView;
			try {
				ProductDetail object = productDetailList.get(position);
				new ResultInputObj();

				// Copies the picture URLs into the urls field before the row is filled, so the
				// image step below has a list to read.
				object.setUrls((object.getPictureUrls()));
				
				if (convertView == null) {
					OnlineProductListCellController cell = new OnlineProductListCellController(
							context);
					// 填充显示的信息
					cell.view.productname.setText(object.getName());
					// The discount badge appears only when the old price is strictly higher than
					// the current price.
					if (object.getProductVariant().getOldprice()>object.getProductVariant().getPrice()) {
						cell.view.starttime.setText(object
								.getProductVariant().getOldprice() + "");
						cell.view.zhekouimg.setVisibility(View.VISIBLE);
					} else {
						cell.view.starttime.setText("");
						cell.view.zhekouimg.setVisibility(View.GONE);
					}
					// This second write replaces the old-price text, so starttime ends up showing
					// the quantity followed by 件, e.g. 2 becomes "2件".
					cell.view.starttime.setText(object.getQuantity()
							+"件");
					cell.view.endtime.setText(object.getProductVariant()
							.getPrice() + "");
					
					view = cell.view.instance;
					// The holder goes under a keyed tag because the plain tag holds the Boolean
					// footer flag.
					view.setTag(R.id.productimg, cell.view);
					view.setTag(false);
					
				} else {
					// Unboxing expects every recycled view to carry a Boolean tag set by this
					// adapter; true means the view was the footer and cannot be refilled as a
					// product.
					if(!(boolean)convertView.getTag()){
						OnlineProductListCellView holder = (OnlineProductListCellView) convertView
								.getTag(R.id.productimg);
						holder.productname.setText(object.getName());
						if (object.getProductVariant().getOldprice()>object.getProductVariant().getPrice()) {
							holder.starttime.setText(object
									.getProductVariant().getOldprice() + "");
							holder.zhekouimg.setVisibility(View.VISIBLE);
						} else {
							holder.starttime.setText("");
							holder.zhekouimg.setVisibility(View.GONE);
						}
						holder.starttime.setText(object.getQuantity()
								+"件");
						holder.starttime.getText().toString();
						holder.endtime
								.setText(object.getProductVariant().getPrice() + "");
						view = holder.instance;
						
						view.setTag(false);
					}else{
						OnlineProductListCellController cell = new OnlineProductListCellController(
								context);
						// 填充显示的信息
						cell.view.productname.setText(object.getName());
						if (object.getProductVariant().getOldprice()>object.getProductVariant().getPrice()) {
							cell.view.starttime.setText(object
									.getProductVariant().getOldprice() + "");
							cell.view.zhekouimg.setVisibility(View.VISIBLE);
						} else {
							cell.view.starttime.setText("");
							cell.view.zhekouimg.setVisibility(View.GONE);
						}
						cell.view.starttime.setText(object.getQuantity()
								+"件");
						cell.view.endtime.setText(object.getProductVariant()
								.getPrice() + "");
						
						view = cell.view.instance;
						view.setTag(R.id.productimg, cell.view);
						view.setTag(false);
					}
				}
				/************************************************
				 * 设置图片控件并异步加载图片
				 **********************************************/
				
				LinearLayout ll = (LinearLayout) view
						.findViewById(R.id.productimg);// 产品图片区
				ImageView imageView = (ImageView) ll.getChildAt(0);// 得到图片区的第一个子控件
				if (imageView == null) {
					imageView = new RecyclingImageView(context);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
					lp.gravity = Gravity.CENTER;
					imageView.setLayoutParams(lp);
					ll.addView(imageView);
				}
				// Sample size is set on the fetcher before each load and stays there after this
				// call.
				mImageFetcher.inSampleSize =9;
				// Falls back to the picture URLs when urls is null or empty; if those are empty
				// too, get(0) throws and the catch returns the row without loading an image.
				if (object.getUrls() == null||object.getUrls().size()==0) {
					object.setUrls(object
							.getPictureUrls());
				}
				String data = object.getUrls().get(0);
				
				mImageFetcher.loadImage(data, imageView);// 异步线程自动加载图片
				return view;
			} catch (Exception e) {
				e.getMessage();
				if (view == null) {
					// A new row that could not be filled is left blank, tagged like the footer so
					// that it is built afresh when recycled for a product.
					view = new View(context);
					view.setTag(true);
				}
				return view;
			}
		} else {
			// The footer always returns the controller's single view instance, flagged true so it
			// is never refilled as a product row.
			View view = shopCartOrderInfoCellController.view.instance;
			view.setTag(true);
			return view;
		}
	}

	
}
