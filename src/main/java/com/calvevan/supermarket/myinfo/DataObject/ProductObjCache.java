package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 积分商品的商品缓存部分(productObjCache)，只作为 ProductAllInfo 的字段存放，不被读取
 */
public class ProductObjCache extends ResultObject
{
}
