/*
 * Fills one discount product row with its title, its start and end text, and a status image. The
 * image is chosen by comparing the current time with the discount's date range. Both dates are
 * parsed as yyyy-MM-dd strings, and compare_date ranks the current time against each bound.
 */
package com.calvevan.supermarket.discount.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.discount.dataobject.DiscountInfoTotal;
import com.calvevan.supermarket.discount.view.DiscountProductCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DiscountProductCellController extends AbstractBaseController {

    public Context context = null;
	
	public DiscountProductCellView view = null;
	
	public DiscountProductCellController(Context context){
		this.context = context;
		initVars();
	}
	
	private void initVars(){
		
		view = new DiscountProductCellView(this);
	}
	
	@Override
	public void ViewDidLoad(){
		
	}
	@Override
	public void ViewDidUnLoad(){
		
	}
	
	public void FillWithObject(DiscountInfoTotal object) {
		// Any exception while filling, for example from a missing cache or a null date string, is
		// swallowed here, and fields set before the failure keep their new values.
		try {
			// An item whose display id is 0 is not filled at all.
			if(object.getDiscountInfoDisplayId() != 0) {
				view.productname.setText(object.getDiscountInfoCache().getTitle());
				
				view.starttime.setText("开始："+object.getDiscountInfoCache().getDiscountBegin());
				view.endtime.setText("结束："+object.getDiscountInfoCache().getDiscountEnd());

				Date start_date = StringToDate(object.getDiscountInfoCache().getDiscountBegin());
				Date end_date = StringToDate(object.getDiscountInfoCache().getDiscountEnd());
				if(end_date != null) {
					Calendar end_cal = Calendar.getInstance();
					end_cal.setTime(end_date);
					// Moves the end to the last moment of the end day by going one day forward and
					// then one millisecond back. For example, day D at 00:00 becomes D at
					// 23:59:59.999.
					end_cal.add(Calendar.DATE, 1);
					end_cal.add(Calendar.MILLISECOND, -1);
					end_date = end_cal.getTime();
				}
				Date now_date = new Date();
				// A date that failed to parse is null, so compare_date returns 0 for it, and 0
				// matches none of the branches that test that bound.
				int result_start = compare_date(now_date,start_date);
				int result_end = compare_date(now_date,end_date); // 1为大于 2 为小于 3 为等于
				
				// Dates are parsed to midnight; the end date is moved to the last moment of its day,
				// so the whole end date counts as running; the equality branch needs an exact
				// match.
				if(result_start == 1 && result_end == 2) {
					view.imgstatus.setImageResource(R.drawable.zhengzaijinxing);
				} else if(result_start == 2) {
					view.imgstatus.setImageResource(R.drawable.jijiangdaolai);
				} else if(result_end == 1) {
					view.imgstatus.setImageResource(R.drawable.yijieshu);
				} else if(result_start == 3 || result_end == 3) {
					view.imgstatus.setImageResource(R.drawable.zhengzaijinxing);
				}
				
			}
		} catch (Exception e) {
		}
	}
	
	public static Date StringToDate(String dateStr) {
		// Returns null when the text does not parse as yyyy-MM-dd. A parsed date falls at midnight
		// in the default time zone.
		SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
		Date date=null;
		try {
			date = dd.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public static int  compare_date(Date nowDate, Date date) {
		// The result stays 0 when either date is null, because the NullPointerException from
		// getTime is caught below.
		int result = 0;		  
		  try{
		  if(nowDate.getTime() > date.getTime()){
			  result = 1;
		  }else if(nowDate.getTime()<date.getTime()){
			  result = 2;
		  }else{
			  result = 3;
		  }
		  }catch(Exception exception){
			  exception.printStackTrace();
		  }
		  return result;
		 }
	
}
