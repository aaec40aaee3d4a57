/*
 * Plain data holder for one ad entry, with link and image URLs, relation and picture ids, a
 * position code, and category and type codes, each exposed through a getter and setter. WrapperKey
 * keeps a list of these next to its list of AdvertCaches.
 */
package com.calvevan.supermarket.ad.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class ComplexAdvertCaches extends ResultObject {

	private String url;
	private int relationId;
	private int pictureId;
	private String posCode;
	private String imgUrl;
	/**
	 * Category and type are raw int codes, and nothing here checks or maps their values.
	 */
	private int advertCategory;
	private int advertType;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getRelationId() {
		return relationId;
	}

	public void setRelationId(int relationId) {
		this.relationId = relationId;
	}

	public int getPictureId() {
		return pictureId;
	}

	public void setPictureId(int pictureId) {
		this.pictureId = pictureId;
	}

	public String getPosCode() {
		return posCode;
	}

	public void setPosCode(String posCode) {
		this.posCode = posCode;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getAdvertCategory() {
		return advertCategory;
	}

	public void setAdvertCategory(int advertCategory) {
		this.advertCategory = advertCategory;
	}

	public int getAdvertType() {
		return advertType;
	}

	public void setAdvertType(int advertType) {
		this.advertType = advertType;
	}

}
