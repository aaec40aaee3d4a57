/*
 * Holds one score-exchange item: its exchange id, needed score, a status code and a separate
 * status text, plus a nested product record with its own price record. Product pictures arrive as
 * one JSON text through setPictureUrls, which keeps the raw text and also parses it by hand into a
 * list of URL strings. getPictureList then wraps each parsed URL in a ScoreProductPic. Every other
 * member only stores or returns a value, with no checks.
 */
package com.calvevan.supermarket.scoreshop.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.myinfo.DataObject.ScoreProductPic;

import java.util.LinkedList;
import java.util.List;

public class ScoreProductFavorObj extends ResultObject{
	private String subPartnerName;
	private int scoreExchangeId;
	private int needScore;
	
	private int exgProductStatus;        
	/**
	 * Set on its own, apart from exgProductStatus; nothing here keeps this text in step with the
	 * code.
	 */
	private String exgProductStatusZh;
	
	private ProductObj productObj;

	public String getExgProductStatusZh() {
		return exgProductStatusZh;
	}

	public void setExgProductStatusZh(String exgProductStatusZh) {
		this.exgProductStatusZh = exgProductStatusZh;
	}

	public int getExgProductStatus() {
		return exgProductStatus;
	}

	public void setExgProductStatus(int exgProductStatus) {
		this.exgProductStatus = exgProductStatus;
	}

	public int getNeedScore() {
		return needScore;
	}

	public void setNeedScore(int needScore) {
		this.needScore = needScore;
	}

	public int getScoreExchangeId() {
		return scoreExchangeId;
	}

	public void setScoreExchangeId(int scoreExchangeId) {
		this.scoreExchangeId = scoreExchangeId;
	}

	public String getSubPartnerName() {
		return subPartnerName;
	}

	public void setSubPartnerName(String subPartnerName) {
		this.subPartnerName = subPartnerName;
	}

	public ProductObj getProductObj() {
		return productObj;
	}

	public void setProductObj(ProductObj productObj) {
		this.productObj = productObj;
	}

	/**
	 * Product details; PictureUrls keeps the raw picture text exactly as given, while urls holds
	 * the values parsed out of it.
	 */
	public static class ProductObj {
		
		private int Id;
		private String Name;
		private String Brand;
		private String PlaceOfProduction;
		private String ListOfIngredients;
		private int PlatFormId;
		private String ShortDescription;
		private String PictureUrls;
		
		private ProductVariant productVariant;
		
		
		public int getId() {
			return Id;
		}

		public void setId(int id) {
			Id = id;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getBrand() {
			return Brand;
		}

		public void setBrand(String brand) {
			Brand = brand;
		}

		public String getPlaceOfProduction() {
			return PlaceOfProduction;
		}

		public void setPlaceOfProduction(String placeOfProduction) {
			PlaceOfProduction = placeOfProduction;
		}

		public String getListOfIngredients() {
			return ListOfIngredients;
		}

		public void setListOfIngredients(String listOfIngredients) {
			ListOfIngredients = listOfIngredients;
		}

		public int getPlatFormId() {
			return PlatFormId;
		}

		public void setPlatFormId(int platFormId) {
			PlatFormId = platFormId;
		}

		public String getShortDescription() {
			return ShortDescription;
		}

		public void setShortDescription(String shortDescription) {
			ShortDescription = shortDescription;
		}

		public ProductVariant getProductVariant() {
			return productVariant;
		}

		public void setProductVariant(ProductVariant proudctVariant) {
			this.productVariant = proudctVariant;
		}
		
		/**
		 * Null until setPictureUrls or setUrls first runs; once created, later calls never replace
		 * it.
		 */
		private List<String> urls;
		
		public List<String> getUrls() {
			return urls;
		}
		
		/**
		 * Builds a new list on each call, with one ScoreProductPic per parsed URL in the same
		 * order; returns an empty list when urls is still null.
		 */
		public List<ScoreProductPic> getPictureList() {
			List<ScoreProductPic> pictureList = new LinkedList<ScoreProductPic>();
			if (urls == null) {
				return pictureList;
			}
			for (int i = 0; i < urls.size(); i++) {
				ScoreProductPic scoreProductPic = new ScoreProductPic();
				scoreProductPic.setDefaultUrl(urls.get(i));
				pictureList.add(scoreProductPic);
			}
			return pictureList;
		}

		// Parses the picture JSON text by hand, keeping the value of each entry
		public void setUrls(String urlString) {
			// Any exception, such as from a null urlString or an entry with no quote-colon pair,
			// is swallowed; urls then keeps the empty list created below plus any entries added
			// before the failure.
			try {
				// Only the first call parses; any later call finds urls already set and leaves it
				// unchanged.
				if(urls == null){
					urls = new LinkedList<String>();
					// Example: [{"url":"a.jpg"},{"url":"b.jpg"}] loses its brackets and splits at
					// each comma into {"url":"a.jpg"} and {"url":"b.jpg"}.
					String[] strArray = urlString.replace("[", "").replace("]", "").split(","); 
					for(int a = 0 ; a < strArray.length ; a++ ) {
						// Each entry loses its braces and is split at each quote-colon pair;
						// element 1 with quotes removed turns "url":"a.jpg" into a.jpg, and an
						// entry without such a pair throws here.
						String tmp2 = strArray[a].replace("{", "").replace("}","").split("\":")[1].replace("\"", ""); 
						this.urls.add(tmp2);
					} 				
				}
			} catch (Exception e) {
			}
		}
		
		public String getPictureUrls() {
			return PictureUrls;
		}

		/**
		 * Because setUrls parses only while urls is null, a second call changes PictureUrls but
		 * leaves urls from the first call.
		 */
		public void setPictureUrls(String pictureUrls) {
			PictureUrls = pictureUrls;
			this.setUrls(pictureUrls);
		}

	}

	/**
	 * Price record of a product: current and old price, an int Integration value, shelf life text
	 * and a discount flag, with no checks or derived values.
	 */
	public static class ProductVariant {
		private float Price;
		private float OldPrice;
		private int Integration;
		private String ShelfLife;			
		private boolean HasDiscountsApplied;			

		public float getPrice() {
			return Price;
		}

		public void setPrice(float price) {
			Price = price;
		}

		public boolean isHasDiscountsApplied() {
			return HasDiscountsApplied;
		}

		public void setHasDiscountsApplied(boolean hasDiscountsApplied) {
			HasDiscountsApplied = hasDiscountsApplied;
		}

		public String getShelfLife() {
			return ShelfLife;
		}

		public void setShelfLife(String shelfLife) {
			ShelfLife = shelfLife;
		}

		public int getIntegration() {
			return Integration;
		}

		public void setIntegration(int integration) {
			Integration = integration;
		}

		public float getOldPrice() {
			return OldPrice;
		}

		public void setOldPrice(float oldPrice) {
			OldPrice = oldPrice;
		}
	}
	

}
