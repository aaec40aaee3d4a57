/*
 * Holds one online-shop order: ids and GUIDs, creation and payment times as strings, status codes,
 * product and variant names, buyer contact details, the total and a linked ProductContainer.
 * Fields start with a capital letter while the accessors use the usual get/set form. Each setter
 * assigns by bare field name, which works because the lower-case parameter does not shadow the
 * field. No field is parsed or checked here.
 */
package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;
import com.calvevan.supermarket.onlineshop.DataObject.ProductContainer;

public class OnlineOrderDataObject extends ResultObject
{
	private int		Id;
	private String	OrderGuid;
	private String	CustomerGuid;
	/**
	 * Times are held as strings, so any parsing or time-zone handling is left to callers.
	 */
	private String	CreatedOnUtc;
	/**
	 * The int codes default to 0 until set, so an unset status reads as 0.
	 */
	private int		OrderStatus;						// 订单状态
	private String	OrderDescription;					// 订单描述信息
	private String	OrderDescriptionNote;				// 订单支付状态描述
	private String	ProductName;						// 商品名称
	private String	PictureUrl;
	private String	ProductVariantName;					// 商品属性
	private String	PurchaseOrderNumber;				// 订单号
	private String	Username;						// 上订单人名字
	private String	BuyerName;							// 收货人名字
	private String	Address;							// 收货人地址
	private String	Mobile;								// 收货人手机号
	/**
	 * The total is a string, not a number, so callers must parse it before any arithmetic.
	 */
	private String	OrderTotal;							// 订单总金额
	/**
	 * Kept apart from OrderStatus and PaidDateUtc; this class sets none of them from the others.
	 */
	private int		PaymentStatus;						// 支付状态
	private String	PaidDateUtc;
	private int		ProductId;

	/**
	 * Lower-case, unlike the other fields, and typed with a class from the online shop package.
	 */
	private ProductContainer	productObj;

	public String getOrderDescriptionNote()
	{
		return OrderDescriptionNote;
	}

	public void setOrderDescriptionNote(String orderDescriptionNote)
	{
		// No "this." is needed because the parameter starts lower-case and so differs from the
		// field name.
		OrderDescriptionNote = orderDescriptionNote;
	}

	public String getCreatedOnUtc()
	{
		return CreatedOnUtc;
	}

	public void setCreatedOnUtc(String createdOnUtc)
	{
		CreatedOnUtc = createdOnUtc;
	}

	public String getUsername()
	{
		return Username;
	}

	public void setUsername(String username)
	{
		Username = username;
	}

	public String getBuyerName()
	{
		return BuyerName;
	}

	public void setBuyerName(String buyerName)
	{
		BuyerName = buyerName;
	}

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String address)
	{
		Address = address;
	}

	public String getMobile()
	{
		return Mobile;
	}

	public void setMobile(String mobile)
	{
		Mobile = mobile;
	}

	public String getOrderTotal()
	{
		return OrderTotal;
	}

	public void setOrderTotal(String orderTotal)
	{
		OrderTotal = orderTotal;
	}

	public String getPaidDateUtc()
	{
		return PaidDateUtc;
	}

	public void setPaidDateUtc(String paidDateUtc)
	{
		PaidDateUtc = paidDateUtc;
	}

	public ProductContainer getProductObj()
	{
		return productObj;
	}

	public void setProductObj(ProductContainer productObj)
	{
		this.productObj = productObj;
	}

	public int getPaymentStatus()
	{
		return PaymentStatus;
	}

	public void setPaymentStatus(int paymentStatus)
	{
		PaymentStatus = paymentStatus;
	}

	public String getCustomerGuid()
	{
		return CustomerGuid;
	}

	public void setCustomerGuid(String customerGuid)
	{
		CustomerGuid = customerGuid;
	}

	public int getId()
	{
		return Id;
	}

	public void setId(int id)
	{
		Id = id;
	}

	public String getOrderGuid()
	{
		return OrderGuid;
	}

	public void setOrderGuid(String orderGuid)
	{
		OrderGuid = orderGuid;
	}

	public int getOrderStatus()
	{
		return OrderStatus;
	}

	public void setOrderStatus(int orderStatus)
	{
		OrderStatus = orderStatus;
	}

	public String getOrderDescription()
	{
		return OrderDescription;
	}

	public void setOrderDescription(String orderDescription)
	{
		OrderDescription = orderDescription;
	}

	public String getProductName()
	{
		return ProductName;
	}

	public void setProductName(String productName)
	{
		ProductName = productName;
	}

	public String getProductVariantName()
	{
		return ProductVariantName;
	}

	public void setProductVariantName(String productVariantName)
	{
		ProductVariantName = productVariantName;
	}

	public String getPurchaseOrderNumber()
	{
		return PurchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber)
	{
		PurchaseOrderNumber = purchaseOrderNumber;
	}

	public int getProductId()
	{
		return ProductId;
	}

	/**
	 * ProductId is an int kept beside productObj; nothing here checks that both refer to the same
	 * product.
	 */
	public void setProductId(int productId)
	{
		ProductId = productId;
	}

	public String getPictureUrl()
	{
		return PictureUrl;
	}

	public void setPictureUrl(String pictureUrl)
	{
		PictureUrl = pictureUrl;
	}
}
