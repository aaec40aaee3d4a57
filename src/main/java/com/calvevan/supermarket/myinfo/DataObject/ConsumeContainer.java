/*
 * Groups one set of consumption records with a total page count and a CardConsumeForm. The setters
 * store the list reference itself, so later changes to that list show through getConsumeList.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class ConsumeContainer extends ResultObject
{
	private List<UserCardConsumeTotal> consumeList;
	/**
	 * Package-private, unlike consumeList, so classes in this package can read it directly; it is
	 * 0 until set.
	 */
	int totalPage;
	CardConsumeForm cardConsumeForm;

	public int getTotalPage()
	{
		return totalPage;
	}

	public void setTotalPage(int totalPage)
	{
		this.totalPage = totalPage;
	}

	public List<UserCardConsumeTotal> getConsumeList()
	{
		return consumeList;
	}

	public void setConsumeList(List<UserCardConsumeTotal> consumeList)
	{
		this.consumeList = consumeList;
	}

	public CardConsumeForm getCardConsumeForm()
	{
		return cardConsumeForm;
	}

	public void setCardConsumeForm(CardConsumeForm cardConsumeForm)
	{
		this.cardConsumeForm = cardConsumeForm;
	}

}
