/*
 * Carries a card barcode as a Bitmap plus a string field, stored and returned as given, with no
 * link between the two kept here.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import android.graphics.Bitmap;

import com.calvevan.supermarket.global.obj.ResultObject;

public class CardResult extends ResultObject {
	private Bitmap cardBarCodeImage;
	private String imageLineStr;
	public Bitmap getCardBarCodeImage() {
		return cardBarCodeImage;
	}
	public void setCardBarCodeImage(Bitmap cardBarCodeImage) {
		this.cardBarCodeImage = cardBarCodeImage;
	}
	public String getImageLineStr() {
		return imageLineStr;
	}
	public void setImageLineStr(String imageLineStr) {
		this.imageLineStr = imageLineStr;
	}
	
}
