/*
 * Stand-in for the Baidu map SDK 2.x MyLocationOverlay: the layer showing the LocationData last
 * set (read again at each drawing), as a blue dot inside a pale circle of its accuracy radius.
 * There is no compass here: enableCompass() answers false.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public boolean enableCompass() {
		return false;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (data == null || (data.latitude == 0 && data.longitude == 0)) return;
		PointF p = mapView.toPixels(new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6)));
		float density = mapView.getResources().getDisplayMetrics().density;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.argb(0x40, 0x1E, 0x64, 0xDC));
		canvas.drawCircle(p.x, p.y, Math.max(data.accuracy * mapView.pixelsPerMetre(), 12 * density), paint);
		paint.setColor(Color.rgb(0x1E, 0x64, 0xDC));
		canvas.drawCircle(p.x, p.y, 6 * density, paint);
	}
}
