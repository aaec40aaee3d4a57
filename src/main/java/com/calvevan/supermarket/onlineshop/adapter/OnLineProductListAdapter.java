/*
 * Feeds ProductDetail rows to an Android list. getView fills a cell's name and price labels and
 * loads the product's first picture into an image view it keeps inside the cell's productimg
 * layout. A cell is built by OnlineProductListCellController the first time and later reused
 * through the view's tag. The owner must set mImageFetcher and fill productDetailList, then call
 * notifyDataSetChanged, because both public fields are read on each getView.
 */
package com.calvevan.supermarket.onlineshop.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.Dp2Px;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.global.utilitys.imagedeal.RecyclingImageView;
import com.calvevan.supermarket.onlineshop.DataObject.ProductDetail;
import com.calvevan.supermarket.onlineshop.controller.OnlineProductListCellController;
import com.calvevan.supermarket.onlineshop.view.OnlineProductListCellView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

/**
 *在线商城数据Adapter
 */
public class OnLineProductListAdapter extends BaseAdapter
{
    /**
     * Read directly by getCount, getItem and getView. After replacing or changing it, call
     * notifyDataSetChanged so the list redraws.
     */
    public List<ProductDetail> productDetailList;
    private Context context;
    private int width;
    private int height;
    public ImageFetcher mImageFetcher;

    public OnLineProductListAdapter(Context context)
    {
        this.context = context;
        this.productDetailList  = new LinkedList<ProductDetail>();
        // Image view size in pixels for 82dp, so pictures keep the same physical size on any
        // screen density.
        width = Dp2Px.dip2px(context, 82);
        height = Dp2Px.dip2px(context, 82);
    }
    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * after notifyDataSetChanged.
     */
    public OnLineProductListAdapter(List<ProductDetail> curproductDetailList,Context context)
    {
        this.productDetailList = curproductDetailList;
        this.context = context;
        width = Dp2Px.dip2px(context, 82);
        height = Dp2Px.dip2px(context, 82);
    }

    public int getCount()
    {
        return productDetailList.size();
    }

    public Object getItem(int position)
    {
        return productDetailList.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Any exception is swallowed. The method then returns the row with its image cleared, which is
     * null only if a new row failed before its controller was built.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View curview=convertView;
        try
        {
            final ProductDetail pl = productDetailList.get(position);
            ResultInputObj inobj = new ResultInputObj();
            // Parses PictureUrls into urls the first time this product is drawn. ProductDetail
            // ignores later calls once urls is set.
            pl.setUrls(pl.getPictureUrls());
            if (convertView == null)
            {
                OnlineProductListCellController opc = new OnlineProductListCellController(context);
                curview = opc.view.instance;
                opc.view.productname.setText(pl.getName());
                // The old price and the discount image show only when the old price beats the
                // current one. For example, Oldprice 12.5 and Price 9.9 show 12.5, while equal
                // prices blank the label and hide the image.
                if(pl.getProductVariant().getOldprice()> pl.getProductVariant().getPrice())
                {
                    opc.view.starttime.setText(""+pl.getProductVariant().getOldprice());
                    opc.view.zhekouimg.setVisibility(View.VISIBLE);
                }
                else
                {
                    opc.view.starttime.setText("");
                    opc.view.zhekouimg.setVisibility(View.GONE);
                }

                opc.view.endtime.setText(""+pl.getProductVariant().getPrice());
            } else
            {
                // A recycled row carries its cell view in its tag, so its labels are reset for the
                // new product instead of being rebuilt.
                OnlineProductListCellView opLC = (OnlineProductListCellView) convertView.getTag();
                opLC.productname.setText(pl.getName());
                if(pl.getProductVariant().getOldprice()> pl.getProductVariant().getPrice())
                {
                    opLC.starttime.setText(""+pl.getProductVariant().getOldprice());
                    opLC.zhekouimg.setVisibility(View.VISIBLE);
                }
                else
                {
                    opLC.starttime.setText("");
                    opLC.zhekouimg.setVisibility(View.GONE);
                }
                opLC.endtime.setText("" + pl.getProductVariant().getPrice());
                curview=convertView;
            }
            // The picture view is the first child of productimg. It is created once per row at
            // 82dp square, centred and cropped, and reused when the row is recycled.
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
            // inSampleSize is a static field on ImageFetcher, and the category adapter sets the
            // same field to 1, so each getView sets it right before loading.
            ImageFetcher.inSampleSize = 9;
            if(pl.getUrls()==null||pl.getUrls().size()==0)
            {
                pl.setUrls(pl.getPictureUrls());
            }
            // Only the first url is shown. An empty list throws here, and the row's image is
            // cleared.
            mImageFetcher.loadImage(
                    pl.getUrls().get(0),
                    viewimg);
        }
        catch(Exception ex)
        {
            ex.getMessage();
            // curview is null here only when a new row failed before its view was assigned.
            // Otherwise the picture is blanked so a recycled row does not keep the previous
            // product's image.
            if (curview != null)
            {
                LinearLayout imgform = (LinearLayout) curview.findViewById(R.id.productimg);
                if (imgform != null && imgform.getChildAt(0) instanceof ImageView)
                {
                    ((ImageView) imgform.getChildAt(0)).setImageDrawable(null);
                }
            }
        }
        return curview;
    }
}
