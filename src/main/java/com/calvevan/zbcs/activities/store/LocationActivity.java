/*
 * Shows nearby stores on a map and as a web list, and lets a web page inside the activity talk
 * back to it. Each location fix updates the my-location overlay. The first fix, a map pan, a
 * search or a marker request from the page all send a store query for a point through
 * GetMapPosition, and the results come back to the shared handler. The handler rebuilds two lists
 * that run side by side: map items and their source Marker or LbsAdvert objects. MyOverlay reads
 * both by the same index when a marker is tapped, and a popup tap opens AdWebviewActivity with the
 * URL that tap chose.
 */
package com.calvevan.zbcs.activities.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseActivity;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.zbcs.bean.location.LbsAdvert;
import com.calvevan.zbcs.bean.location.LbsAdvertListContainer;
import com.calvevan.zbcs.bean.location.LbsData;
import com.calvevan.zbcs.bean.location.LbsDataContainer;
import com.calvevan.zbcs.bean.location.Marker;
import com.calvevan.zbcs.bean.login.UrlParams;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.dialog.ChooseDialog;
import com.calvevan.zbcs.interfaces.IExitAppAble;
import com.calvevan.zbcs.network.http.GetMapPosition;
import com.calvevan.zbcs.network.util.NetWorkUtils;
import com.calvevan.zbcs.paser.MapParser;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.calvevan.zbcs.utils.CustomLog;
import com.calvevan.zbcs.utils.ImageUtils;
import com.calvevan.zbcs.views.BackButtonView;
import com.calvevan.zbcs.views.MapPopView;
import com.calvevan.zbcs.views.ProgressWebView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Title: LocationActivity.java
 * @Description: LBS定位位置显示
 */
