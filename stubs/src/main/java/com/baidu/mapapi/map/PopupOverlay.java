/*
 * Stand-in for the Baidu map SDK 2.x PopupOverlay: showPopup(bitmap, point, yOffset) shows the
 * bitmap on the map with its bottom centre yOffset pixels above the point (one popup at a time
 * per map, drawn above every layer); a tap on it calls the PopupClickListener with index 0.
 * hidePop() takes it away.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	private Bitmap bitmap;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.bitmap = bitmap;
		this.point = point;
		this.yOffset = yOffset;
		mapView.setPopup(this);
	}

	public void hidePop() {
		bitmap = null;
		mapView.clearPopup(this);
	}

	private RectF bounds() {
		PointF p = mapView.toPixels(point);
		float bottom = p.y - yOffset;
		return new RectF(p.x - bitmap.getWidth() / 2f, bottom - bitmap.getHeight(),
				p.x + bitmap.getWidth() / 2f, bottom);
	}

	@Override
	boolean tap(GeoPoint pt, MapView mapView) {
		if (bitmap == null) return false;
		PointF p = mapView.toPixels(pt);
		if (!bounds().contains(p.x, p.y)) return false;
		if (listener != null) listener.onClickedPopup(0);
		return true;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (bitmap != null) {
			RectF r = bounds();
			canvas.drawBitmap(bitmap, r.left, r.top, null);
		}
	}
}
