/*
 * Stand-in for the Baidu map SDK 2.x Overlay: a layer in MapView.getOverlays(). The stand-in
 * MapView draws each layer in list order and offers a tap to the layers from the last down.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Overlay {

	void draw(Canvas canvas, MapView mapView) {
	}

	/** Offers a tap at pt; true when this layer took it. */
	boolean tap(GeoPoint pt, MapView mapView) {
		return false;
	}
}
