/*
 * Stand-in for the Baidu map SDK 2.x ItemizedOverlay<T>: a layer of OverlayItems, each drawn as
 * its marker (or the default marker) standing on its point (bottom centre of the marker at the
 * point). A tap on the map reaches onTap(GeoPoint, MapView); this base version finds the topmost
 * item whose marker covers the tapped place and answers onTap(index) for it, else false.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<T> items = new ArrayList<T>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(T item) {
		items.add(item);
	}

	public boolean removeAll() {
		items.clear();
		return true;
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint pt, MapView mapView) {
		PointF tap = mapView.toPixels(pt);
		for (int i = items.size() - 1; i >= 0; i--) {
			if (markerBounds(items.get(i), mapView).contains((int) tap.x, (int) tap.y)) return onTap(i);
		}
		return false;
	}

	@Override
	boolean tap(GeoPoint pt, MapView mapView) {
		return onTap(pt, mapView);
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (T item : items) {
			Drawable marker = item.marker != null ? item.marker : defaultMarker;
			if (marker == null) continue;
			marker.setBounds(markerBounds(item, mapView));
			marker.draw(canvas);
		}
	}

	private Rect markerBounds(T item, MapView mapView) {
		Drawable marker = item.marker != null ? item.marker : defaultMarker;
		int fallback = (int) (24 * mapView.getResources().getDisplayMetrics().density);
		int w = marker != null && marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : fallback;
		int h = marker != null && marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : fallback;
		PointF p = mapView.toPixels(item.getPoint());
		return new Rect((int) p.x - w / 2, (int) p.y - h, (int) p.x + w - w / 2, (int) p.y);
	}
}
