/*
 * Paging parameters for online-store requests, write-only: page index, page size and category id,
 * each 0 until its setter is called.
 */
package com.calvevan.supermarket.onlineshop.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 在线商城分页请求的参数，POST 时以 JSON 发送（字段名同 GET 的参数名）。
 */
public class RequestDataObject extends ResultObject
{
    private int pageIndex;
    private int pageSize;
    private int categoryId;

    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setCategoryId(int categoryId)
    {
        this.categoryId = categoryId;
    }
}
