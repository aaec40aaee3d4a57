/*
 * Groups one ad group's data: its id, its AdvertGroupCache settings, and two ad lists,
 * ComplexAdvertCaches and AdvertCaches. It is the payload that AdContainer carries. The getters
 * return the stored lists themselves, so changes made through them affect this object.
 */
package com.calvevan.supermarket.ad.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class WrapperKey extends ResultObject {
	/**
	 * advertGroupId is kept apart from advertGroupCache, and nothing here keeps the two in step.
	 */
	private int advertGroupId;
	private AdvertGroupCache advertGroupCache;
	private List<ComplexAdvertCaches> complexAdvertCaches;
	private List<AdvertCaches> advertCaches;

	public List<ComplexAdvertCaches> getComplexAdvertCaches() {
		return complexAdvertCaches;
	}

	public void setComplexAdvertCaches(List<ComplexAdvertCaches> complexAdvertCaches) {
		this.complexAdvertCaches = complexAdvertCaches;
	}

	public int getAdvertGroupId() {
		return advertGroupId;
	}

	public void setAdvertGroupId(int advertGroupId) {
		this.advertGroupId = advertGroupId;
	}

	public AdvertGroupCache getAdvertGroupCache() {
		return advertGroupCache;
	}

	public void setAdvertGroupCache(AdvertGroupCache advertGroupCache) {
		this.advertGroupCache = advertGroupCache;
	}

	public List<AdvertCaches> getAdvertCaches() {
		return advertCaches;
	}

	public void setAdvertCaches(List<AdvertCaches> advertCaches) {
		this.advertCaches = advertCaches;
	}
}
