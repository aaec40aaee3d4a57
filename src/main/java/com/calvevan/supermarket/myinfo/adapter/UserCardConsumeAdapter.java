/*
 * Shows one row per UserCardConsume record: store name, consumption detail, money amount and time,
 * beside the same fixed drawable on every row. New rows are built by UserCardConsumeCellController
 * and filled through its view. Recycled rows are refilled through the UserCardConsumeCellView kept
 * as their tag. Both paths set every field, so no text is left over from a previous record.
 */
package com.calvevan.supermarket.myinfo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.myinfo.DataObject.UserCardConsume;
import com.calvevan.supermarket.myinfo.controller.UserCardConsumeCellController;
import com.calvevan.supermarket.myinfo.view.UserCardConsumeCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class UserCardConsumeAdapter extends BaseAdapter {

	/**
	 * Public and read on every call; callers replace or edit it and then call
	 * notifyDataSetChanged.
	 */
	public List<UserCardConsume> userCardConsumeList;
    public  ImageFetcher mImageFetcher;
	private Context context;

	public UserCardConsumeAdapter(Context context) {
		super();
		this.context = context;
		this.userCardConsumeList = new LinkedList<UserCardConsume>();
	}

	public UserCardConsumeAdapter(List<UserCardConsume> userCardConsumeList,
			Context context) {
		super();
		this.userCardConsumeList = userCardConsumeList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return userCardConsumeList.size();
	}

	@Override
	public Object getItem(int position) {
		return userCardConsumeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserCardConsume object = userCardConsumeList.get(position);
		View view = null;
		if (convertView == null) {
			UserCardConsumeCellController cell = new UserCardConsumeCellController(
					context);
			// 填充显示的信息
			cell.view.productname.setText(object.getStoreName());
			cell.view.starttime.setText(object.getConsumeDetail());
			cell.view.endtime.setText(object.getConsumeMoney());

			// The drawable is set on every fill, new or recycled, so every row shows the same
			// icon.
			cell.view.productimg.setImageResource(R.drawable.xiaopiao);
			cell.view.createTime.setText(object.getConsumeTime());
			view = cell.view.instance;
		} else {
			// Assumes recycled rows carry their UserCardConsumeCellView as tag; the row returned
			// is that holder's instance.
			UserCardConsumeCellView holder = (UserCardConsumeCellView)convertView.getTag();
			holder.productname.setText(object.getStoreName());
			holder.starttime.setText(object.getConsumeDetail());
			holder.endtime.setText(object.getConsumeMoney());
			holder.productimg.setImageResource(R.drawable.xiaopiao);
			holder.createTime.setText(object.getConsumeTime());
			view = holder.instance;
		}
		
		return view;
	}

}
