/*
 * Result bean that pairs a DM info record with its cached copy and a read flag. Beyond
 * ResultObject's fields it only stores and exposes these three values, and toString prints all
 * three for logging.
 */
package com.calvevan.zbcs.bean.dm;

import com.calvevan.supermarket.edm.dataobject.DmInfo;
import com.calvevan.supermarket.edm.dataobject.DmInfoCache;
import com.calvevan.supermarket.global.obj.ResultObject;

public class DmInfoTotal extends ResultObject {
	// 信息ID 大于 cache得 infoId 时 替换cache
	private DmInfo dmInfo;
	// 信息ID 小于 cache 时 丢弃
	private DmInfoCache dmInfoCache;
	// 0 未读 1已读
	private int isRead;

	public DmInfoCache getDmInfoCache() {
		return dmInfoCache;
	}

	public void setDmInfoCache(DmInfoCache dmInfoCache) {
		this.dmInfoCache = dmInfoCache;
	}

	public int getIsRead() {
		return isRead;
	}

	/**
	 * The existing comment gives 0 and 1 as the meanings, but the setter stores any int without
	 * checking it.
	 */
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public DmInfo getDmInfo() {
		return dmInfo;
	}

	public void setDmInfo(DmInfo dmInfo) {
		this.dmInfo = dmInfo;
	}

	@Override
	public String toString() {
		return "DmInfoTotal [dmInfo=" + dmInfo + ", dmInfoCache="
				+ dmInfoCache + ", isRead=" + isRead + "]";
	}
}
