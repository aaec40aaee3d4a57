/*
 * Wraps a UserCardConsume with a transaction id, a preformatted consumption time and a store name;
 * ConsumeContainer holds a list of these.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class UserCardConsumeTotal extends ResultObject
{
	private UserCardConsume	userCardConsume;
	private String			tranId;
	/**
	 * Filled in by whoever builds the object; nothing here derives it from the record's
	 * consumeTime.
	 */
	private String			cousumeTimeFormat;// 交易时间格式化
	/**
	 * UserCardConsume has its own storeName, so the name can be set in both places independently.
	 */
	private String			storeName;

	public String getStoreName()
	{
		return storeName;
	}

	public void setStoreName(String storeName)
	{
		this.storeName = storeName;
	}

	public String getCousumeTimeFormat()
	{
		return cousumeTimeFormat;
	}

	public void setCousumeTimeFormat(String cousumeTimeFormat)
	{
		this.cousumeTimeFormat = cousumeTimeFormat;
	}

	// 消费详情的id
	public String getTranId()
	{
		return tranId;
	}

	public void setTranId(String tranId)
	{
		this.tranId = tranId;
	}

	public UserCardConsume getUserCardConsume()
	{
		return userCardConsume;
	}

	public void setUserCardConsume(UserCardConsume userCardConsume)
	{
		this.userCardConsume = userCardConsume;
	}
}
