/*
 * Bundles one consumption's store name, its UserCardConsume record and its list of ConsumeDetail
 * lines, each held as given with a getter and setter.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class ConsumeDetailTotal extends ResultObject
{
	private String storeName;
	private UserCardConsume userConsume;
	/**
	 * Stays null until setDetailList is called; no empty list is created here.
	 */
	private List<ConsumeDetail> detailList;

	public String getStoreName()
	{
		return storeName;
	}

	public void setStoreName(String storeName)
	{
		this.storeName = storeName;
	}

	public UserCardConsume getUserConsume()
	{
		return userConsume;
	}

	public void setUserConsume(UserCardConsume userConsume)
	{
		this.userConsume = userConsume;
	}

	public List<ConsumeDetail> getDetailList()
	{
		return detailList;
	}

	public void setDetailList(List<ConsumeDetail> detailList)
	{
		this.detailList = detailList;
	}
}
