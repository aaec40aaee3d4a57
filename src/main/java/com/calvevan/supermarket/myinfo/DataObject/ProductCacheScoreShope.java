/*
 * A points-mall product as it is cached locally for one user: name, image, source sub-merchant,
 * exchange id and the points it costs. productId, name and defaultUrl are read-only here, while
 * the exchange terms can be both read and written.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 积分商城商品的缓存信息，表 ProductCacheScoreShope(按 productId、userId、userToken 查询)
 */
public class ProductCacheScoreShope extends ResultObject
{
	private int						productId;
	private String					name;
	private String					defaultUrl;
	private String					subPartnerName;		// 商品来源(子商户名)
	/**
	 * This is a String here, while PartnerScoreExchange keeps the same id as an int, so copying
	 * between the two needs a conversion.
	 */
	private String					scoreExchangeId;	// 积分兑换id
	private int						needScore;			// 兑换所需积分
	private int						subPartnerId;		// 子商户id
	/**
	 * userToken and userId mark which user owns the row; both can only be set in this class.
	 */
	private String					userToken;
	private int						userId;
	private List<ScoreProductPic>	pictureList;

	public int getProductId()
	{
		return productId;
	}

	public String getName()
	{
		return name;
	}

	public String getDefaultUrl()
	{
		return defaultUrl;
	}

	public void setSubPartnerName(String subPartnerName)
	{
		this.subPartnerName = subPartnerName;
	}

	public String getScoreExchangeId()
	{
		return scoreExchangeId;
	}

	public void setScoreExchangeId(String scoreExchangeId)
	{
		this.scoreExchangeId = scoreExchangeId;
	}

	public int getNeedScore()
	{
		return needScore;
	}

	public void setNeedScore(int needScore)
	{
		this.needScore = needScore;
	}

	public int getSubPartnerId()
	{
		return subPartnerId;
	}

	public void setSubPartnerId(int subPartnerId)
	{
		this.subPartnerId = subPartnerId;
	}

	public void setUserToken(String userToken)
	{
		this.userToken = userToken;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public void setPictureList(List<ScoreProductPic> pictureList)
	{
		this.pictureList = pictureList;
	}
}
