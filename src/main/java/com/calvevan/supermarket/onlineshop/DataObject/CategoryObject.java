/*
 * An online-store category: id, name, meta description and image address, all read-only and filled
 * from parsed data. Adding a field here also changes what the category table stores.
 */
package com.calvevan.supermarket.onlineshop.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 在线商城的商品分类。OnlineProductCategoryTableHelper 按本类声明的字段建表存取
 * （表名 CategoryObject，按 Id 查找），所以这里只放分类自身的字段。
 */
public class CategoryObject extends ResultObject
{
    private int Id;
    private String Name;
    private String MetaDescription;
    /**
     * 分类图片地址
     */
    private String Url;

    public int getId()
    {
        return Id;
    }

    public String getName()
    {
        return Name;
    }

    public String getMetaDescription()
    {
        return MetaDescription;
    }

    public String getUrl()
    {
        return Url;
    }
}
