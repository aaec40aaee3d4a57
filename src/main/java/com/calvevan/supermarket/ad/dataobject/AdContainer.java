/*
 * Result object whose own payload is one WrapperKey; GetAdList fills it from the inner data string
 * of a successful reply.
 */
package com.calvevan.supermarket.ad.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 广告内容
 * 
 */
public class AdContainer extends ResultObject {

	WrapperKey wrapperKey;

	public WrapperKey getWrapperKey() {
		return wrapperKey;
	}

	public void setWrapperKey(WrapperKey wrapperKey) {
		this.wrapperKey = wrapperKey;
	}

}
