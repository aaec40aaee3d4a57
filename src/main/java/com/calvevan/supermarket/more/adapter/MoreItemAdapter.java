/*
 * Feeds MoreObject rows to a list view, each drawn as a MoreControllerCell's view showing the
 * row's title and icon. The moreInfoObjects list is assigned from outside and must be set before
 * the list view asks for the count, since getCount reads it directly.
 */
package com.calvevan.supermarket.more.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvevan.supermarket.more.DataObject.MoreObject;
import com.calvevan.supermarket.more.controller.MoreControllerCell;
import com.calvevan.supermarket.more.view.MoreViewCell;

import java.util.List;

public class MoreItemAdapter extends BaseAdapter {
	public List<MoreObject> moreInfoObjects;
	private Context context;

	public MoreItemAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return moreInfoObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return moreInfoObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// New rows come from a fresh MoreControllerCell, while recycled rows rely on their tag
		// holding the MoreViewCell. Both paths rebind the title and icon, so a reused view never
		// keeps the previous row's content.
		MoreObject object = moreInfoObjects.get(position);
		if (convertView == null) {
			MoreControllerCell cell = new MoreControllerCell(context);
			convertView = cell.view.instance;
			cell.view.titleText.setText(object.getTitleText());
			cell.view.leftIcon.setImageResource(object.getIconId());
		} else {
			MoreViewCell cell = (MoreViewCell) convertView.getTag();
			cell.titleText.setText(object.getTitleText());
			cell.leftIcon.setImageResource(object.getIconId());
		}
		return convertView;
	}

}
