/*
 * Read-only points-exchange terms for a merchant: the points needed, the exchange id and the
 * sub-merchant id, all ints that default to 0.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 商户的积分兑换信息：兑换所需积分、兑换id、子商户id
 */
public class PartnerScoreExchange extends ResultObject
{
	private int	needScore;
	private int	scoreExchangeId;
	private int	subPartnerId;

	public int getNeedScore()
	{
		return needScore;
	}

	public int getScoreExchangeId()
	{
		return scoreExchangeId;
	}

	public int getSubPartnerId()
	{
		return subPartnerId;
	}
}
