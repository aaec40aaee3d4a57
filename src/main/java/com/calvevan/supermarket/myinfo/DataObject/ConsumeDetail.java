/*
 * One product line of a purchase record, read-only: id, product name, deal price, original price
 * and quantity as float and int values. The parent transaction id, consumeId, is stored but has no
 * getter here.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 一笔消费的商品明细，存于表 ConsumeDetail(按 detailId、consumeId 查询)
 */
public class ConsumeDetail extends ResultObject
{
	private int		detailId;			// 明细id
	private String	consumeId;			// 所属交易id
	private String	productName;		// 商品名称
	private float	productPrice;		// 成交价
	private float	productOldPrice;	// 原价
	private int		productNum;			// 数量

	public int getDetailId()
	{
		return detailId;
	}

	public String getProductName()
	{
		return productName;
	}

	public float getProductPrice()
	{
		return productPrice;
	}

	public float getProductOldPrice()
	{
		return productOldPrice;
	}

	public int getProductNum()
	{
		return productNum;
	}
}
