/*
 * Puts tappable markers on a Baidu map and reacts to taps on them. Tapping item i draws a tip
 * bitmap from the item's title and snippet, shows it as a popup at the item's point, and reads the
 * matching entry of mobileHt to remember either a phone number or an advert URL. Clicking the
 * popup then asks whether to dial that number or opens the URL in WebViewActivity, depending on
 * which kind was remembered. A tap on the map outside the items hides the popup. mContext is cast
 * to Activity, so it must be one.
 */
package com.calvevan.supermarket.localtion.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.calvevan.zbcs.dialog.ChooseDialog;
import com.calvevan.supermarket.localtion.dataobject.LbsAdvert;
import com.calvevan.supermarket.localtion.dataobject.Marker;
import com.calvevan.supermarket.localtion.util.LocationTipBitmap;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

// 自定义itemizedOverlay
class OverlayTest extends ItemizedOverlay<OverlayItem> {
	/**
	 * Items shown on the map; mobileHt is read at the same index, so the caller must fill both
	 * lists in the same order.
	 */
	public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	private Context mContext = null;
	PopupOverlay pop = null;
	private String currentPhone = "";
	private int currentType = 0;//标记用: 0 拨打电话, 1 打开广告
	private String currentUrl = "";
	/** 每个覆盖物对应的数据对象(Marker或LbsAdvert) */
	public List<Object> mobileHt = new ArrayList<Object>();
	/**
	 * At most one confirm dialog is kept; showChooseDialog replaces it.
	 */
	private ChooseDialog chooseDialog;
	public OverlayTest(Drawable marker, MapView mMapView, Context context) 
	{
		super(marker, mMapView);
		this.mContext = context;
		// The click acts on the currentType, currentPhone and currentUrl left by the most recent
		// item tap.
		pop = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				if (currentType == 0) {
					showChooseDialog();
				} else if (currentType == 1) {
					Intent intent = new Intent();
					intent.putExtra("url",currentUrl);
					intent.putExtra("title_text", "广告");
					intent.setClass(mContext, WebViewActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
					pop.hidePop();
				}
			}
		});
	}
	/**
	 * Receives ChooseDialog results; OK opens the dialer with currentPhone filled in rather than
	 * placing the call, and both results close the dialog.
	 */
	private final Handler dialogHandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case ChooseDialog.OK:/**点击了dialog的确认键*/
				Intent intent=new Intent("android.intent.action.DIAL",Uri.parse("tel:"+currentPhone));
				mContext.startActivity(intent);
				cancelChooseDialog();
				break;
			case ChooseDialog.CANCEL:/**点击了dialog的取消键*/
				cancelChooseDialog();
				break;
			}
		}
	};
	
	/**
	 * Returns false when i is past the end of mGeoList or when mobileHt is empty; in the second
	 * case the popup has already been shown.
	 */
	protected boolean onTap(int i) 
	{
		super.onTap(i);
		boolean retVal = true;
		if (i >= mGeoList.size())
			retVal = false;
		else if (mGeoList.size() <= 0)
			retVal = false;
		else {
			
			LocationTipBitmap ltb = new LocationTipBitmap();
			ltb.setContext(mContext);
			ltb.setTitle(mGeoList.get(i).getTitle());
			ltb.setContent(mGeoList.get(i).getSnippet());
			Bitmap popbitmap = ltb.createTipBitmap();
			pop.showPopup(popbitmap, mGeoList.get(i).getPoint(), 64);
			if (mobileHt.size() <= 0) {
				retVal = false;
			} else {
				// An entry that is neither type leaves the phone, URL and type from the previous
				// tap in place.
				if (mobileHt.get(i) instanceof Marker) {
					currentPhone = ((Marker) mobileHt.get(i)).getPhone();
					currentType = 0;
				} else if (mobileHt.get(i) instanceof LbsAdvert) {
					currentUrl = ((LbsAdvert) mobileHt.get(i)).getLocator();
					currentType = 1;
				}
				// A null phone from the Marker becomes empty, so the dial URI is "tel:" rather
				// than "tel:null".
				if (currentPhone == null)
					currentPhone = "";
			}
		}
		return retVal;
	}

	/**
	 * Taps that miss the items hide any open popup, and this always returns false.
	 */
	public boolean onTap(GeoPoint pt, MapView mMapView) {
		if (pop != null) {
			pop.hidePop();
		}
		super.onTap(pt, mMapView);
		return false;
	}
	
	private void showChooseDialog(){
		// Closing any showing dialog first keeps two confirm dialogs from stacking.
		cancelChooseDialog();
		chooseDialog=new ChooseDialog((Activity)mContext,dialogHandler);
		chooseDialog.SetTitle("");
		chooseDialog.SetContent("您是否要拨打电话?");
		chooseDialog.show();
	}
	private void cancelChooseDialog(){
		// The reference is only cleared when the dialog is still showing; otherwise the next show
		// simply overwrites it.
		if(chooseDialog!=null && chooseDialog.isShowing())
		{
			chooseDialog.cancel();
			chooseDialog=null;
		}
	}
	
	private void cancelThread(LinkedBlockingQueue<Runnable> mQueue) {
		if (mQueue != null && mQueue.size() > 0) {
		}
	}
	// 将输入流转化字节数组
	private static byte[] readInputStream(InputStream inStream) throws Exception {
		// Copies the stream in chunks of up to 1024 bytes until read returns -1; closing the
		// ByteArrayOutputStream does not stop toByteArray from working.
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		return outStream.toByteArray();
	}
}
