/*
 * Feeds CategoryObject rows to an Android list. getView writes each category's name and meta
 * description into a cell and loads the category's single url into a picture view kept in the
 * cell's productimg layout. New cells come from OnlineProductCategoryCellController, and recycled
 * ones are reached through the view's tag. ListContentController replaces categoryObjectList and
 * sets mImageFetcher before attaching the adapter.
 */
package com.calvevan.supermarket.onlineshop.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.global.task.AsyncPool;
import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.Dp2Px;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.global.utilitys.imagedeal.RecyclingImageView;
import com.calvevan.supermarket.onlineshop.DataObject.CategoryObject;
import com.calvevan.supermarket.onlineshop.controller.OnlineProductCategoryCellController;
import com.calvevan.supermarket.onlineshop.view.OnlineProductCategoryCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class OnlineProductCategoryAdapter extends BaseAdapter
{
    public List<CategoryObject> categoryObjectList;
    private Context context;
    private int width;
    private int height;
    public ImageFetcher mImageFetcher;
    AsyncPool ap;

    public OnlineProductCategoryAdapter(Context context)
    {
        this.context = context;
        ap=new AsyncPool();
        this.categoryObjectList  = new LinkedList<CategoryObject>();
        width = Dp2Px.dip2px(context, 82);
        height = Dp2Px.dip2px(context, 82);
    }
    /**
     * Keeps the caller's list reference rather than copying it, so a later change to that list
     * shows after notifyDataSetChanged.
     */
    public OnlineProductCategoryAdapter(List<CategoryObject> curCategoryObjectList,Context context)
    {
        this.categoryObjectList = curCategoryObjectList;
        this.context = context;
        ap=new AsyncPool();
        width = Dp2Px.dip2px(context, 82);
        height = Dp2Px.dip2px(context, 82);
    }

    public int getCount()
    {
        return categoryObjectList.size();
    }

    public Object getItem(int position)
    {
        return categoryObjectList.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Needs mImageFetcher to be set and every recycled view to carry its cell view as the tag.
     * Nothing here is caught, so a null fetcher or a missing productimg layout throws out of
     * getView.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View curview=null;
        final CategoryObject co = categoryObjectList.get(position);
        ResultInputObj inobj = new ResultInputObj();
        if (convertView == null)
        {
            OnlineProductCategoryCellController opc = new OnlineProductCategoryCellController(context);
            opc.view.productname.setText(co.getName());
            opc.view.starttime.setText(co.getMetaDescription());
            curview = opc.view.instance;
        } else
        {
            OnlineProductCategoryCellView opLC = (OnlineProductCategoryCellView) convertView.getTag();
            opLC.productname.setText(co.getName());
            opLC.starttime.setText(co.getMetaDescription());
            curview=convertView;
        }
        // The first child of productimg is the picture view. It is created once per row and reused
        // when the row is recycled.
        LinearLayout llform = (LinearLayout) curview.findViewById(R.id.productimg);
        ImageView viewimg = (ImageView) llform.getChildAt(0);
        if (viewimg == null)
        {
            viewimg = new RecyclingImageView(context);
            viewimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    width, height);
            param.gravity = Gravity.CENTER;
            viewimg.setLayoutParams(param);
            ((LinearLayout) llform).addView(viewimg);
        }
        // Category pictures load at sample size 1. The static field is shared with the product
        // list adapter, which sets it to 9, so each getView sets it again.
        ImageFetcher.inSampleSize = 1;
        mImageFetcher.loadImage(
                co.getUrl(),
                viewimg
        );
        return curview;
    }
}
