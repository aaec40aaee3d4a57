/*
 * Holds the data for binding a member card: a user token and id, a bind status code, the card
 * number in two forms, and the card's barcode both as a Bitmap and as strings. Every member is a
 * plain field with a getter and setter, and nothing converts between the forms.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import android.graphics.Bitmap;

import com.calvevan.supermarket.global.obj.ResultObject;

public class BindCardResult extends ResultObject {
	/**
	 * Set separately from barCodeImg and imageLineStr; nothing here builds the Bitmap from those
	 * strings, so they can disagree or any of them can be null.
	 */
	private Bitmap cardBarCodeImage;
	private String userToken;
	private String userId;
	/**
	 * An int, so it reads 0 until setBindStatus is called.
	 */
	private int bindStatus;
	
	private String imageLineStr;
	private String cardNo;
	private String barCodeImg;
	private String showCardNo;
	
	
	public String getImageLineStr() {
		return imageLineStr;
	}


	public void setImageLineStr(String imageLineStr) {
		this.imageLineStr = imageLineStr;
	}


	public String getCardNo() {
		return cardNo;
	}


	public String getBarCodeImg() {
		return barCodeImg;
	}


	public void setBarCodeImg(String barCodeImg) {
		this.barCodeImg = barCodeImg;
	}


	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}


	public String getShowCardNo() {
		return showCardNo;
	}


	public void setShowCardNo(String showCardNo) {
		this.showCardNo = showCardNo;
	}


	public int getBindStatus() {
		return bindStatus;
	}


	public Bitmap getCardBarCodeImage() {
		return cardBarCodeImage;
	}


	public void setCardBarCodeImage(Bitmap cardBarCodeImage) {
		this.cardBarCodeImage = cardBarCodeImage;
	}


	public String getUserToken() {
		return userToken;
	}


	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}


	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	public void setBindStatus(int bindStatus) {
		this.bindStatus = bindStatus;
	}
}
