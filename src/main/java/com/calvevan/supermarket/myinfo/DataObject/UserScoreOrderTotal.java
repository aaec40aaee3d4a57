/*
 * One points exchange: the product bought and the exchange order, plus the order id, the owner and
 * the stored JSON used when the record is saved locally. The product and the order come only from
 * parsing, while callers set the storage fields.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 一条积分兑换记录：兑换的商品与兑换订单。存于表 UserScoreOrderTotal(按 Id、userToken、userId
 * 查询)，整条记录的JSON放在 jsonStr 中，读出时据此重建对象
 */
public class UserScoreOrderTotal extends ResultObject
{
	private ProductCache	productCache;
	private UserScoreOrder	userScoreOrder;
	private String			Id;			// 订单号
	private String			userToken;
	private int				userId;
	private String			jsonStr;

	public ProductCache getProductCache()
	{
		return productCache;
	}

	public UserScoreOrder getUserScoreOrder()
	{
		return userScoreOrder;
	}

	public void setId(String id)
	{
		// The parameter id and the field Id differ only in case, so this plain assignment writes
		// the field.
		Id = id;
	}

	public void setUserToken(String userToken)
	{
		this.userToken = userToken;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public String getJsonStr()
	{
		return jsonStr;
	}

	public void setJsonStr(String jsonStr)
	{
		this.jsonStr = jsonStr;
	}

	/**
	 * 积分兑换订单：订单号、验证码、使用的积分
	 */
	public static class UserScoreOrder
	{
		private String	orderNo;
		private String	orderKey;
		private int		needScore;

		public String getOrderNo()
		{
			return orderNo;
		}

		public String getOrderKey()
		{
			return orderKey;
		}

		public int getNeedScore()
		{
			return needScore;
		}
	}
}
