/*
 * A response object holding the read-only list of nearby store markers.
 */
package com.calvevan.supermarket.localtion.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 附近的门店标注
 */
public class LbsData extends ResultObject {

	private List<Marker> markers;

	public List<Marker> getMarkers() {
		return markers;
	}
}
