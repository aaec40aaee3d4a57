/*
 * Carries the category list for a request result: on success the category request's message object
 * is cast to this type and its list is read.
 */
package com.calvevan.supermarket.onlineshop.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

public class CategoryContainer extends ResultObject
{
    List<CategoryObject> list;

    public List<CategoryObject> getList()
    {
        return list;
    }

    public void setList(List<CategoryObject> list)
    {
        this.list = list;
    }
}
