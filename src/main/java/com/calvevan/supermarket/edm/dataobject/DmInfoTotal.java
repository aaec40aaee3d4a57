package com.calvevan.supermarket.edm.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class DmInfoTotal extends ResultObject{
	/**
	 * DmInfo dmInfo
	 */
	private DmInfo dmInfo;
	/**
	 * DmInfoCache
	 */
	private DmInfoCache dmInfoCache;
	/**
	 * int isRead
	 */
	private int isRead;
	/**
	 * dmInfoCache get方法
	 * 
	 * @return DmInfoCache
	 */
	public DmInfoCache getDmInfoCache() {
		return dmInfoCache;
	}
	/**
	 * 
	 * dmInfoCache set方法
	 * 
	 * @param dmInfoCache
	 * @return void
	 */
	public void setDmInfoCache(DmInfoCache dmInfoCache) {
		this.dmInfoCache = dmInfoCache;
	}
	/**
	 * 
	 * isRead get方法
	 * 
	 * @return int
	 */
	public int getIsRead() {
		return isRead;
	}
	/**
	 * 
	 * isRead set方法
	 * 
	 * @param isRead
	 * @return void
	 */
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	/**
	 * 
	 * dmInfo get方法
	 * 
	 * @return DmInfo对象
	 */
	public DmInfo getDmInfo() {
		return dmInfo;
	}
	/**
	 * 
	 * dmInfo set方法
	 * 
	 * @param dm
	 * @return void
	 */
	public void setDmInfo(DmInfo dm) {
		this.dmInfo = dm;
	}
	
	

}