public class LocationActivity extends BaseActivity implements
		View.OnClickListener, IExitAppAble {
	private String TAG = LocationActivity.class.getSimpleName();
	private Context context;

	/**
	 * Map items for the current results; each index matches the same index in mobileHt, because
	 * the handler always adds to both lists together.
	 */
	public List<OverlayItem> mGeoList = null; //覆盖物列表
	/**
	 * Source objects (Marker or LbsAdvert) behind each entry of mGeoList, kept in the same order
	 * so MyOverlay can look up type, locator and store id by tap index.
	 */
	List<Object> mobileHt = null;
	public List<Drawable> res = null;
	BMapManager mBMapManager = null;

	MapView mMapView = null;
	// 定位相关
	public MyLocationListenner myListener = null;
	public NotifyLister mNotifyer = null;
	private MyLocationOverlay myLocationOverlay = null;
	/**
	 * Shared location record; the location listener rewrites its fields on every fix and pushes it
	 * to myLocationOverlay.
	 */
	private LocationData locData = null;
	private LocationClient mLocClient;
	private MapController mMapController;
	// UI相关

	private ImageView mMaphoming, iv_map_zoomin, iv_map_zoomout, iv_switchModel;
	private FrameLayout layout_mapList;// 定位webView的Layout
	private static final String HOME_WEBVIEW_CACHE = "homecache";

	private ProgressWebView PWV_mapList;
	private String mUrl;
	private String mapShowType = "1";// 当前页面显示模式 1为地图 2为列表显示
	private UrlParams mUrlParams;
	boolean isRequest = false;// 是否手动触发请求定位

	/**
	 * Last fixed latitude and longitude in degrees; both stay 0 until the first fix, which the
	 * home button checks before recentering.
	 */
	private double cLat;
	private double cLon;

	/**
	 * Time in ms of the last search click that was let through; static, so it is shared by every
	 * instance.
	 */
	private static long lastClickTime;

	private ImageView iv_search;//搜索
	private BackButtonView btn_close;//关闭
	private EditText et_search_content;//搜索结果输入
	/**
	 * Set when a keyword search is sent, so that an empty result shows a "no results" toast once
	 * and then clears the flag.
	 */
	boolean isStoreFilter = false;
	/**
	 * 地图标注
	 */
	private GeoPoint setMakerPoint;//标注点
	/**
	 * Holds the title parsed from the page's marker JSON, not the JSON itself; the handler matches
	 * it against item titles to pick the marker to open.
	 */
	private String setMakerJson;//标注json
	private List<Marker> mMarkerList = null;//LBS门店地址详情数据集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The map manager is created and initialized before setContentView inflates the layout
		// that holds the map view. initWebView runs before initLayout because initLayout sets the
		// cache mode of PWV_mapList. initMapView runs last.
		super.onCreate(savedInstanceState);
		context = this;
		mUrlParams = new UrlParams();
		mBMapManager = new BMapManager(getApplication());
		mBMapManager.init("YOUR_BAIDU_MAP_KEY",
				new MyGeneralListener());
		setContentView(R.layout.location_layout);
		initWebView();
		initLayout();
		initMapView();
	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
		// Binds the map controls, search box and close button, and routes their clicks to onClick.
		mMaphoming = (ImageView) findViewById(R.id.maphoming);
		mMaphoming.setOnClickListener(this);
		iv_map_zoomin = (ImageView) findViewById(R.id.iv_map_zoomin);
		iv_map_zoomin.setOnClickListener(this);
		iv_map_zoomout = (ImageView) findViewById(R.id.iv_map_zoomout);
		iv_map_zoomout.setOnClickListener(this);
		iv_switchModel = (ImageView) findViewById(R.id.iv_location_switchModel);
		iv_switchModel.setOnClickListener(this);
		layout_mapList = (FrameLayout) findViewById(R.id.location_layout_mapList);
		iv_search = (ImageView)findViewById(R.id.iv_map_search);
		iv_search.setOnClickListener(this);
		btn_close = (BackButtonView)findViewById(R.id.closebtn);
		btn_close.setOnClickListener(this);
		// The close button is shown only in cart mode; in that mode the back key also finishes the
		// activity (see onKeyDown).
		if(Configs.isCart){
			btn_close.setVisibility(View.VISIBLE);
		}
		else{
			btn_close.setVisibility(View.GONE);
		}
		et_search_content = (EditText)findViewById(R.id.et_map_searchcontent);
		// The search box submits on the Enter key-down: it hides the soft keyboard and runs the
		// same trimmed keyword search as the search icon, but with no double-click guard.
		et_search_content.setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					StoreFilter(et_search_content.getText().toString().trim());
				}
				// Returns false so the key event still reaches the EditText's default handling.
				return false;
			}
			
		});
		// With mobile or Wi-Fi data, the list page always loads fresh. Offline, it falls back to
		// cached copies so the list can still show.
		if (PWV_mapList != null) {
			if (NetWorkUtils.checkNetWork(this)
					|| NetWorkUtils.checkWifiNetWork(this)) {// 如果有网络
				PWV_mapList.getSettings().setCacheMode(
						WebSettings.LOAD_NO_CACHE);
			} else {
				PWV_mapList
						.getSettings().setCacheMode(
								WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
		}
	}

	/**
	 * Store marker overlay; it is created in initMapView but put on the map only when the first
	 * store result arrives.
	 */
	private MyOverlay mOverlay = null;
	/**
	 * 初始化地图
	 */
	private void initMapView() {
		// Sets up the map, the location client and the overlays. After mLocClient.start() fixes
		// arrive every 3000 ms through MyLocationListenner.
		myListener = new MyLocationListenner();
		mGeoList = new ArrayList<OverlayItem>();
		mobileHt = new ArrayList<Object>();
		res = new ArrayList<Drawable>();
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.getController().enableClick(true);
		mMapView.setLongClickable(true);
		// Only map-move completion is handled: every pan re-queries stores around the new map
		// center.
		MKMapViewListener mapViewListener = new MKMapViewListener() {

			@Override
			public void onMapMoveFinish() {
				getStoreList();
			}

			@Override
			public void onClickMapPoi(MapPoi mapPoiInfo) {
			}

			@Override
			public void onGetCurrentMap(Bitmap b) {
			}

			@Override
			public void onMapAnimationFinish() {
			}

		};
		mMapView.regMapViewListener(mBMapManager, mapViewListener);
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);

		mNotifyer = new NotifyLister();
		// Registered with the current cLat/cLon, which are still 0 at this point, a 3000 radius
		// and bd09ll coordinates; the NotifyLister callback is empty.
		mNotifyer.SetNotifyLocation(cLat, cLon, 3000, "bd09ll");// 设置位置提醒条件,第2个参数表示返回的坐标系
		mLocClient.registerNotify(mNotifyer);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 3000 ms, so onReceiveLocation keeps firing while the client runs.
		option.setScanSpan(3000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// 设置放大比例
		mMapController = mMapView.getController();
		// Initial zoom level 15; the first fix and the marker responses set the same level again.
		mMapController.setZoom(15);
		// 图层覆盖物
		myLocationOverlay = new MyLocationOverlay(mMapView);
		// 位置信息初始化
		locData = new LocationData();
		myLocationOverlay.setData(locData);
		// The my-location overlay is added first; later overlay rebuilds keep it or add it again.
		mMapView.getOverlays().add(myLocationOverlay);
		// 加入覆盖物集合
		myLocationOverlay.enableCompass();

		Drawable marker = getResources().getDrawable(R.drawable.blue); // 得到需要标在地图上的资源
		// The same blue drawable serves as the default marker; each store item replaces it with
		// its own icon in the handler.
		mOverlay = new MyOverlay(marker, mMapView, this);
	}

	/**
	 * 初始化webView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		PWV_mapList = (ProgressWebView) findViewById(R.id.PWV_location_mapList);
		// Hands ProgressWebView a cache name and a size of 1024 * 1024 = 1048576.
		PWV_mapList.init(HOME_WEBVIEW_CACHE, 1024 * 1024);
		PWV_mapList.getSettings().setJavaScriptEnabled(true);
		PWV_mapList.getSettings().setSaveFormData(true);// 保存表单数据
		PWV_mapList.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		PWV_mapList.setHorizontalScrollBarEnabled(false);
		String appCachePath = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();

		/** 设置数据库缓存路径 */
		PWV_mapList.getSettings().setAppCachePath(appCachePath); // 设置数据库缓存路径
		PWV_mapList.getSettings().setAllowFileAccess(true);

		/** 设置缓存模式 */
		PWV_mapList.getSettings().setAppCacheEnabled(true); // 设置缓存可用
		// Exposes this activity to page JavaScript as "ljhWebview"; only its @JavascriptInterface
		// methods are callable from the page.
		PWV_mapList.addJavascriptInterface(LocationActivity.this,
				"ljhWebview");
		PWV_mapList.setUrlParams(new UrlParams());
		PWV_mapList.setDownloadListener(new MyWebViewDownLoadListener());
		mUrl = getMapAddressListUrl();
		PWV_mapList.setWebViewClient(new WebViewClient() {

			// Every link opens inside this WebView instead of an outside browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			// On a load error it logs the code and URL and swaps in the local error page from
			// Configs.
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				CustomLog.e("ProgressWebView", errorCode + ":" + description
						+ ":" + failingUrl);
				view.loadUrl(Configs.getLocalErrorpageUrl());
			}
		});
	}
	
	public String getMapAddressListUrl() {
		return Configs.getMapAddressListUrl();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		// Resumes the map view and map manager before the base class. The null checks cover the
		// manager after onDestroy sets it to null.
		if (mMapView != null)
			mMapView.onResume();
		if (mBMapManager != null)
			mBMapManager.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Pauses the map view and stops the manager before the base class pauses.
		if (mMapView != null)
			mMapView.onPause();
		if (mBMapManager != null)
			mBMapManager.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁地图
		mLocClient.stop();
		// Location updates are stopped and the listener removed before the map is destroyed, so no
		// late fix touches a destroyed map.
		mLocClient.unregisterLocationListener(myListener);
		mMapView.destroy();

		// The manager is destroyed last and set to null, so the null checks in onResume/onPause
		// skip it.
		if (mBMapManager != null) {
			mBMapManager.destroy();
			mBMapManager = null;
		}
		super.onDestroy();
	}

	/**
	 * Queries stores around the current map center with no keyword. The map works in integer
	 * microdegrees, so it divides by 1e6: a center longitudeE6 of 116404000 is sent as 116.404f.
	 * Results arrive in the handler's MAPPOSITIONREQUEST case.
	 */
	private void getStoreList() {
		// 以下是调用自家门店基本信息列表的接口
		GeoPoint gp = mMapView.getMapCenter();
		GetMapPosition getMapPosition = new GetMapPosition(handler, context);
		getMapPosition.startRequest(Configs.partnerKey,
				Configs.partnerId, Configs.from,
				Configs.deviceId, Configs.platform, (float) (gp.getLongitudeE6() / 1e6),
				(float) (gp.getLatitudeE6() / 1e6), "");
	}

	/**
	 * 下载图片并缩放，同时保存到SD卡缓存目录
	 */
	public Bitmap loadImageFromUrl(String url, int height, int width) {
		// Downloads an image, scales it to width by height, and writes it to the SD-card cache
		// under the MD5 of the URL. Any failure returns null.
		Bitmap bitmap = null;
		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			conn.connect();
			InputStream is;
			// A failed stream open returns null at once, with nothing decoded or saved.
			try {
				is = conn.getInputStream();
			} catch (IOException e) {
				return null;
			}
			BufferedInputStream bis = new BufferedInputStream(is);
			Bitmap bm = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
			// createScaledBitmap takes width before height; a decode that yields null throws here
			// and the outer catch turns it into a null result.
			bitmap = Bitmap.createScaledBitmap(bm, width, height, true);
			new NetWorkUtils().saveMyBitmap(new Common().MD5(url), bitmap,
					Common.getSDPath() + "/ljh/cache/");
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Receives the results of network requests, tagged by msg.arg1. For each tag, arg2 == 0 means
	 * obj carries the parsed payload, and a nonzero arg2 means failure with obj holding an error
	 * string.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bitmap bitmap;
			switch (msg.arg1) {
			case GetMapPosition.MAPPOSITIONREQUEST:// 获得门店信息
			{
				if (msg.obj != null) {
					if (msg.arg2 != 0) {
						String errorString = (String) msg.obj;
						Toast.makeText(context, "网络异常,请检查您的网络!",
								Toast.LENGTH_SHORT).show();
					} else { // 成功
						LbsDataContainer shopInfodataContainer = (LbsDataContainer) msg.obj;
						LbsData lbsData = shopInfodataContainer.getLbsData();
						List<Marker> markerList = lbsData.getMarkers();
						// Keeps the raw marker list even when it is empty or null.
						mMarkerList = lbsData.getMarkers();
						if (markerList != null && markerList.size() > 0) {
							String latitudeStr = "";
							String longtitudeStr = "";
							// Old results are dropped from both side-by-side lists before
							// rebuilding, so their indices stay matched.
							mGeoList.clear();
							mobileHt.clear();
							for (int i = 0; i < markerList.size(); i++) {

								Marker mMarker = markerList.get(i);
								String pointStr = mMarker.getPoint();
								if (pointStr != null) {
									// A point is "latitude|longitude" split at the first '|':
									// "39.9|116.4" gives latitudeStr "39.9" and longtitudeStr
									// "116.4". Markers with no point are skipped entirely, so they
									// never enter either list.
									latitudeStr = pointStr.substring(0,
											pointStr.indexOf("|"));// 纬度
									longtitudeStr = pointStr.substring(pointStr
											.indexOf("|") + 1);// 经度
									// The popup snippet has address and phone lines ending in
									// CRLF, then the hours line; a null phone drops its line, and
									// null hours leave the label with no value.
									StringBuilder contentSbuilder = new StringBuilder();
									contentSbuilder.append("地址："
											+ mMarker.getContent() + "\r\n");
									if (mMarker.getPhone() != null) {
										contentSbuilder.append("电话："
												+ mMarker.getPhone() + "\r\n");
									}
									contentSbuilder
											.append("营业时间："
													+ (mMarker.getWorkTime() == null ? ""
															: mMarker
																	.getWorkTime()));

									// Builds the item from the parsed point, scaled by 1e6 to
									// integer microdegrees, with the marker title and the
									// assembled snippet. A bad number throws NumberFormatException
									// here.
									OverlayItem item = new OverlayItem(
											new GeoPoint(
													(int) (Double
															.parseDouble(longtitudeStr) * 1e6),
													(int) (Double
															.parseDouble(latitudeStr) * 1e6)),
											mMarker.getTitle(),
											contentSbuilder.toString());
									// 自家门店设置标注图标
									if (mMarker.getLocator() != null
											&& !Common.isEmpty(mMarker
													.getLocator())) {
										// Markers with a non-empty locator (outside addresses) get
										// map_site1, passed to zoomDrawable with 30 and 64; the
										// others get map_site with 42 and 63.
										item.setMarker(ImageUtils
												.zoomDrawable(
														context.getResources()
																.getDrawable(
																		R.drawable.map_site1),
														30, 64));
									} else {
										// 非自家门店设置标注图标
										item.setMarker(ImageUtils
												.zoomDrawable(
														context.getResources()
																.getDrawable(
																		R.drawable.map_site),
														42, 63));
									}
									// Source object and map item are added at the same point in
									// the loop, keeping index i of mobileHt paired with index i of
									// mGeoList.
									mobileHt.add(mMarker);
									mGeoList.add(item);
								}
							}
							// The overlay shares these same list objects, so onTap indices refer
							// to the items just added.
							mOverlay.mobileHt = mobileHt;
							mOverlay.mGeoList = mGeoList;
							// Clears the overlay's old items before adding the new ones, so
							// markers never pile up across queries.
							mOverlay.removeAll();
							for (OverlayItem item : mGeoList) {
								mOverlay.addItem(item);
							}
							boolean isHasMyOverlay = false;
							// Cleans the map's overlay list. Any MyOverlay is replaced by
							// mOverlay, the location overlay by the field instance, popup overlays
							// stay, and the rest are removed. After a removal i-- revisits the
							// same index: for [A, B] with A removed, B moves to index 0 and is
							// still checked.
							for (int i = 0; i < mMapView.getOverlays().size(); i++) {
								Overlay o = mMapView.getOverlays().get(i);
								if (o != null) {
									CustomLog
											.i(TAG, "getOverlays pos =" + i
													+ " : "
													+ o.getClass()
															.getSimpleName());
									if ("MyOverlay".equals(o.getClass()
											.getSimpleName())) {
										CustomLog.i(TAG, "MyOverlay");
										mMapView.getOverlays()
												.set(i, mOverlay);
										isHasMyOverlay = true;
									} else if ("MyLocationOverlay"
											.equals(o.getClass()
													.getSimpleName())) {
										CustomLog.i(TAG, "MyLocationOverlay");
										mMapView.getOverlays().set(i,
												myLocationOverlay);
									} else if (!"PopupOverlay".equals(o
											.getClass().getSimpleName())) {
										mMapView.getOverlays().remove(i);
										i--;
									}

								}
							}
							CustomLog.i(TAG, "size is " + mMapView.getOverlays().size());
							// Adds mOverlay only if no MyOverlay slot was found to replace, so it
							// appears once.
							if (!isHasMyOverlay) {
								mMapView.getOverlays().add(mOverlay);
							}
							mMapView.refresh();
							// Set by setMaker from the page. The view is toggled with switchModel,
							// any open popup is hidden, and the item whose title and point string
							// both match the requested marker is tapped to open its popup. Then
							// the request state is cleared.
							if (isRequest) {
								switchModel();
								mOverlay.onTap(setMakerPoint, mMapView);
								for (int j = 0; j < mGeoList.size(); j++) {
									if (mGeoList.get(j).getTitle().equals(setMakerJson) && mGeoList.get(j).getPoint().toString().equals(setMakerPoint.toString())) {
										mOverlay.onTap(j);
									}
								}
								setMakerPoint = null;
								isRequest = false;
							}
						}else{
							// An empty result gives feedback only when a keyword search asked for
							// it.
							if(isStoreFilter){
								Toast.makeText(context, "在当前地图范围内没有您搜索的结果", Toast.LENGTH_SHORT).show();
								isStoreFilter = false;
							}
						}
					}
				}
				// The loading dialog is dismissed on every outcome of a store response, including
				// a null obj.
				cancelLoadingDialog();
			}
				break;
			// Marker image update: arg2 is the index of the item in mGeoList. An out-of-range
			// index is ignored, and a null bitmap leaves the existing icon.
			case 312043273: {// 获得标注图片
				if (msg.arg2 < mGeoList.size()) {
					OverlayItem item = mGeoList.get(msg.arg2);
					bitmap = (Bitmap) msg.obj;
					Drawable rr = new BitmapDrawable(bitmap);
					if (bitmap != null)
						item.setMarker(rr);
					mMapView.refresh();
					cancelLoadingDialog();
				}
			}
				break;
			// Advert places: a success switches back to map mode and adds the adverts to the
			// current results as pinned items, then centers on setMakerPoint.
			case 312043400: {// 添加地点
				if (msg.obj != null) {
					if (msg.arg2 != 0) {

						String errorString = (String) msg.obj;
						Toast.makeText(context, errorString + " location",
								Toast.LENGTH_SHORT).show();
					} else { // 成功true
						CustomLog.i(TAG, "添加地点");
						iv_switchModel.setImageResource(R.drawable.top_maplist_icon);
						layout_mapList.setVisibility(View.GONE);
						mapShowType = "1";
						LbsAdvertListContainer lbsAdvert = (LbsAdvertListContainer) msg.obj;
						List<LbsAdvert> lbsAdvertList = lbsAdvert.getLbsAdvertList();
						if (lbsAdvertList != null && lbsAdvertList.size() > 0) {
							Drawable mark = context.getResources()
									.getDrawable(R.drawable.blue); // 得到需要标在地图上的资源
							// A new overlay is built from every item in mGeoList, stores and
							// adverts alike, and then replaces all map overlays, leaving only it
							// and the location overlay.
							MyOverlay ov = new MyOverlay(mark, mMapView, context);
							for (int i = 0; i < lbsAdvertList.size(); i++) {
								LbsAdvert mLbsAdvert = lbsAdvertList.get(i);
								OverlayItem item = new OverlayItem(
										new GeoPoint((int) (mLbsAdvert
												.getLatitude() * 1e6),
												(int) (mLbsAdvert
														.getLongtitude() * 1e6)),
										mLbsAdvert.getTitle(), mLbsAdvert
												.getContent());
								item.setMarker(context.getResources()
										.getDrawable(R.drawable.datouzhen));
								// Adverts are appended to both side-by-side lists together, so
								// LbsAdvert sources keep the same index as their items.
								mGeoList.add(item);
								mobileHt.add(mLbsAdvert);
							}
							for (OverlayItem item : mGeoList) {
								ov.addItem(item);
							}
							mMapView.getOverlays().clear();
							ov.mGeoList = mGeoList;
							ov.mobileHt = mobileHt;
							mMapView.getOverlays().add(ov);
							mMapView.getOverlays().add(myLocationOverlay);
							mMapView.refresh();
							CustomLog
									.i(TAG,
											"中心点"
													+ mGeoList.get(0).getPoint()
															.toString());
							mMapView.getController().animateTo(setMakerPoint);// 打开地图后的中心
							mMapView.getController().setZoom(15);// 放大比例
						}
					}
				}
				cancelLoadingDialog();
			}
				break;
			default:
				break;
			}
		}
	};


	/**
	 * False until the first fix centers the map; the home button sets it back to false so the next
	 * fix recenters and re-queries.
	 */
	private boolean ifSetCenter = false;

	/**
	 * Receives periodic location fixes. It updates locData and cLat/cLon each time, but centers
	 * the map and sends the store query only on the first fix after ifSetCenter is cleared.
	 */
	class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			// A null location returns before any state changes, keeping the previous fix.
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();

			// 如果不显示定位精度圈，将accuracy赋值为0即可
			locData.direction = 2.0f;
			locData.accuracy = location.getRadius();
			// 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现状态传感器来获取设备
			locData.direction = location.getDerect();

			// Stores the fix in degrees for the home button, the list URL and getCoordinateStr.
			cLat = locData.latitude;
			cLon = locData.longitude;
			myLocationOverlay.setData(locData);
			// 更新图层数据执行刷新后生效

			if (true != ifSetCenter) {
				ifSetCenter = true;
				// Recentering happens once so the 3000 ms fix stream does not keep dragging the
				// map back while the user pans.
				CustomLog.i(TAG, String.format("before: lat: %f lon: %f", location.getLatitude(),
						location.getLongitude()));
				GeoPoint dest = new GeoPoint((int) (cLat * 1e6),
						(int) (cLon * 1e6));
				mMapView.getController().setCenter(dest);
				mMapView.getController().setZoom(15);
				mMapView.refresh();
				// 以下是调用自家门店基本信息列表的接口
				GetMapPosition getMapPosition = new GetMapPosition(handler,
						context);
				// Sends the fix itself, not the map center, as the query point, in
				// longitude-then-latitude order.
				getMapPosition.startRequest(Configs.partnerKey,
						Configs.partnerId, Configs.from,
						Configs.deviceId, Configs.platform, (float) cLon,
						(float) cLat, "");
				// A location-driven query never triggers the marker-selection branch in the
				// handler.
				isRequest = false;
				isFirstLoc = false;
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	/**
	 * Location-reminder listener registered in initMapView; its callback does nothing.
	 */
	class NotifyLister extends BDNotifyListener {
		public void onNotify(BDLocation mlocation, float distance) {

		}
	}

	/**
	 * Map-manager status listener passed to init; both network and permission callbacks ignore
	 * their error codes.
	 */
	class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
		}

		@Override
		public void onGetPermissionState(int iError) {
		}
	}

	/**
	 * 覆盖物
	 */
	class MyOverlay extends ItemizedOverlay<OverlayItem> {
		/**
		 * Items for this overlay; set by the handler to the activity's shared list so tap indices
		 * line up with mobileHt.
		 */
		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private Context mContext = null;
		PopupOverlay pop = null; // 弹出泡泡图层，浏览节点时使用
		/**
		 * Phone of the last tapped store; emptied for adverts and for a null phone.
		 */
		private String currentPhone = "";// 拨打的电话
		private ChooseDialog chooseDialog;
		private int currentType = 0;// 默认是0,自家门店，OR 广告商家. 1为外部地址(即自家门店之外第三方地址)
		
		private String currentUrl = "";// 门店url
		private String currentStoreId = "";// 当前门店
		public List<Object> mobileHt = new ArrayList<Object>();// 用于PopView点击事件处理
		private String currentTitle = "";
		/**
		 * E6 integer coordinates, as strings, of the last tapped item; sent along when a popup
		 * opens a page.
		 */
		String longtitude,latitude;

		/**
		 * The popup layer is bound to the map view; a tap on a popup opens the URL that the last
		 * onTap(int) chose.
		 */
		public MyOverlay(Drawable mark, MapView mapView, Context context) {
			super(mark, mapView);
			mContext = context;
			pop = new PopupOverlay(mapView, new PopupClickListener() {
				@Override
				public void onClickedPopup(int index) {
					CustomLog.i(TAG, "click " + index);
					// Both types open AdWebviewActivity with the same extras; only type 0 also
					// logs the store id.
					if (currentType == 0) {//自家Marker点击事件
						// 调用新的web页面显示门店主页信息
						Intent intent = new Intent();
						intent.putExtra("url", currentUrl);
						CustomLog.i(TAG,"门店地址：currentUrl="+currentUrl+"门店地址ID：storeId="+currentStoreId);
						intent.putExtra("title", currentTitle);
						intent.putExtra("currentType", currentType);
						intent.putExtra("coordinateStr", "longtitude="+longtitude+"&latitude="+latitude);
						intent.setClass(mContext, AdWebviewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
						mContext.startActivity(intent);
						// When this activity runs inside a parent activity, the transition is
						// applied to the parent so the animation plays.
						if (((Activity) mContext).getParent() != null) {
							((Activity) mContext)
									.getParent()
									.overridePendingTransition(
											R.anim.anim_enter,
											R.anim.anim_exit);
						} else {
							((Activity) mContext).overridePendingTransition(
									R.anim.anim_enter, R.anim.anim_exit);
						}
						pop.hidePop();
					}
					else if(currentType == 1){
						// External address or advert page: the same launch as type 0, using the
						// locator URL chosen in onTap.
						Intent intent = new Intent();
						intent.putExtra("url", currentUrl);
						intent.putExtra("title", currentTitle);
						intent.putExtra("currentType", currentType);
						intent.putExtra("coordinateStr", "longtitude="+longtitude+"&latitude="+latitude);
						intent.setClass(mContext, AdWebviewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
						mContext.startActivity(intent);
						if (((Activity) mContext).getParent() != null) {
							((Activity) mContext)
									.getParent()
									.overridePendingTransition(
											R.anim.anim_enter,
											R.anim.anim_exit);
						} else {
							((Activity) mContext).overridePendingTransition(
									R.anim.anim_enter, R.anim.anim_exit);
						}
						pop.hidePop();
					}

				}
			});

		}

		@Override
		protected boolean onTap(int index) {
			// Handles a marker tap by index: it shows a popup and picks the type and URL for a
			// later popup click. It returns false when the index is out of range, the popup view
			// has no drawing cache, or mobileHt is empty. It returns true after the URL is set.
			boolean isTap = false;
			super.onTap(index);
			// Indices past the end of mGeoList are rejected before any lookup.
			if (index >= mGeoList.size())
				return isTap;
			if (mGeoList.size() <= 0)
				return isTap;
			MapPopView mapPopView = new MapPopView(mContext);
			mapPopView.setTitle(mGeoList.get(index).getTitle());
			mapPopView.setContent(mGeoList.get(index).getSnippet());
			// The popup image comes from the view's drawing cache; with no cache, no popup is
			// shown and nothing is chosen.
			Bitmap popbitmap = mapPopView.getDrawingCache();
			if (popbitmap == null)
				return isTap;
			pop.showPopup(popbitmap, mGeoList.get(index).getPoint(), 64);
			currentTitle = mGeoList.get(index).getTitle();
			/**
			 * 根据不同类型，设置不同的跳转地址
			 */
			if (mobileHt.size() <= 0)
				return isTap;
			// Stores with a non-empty locator count as outside addresses (type 1) and open the
			// locator. The rest are own stores (type 0): they open the store detail page, and
			// their id is saved to preferences under "storeId".
			if (mobileHt.get(index) instanceof Marker) {// 门店
				// 外部地址
				if (((Marker) mobileHt.get(index)).getLocator() != null && !Common.isEmpty(((Marker) mobileHt.get(index)).getLocator())) {
					currentType = 1;
					currentUrl = ((Marker) mobileHt.get(index)).getLocator();
				}
				else{
					currentPhone = ((Marker) mobileHt.get(index)).getPhone();
					currentType = 0;
					currentUrl = Configs.getLbsshopdetailUrl() + "?storeId=" + ((Marker) mobileHt.get(index)).getStoreId();
					currentStoreId = ((Marker) mobileHt.get(index)).getStoreId() + "";
					ConfigDataUtil.setStringValue(mContext.getApplicationContext(), "storeId",currentStoreId);
				}
			}
			// Adverts follow the same rule, using the owner id as the store id and an empty phone.
			if (mobileHt.get(index) instanceof LbsAdvert) {// 商家
				if (((LbsAdvert) mobileHt.get(index)).getLocator() != null && !Common.isEmpty(((LbsAdvert) mobileHt.get(index)).getLocator())) {
					currentType = 1;
					currentUrl = ((LbsAdvert) mobileHt.get(index)).getLocator();
				}
				else{
					currentPhone = "";
					currentType = 0;
					currentUrl = Configs.getLbsshopdetailUrl() + "?storeId=" + ((LbsAdvert) mobileHt.get(index)).getOwnerId();
					currentStoreId = ((LbsAdvert) mobileHt.get(index)).getOwnerId() + "";
					ConfigDataUtil.setStringValue(mContext.getApplicationContext(), "storeId",currentStoreId);
				}
			}
			// Records the tapped point's E6 coordinates for the intent extras.
			if (mGeoList.get(index) != null && mGeoList.get(index).getPoint() != null)
				longtitude = Integer.toString(mGeoList.get(index).getPoint().getLongitudeE6());
			latitude = Integer.toString(mGeoList.get(index).getPoint().getLatitudeE6());
			
			// Adds the tapped coordinates as a query, joining with '&' when a '?' already exists:
			// "detail?storeId=5" becomes
			// "detail?storeId=5&longtitude=116404000&latitude=39915000".
			currentUrl += (currentUrl.indexOf('?') >= 0 ? "&" : "?") + "longtitude="
					+ mGeoList.get(index).getPoint().getLongitudeE6()
					+ "&latitude="
					+ mGeoList.get(index).getPoint().getLatitudeE6();
			// For file URLs the whole query string is cut off, so only the bare local page path is
			// kept.
			if (!currentUrl.startsWith("http") && currentUrl.startsWith("file")
					&& currentUrl.indexOf('?') > 0) {
				currentUrl = currentUrl.substring(0,currentUrl.indexOf('?'));
			}
			if (currentPhone == null)
				currentPhone = "";
			isTap = true;
			return isTap;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			// Any tap on the map hides the popup; returning false leaves the tap unconsumed.
			if (pop != null) {
				pop.hidePop();
			}
			super.onTap(pt, mMapView);
			return false;
		}

	}
	
	/**
	 * Debounce: returns true when less than 800 ms have passed since the last accepted click. Only
	 * accepted clicks update lastClickTime, so for clicks at 0, 500 and 900 ms, the one at 500 is
	 * blocked and the one at 900 passes. A zero or negative gap counts as not fast.
	 */
	public static boolean isFastDoubleClick() {
	    long time = System.currentTimeMillis();   
	    long timeD = time - lastClickTime;
	    if ( 0< timeD && timeD <800  ) {     
	        return true;   
	    }   
	    lastClickTime = time;   
	    return false;   
	}

	@Override
	public void onClick(View view) {
		// Dispatches taps on the close, mode switch, zoom, home and search buttons.
		switch (view.getId()) {
		case R.id.closebtn:
			this.finish();
			exitAnimation();
			break;
		case R.id.iv_location_switchModel:// 切换
			switchModel();
			break;
		case R.id.iv_map_zoomin:// 放大
			mMapController.zoomIn();
			break;
		case R.id.iv_map_zoomout:// 缩小
			mMapController.zoomOut();
			break;
		case R.id.maphoming:// 返回
			// Home only acts once a fix exists (either coordinate above 0). It clears ifSetCenter
			// so the next fix recenters again, and it queries stores around the stored fix right
			// away.
			if (mBMapManager != null && mMapView != null) {
				
				// 更新图层数据执行刷新后生效
				if (cLat > 0D || cLon > 0D) {
					ifSetCenter = false;
					GeoPoint dest = new GeoPoint((int) (cLat * 1e6),
							(int) (cLon * 1e6));
					mMapView.getController().setCenter(dest);
					getStoreList();
				}

			}
			break;
		case R.id.iv_map_search:
			// Rapid repeated taps on the search icon are ignored so one search is not sent twice.
			if(!isFastDoubleClick()){
				StoreFilter(et_search_content.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 关键字模糊搜索门店
	 * @param filterStoreName
	 */
	private void StoreFilter(String filterStoreName) {
		// An empty or blank keyword shows a prompt and sends nothing.
		if(Common.isEmpty(filterStoreName)){
			Toast.makeText(context, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		// 以下是调用自家门店基本信息列表的接口
		GeoPoint gp = mMapView.getMapCenter();
		// Clears all overlays except the location overlay. The handler puts mOverlay back when
		// results arrive, and an empty result leaves only the location overlay.
		mMapView.getOverlays().clear();
		mMapView.getOverlays().add(myLocationOverlay);
		GetMapPosition getMapPosition = new GetMapPosition(handler, context);
		getMapPosition.startRequest(Configs.partnerKey,
				Configs.partnerId, Configs.from,
				Configs.deviceId, Configs.platform, (float) (gp.getLongitudeE6() / 1e6),
				(float) (gp.getLatitudeE6() / 1e6), filterStoreName);
		// Set after the request is started so an empty answer can show the "no results" toast.
		isStoreFilter = true;
	}

	/**
	 * 切换地图模式
	 */
	private void switchModel() {
		// Toggles between map mode "1" and list mode "2". Entering list mode shows the WebView
		// layer and loads the list page for the current fix, or the error page when offline.
		if ("1".equals(mapShowType)) {
			iv_switchModel.setImageResource(R.drawable.top_map_icon);
			layout_mapList.setVisibility(View.VISIBLE);
			mapShowType = "2";
			// The list URL carries the last fix, e.g. cLon 116.4 and cLat 39.9 give
			// "?longtitude=116.4&latitude=39.9".
			mUrl = getMapAddressListUrl() + "?longtitude=" + cLon
					+ "&latitude=" + cLat;
			// For http URLs UrlParams.getParamsUrl turns the URL into the one that gets loaded;
			// for a local file the query is stripped, leaving the bare path.
			if (mUrl.startsWith("http")) {
				mUrl = mUrlParams.getParamsUrl(mUrl, context);
			} else if (mUrl.startsWith("file")) {
				if (mUrl.indexOf('?') > 0) {
					mUrl = mUrl.substring(0, mUrl.indexOf('?'));
				}
			}
			if (checkNetwork()) {
				PWV_mapList.loadUrl(mUrl);
			} else {
				goErrorHtml();
			}
		} else if ("2".equals(mapShowType)) {
			// Leaving list mode only hides the WebView layer; the page stays loaded.
			resetLayout();
		}
	}

	/**
	 * Puts the view back in map mode: list icon, hidden WebView layer, mode "1".
	 */
	public void resetLayout() {
		iv_switchModel.setImageResource(R.drawable.top_maplist_icon);
		layout_mapList.setVisibility(View.GONE);
		mapShowType = "1";
	}
	boolean isFirstLoc = true;
	/**
	 * True when either mobile or Wi-Fi data is available; the page can call it through the
	 * JavaScript bridge.
	 */
	@JavascriptInterface
	public boolean checkNetwork() {
		return NetWorkUtils.checkNetWork(this)
				|| NetWorkUtils.checkWifiNetWork(this);
	}

	@JavascriptInterface
	public void goErrorHtml() {
		PWV_mapList.loadUrl("file:///android_asset/html/error.html");
	}

	/**
	 * Reloads the last list URL, or shows the error page when offline; the error page can call
	 * this to retry.
	 */
	@JavascriptInterface
	public void reload() {
		if (checkNetwork()) {
			PWV_mapList.loadUrl(mUrl);
		} else {
			goErrorHtml();
		}
	}

	/**
	 * 获取永久存储在SharedPreferences的值
	 * 
	 * @param key
	 *            键值
	 */
	@JavascriptInterface
	public String getSharedPreferencesValue(String key) {
		// Reads a stored string preference for the page.
		CustomLog.i(TAG, "getSharedPreferencesValue=" + key);
		return ConfigDataUtil.getStringValue(context.getApplicationContext(),
				key);
	}

	/**
	 * 设置永久存储在SharedPreferences的值
	 * 
	 * @param key
	 *            键值
	 * @param keyValue
	 *            存储值
	 */
	@JavascriptInterface
	public void setSharedPreferencesValue(String key, String keyValue) {
		CustomLog.i(TAG, "setSharedPreferencesValue=" + key + ":" + keyValue);
		// Appending "" turns a null value into the string "null" before it is stored.
		ConfigDataUtil.setStringValue(context.getApplicationContext(), key, keyValue+"");
	}
	
	/**
	 *  获得当前经纬度坐标
	 */
	@JavascriptInterface
	public String getCoordinateStr() {
		// Returns the last fix as a query fragment, e.g. "longtitude=116.4&latitude=39.9"; both
		// are 0.0 before any fix.
		CustomLog.i(TAG, "longtitude="+cLon+"&latitude="+cLat);
		return "longtitude="+cLon+"&latitude="+cLat;
	}
	
	/**
	 * 地图标注点
	 * @param makerJson
	 */
	@JavascriptInterface
	public void setMaker(String makerJson){
		// Called from the page to center on and open a marker. Offline it only shows the error
		// page; otherwise it shows the loading dialog, which the handler's response case
		// dismisses.
		if (!checkNetwork()) {
			goErrorHtml();
		}else{
			showLoadingDialog();
			if (Common.isEmpty(makerJson)) {
				CustomLog.i(TAG, "无传递JSON值");
			}else{
				CustomLog.i(TAG, "makerJson="+makerJson);
				// The JSON is parsed into a Marker whose point is "longitude|latitude" and whose
				// title later picks the item to open.
				Marker marker = MapParser
						.ParserJsonMarker(makerJson);
				String pointStr = marker.getPoint();
				setMakerJson = marker.getTitle();
				String point[] = null;
				Double longtitudeD = 0D;// 经度
				Double latitudeD = 0D;// 纬度
				if (!Common.isEmpty(pointStr)) {
					// Splits on a literal '|' (escaped for the regex); only exactly two parts are
					// used, e.g. "116.4|39.9" gives longitude 116.4 and latitude 39.9.
					point = pointStr.split("\\|");
					CustomLog.i(TAG, "pointStr="+pointStr+"-point.length="+point.length);
					if (point.length == 2) {
						try {
							if(!Common.isEmpty(point[0]) && !Common.isEmpty(point[1])){
								// The literal text "null" in either part is rejected with a toast,
								// just like an empty part.
								if("null".equals(point[0]) || "null".equals(point[1])){
									Toast.makeText(context, "经纬度为空，无法定位",
											Toast.LENGTH_SHORT).show();
									cancelLoadingDialog();
									return;
								}
								longtitudeD = Double
										.parseDouble(point[0]);// 经度-bd
								latitudeD = Double.parseDouble(point[1]);
							} else {
								Toast.makeText(context, "经纬度为空，无法定位",
										Toast.LENGTH_SHORT).show();
								cancelLoadingDialog();
								return;
							}
						} catch (Exception e) {
							// A number that fails to parse ends the request with the dialog
							// dismissed and no query sent.
							e.printStackTrace();
							cancelLoadingDialog();
							return;
						}
						CustomLog.i(TAG, "longtitudeF="+longtitudeD+";latitudeF="+latitudeD);
						mMapView.refresh();
						// Builds the point with latitude then longitude, each times 1e6, and
						// centers the map on it before querying.
						setMakerPoint = new GeoPoint((int) (latitudeD * 1e6),
								(int) (longtitudeD * 1e6));
						mMapView.getController().setCenter(setMakerPoint);
						CustomLog.i(TAG, "point="+setMakerPoint.toString());
						// 以下是调用自家门店基本信息列表的接口
						GetMapPosition getMapPosition = new GetMapPosition(
								handler, context);
						getMapPosition.startRequest(Configs.partnerKey,
								Configs.partnerId, Configs.from,
								Configs.deviceId, Configs.platform, (float) (setMakerPoint.getLongitudeE6() / 1e6), (float) (setMakerPoint.getLatitudeE6() / 1e6), "");
						// Set after the request is started; the handler then toggles the view and
						// opens the matching marker's popup.
						isRequest = true;
					}

				}
			}
		}
	}
	
	/**
	 * 判断当前 WebView 是否显示门店列表页
	 * 
	 * @return
	 */
	protected boolean checkInputUrl() {
		// True when the WebView's current URL contains the list page URL; false while nothing is
		// loaded.
		return (PWV_mapList.getUrl() != null && PWV_mapList
				.getUrl().contains(getMapAddressListUrl())) ? true
				: false;
	}
	 /**
	  * 点击返回按钮响应
	  */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean isConsume;
		 // In cart mode the back key finishes the activity and consumes the event; in every other
		 // case the base class decides.
		 if(Configs.isCart){
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:			
					this.finish();
					isConsume = true;
					break;
				default:
					isConsume = super.onKeyDown(keyCode, event);
					break;
				}
		 }else{
			 isConsume = super.onKeyDown(keyCode, event);
		 }
		return isConsume;
	 }
	 
	 /**
	  * Files the WebView wants to download are handed to the system to open.
	  */
	 protected class MyWebViewDownLoadListener implements DownloadListener {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				
				Uri uri = Uri.parse(url);
				
				// An ACTION_VIEW intent for the download URL lets another installed app handle the
				// file.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				startActivity(intent);
				
			}

		}
}
