package com.calvevan.supermarket.productdetail.dataobject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * One recommended entry as held in RecommandContainer. The int fields default to 0 and the strings
 * to null until their setters run.
 */
public class RecommandProduct extends ResultObject {
	private int advertCategory;
	private int advertType;
	private String imgUrl;
	private int pictureId;
	private String posCode;
	private int relationId;
	/**
	 * url is kept separate from imgUrl, which holds the picture address. Both are stored and
	 * returned unchanged.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String url;
	/**
	 * @return 代金券所对应的商品编码
	 */
	public int getRelationId() {
		return relationId;
	}
	/**
	 * @param relationId 代金券所对应的商品编码
	 */
	public void setRelationId(int relationId) {
		this.relationId = relationId;
	}	
	/**
	 * @return 实体id
	 */
	public int getPictureId() {
		return pictureId;
	}
	/**
	 * @param pictureId 实体id
	 */
	public void setPictureId(int pictureId) {
		this.pictureId = pictureId;
	}
	/**
	 * @return 位置码
	 */
	public String getPosCode() {
		return posCode;
	}
	/**
	 * @param posCode 位置码
	 */
	public void setPosCode(String posCode) {
		this.posCode = posCode;
	}
	/**
	 * @return imgUrl 图片Url
	 */
	public String getImgUrl() {
		return imgUrl;
	}
	/**
	 * @param imgUrl 图片Url
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	/**
	 * @return 广告分类
	 */
	public int getAdvertCategory() {
		return advertCategory;
	}
	/**
	 * @param advertCategory 广告分类
	 */
	public void setAdvertCategory(int advertCategory) {
		this.advertCategory = advertCategory;
	}
	/**
	 * @return 广告类型
	 */
	public int getAdvertType() {
		return advertType;
	}
	/**
	 * @param advertType 广告类型
	 */
	public void setAdvertType(int advertType) {
		this.advertType = advertType;
	}
}
