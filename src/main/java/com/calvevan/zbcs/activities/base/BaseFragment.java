/*
 * Base fragment that keeps its host activity, shows toasts and writes a named JSON string to the
 * local xUtils database.
 */
package com.calvevan.zbcs.activities.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.calvevan.zbcs.bean.db.JsonObj;

public class BaseFragment extends SherlockFragment {
	protected FragmentActivity mContext;
	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is null until onCreate has run, so saveDB must not be called before that.
		mContext = getActivity();
	}
	public void showToast(String showText,boolean isLongTime){
		Toast.makeText(getSherlockActivity(), showText,isLongTime?Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Every call saves a JsonObj with the fixed id 1. A DbException is printed and swallowed, so
	 * the caller is never told that the save failed.
	 */
	protected void saveDB(String name,String json){
		DbUtils db;
		try {
			db = DbUtils.create(mContext);
			db.configAllowTransaction(true);
			JsonObj jsonObj = new JsonObj();
			jsonObj.setId(1);
			jsonObj.setName(name);
			jsonObj.setJsonStr(json);
			db.save(jsonObj);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
