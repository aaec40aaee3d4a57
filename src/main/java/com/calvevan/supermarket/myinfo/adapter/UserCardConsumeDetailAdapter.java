/*
 * Lists the items of one card purchase. Each row shows the product name, the current price and the
 * quantity with the 件 suffix. When the two prices differ, it also shows the old price beside a
 * discount badge. New rows are built by ConsumeDetailCellController, and recycled rows are
 * refilled through the ConsumeDetailCellView kept as their tag; both paths set every field and
 * product images are fixed drawables, not loaded from the network.
 */
package com.calvevan.supermarket.myinfo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.myinfo.DataObject.ConsumeDetail;
import com.calvevan.supermarket.myinfo.controller.ConsumeDetailCellController;
import com.calvevan.supermarket.myinfo.view.ConsumeDetailCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class UserCardConsumeDetailAdapter extends BaseAdapter {

	/**
	 * Read directly by getCount, getItem and getView; changes to it show after
	 * notifyDataSetChanged.
	 */
	public List<ConsumeDetail> consumeDetailList;
    public  ImageFetcher mImageFetcher;
	private Context context;

	public UserCardConsumeDetailAdapter(Context context) {
		super();
		this.context = context;
		this.consumeDetailList = new LinkedList<ConsumeDetail>();
	}

	public UserCardConsumeDetailAdapter(List<ConsumeDetail> consumeDetailList,
			Context context) {
		super();
		this.consumeDetailList = consumeDetailList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return consumeDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return consumeDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConsumeDetail object = consumeDetailList.get(position);
		View view = null;
		if (convertView == null) {
			ConsumeDetailCellController cell = new ConsumeDetailCellController(
					context);
			// 填充显示的信息
			cell.view.productname.setText(object.getProductName());
			cell.view.productImage.setImageResource(R.drawable.wutumoshi);
			// Any difference counts: an old price of 10 with a price of 8 shows the badge and
			// "10", while equal prices hide the badge and clear the old-price text.
			if (object.getProductOldPrice()!=object.getProductPrice()) {
				cell.view.zhekouimg.setVisibility(View.VISIBLE);
				cell.view.starttime.setText(object
						.getProductOldPrice() + "");
			} else {
				cell.view.zhekouimg.setVisibility(View.GONE);
				cell.view.starttime.setText("");
			}
			cell.view.endtime.setText(object.getProductPrice()
					+ "");
			// Quantity gets the 件 suffix, e.g. 3 becomes "3件".
			cell.view.createtime.setText(object.getProductNum()
					+"件");
			// This later setImageResource replaces the one set above, so the row ends up showing
			// the huancuntu drawable.
			cell.view.productImage.setImageResource(R.drawable.huancuntu);
			view = cell.view.instance;
		} else {
			ConsumeDetailCellView holder = (ConsumeDetailCellView) convertView
					.getTag();
			holder.productname.setText(object.getProductName());
			holder.productImage.setImageResource(R.drawable.wutumoshi);
			// Same rules as the new-row branch; the else clears the text so a recycled row does
			// not keep the previous item's old price.
			if (object.getProductOldPrice()!=object.getProductPrice()) {
				holder.zhekouimg.setVisibility(View.VISIBLE);
				holder.starttime.setText(object
						.getProductOldPrice() + "");
			} else {
				holder.zhekouimg.setVisibility(View.GONE);
				holder.starttime.setText("");
			}
			holder.endtime.setText(object.getProductPrice()
					+ "");
			holder.createtime.setText(object.getProductNum()
					+"件");
			holder.productImage.setImageResource(R.drawable.huancuntu);
			view = convertView;
		}
		
		return view;
	}

}
