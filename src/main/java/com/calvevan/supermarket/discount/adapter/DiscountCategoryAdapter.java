/*
 * List adapter that shows the name of each partner category in partnerTotalList. Callers swap or
 * fill that list directly through the public field and then call notifyDataSetChanged. A new row
 * is built by a DiscountControllerCellController, which sets its name label. A recycled row gets
 * its name set through the view holder read from the row's tag.
 */
package com.calvevan.supermarket.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvevan.supermarket.discount.controller.DiscountControllerCellController;
import com.calvevan.supermarket.discount.dataobject.PartnerTotal;
import com.calvevan.supermarket.discount.view.DiscountControllerCellView;
import com.calvevan.supermarket.global.task.AsyncPool;
import com.calvevan.supermarket.global.task.ResultInputObj;

import java.util.LinkedList;
import java.util.List;

public class DiscountCategoryAdapter extends BaseAdapter {
    private Context context;
	public List<PartnerTotal> partnerTotalList;
	
	AsyncPool ap;
	
	public DiscountCategoryAdapter(Context context){
		this.context = context;
		ap = new AsyncPool();
		partnerTotalList = new LinkedList<PartnerTotal>();
	}
	
	public DiscountCategoryAdapter(List<PartnerTotal> list, Context context){
		// Keeps a reference to the given list, not a copy, so later changes to that list appear
		// after notifyDataSetChanged.
		this.partnerTotalList = list;
		this.context = context;
		ap = new AsyncPool();
	}

	@Override
	public int getCount() {
		return partnerTotalList.size();
	}

	@Override
	public Object getItem(int position) {
		return partnerTotalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PartnerTotal object = partnerTotalList.get(position);
		ResultInputObj io = new ResultInputObj();
		
		if (null == convertView) {
			DiscountControllerCellController cell = new DiscountControllerCellController(this.context);
			cell.view.productname.setText(object.getName());
			convertView = cell.view.instance;
		} else {
			DiscountControllerCellView holder = (DiscountControllerCellView) convertView.getTag();			
			holder.productname.setText(object.getName());
		}
		
		return convertView;
	}
	
}
