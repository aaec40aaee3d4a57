/*
 * Container for the store markers; markers is package-private and null until filled.
 */
package com.calvevan.zbcs.bean.location;

import java.util.List;

/**
 * LBS数据: 门店标注列表
 */
public class LbsData {
	List<Marker> markers;

	public List<Marker> getMarkers() {
		return markers;
	}
}
