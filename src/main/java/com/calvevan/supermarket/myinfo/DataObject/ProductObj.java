/*
 * Holds a product id, its ProductCache and its pictures, each with a plain getter and setter.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.LinkedList;
import java.util.List;

public class ProductObj extends ResultObject
{
	private ProductCache				productCache;

	private int							productId;

	/**
	 * Starts as an empty LinkedList, so getPictureList returns a list until setPictureList
	 * replaces it, possibly with null.
	 */
	private List<ScoreProductPic>	pictureList	= new LinkedList<ScoreProductPic>();

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this object.
	 */
	public List<ScoreProductPic> getPictureList()
	{
		return pictureList;
	}

	public void setPictureList(List<ScoreProductPic> pictureList)
	{
		this.pictureList = pictureList;
	}

	public ProductCache getProductCache()
	{
		return productCache;
	}

	public void setProductCache(ProductCache productCache)
	{
		this.productCache = productCache;
	}

	public int getProductId()
	{
		return productId;
	}

	public void setProductId(int productId)
	{
		this.productId = productId;
	}
}
