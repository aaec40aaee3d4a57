/*
 * One shopping-cart line kept locally: the product's display data, unit price, quantity, the
 * owning user and a per-row UUID. isDeleted marks the line while the cart is being edited, and
 * most fields have setters so callers can build rows themselves.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 购物车中的一件商品，存于表 ProductCacheShoppingCart(按 productId、userToken、userId 查询，
 * 按 ourTesterIsBigSB 中的UUID删除)
 */
public class ProductCacheShoppingCart extends ResultObject
{
	private int		productId;
	private String	name;
	private String	shortDescription;
	private String	defaultUrl;
	/**
	 * The unit price is kept as text; nothing in this class multiplies it by buyCount.
	 */
	private String	price;				// 单价
	private int		buyCount;			// 购买数量
	/**
	 * It is read through getIsDeleted, not isDeleted.
	 */
	private boolean	isDeleted;			// 编辑时是否选中删除
	private String	jsonData;			// 商品详情的JSON字符串
	private int		addFrom;			// 加入来源
	private int		userId;
	private String	userToken;
	/**
	 * Unlike productId, this value identifies a single row, so two rows for the same product stay
	 * separate.
	 */
	private String	ourTesterIsBigSB;	// 每条记录的UUID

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

	public int getBuyCount()
	{
		return buyCount;
	}

	public void setBuyCount(int buyCount)
	{
		this.buyCount = buyCount;
	}

	public boolean getIsDeleted()
	{
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted)
	{
		this.isDeleted = isDeleted;
	}

	public void setJsonData(String jsonData)
	{
		this.jsonData = jsonData;
	}

	public void setAddFrom(int addFrom)
	{
		this.addFrom = addFrom;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public void setUserToken(String userToken)
	{
		this.userToken = userToken;
	}

	/**
	 * This is the only way to set ourTesterIsBigSB; the class has no getter for it.
	 */
	public void setOurTesterIsABigSB(String ourTesterIsBigSB)
	{
		this.ourTesterIsBigSB = ourTesterIsBigSB;
	}
}
