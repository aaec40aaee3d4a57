/*
 * The points-exchange history response: a read-only list of UserScoreOrderTotal entries, one per
 * exchange.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 积分兑换记录列表
 */
public class UserScoreOrderContainer extends ResultObject
{
	private List<UserScoreOrderTotal>	scoreOrderList;

	public List<UserScoreOrderTotal> getScoreOrderList()
	{
		return scoreOrderList;
	}
}
