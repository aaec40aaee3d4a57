/*
 * Drives a Baidu map screen: it starts location updates, shows the device position and fills the
 * map with store markers and adverts fetched from the server. On the first location fix, and again
 * on each ViewDidLoad once a fix exists, it starts GetMapPosition and GetMapAd requests. Both
 * reply through the same handler, which turns the results into OverlayItems. mGeoList and mobileHt
 * are grown in step, so index i in both refers to the same item, and both lists are handed to the
 * OverlayTest by reference. ViewDidLoad and ViewDidUnLoad start and stop the map and location
 * client in pairs.
 */
package com.calvevan.supermarket.localtion.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.calvevan.supermarket.base.view.AbstractBaseController;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.zbcs.dialog.LoadingDialog;
import com.calvevan.supermarket.global.network.NetWorkUtils;
import com.calvevan.supermarket.global.utilitys.ChangeImageSize;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.localtion.dataobject.LbsAdvert;
import com.calvevan.supermarket.localtion.dataobject.LbsAdvertListContainer;
import com.calvevan.supermarket.localtion.dataobject.LbsData;
import com.calvevan.supermarket.localtion.dataobject.LbsDataContainer;
import com.calvevan.supermarket.localtion.dataobject.Marker;
import com.calvevan.supermarket.localtion.view.LocationView;
import com.calvevan.supermarket.localtion.webservice.GetMapAd;
import com.calvevan.supermarket.localtion.webservice.GetMapPosition;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LocationController extends AbstractBaseController{
	/**
	 * Only set by showLoadingDialog; the handler cancels it whenever any reply arrives.
	 */
	private LoadingDialog mLoadingDialog = null;
	public Context context;
	
	public LocationController(Context ctx){
		this.context = ctx;
		initVars();
	}
	
	public LocationView view;
	
	public LocationController instance;
	LocationClient mLocClient;
	/**
	 * Index-aligned with mobileHt: the item at index i was built from the Marker or LbsAdvert at
	 * index i.
	 */
	public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();//存放覆盖物的集合
	List<Object> mobileHt=new ArrayList<Object>();
	/**
	 * Both stay 0.0 until the first location fix; ViewDidLoad treats 0,0 as no fix yet.
	 */
	double cLat;//纬度
	double cLon;//经度
	
	public List<Drawable> res=new ArrayList<Drawable>();
	
	/**
	 * Recreated on each ViewDidLoad; the position reply adds items to this instance.
	 */
	OverlayTest ov;

	BMapManager mBMapManager = null; //mapmanager类
	MapView mMapView = null;
	private MapController mMapController = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	public NotifyLister mNotifyer=null;
	private MyLocationOverlay myLocationOverlay = null;
	LocationData locData = null;
	
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the controller; every request reply arrives here, keyed by arg1.
	 */
	private final Handler handler = new Handler(){
		public void handleMessage(Message message){
			cancelLoadingDialog();
			switch (message.arg1){
				case GetMapPosition.MAPPOSITIONREQUEST: //地图坐标点
					if (message.obj!=null){
						if (message.arg2==0){
							LbsDataContainer lbsDataContainer=(LbsDataContainer)message.obj;
							LbsData lbsData=lbsDataContainer.getLbsData();
							List<Marker> markerList=lbsData.getMarkers();
							if(markerList!=null){
								for (int i=0;i<markerList.size();i++){
									Marker marker=markerList.get(i);
									String strPoints=marker.getPoint();
									if(strPoints!=null){
										// The point text is split at the first bar: for
										// 31.23|121.47, strLat is 31.23 and strLon is 121.47.
										String strLat=strPoints.substring(0, strPoints.indexOf("|"));
										String strLon=strPoints.substring(strPoints.indexOf("|")+1);
										// Coordinates are scaled to integer millionths: 121.47
										// becomes 121470000. The first argument is built from the
										// text after the bar and the second from the text before
										// it.
										OverlayItem item = new OverlayItem(new 
											GeoPoint((int)(Double.parseDouble(strLon)*1E6), 
													(int)(Double.parseDouble(strLat)*1E6)), 
													marker.getTitle(), marker.getContent());
										// Any other colour leaves no marker set on the item
										// itself.
										if(marker.getIconColor().equals("blue")){
											item.setMarker(context.getResources().getDrawable(R.drawable.blue));
										}else if(marker.getIconColor().equals("red")){
											item.setMarker(context.getResources().getDrawable(R.drawable.red));
										}else if(marker.getIconColor().equals("green")){
											item.setMarker(context.getResources().getDrawable(R.drawable.gerrn));
										}else if(marker.getIconColor().equals("purple")){
											item.setMarker(context.getResources().getDrawable(R.drawable.purple));
										}
										mobileHt.add(marker);
										mGeoList.add(item);
									}
								}				
								// The overlay gets the same list objects, not copies, so later
								// additions to these lists are visible to it.
								ov.mobileHt=mobileHt;
								ov.mGeoList=mGeoList;
								for (OverlayItem item : mGeoList){
									ov.addItem(item);
								}
								// Clearing first leaves exactly two overlays: the items and the
								// device-location layer.
								mMapView.getOverlays().clear();
						        mMapView.getOverlays().add(ov);
						        mMapView.getOverlays().add(myLocationOverlay);
								mMapView.refresh();
								if(!mGeoList.isEmpty()){
									mMapView.getController().setCenter(mGeoList.get(0).getPoint());
								}
							    mMapView.getController().setZoom(14);
							}
						}else{
							String errInfo=(String)message.obj;
							Toast.makeText(context,errInfo+" location" , 1000).show();
						}
					}
					break;
				case GetMapAd.MAPADREQUEST: //地图广告
					if (message.obj!=null){
						if (message.arg2==0){
							LbsAdvertListContainer lbsAdvertListContainer=(LbsAdvertListContainer)message.obj;
							List<LbsAdvert> lbsAdvertList=lbsAdvertListContainer.getLbsAdvertList();
							// An empty or missing advert list leaves the map as it is.
							if(lbsAdvertList!=null && lbsAdvertList.size()>0){			
								Drawable drawable=context.getResources().getDrawable(R.drawable.huiyuanka);
								// This local overlay hides the field ov, so the field keeps only
								// the items the position reply added.
								OverlayTest ov = new OverlayTest(drawable, mMapView, context);
								int mhtSize=mobileHt.size();
								for (int i=0;i<lbsAdvertList.size();i++){
									LbsAdvert lbsAdvert=lbsAdvertList.get(i);
									OverlayItem item = new OverlayItem(new 
										GeoPoint((int)(lbsAdvert.getLatitude()*1E6), 
												(int)(lbsAdvert.getLongtitude()*1E6)), 
												lbsAdvert.getTitle(), lbsAdvert.getContent());
									// The returned value is not used; each marker comes from
									// lbsAdvert.getDrawable().
									ChangeImageSize.ChangeSize(lbsAdvert.getImageUrl(),"37_35");
									item.setMarker(lbsAdvert.getDrawable());
									mGeoList.add(item);
									mobileHt.add(lbsAdvert);
								}				
								
								// Every item in mGeoList is added, so markers from an earlier
								// position reply appear here too.
								for (OverlayItem item : mGeoList){
									ov.addItem(item);
								}
								mMapView.getOverlays().clear();
								ov.mobileHt=mobileHt;
								ov.mGeoList=mGeoList;
						        mMapView.getOverlays().add(ov);
						        mMapView.getOverlays().add(myLocationOverlay);
								mMapView.refresh();
								// mGeoList holds at least one advert at this point, so index 0
								// exists.
								mMapView.getController().setCenter(mGeoList.get(0).getPoint());
							    mMapView.getController().setZoom(14);
							}
						}else{
							String errInfo=(String)message.obj;
							Toast.makeText(context,errInfo+" location" , 1000).show();
						}
					}
					break;
				case 312043273: //广告图片
					// arg2 is taken as an index into mGeoList; an index at or beyond the list size
					// drops the message.
					if(message.arg2<mGeoList.size()){
						OverlayItem item=mGeoList.get(message.arg2);
						Bitmap bitmapImg=(Bitmap)message.obj;
						BitmapDrawable pointBitmap = new BitmapDrawable(bitmapImg);
						// A null bitmap keeps the old marker, but the map is still refreshed.
						if(bitmapImg!=null){
							item.setMarker(pointBitmap);
						}
						mMapView.refresh();
					}
					break;
			}
		}
		
		// Returns the open response stream, or null if the URL or connection fails; connection
		// attempts time out after 5 seconds, and the caller must close the stream.
		public InputStream getImage(String url) {
			InputStream is = null;
			try {
				URL path = new URL(url);
				HttpURLConnection con = (HttpURLConnection) path.openConnection();
				con.setRequestMethod("GET");
				con.setConnectTimeout(5 * 1000);
				is = con.getInputStream();
				return is;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return is;
		}
	};
	
	/**
	 * Makes sure only the first location fix centres the map and starts the data requests.
	 */
	private boolean ifSetCenter=false;
	
	/**
	 * Runs in the constructor. The map manager must be initialised before LocationView and the
	 * MapView are created, and the location client starts here before any view lifecycle call.
	 */
	private void initVars(){
		mBMapManager = new BMapManager(context);
    	mBMapManager.init("YOUR_BAIDU_MAP_KEY", new MyGeneralListener());
    	
    	instance=this;
    	// The MapView is looked up in the layout this view inflates, so the view must exist before
    	// the next line.
    	view=new LocationView(this);
    	mMapView = (MapView)view.instance.findViewById(R.id.bmapView);
		//地图点击事件处理
		mMapController = mMapView.getController();
		mMapView.getController().enableClick(true);
		mMapView.setLongClickable(true);
					
    	//定位
    	mLocClient = new LocationClient(context);
    	mLocClient.registerLocationListener(myListener);
    	mNotifyer=new NotifyLister();
    	// cLat and cLon are still 0.0 here, so the notify point is 0,0 with a 3000 m radius; later
    	// fixes do not move it.
    	mNotifyer.SetNotifyLocation(cLat,cLon,3000,"bd09ll");//4个参数代表要位置提醒的点的坐标，具体含义依次为：纬度，经度，距离范围，坐标系类型(gcj02,gps,bd09,bd09ll)
		mLocClient.registerNotify(mNotifyer);//注册位置提醒事件
    	LocationClientOption option = new LocationClientOption();
    	option.setOpenGps(true);//打开gps
    	option.setCoorType("bd09ll"); //设置坐标类型
        // Requests a new fix every 3000 ms, and each one reaches MyLocationListenner.
        option.setScanSpan(3000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        
        myLocationOverlay = new MyLocationOverlay(mMapView);
        //设置定位数据
        locData = new LocationData();
        myLocationOverlay.setData(locData);
        //添加定位图层
        mMapView.getOverlays().add(myLocationOverlay);
        myLocationOverlay.enableCompass();
        
        queue = new LinkedBlockingQueue<Runnable>();
		// Two core threads, up to four, with idle extras kept for 180 seconds; the queue is
		// unbounded.
		executor= new ThreadPoolExecutor(2,4,180, TimeUnit.SECONDS,queue);
	}
	
	/**
	 * Resumes the map and restarts the location client if ViewDidUnLoad stopped it.
	 */
	public void ViewDidLoad(){
		mMapView.onResume();
		if (mBMapManager != null) {
			mBMapManager.start();
		}
		if (mLocClient != null && !mLocClient.isStarted()) {
			mLocClient.start();
		}
		// A new overlay each time, so items from before the pause are not carried over.
		Drawable drawable=context.getResources().getDrawable(R.drawable.huiyuanka);
		ov = new OverlayTest(drawable,mMapView, context);
		
		// Only with a known position: both lists are emptied first so the fresh replies do not add
		// duplicate items.
		if(this.cLat!=0 || this.cLon!=0){
			mGeoList.clear();
			mobileHt.clear();
			GetMapPosition getMapPosition=new GetMapPosition(handler,context);
			// Longitude is passed before latitude, in the same order as in the location listener.
			getMapPosition.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform, 
					(float)this.cLon, (float)this.cLat);
			GetMapAd getMapAd=new GetMapAd(handler,context);
			getMapAd.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform, 
					(float)this.cLon, (float)this.cLat);
		}
	}

	@Override
	public void ViewDidUnLoad() {
		// Stops location updates and map rendering; ViewDidLoad starts both again.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mMapView.onPause();
		if (mBMapManager != null) {
			mBMapManager.stop();
		}
	}
	
	LinkedBlockingQueue<Runnable> queue;
	ThreadPoolExecutor executor;
	/**
	 * 根据http地址获取网络图片，缩放后缓存到SD卡
	 * 
	 * @param url
	 *            http地址
	 * @return Bitmap，失败时为null
	 */
	public Bitmap loadImageFromUrl(final String url,int height,int width) {
        // The image is resized to width by height pixels. If decoding yields null,
        // createScaledBitmap throws and the catch returns null. The file is named by the MD5 of
        // the URL under the SD card path plus /ljh/cache/.
        InputStream is = null;
        Bitmap aBitmap=null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            try {
				is = conn.getInputStream();
			} catch (IOException e) {
				// A failure to open the stream returns null before anything is decoded or saved.
				return null;
			}
            BufferedInputStream bis = new BufferedInputStream(is);
            Bitmap bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            aBitmap=Bitmap.createScaledBitmap(bm, width, height, true);
            NetWorkUtils networkUtils=new NetWorkUtils();
            networkUtils.saveMyBitmap(new Common().MD5(url), aBitmap, Common.getSDPath()+"/ljh/cache/");
        } catch (Exception e) {
        	return null;
        }
        return aBitmap;
    }
	
	/**
	 * Both callbacks ignore the error codes they receive.
	 */
	class MyGeneralListener implements MKGeneralListener {
		
		@Override
		public void onGetNetworkState(int iError) {
		}
		
		@Override
		public void onGetPermissionState(int iError) {
		}
	}
	
	class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// With a null location the method returns here, so the block below always has a
			// location.
			if (location == null)
				return ;
			if (location != null) {
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				//如果不显示定位精度圈，将accuracy赋值为0即可
				locData.direction = 2.0f;
				locData.accuracy=location.getRadius();
				// Overwrites the 2.0f set above with the reported direction.
				locData.direction=location.getDerect();
				//更新定位数据
				cLat=locData.latitude;
				cLon=locData.longitude;
				// The fix is also published to the global latitude and longitude as floats for
				// other screens to read.
				Vars.Global_Lat=(float)cLat;
				Vars.Global_Lon=(float)cLon;
				//更新图层数据执行刷新后生效
				myLocationOverlay.setData(locData);
				// Only the first fix centres the map at zoom 13 and starts both requests; each
				// reply later sets zoom 14.
				if(!ifSetCenter){
					ifSetCenter=true;
					// Latitude first here, scaled to millionths: 31.23 becomes 31230000.
					GeoPoint point = new GeoPoint((int)(cLat * 1E6),(int)(cLon * 1E6));
					mMapView.getController().setCenter(point);
				    mMapView.getController().setZoom(13);
				    GetMapPosition getMapPosition=new GetMapPosition(handler,context);
					getMapPosition.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform, 
							(float)cLon, (float)cLat);
					GetMapAd getMapAd=new GetMapAd(handler,context);
					getMapAd.startRequest(Configs.partnerKey, Configs.partnerId, Configs.from, Configs.deviceId, Configs.platform, 
							(float)cLon, (float)cLat);
				}
			}
		}
		public void onReceivePoi(BDLocation poiLocation) {
			// Returns in all cases; POI results are not used.
			if (poiLocation == null){
				return ;
			}
		}
	}
	
	/**
	 * Registered in initVars, but the callback does nothing.
	 */
	class NotifyLister extends BDNotifyListener {
		public void onNotify(BDLocation mlocation, float distance){
		}
	}
	
	private void showLoadingDialog(){
		// Cancels any dialog still showing so that only one is open at a time.
		cancelLoadingDialog();
		// The context must be an Activity, or this cast throws.
		mLoadingDialog = new LoadingDialog((Activity)context);
		mLoadingDialog.show();
	}
	
	private void cancelLoadingDialog(){
		// A dialog that exists but is not showing keeps its reference.
		if (mLoadingDialog!=null && mLoadingDialog.isShowing()){
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}
	

}
