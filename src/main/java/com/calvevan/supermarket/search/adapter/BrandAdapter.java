/*
 * Shows a list of brand name strings, one row per string, with each row's id equal to its
 * position. On first use a row is built through a new BrandCellController. Recycled rows reuse the
 * BrandCellView stored in the row's tag, and only the text is replaced.
 */
package com.calvevan.supermarket.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvevan.supermarket.search.controller.BrandCellController;
import com.calvevan.supermarket.search.view.BrandCellView;

import java.util.LinkedList;
import java.util.List;

public class BrandAdapter extends BaseAdapter {

	/**
	 * Public so the owning controller can append search results and clear it directly before
	 * calling notifyDataSetChanged.
	 */
	public List<String> brandStrList;
	private Context context;

	public BrandAdapter(Context context) {
		this.context = context;
		brandStrList = new LinkedList<String>();
	}

	public BrandAdapter(List<String> brandStrList, Context context) {
		this.brandStrList = brandStrList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return brandStrList.size();
	}

	@Override
	public Object getItem(int position) {
		return brandStrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String object = brandStrList.get(position);

		BrandCellView brandCellView;
		// A fresh row gets its view from a new controller; a recycled row must already carry its
		// BrandCellView as its tag, or the cast below fails.
		if (convertView == null) {
			BrandCellController controller = new BrandCellController(context);
			brandCellView = controller.view;
			brandCellView.productname.setText(object);
			convertView = controller.view.instance;
		}
		else
		{
			brandCellView = (BrandCellView)convertView.getTag(); 
			brandCellView.productname.setText(object);
		}
		return convertView;
	}

}
