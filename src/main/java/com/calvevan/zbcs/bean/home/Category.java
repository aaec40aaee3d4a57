/*
 * A product category with an id and a name, both set-only in this class.
 */
package com.calvevan.zbcs.bean.home;

/**
 * 商品分类
 */
public class Category {
	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
