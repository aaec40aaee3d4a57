/*
 * Groups the score-shop view of a product: a ProductCacheScoreShope, a PartnerScoreExchange,
 * pictures, a ProductObjCacheScoreShop and a sub-partner name. It holds a product cache directly
 * and again inside productObjCache as that object's own productCache, and nothing here keeps the
 * two in step.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class ProductAllInfoScoreShop extends ResultObject
{

	private ProductCacheScoreShope	productCache;

	private PartnerScoreExchange	partnerScoreExchange;

	private List<ScoreProductPic>	pictureList;

	private ProductObjCacheScoreShop	productObjCache;
	/**
	 * ProductObjCacheScoreShop has its own subPartnerName, so the same name can be set at two
	 * levels.
	 */
	private String					subPartnerName;

	public String getSubPartnerName()
	{
		return subPartnerName;
	}

	public void setSubPartnerName(String subPartnerName)
	{
		this.subPartnerName = subPartnerName;
	}

	public ProductCacheScoreShope getProductCache()
	{
		return productCache;
	}

	public void setProductCache(ProductCacheScoreShope productCache)
	{
		this.productCache = productCache;
	}

	public PartnerScoreExchange getPartnerScoreExchange()
	{
		return partnerScoreExchange;
	}

	public void setPartnerScoreExchange(PartnerScoreExchange partnerScoreExchange)
	{
		this.partnerScoreExchange = partnerScoreExchange;
	}

	public ProductObjCacheScoreShop getProductObjCache()
	{
		return productObjCache;
	}

	public void setProductObjCache(ProductObjCacheScoreShop productObjCache)
	{
		this.productObjCache = productObjCache;
	}

	public List<ScoreProductPic> getPictureList()
	{
		return pictureList;
	}

	public void setPictureList(List<ScoreProductPic> pictureList)
	{
		this.pictureList = pictureList;
	}
}
