/*
 * Stand-in for the Baidu map SDK 2.x MKMapViewListener. The stand-in MapView calls
 * onMapMoveFinish when a drag of the map ends and onMapAnimationFinish after
 * MapController.animateTo; onClickMapPoi and onGetCurrentMap are never called.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
	void onMapMoveFinish();

	void onClickMapPoi(MapPoi mapPoiInfo);

	void onGetCurrentMap(Bitmap b);

	void onMapAnimationFinish();
}
