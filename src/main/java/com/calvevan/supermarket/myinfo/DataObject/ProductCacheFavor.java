/*
 * A favorited product as it is cached locally. It holds the product's display data, the user it
 * belongs to, how it was added, and jsonData with the full product detail text. Prices and points
 * are strings kept as the text received, and every field except the pictures has a setter so
 * callers can fill a row themselves.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 收藏商品的缓存信息，存于表 ProductCacheFavor(按 productId、userToken、userId 查询)
 */
public class ProductCacheFavor extends ResultObject
{
	private int						productId;
	private String					name;
	private String					shortDescription;
	private String					defaultUrl;
	/**
	 * These are strings rather than numbers, so no rounding or formatting happens here; callers
	 * parse them if they need arithmetic.
	 */
	private String					price;				// 价格
	private String					oldPrice;			// 原价
	private String					point;				// 兑换所需积分
	private String					productFrom;		// 商品来源(商户名)
	private String					jsonData;			// 商品详情的JSON字符串
	private String					scoreExchangeId;	// 积分兑换id
	/**
	 * userToken and userId tie the row to one user; they have setters but no getters in this
	 * class.
	 */
	private String					userToken;
	private int						userId;
	private int						addFrom;			// 收藏来源 0 商品，1 优惠，2 积分商品
	/**
	 * The image list for points products, written through setPictureList and not readable through
	 * this class.
	 */
	private List<ScoreProductPic>	pictureList;

	public int getProductId()
	{
		return productId;
	}

	public void setProductId(int productId)
	{
		this.productId = productId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setShortDescription(String shortDescription)
	{
		this.shortDescription = shortDescription;
	}

	public String getDefaultUrl()
	{
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl)
	{
		this.defaultUrl = defaultUrl;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getOldPrice()
	{
		return oldPrice;
	}

	public void setOldPrice(String oldPrice)
	{
		this.oldPrice = oldPrice;
	}

	public String getPoint()
	{
		return point;
	}

	public void setPoint(String point)
	{
		this.point = point;
	}

	public void setProductFrom(String productFrom)
	{
		this.productFrom = productFrom;
	}

	public String getJsonData()
	{
		return jsonData;
	}

	public void setJsonData(String jsonData)
	{
		this.jsonData = jsonData;
	}

	public String getScoreExchangeId()
	{
		return scoreExchangeId;
	}

	public void setScoreExchangeId(String scoreExchangeId)
	{
		this.scoreExchangeId = scoreExchangeId;
	}

	public void setUserToken(String userToken)
	{
		this.userToken = userToken;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public void setAddFrom(int addFrom)
	{
		this.addFrom = addFrom;
	}

	public void setPictureList(List<ScoreProductPic> pictureList)
	{
		this.pictureList = pictureList;
	}
}
