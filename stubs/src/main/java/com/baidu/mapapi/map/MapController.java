/*
 * Stand-in for the Baidu map SDK 2.x MapController: keeps the map's centre and zoom level
 * (3 to 19; each level doubles the scale) and whether taps reach the overlays (enableClick).
 * animateTo moves the centre at once (no animation) and then tells the map's listener that the
 * animation finished. Each change redraws the map.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	GeoPoint center = new GeoPoint(0, 0);
	float zoom = 12;
	boolean clickEnabled = true;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setCenter(GeoPoint point) {
		if (point == null) return;
		center = point;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		if (point == null) return;
		setCenter(point);
		mapView.animationFinished();
	}

	public float setZoom(float level) {
		zoom = Math.max(3, Math.min(19, level));
		mapView.invalidate();
		return zoom;
	}

	public boolean zoomIn() {
		float before = zoom;
		return setZoom(zoom + 1) != before;
	}

	public boolean zoomOut() {
		float before = zoom;
		return setZoom(zoom - 1) != before;
	}
}
