/*
 * Holds one product offered in exchange for score: the ProductObj itself, an exchange id, a status
 * as both an int and a text form, the score it needs and a sub-partner name. The accessors only
 * store and return values, so the int status and its text can drift apart.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class JfProductContainer extends ResultObject
{
	private ProductObj	productObj;
	/**
	 * The int fields default to 0 until set, so a 0 here cannot be told apart from an unset value.
	 */
	private int			scoreExchangeId;
	private int			exgProductStatus;
	/**
	 * Kept beside exgProductStatus with no mapping between the two in this class.
	 */
	private String		exgProductStatusZh;
	private int			needScore;
	private String		subPartnerName;

	public ProductObj getProductObj()
	{
		return productObj;
	}

	public void setProductObj(ProductObj productObj)
	{
		this.productObj = productObj;
	}

	public int getExgProductStatus()
	{
		return exgProductStatus;
	}

	public void setExgProductStatus(int exgProductStatus)
	{
		this.exgProductStatus = exgProductStatus;
	}

	public String getExgProductStatusZh()
	{
		return exgProductStatusZh;
	}

	public void setExgProductStatusZh(String exgProductStatusZh)
	{
		this.exgProductStatusZh = exgProductStatusZh;
	}

	public int getNeedScore()
	{
		return needScore;
	}

	public void setNeedScore(int needScore)
	{
		this.needScore = needScore;
	}

	public int getScoreExchangeId()
	{
		return scoreExchangeId;
	}

	public void setScoreExchangeId(int scoreExchangeId)
	{
		this.scoreExchangeId = scoreExchangeId;
	}

	public String getSubPartnerName()
	{
		return subPartnerName;
	}

	public void setSubPartnerName(String subPartnerName)
	{
		this.subPartnerName = subPartnerName;
	}
}
