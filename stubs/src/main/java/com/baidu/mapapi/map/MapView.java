/*
 * Stand-in for the Baidu map SDK 2.x MapView: a View usable from XML that draws a plain map
 * (a background with a grid) under its overlays (MapView.getOverlays(), drawn in list order, and
 * the shown popup on top). It keeps the controller's centre and zoom: the centre GeoPoint is
 * drawn at the middle of the view, and at zoom z one degree (of latitude or of longitude) is
 * 256 * 2^z / 360 pixels. A tap (press and release without moving) goes, when clicks are
 * enabled, first to the shown popup, then to the overlays from the last to the first, until one
 * takes it; a drag moves the centre and, when released, calls MKMapViewListener.onMapMoveFinish.
 * There are no tiles, places or pictures of a real map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Paint gridPaint = new Paint();
	private MKMapViewListener listener;
	private PopupOverlay popup;
	private float downX, downY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		gridPaint.setColor(Color.rgb(0xD6, 0xD2, 0xC4));
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return controller.center;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	public void refresh() {
		invalidate();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		popup = null;
	}

	float pixelsPerDegree() {
		return (float) (256 * Math.pow(2, controller.zoom) / 360);
	}

	float pixelsPerMetre() {
		return pixelsPerDegree() / 111320f;
	}

	PointF toPixels(GeoPoint p) {
		float ppd = pixelsPerDegree();
		return new PointF(getWidth() / 2f + (p.getLongitudeE6() - controller.center.getLongitudeE6()) / 1E6f * ppd,
				getHeight() / 2f - (p.getLatitudeE6() - controller.center.getLatitudeE6()) / 1E6f * ppd);
	}

	private GeoPoint fromPixels(float x, float y) {
		double ppd = pixelsPerDegree();
		return new GeoPoint((int) Math.round(controller.center.getLatitudeE6() - (y - getHeight() / 2.0) / ppd * 1E6),
				(int) Math.round(controller.center.getLongitudeE6() + (x - getWidth() / 2.0) / ppd * 1E6));
	}

	void setPopup(PopupOverlay shown) {
		popup = shown;
		invalidate();
	}

	void clearPopup(PopupOverlay hidden) {
		if (popup == hidden) popup = null;
		invalidate();
	}

	void animationFinished() {
		if (listener != null) listener.onMapAnimationFinish();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xF0, 0xED, 0xE4));
		float step = 48 * getResources().getDisplayMetrics().density;
		for (float x = step; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), gridPaint);
		for (float y = step; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, gridPaint);
		for (Overlay o : new ArrayList<Overlay>(overlays)) {
			if (o != null) o.draw(canvas, this);
		}
		if (popup != null) popup.draw(canvas, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX, dy = ev.getY() - downY;
				if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
				if (dragging) {
					GeoPoint c = fromPixels(getWidth() / 2f - dx, getHeight() / 2f - dy);
					controller.setCenter(c);
					downX = ev.getX();
					downY = ev.getY();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					dragging = false;
					if (listener != null) listener.onMapMoveFinish();
				} else if (controller.clickEnabled) {
					tap(fromPixels(ev.getX(), ev.getY()));
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				return true;
		}
		return super.onTouchEvent(ev);
	}

	private void tap(GeoPoint pt) {
		if (popup != null && popup.tap(pt, this)) return;
		List<Overlay> layers = new ArrayList<Overlay>(overlays);
		for (int i = layers.size() - 1; i >= 0; i--) {
			if (layers.get(i) != null && layers.get(i).tap(pt, this)) return;
		}
	}
}
