/*
 * One page of flash-sale results with totals for paging; currentPage and totalPage tell the caller
 * whether more pages follow, for example page 2 of 5 leaves three.
 */
package com.calvevan.zbcs.bean.home;

import java.util.ArrayList;

/**
 * 限时秒杀商品列表(一页)
 */
public class SeckillProductList {
	// 总条数
	private int totalCount;
	// 总页数
	private int totalPage;
	// 当前页
	private int currentPage;
	// 本页商品
	private ArrayList<SeckillProduct> seckillProducts;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * May be null, since the field has no initializer and is null until a list is set.
	 */
	public ArrayList<SeckillProduct> getSeckillProducts() {
		return seckillProducts;
	}

	public void setSeckillProducts(ArrayList<SeckillProduct> seckillProducts) {
		this.seckillProducts = seckillProducts;
	}

	@Override
	public String toString() {
		// Includes the list, whose toString calls SeckillProduct.toString for each item.
		return "SeckillProductList [totalCount=" + totalCount + ", totalPage="
				+ totalPage + ", currentPage=" + currentPage
				+ ", seckillProducts=" + seckillProducts + "]";
	}
}
