/*
 * Drives one DM list row. The constructor builds the row's EDMListCellView, and FillWithObject
 * writes the title and the start and end times into it. It then picks a status image by comparing
 * the current time with the parsed start and end times, using the two static helpers.
 */
package com.calvevan.supermarket.edm.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.edm.dataobject.DmInfo;
import com.calvevan.supermarket.edm.view.EDMListCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EDMListCellController extends AbstractBaseController{
	public Context context;
	public EDMListCellView view;
	public EDMListCellController(Context contex){
		super();
		this.context = contex;
		this.initVars();
	}
	
	private void initVars(){
		this.view = new EDMListCellView(this);
	}
	
	@Override
	public void ViewDidLoad() {
	}

	@Override
	public void ViewDidUnLoad() {
	}
	
	/**
	 * Any exception here, such as a null message, is swallowed, so a recycled row keeps the text
	 * it showed before. Rows whose message is empty are also left unchanged.
	 */
	public void FillWithObject(DmInfo dminfo){
		try {
			if(dminfo.getMessage().length() > 0){
				view.productname.setText(dminfo.getTitle());
				view.starttime.setText("开始："+ dminfo.getStartTime());
				view.endtime.setText("结束："+ dminfo.getEndTime());
				Date begindate = StringToDate(dminfo.getStartTime());
				Date enddate = StringToDate(dminfo.getEndTime());
				Date nowdate = new Date();
				// Each result is 1 if now is later than the date, 2 if earlier, 3 if equal, and 0
				// if that date could not be parsed.
				int type = compare_date(nowdate,begindate);
				int type1 = compare_date(nowdate,enddate);
				// With start 10:00, end 12:00 and now 11:00, type is 1 and type1 is 2, which gives
				// the in-progress image. At 09:00, type is 2 (upcoming). At 13:00, type1 is 1
				// (ended). If neither date parses, both values are 0, no branch matches and the
				// image is left unchanged.
				if(type ==1 && type1 ==2){
					view.imgstatus.setImageResource(R.drawable.zhengzaijinxing);//正在进行
				}else if(type == 2){
					view.imgstatus.setImageResource(R.drawable.jijiangdaolai);//即将到来
				}else if(type1 == 1){
					view.imgstatus.setImageResource(R.drawable.yijieshu);//已结束
				}else if(type == 3 || type1 == 3){
					view.imgstatus.setImageResource(R.drawable.zhengzaijinxing);//正在进行
				}
			}

		} catch (Exception e) {
		}
	}
	
	/**
	 * Parses the pattern yyyy-MM-dd HH:mm:ss, so "2020-01-02 08:30:00" parses while a date-only
	 * string does not. On a parse failure it prints the stack trace and returns null.
	 */
	public static Date StringToDate(String date) {
		SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dddd = null;
		try {
			dddd = dd.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dddd;
	}
	// 1: DATE1 is later, 2: DATE1 is earlier, 3: equal, 0: comparison failed
	public static int compare_date(Date DATE1, Date DATE2) {
		// A null date on either side throws inside the try, which leaves type at 0.
		int type = 0;
	      try {
	              if (DATE1.getTime() > DATE2.getTime()) {
	                  type = 1;
	              } else if (DATE1.getTime() < DATE2.getTime()) {
	            	  type = 2;
	              } else {
	            	  type = 3;
	              }
	      } catch (Exception exception) {
	              exception.printStackTrace();
	      }
	      return type;
	  }
}
