/*
 * Paging state for a list: the current page can be read and written, while totalPage can only be
 * set through this class.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 列表的分页模型：当前页与总页数
 */
public class PagesModel extends ResultObject
{
	private int	page;		// 当前页
	private int	totalPage;	// 总页数

	public int getPage()
	{
		return page;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void setTotalPage(int totalPage)
	{
		this.totalPage = totalPage;
	}
}
