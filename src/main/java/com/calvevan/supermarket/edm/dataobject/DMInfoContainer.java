/*
 * Carries a list of DmInfoTotal items under the name pageList, with a getter and no setter.
 */
package com.calvevan.supermarket.edm.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 用户的 DM 列表（一页）
 */
public class DMInfoContainer extends ResultObject {

	private List<DmInfoTotal> pageList;

	public List<DmInfoTotal> getPageList() {
		return pageList;
	}
}
