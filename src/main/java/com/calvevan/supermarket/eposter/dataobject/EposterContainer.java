/*
 * Holds the poster list in billList; GetPartnerBargainList fills it from the response data and
 * sends it to its handler.
 */
package com.calvevan.supermarket.eposter.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 电子海报列表
 */
public class EposterContainer extends ResultObject {

	private List<Eposter> billList;

	public List<Eposter> getBillList() {
		return billList;
	}
}
