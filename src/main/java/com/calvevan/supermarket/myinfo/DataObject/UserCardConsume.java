/*
 * Describes one card consumption record along with user and partner ids, a user token and a page
 * type int. Money, time and detail are all kept as strings, so formatting and parsing happen
 * outside this class; every accessor only stores or returns a value.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class UserCardConsume extends ResultObject
{
	private String	userCardId;
	private String	consumeId;
	private String	consumeTime;
	private String	storeId;
	/**
	 * A string, so sums and comparisons need parsing first.
	 */
	private String	consumeMoney;
	private String	consumeDetail;
	private String	storeName;
	private String	userId;
	private String	partnerId;
	/**
	 * Stored on the record, so the token travels with the object wherever it is passed.
	 */
	private String	userToken;
	/**
	 * The only int field; it reads 0 until setPageType is called.
	 */
	private int		pageType;

	public int getPageType()
	{
		return pageType;
	}

	public void setPageType(int pageType)
	{
		this.pageType = pageType;
	}

	public String getUserToken()
	{
		return userToken;
	}

	public void setUserToken(String userToken)
	{
		this.userToken = userToken;
	}

	public String getPartnerId()
	{
		return partnerId;
	}

	public void setPartnerId(String partnerId)
	{
		this.partnerId = partnerId;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	//	交易id
	public String getConsumeId()
	{
		return consumeId;
	}

	public void setConsumeId(String consumeId)
	{
		this.consumeId = consumeId;
	}

	public String getUserCardId()
	{
		return userCardId;
	}

	public void setUserCardId(String userCardId)
	{
		this.userCardId = userCardId;
	}

	public String getStoreId()
	{
		return storeId;
	}

	public void setStoreId(String storeId)
	{
		this.storeId = storeId;
	}

	public String getConsumeMoney()
	{
		return consumeMoney;
	}

	public void setConsumeMoney(String consumeMoney)
	{
		this.consumeMoney = consumeMoney;
	}

	public String getConsumeDetail()
	{
		return consumeDetail;
	}

	public void setConsumeDetail(String consumeDetail)
	{
		this.consumeDetail = consumeDetail;
	}

	public String getConsumeTime()
	{
		return consumeTime;
	}

	public void setConsumeTime(String consumeTime)
	{
		this.consumeTime = consumeTime;
	}

	public String getStoreName()
	{
		return storeName;
	}

	public void setStoreName(String storeName)
	{
		this.storeName = storeName;
	}
}
