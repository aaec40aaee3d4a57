/*
 * The request body for the online-store order list, write-only through setters. pageIndex and
 * pageSize stay 0 unless set, so set both before sending.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 网上商城订单列表的请求体(POST JSON)：用户guid、页号(从0起)、每页条数
 */
public class RequestOrderDataObject extends ResultObject
{
	private String	customerGuid;
	private int		pageIndex;
	private int		pageSize;

	public void setCustomerGuid(String customerGuid)
	{
		this.customerGuid = customerGuid;
	}

	public void setPageIndex(int pageIndex)
	{
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
}
