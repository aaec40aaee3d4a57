/*
 * Holds a member's card number in two forms and the remaining score, each with a plain getter and
 * setter.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class MemberInfo extends ResultObject
{
	private String	cardNo;
	private String	showCardNo;
	/**
	 * A float, so fractional scores keep their fraction, but whole values above 16777216 are not
	 * all exact; it is 0 until set.
	 */
	private float	remainScore;

	public String getCardNo()
	{
		return this.cardNo;
	}

	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	public String getShowCardNo()
	{
		return showCardNo;
	}

	public void setShowCardNo(String showCardNo)
	{
		this.showCardNo = showCardNo;
	}

	public float getRemainScore()
	{
		return remainScore;
	}

	public void setRemainScore(float remainScore)
	{
		this.remainScore = remainScore;
	}
}
