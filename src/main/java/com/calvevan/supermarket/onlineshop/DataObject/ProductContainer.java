/*
 * Wraps the product list that several store queries return; the list field is package-private and
 * is read through getList.
 */
package com.calvevan.supermarket.onlineshop.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.List;

/**
 * 商品列表：服务器返回的 {"list":[商品,...]}，分类商品、搜索、品牌商品、按 id 取商品都用它。
 */
public class ProductContainer extends ResultObject
{
    List<ProductDetail> list;

    public List<ProductDetail> getList()
    {
        return list;
    }
}
