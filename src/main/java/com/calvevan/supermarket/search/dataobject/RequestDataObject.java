/*
 * Search parameters, set one by one and sent as a JSON body. pageIndex and pageSize are primitive
 * ints, so they are 0 unless set, and type is the string "0" or "1", not a number.
 */
package com.calvevan.supermarket.search.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 搜索请求的参数，POST 时以 JSON 发送（字段名同 GET 的参数名）。
 * type："0" 搜商品，"1" 搜品牌。
 */
public class RequestDataObject extends ResultObject {

	private int pageIndex;
	private int pageSize;
	private String type;
	private String term;
	private String brand;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
}
