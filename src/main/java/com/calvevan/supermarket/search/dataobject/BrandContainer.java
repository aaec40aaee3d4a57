/*
 * Holds either a list of brand names or the raw comma-separated advert keywords; the public list
 * field is the same one the getter returns.
 */
package com.calvevan.supermarket.search.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 品牌名列表（搜品牌的结果），或广告词列表：advertKeywordList 为逗号分隔的广告词，
 * SearchActivity 把它拆开放进 list。
 */
public class BrandContainer extends ResultObject {

	public List<String> list;

	private String advertKeywordList;

	public List<String> getList() {
		return list;
	}

	public String getAdvertKeywordList() {
		return advertKeywordList;
	}
}
