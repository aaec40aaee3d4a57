/*
 * List adapter for discount products. Each row is filled by a DiscountProductCellController. When
 * the item's cache has a non-empty default URL, a task that pairs that URL with the row's image
 * view is queued on the adapter's AsyncPool. New rows create a cell controller. Recycled rows
 * reuse the DiscountProductCellView stored in the row's tag and are refilled through that holder's
 * controller.
 */
package com.calvevan.supermarket.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvevan.supermarket.discount.controller.DiscountProductCellController;
import com.calvevan.supermarket.discount.dataobject.DiscountInfoTotal;
import com.calvevan.supermarket.discount.view.DiscountProductCellView;
import com.calvevan.supermarket.global.task.AsyncPool;
import com.calvevan.supermarket.global.task.ResultInputObj;

import java.util.LinkedList;
import java.util.List;

public class DiscountProductAdapter extends BaseAdapter {
	private Context context;
	public List<DiscountInfoTotal> discountInfoTotalList;
	
	AsyncPool ap;
	
	public DiscountProductAdapter(Context context){
		this.context = context;
		ap = new AsyncPool();
		discountInfoTotalList = new LinkedList<DiscountInfoTotal>();
	}
	
	public DiscountProductAdapter(List<DiscountInfoTotal> list, Context context){
		this.discountInfoTotalList = list;
		this.context = context;
		ap = new AsyncPool();
	}

	@Override
	public int getCount() {
		return discountInfoTotalList.size();
	}

	@Override
	public Object getItem(int position) {
		return discountInfoTotalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscountInfoTotal object = discountInfoTotalList.get(position);
		ResultInputObj io = new ResultInputObj();
		
		if (null == convertView) {
			DiscountProductCellController cell= new DiscountProductCellController(this.context);
			cell.FillWithObject(object);	
			// No image task is queued when the default URL is null or empty.
			if(object.getDiscountInfoCache().getDefaultUrl()!=null&&object.getDiscountInfoCache().getDefaultUrl().length()>0){
				io.setIv(cell.view.productimg);
				io.setUrl(object.getDiscountInfoCache().getDefaultUrl());
				ap.AddTask(io);
			}
			convertView = cell.view.instance;
		} else {
			// The tag must be the DiscountProductCellView built for this row; its controller field
			// refills the title, dates and status image.
			DiscountProductCellView holder = (DiscountProductCellView) convertView.getTag();			
			holder.controller.FillWithObject(object);
			if(object.getDiscountInfoCache().getDefaultUrl()!=null&&object.getDiscountInfoCache().getDefaultUrl().length()>0){
				io.setIv(holder.productimg);
				io.setUrl(object.getDiscountInfoCache().getDefaultUrl());
				ap.AddTask(io);
			}
			// Returns the holder's root view as the row.
			convertView = holder.instance;
		}
		
		return convertView;
	}
	
}
