/*
 * Holds one score-shop product in three parts: the sub-partner name, a ScoreExchange record, and a
 * ProductObj. The ScoreExchange carries the exchange's ids, needed score, display order, start and
 * end times, and status. The ProductObj carries the product's details, its picture text and a
 * ProductVariant price record. Picture text given to setPictureUrls is kept raw and also parsed by
 * hand into a list of URL strings that getUrls returns. Apart from that parsing, every member only
 * stores or returns a value.
 */
package com.calvevan.supermarket.scoreshop.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.LinkedList;
import java.util.List;

public class ScoreProductObj extends ResultObject{

	private String subPartnerName;
	private ScoreExchange scoreExchange;
	private ProductObj productObj;

	
	public String getSubPartnerName() {
		return subPartnerName;
	}

	public void setSubPartnerName(String subPartnerName) {
		this.subPartnerName = subPartnerName;
	}

	public ScoreExchange getScoreExchange() {
		return scoreExchange;
	}

	public void setScoreExchange(ScoreExchange scoreExchange) {
		this.scoreExchange = scoreExchange;
	}


	public ProductObj getProductObj() {
		return productObj;
	}

	public void setProductObj(ProductObj productObj) {
		this.productObj = productObj;
	}

	/**
	 * Exchange terms for one product; nothing here links productId to the ProductObj held beside
	 * it.
	 */
	public static class ScoreExchange{
		private int scoreExchangeId;
		private int partnerId;
		private int subPartnerId;
		private int productId;
		private int needScore;
		
		/**
		 * Stored as given; nothing in this class sorts by it.
		 */
		private int displayOrder;
		
		/**
		 * Start and end times are kept as unparsed strings; nothing here compares or validates
		 * them.
		 */
		private String startTime;
		private String endTime;
		
		/**
		 * Plain status code; this class defines no meaning for its values.
		 */
		private int status;
		
		public int getScoreExchangeId() {
			return scoreExchangeId;
		}
		public void setScoreExchangeId(int scoreExchangeId) {
			this.scoreExchangeId = scoreExchangeId;
		}
		public int getPartnerId() {
			return partnerId;
		}
		public void setPartnerId(int partnerId) {
			this.partnerId = partnerId;
		}
		public int getSubPartnerId() {
			return subPartnerId;
		}
		public void setSubPartnerId(int subPartnerId) {
			this.subPartnerId = subPartnerId;
		}
		public int getProductId() {
			return productId;
		}
		public void setProductId(int productId) {
			this.productId = productId;
		}
		public int getNeedScore() {
			return needScore;
		}
		public void setNeedScore(int needScore) {
			this.needScore = needScore;
		}
		public int getDisplayOrder() {
			return displayOrder;
		}
		public void setDisplayOrder(int displayOrder) {
			this.displayOrder = displayOrder;
		}
		public String getStartTime() {
			return startTime;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public String getEndTime() {
			return endTime;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		
		
		
	}
	
	/**
	 * Product details; PictureUrls keeps the raw picture text, while urls holds the values parsed
	 * out of it.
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
		 * Null until the first setPictureUrls or setUrls call; after that it is never replaced.
		 */
		private List<String> urls;
		
		public List<String> getUrls() {
			return urls;
		}

		// Parses the picture JSON text by hand, keeping the value of each entry
		public void setUrls(String urlString) {
			// Any exception, such as from a null urlString or an entry with no quote-colon pair,
			// is swallowed; urls then holds the empty list created below plus any entries added
			// before the failure.
			try {
				// Parsing happens only on the first call; later calls see urls already set and do
				// nothing.
				if(urls == null){
					urls = new LinkedList<String>();
					// Example: [{"url":"a.jpg"},{"url":"b.jpg"}] loses its brackets and splits at
					// each comma into {"url":"a.jpg"} and {"url":"b.jpg"}.
					String[] strArray = urlString.replace("[", "").replace("]", "").split(","); 
					for(int a = 0 ; a < strArray.length ; a++ ) {
						// Braces are removed and the entry is split at each quote-colon pair;
						// element 1 with quotes stripped turns "url":"a.jpg" into a.jpg, and an
						// entry lacking such a pair throws here.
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
		 * setUrls parses only while urls is null, so calling this again updates PictureUrls but
		 * keeps the URLs from the first call.
		 */
		public void setPictureUrls(String pictureUrls) {
			PictureUrls = pictureUrls;
			this.setUrls(pictureUrls);
		}

	}

	/**
	 * Price record: current and old price, an int Integration value, shelf life text and a
	 * discount flag, with no checks or derived values.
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
