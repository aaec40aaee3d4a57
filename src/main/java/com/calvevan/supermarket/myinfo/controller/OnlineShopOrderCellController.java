/*
 * Fills one row of the online-order list from an OnlineOrderDataObject: FillWithObject writes the
 * product name and order number, picks a status image, and records the matching status code, which
 * callers read through getOrderStatus. The two static helpers parse a date string and compare two
 * dates.
 */
package com.calvevan.supermarket.myinfo.controller;

import android.content.Context;

import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject;
import com.calvevan.supermarket.myinfo.view.OnlineShopOrderCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The status constants are seven consecutive codes; orderStatus stays 0 until FillWithObject picks
 * one.
 */
public class OnlineShopOrderCellController extends AbstractBaseController {

	/** 未付款订单 */
	public static final int staticOrderUnPay = 8603936;
	
	/** 已支付未配送订单 */
	public static final int staticOrderPayedNotPost = 8603937;
	
	/** 已配送订单 */
	public static final int staticOrderPayedPosted = 8603938;
	
	/** 订单完成 */
	public static final int staticOrderFinished = 8603939;
	
	/** 退货中 */
	public static final int staticOrderPostBack = 8603940;
	
	/** 退货完成 */
	public static final int staticOrderPostBackFinised = 8603941;
	
	/** 退货申请 */
	public static final int staticOrderPostBackRequest = 8603942;
	
	
	
	public OnlineShopOrderCellView view;
	public Context context;
	private int orderStatus;

	public int getOrderStatus() {
		return orderStatus;
	}

	public OnlineShopOrderCellController(Context context) {
		this.context = context;
		initVars();
	}

	private void initVars() {
		view = new OnlineShopOrderCellView(this);
	}

	@Override
	public void ViewDidLoad() {

	}

	@Override
	public void ViewDidUnLoad() {

	}

	public void FillWithObject(OnlineOrderDataObject obj) {
		try {
			// An order with an empty guid is skipped and the row keeps its old text; a null obj or
			// guid throws and is swallowed below.
			if (obj.getOrderGuid().length() > 0) {
				view.productname.setText(obj.getProductName());
				
				view.starttime
						.setText("订单号：" + obj.getPurchaseOrderNumber());// 订单号
				view.endtime.setText("");
				
				
				// Payment status 30 selects by order status 10, 20, 30, 50, 60 or 70; any other
				// order status, or a payment status above 30, keeps the status and image from the
				// previous fill. E.g. payment 30 with order 50 gives staticOrderPostBack and the
				// returning image.
				if(obj.getPaymentStatus() == 30)  // 订单已付款
				{
					if(obj.getOrderStatus() == 10) // 订单未发货
					{
						orderStatus = staticOrderPayedNotPost; 
						view.imgstatus.setImageResource(R.drawable.weifahuo); 
					}
					
					// A separate if, but a value of 10 matches nothing in this chain, so at most
					// one branch runs.
					if(obj.getOrderStatus() == 20)// 已发货
					{
						orderStatus = staticOrderPayedPosted;
						view.imgstatus.setImageResource(R.drawable.yifahuo); 
					}
					
					else if (obj.getOrderStatus() == 30) // 订单完成
					{
						orderStatus = staticOrderFinished;
						view.imgstatus.setImageResource(R.drawable.yiwancheng);	// 已完成
					}
					
					else if (obj.getOrderStatus() == 50) // 退货中
					{
						orderStatus = staticOrderPostBack;  
						view.imgstatus.setImageResource(R.drawable.tuihuozhong);
					}
					
					else if (obj.getOrderStatus() == 60) // 退货完成
					{
						orderStatus = staticOrderPostBackFinised;  
						view.imgstatus.setImageResource(R.drawable.yituihuo);
					}
					
					else if (obj.getOrderStatus() == 70) // 申请退货中
					{
						orderStatus = staticOrderPostBackRequest;  
						view.imgstatus.setImageResource(R.drawable.shenqingtuihuo);
					}
				}
				
				else if (obj.getPaymentStatus() < 30) // 订单未付款
				{
					orderStatus = staticOrderUnPay;  
					view.imgstatus.setImageResource(R.drawable.weifukuan); // 未付款
				}
			}

		} catch (Exception ex) {

		}
	}

	// 将字符串转为日期
	public static Date StringToDate(String user_time) {
		// Pattern is year-month-day, then a 24-hour time; a new formatter is built on each call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date d = null;
		try {
			// A parse failure is printed and null is returned, so callers must check the result
			// before comparing.
			d = sdf.parse(user_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	// 1: 前者较晚, 2: 前者较早, 3: 相等, 0: 出错
	public static int compare_date(Date dt_endtime, Date dt_now) {
		// Stays 0 only when the comparison throws, e.g. when either date is null, as StringToDate
		// returns on a parse failure.
		int flag = 0;
		try {
			if (dt_endtime.getTime() > dt_now.getTime()) {
				flag = 1;
			} else if (dt_endtime.getTime() < dt_now.getTime()) {
				flag = 2;
			} else {
				flag = 3;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return flag;
	}
}
