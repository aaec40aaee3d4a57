/*
 * Holds the score-shop form of a product: its ProductCacheScoreShope, id, pictures and a
 * sub-partner name, each stored and returned unchanged.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class ProductObjCacheScoreShop extends ResultObject
{
	private ProductCacheScoreShope			productCache;

	private int							productId;

	/**
	 * No default list is created, so this is null until set.
	 */
	private List<ScoreProductPic>	pictureList;
	private String subPartnerName;

	public String getSubPartnerName()
	{
		return subPartnerName;
	}

	public void setSubPartnerName(String subPartnerName)
	{
		this.subPartnerName = subPartnerName;
	}

	public List<ScoreProductPic> getPictureList()
	{
		return pictureList;
	}

	public void setPictureList(List<ScoreProductPic> pictureList)
	{
		this.pictureList = pictureList;
	}

	public int getProductId()
	{
		return productId;
	}

	public void setProductId(int productId)
	{
		this.productId = productId;
	}

	public ProductCacheScoreShope getProductCache()
	{
		return productCache;
	}

	/**
	 * The parameter name differs from the field name, but the value is assigned to productCache
	 * all the same.
	 */
	public void setProductCache(ProductCacheScoreShope productCacheScoreShop)
	{
		this.productCache = productCacheScoreShop;
	}
}
