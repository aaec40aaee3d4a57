/*
 * Holds process-wide mutable state shared across screens: references to live activities, the
 * current user and guest objects, a shared image fetcher, exit and post-payment flags, the last
 * located coordinates and a list of statistics URLs. Every field is static, so it lasts as long as
 * the process and is reachable from any class without being passed around.
 */
package com.calvevan.supermarket.global.var;

import android.widget.EditText;

import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.productdetail.activity.ProductDetailActivity;
import com.calvevan.zbcs.bean.user.GuestUser;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.supermarket.search.activity.SearchActivity;

import java.util.Vector;

public class Vars {
	public static IndexAcitivity indexAcitivityContext;// 主页的Activity引用
	public static UserInfoObj global_UserInfoObj =new UserInfoObj();
	public static  GuestUser global_GuestUser=new GuestUser(); 
	public static ImageFetcher global_imageFetcher;
	public static final String CheckServiceIsRunBroadcastAction="com.calvevan.supermarket.backgroundcheckdmservice.response";
	public static boolean ifExit=true;//后退是否退出程序
	public static boolean ifPopAfterPaying=false;
	public static SearchActivity searchActivityContext;
	public static ProductDetailActivity PproductDetailActivityContext;
	public static EditText tmpEditText;
	
	public static float Global_Lat=0;//定位时的经度和纬度
	public static float Global_Lon=0;
	
	/**
	 * Controllers append statistics points here. Vector's methods are synchronized, so single
	 * appends from different threads do not corrupt the list.
	 */
	public static Vector<String> statisticsUrl=new Vector<String>();
	
	public static float MIN_BUY_VARS=50f;
}
