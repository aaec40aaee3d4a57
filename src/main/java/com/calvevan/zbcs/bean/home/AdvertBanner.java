/*
 * Plain data holder for one banner advert's id, display mode and multi-allow flag, with getters,
 * setters and a toString for logging. It adds no checks or derived values.
 */
package com.calvevan.zbcs.bean.home;

public class AdvertBanner {
	/**id*/
	private int id;
	
	/**显示类型*/
	private int showMode;
	
	/**是否允许多个*/
	private boolean allowMulti;

	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getShowMode() {
		return showMode;
	}

	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}

	public boolean isAllowMulti() {
		return allowMulti;
	}

	public void setAllowMulti(boolean allowMulti) {
		this.allowMulti = allowMulti;
	}

	@Override
	public String toString() {
		return "AdvertBanner [id=" + id + ", showMode=" + showMode + ", allowMulti=" + allowMulti + "]";
	}
	
	
}
