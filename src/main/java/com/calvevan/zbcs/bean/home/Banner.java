/*
 * Groups a banner series: its id, a describing AdvertBanner and a list of AdvertBannerSort
 * entries. The getter returns the stored list itself and the setter keeps the reference it is
 * given, so a caller's later changes to that list show through this object. toString concatenates
 * all three for logging.
 */
package com.calvevan.zbcs.bean.home;

import java.util.ArrayList;

/**
 * 广告系列
 * 
 *	
 */
public class Banner {
	/**系列banner id*/
	private int bannerId;
	
	/**系列说明banner**/
	private AdvertBanner advertBanner;
	
	/**系列banner数组**/
	private ArrayList<AdvertBannerSort> AdvertBannerSortList;

	public int getBannerId() {
		return bannerId;
	}

	public void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}

	public AdvertBanner getAdvertBanner() {
		return advertBanner;
	}

	public void setAdvertBanner(AdvertBanner advertBanner) {
		this.advertBanner = advertBanner;
	}

	public ArrayList<AdvertBannerSort> getAdvertBannerSortList() {
		return AdvertBannerSortList;
	}

	public void setAdvertBannerSortList(
			ArrayList<AdvertBannerSort> advertBannerSortList) {
		AdvertBannerSortList = advertBannerSortList;
	}

	@Override
	public String toString() {
		return "Banner [bannerId=" + bannerId + ", advertBanner="
				+ advertBanner + ", AdvertBannerSortList="
				+ AdvertBannerSortList + "]";
	}
	
	
}
