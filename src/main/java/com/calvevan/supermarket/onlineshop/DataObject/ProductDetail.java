/*
 * Holds one product's data for the online shop list as plain getters and setters. Picture data
 * arrives as one raw string. setPictureUrls stores that string and also parses it into the urls
 * list, which the list adapter reads to load the first image. Prices live in a separate
 * ProductVariant, and Category holds a category id as an int.
 */
package com.calvevan.supermarket.onlineshop.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

import java.util.LinkedList;
import java.util.List;

/**
 * 商品对象
 */
public class ProductDetail extends ResultObject
{
    private int  Id;
    private String  Name;
    private String PictureUrls;
    private String ShortDescription;
    private ProductVariant productVariant;
    private boolean Published;
    private int Category;
    private int Quantity;
    private String PlatFormId;
    private String Brand;
    private String PlaceOfProduction;
    private String ListOfIngredients;
    /**
     * Parsed picture urls. This stays null until setUrls(String) or setUrls(List) sets it, and
     * once it is non-null setUrls(String) leaves it unchanged.
     */
    private List<String> urls;

    public boolean isPublished()
    {
        return Published;
    }

    public void setPublished(boolean published)
    {
        Published = published;
    }

    public int getCategory()
    {
        return Category;
    }

    public void setCategory(int categoryId)
    {
        Category = categoryId;
    }

    public int getQuantity()
    {
        return Quantity;
    }

    public void setQuantity(int quantity)
    {
        Quantity = quantity;
    }

    public String getPlatFormId()
    {
        return PlatFormId;
    }

    public void setPlatFormId(String platFormId)
    {
        PlatFormId = platFormId;
    }

    /**
     * Replaces the list outright without parsing. Passing null lets the next setUrls(String) call
     * parse again.
     */
    public void setUrls(List<String> urls)
    {
        this.urls = urls;
    }

    public String getBrand()
    {
        return Brand;
    }

    public void setBrand(String brand)
    {
        Brand = brand;
    }

    public String getPlaceOfProduction()
    {
        return PlaceOfProduction;
    }

    public void setPlaceOfProduction(String placeOfProduction)
    {
        PlaceOfProduction = placeOfProduction;
    }

    public String getListOfIngredients()
    {
        return ListOfIngredients;
    }

    public void setListOfIngredients(String listOfIngredients)
    {
        ListOfIngredients = listOfIngredients;
    }

    public List<String> getUrls()
    {
        return urls;
    }
    /**
     * Splits on every comma and keeps the text after the first quote-colon of each block. For
     * example, [{"a":"p1.jpg"},{"a":"p2.jpg"}] loses its brackets and braces, splits into
     * "a":"p1.jpg" and "a":"p2.jpg", and yields p1.jpg and p2.jpg.
     */
    public void setUrls(String urlString)
    {
        try
        {
            // Parses a JSON-like list of {"key":"url"} entries into plain urls
            if (urls == null)
            {
                // The list is created before parsing starts. If parsing then throws (a null
                // string, or a block without a quote-colon), the exception is dropped, urls keeps
                // the entries added so far, and later calls do not parse again.
                urls = new LinkedList<String>();
                String temp=urlString.replace("[","").replace("]","");
                String[] blocks=temp.split(",");
                for(int i=0;i<blocks.length;i++)
                {
                    String block=blocks[i];
                    block=block.replace("{","").replace("}","");
                    String[] kvs=block.split("\":");
                    // All double quotes are removed from the value, leaving the bare url.
                    String url=kvs[1].replace("\"","");
                    urls.add(url);
                }
            }
        }
        catch(Exception ex)
        {

        }
    }

    public int getId()
    {
        return Id;
    }

    public void setId(int id)
    {
        Id = id;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getPictureUrls()
    {
        return PictureUrls;
    }

    public void setPictureUrls(String pictureUrls)
    {
        PictureUrls = pictureUrls;
        // Parses the same string into urls, but only while urls is still null.
        setUrls(pictureUrls);
    }

    public String getShortDescription()
    {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription)
    {
        ShortDescription = shortDescription;
    }

    public ProductVariant getProductVariant()
    {
        return productVariant;
    }

    public void setProductVariant(ProductVariant productVariant)
    {
        this.productVariant = productVariant;
    }
}
