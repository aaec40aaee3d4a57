package com.calvevan.supermarket.ad.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 广告组中的一条广告（WrapperKey.advertCaches 的元素），ADTableHelper 按 advid 存取
 */
public class AdvertCaches extends ResultObject {

	private int advid;
}
