/*
 * Holds price and shelf-life data for one product, reached through
 * ProductDetail.getProductVariant(). The fields are plain values with no checks, so any float can
 * be stored, including an old price below the current one.
 */
package com.calvevan.supermarket.onlineshop.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

public class ProductVariant extends ResultObject
{
    private int Integration;
	private float Price;
	/**
	 * Previous price. The list adapter shows it, together with the discount image, only when it is
	 * greater than Price.
	 */
	private float Oldprice;
	private String ShelfLife;
    private boolean HasDiscountsApplied;
    public String getShelfLife()
    {
        return ShelfLife;
    }

    public void setShelfLife(String shelfLife)
    {
        ShelfLife = shelfLife;
    }

    public int getIntegration()
    {
        return Integration;
    }

    public void setIntegration(int integration)
    {
        Integration = integration;
    }

	public float getPrice()
	{
		return Price;
	}
	
	public void setPrice(float price)
	{
		this.Price = price;
	}
	
	public float getOldprice()
	{
		return Oldprice;
	}
	
	public void setOldprice(float oldprice)
	{
		this.Oldprice = oldprice;
	}

    public boolean isHasDiscountsApplied()
    {
        return HasDiscountsApplied;
    }

    public void setHasDiscountsApplied(boolean hasDiscountsApplied)
    {
        HasDiscountsApplied = hasDiscountsApplied;
    }
}
