/*
 * Groups a product's cached data, its PartnerScoreExchange entry and its picture list in one
 * result, each with a plain getter and setter.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class ProductAllInfo extends ResultObject
{
	private ProductObjCache				productObjCache;

	private PartnerScoreExchange		partnerScoreExchange;

	/**
	 * Unlike ProductObj, no list is created here, so this stays null until setPictureList is
	 * called.
	 */
	private List<ScoreProductPic>	pictureList;

	public PartnerScoreExchange getPartnerScoreExchange()
	{
		return partnerScoreExchange;
	}

	public void setPartnerScoreExchange(PartnerScoreExchange partnerScoreExchange)
	{
		this.partnerScoreExchange = partnerScoreExchange;
	}

	public ProductObjCache getProductObjCache()
	{
		return productObjCache;
	}

	public void setProductObjCache(ProductObjCache productObjCache)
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
