/*
 * Feeds a list of DmInfo records into list rows. Each row is filled by an EDMListCellController,
 * and a square thumbnail is loaded into the row's image container. A new row builds a new
 * controller. A recycled row reuses the controller reached through its EDMListCellView tag. The
 * caller must set mImageFetcher before the list is drawn, because getView loads every image
 * through it.
 */
package com.calvevan.supermarket.edm.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.edm.controller.EDMListCellController;
import com.calvevan.supermarket.edm.dataobject.DmInfo;
import com.calvevan.supermarket.edm.view.EDMListCellView;
import com.calvevan.supermarket.global.task.AsyncPool;
import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.ChangeImageSize;
import com.calvevan.supermarket.global.utilitys.Dp2Px;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.global.utilitys.imagedeal.RecyclingImageView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class DMAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Public so the owning controller can clear or replace the whole list and then call
	 * notifyDataSetChanged.
	 */
	public List<DmInfo> dmInfoObjects;
	AsyncPool ap;
	/**
	 * Left null by both constructors, so it must be assigned before the first getView call.
	 */
	public ImageFetcher mImageFetcher;
	private int width;
	private int height;

	public DMAdapter(Context context) {
		this.context = context;
		ap = new AsyncPool();
		dmInfoObjects = new LinkedList<DmInfo>();
		// The thumbnail is an 82dp square converted to pixels for this screen's density. The same
		// value is used for both width and height.
		width = Dp2Px.dip2px(context, 82);
		height = Dp2Px.dip2px(context, 82);

	}
	
	/**
	 * Keeps the caller's list reference as is, so later changes to that list show up in the
	 * adapter.
	 */
	public DMAdapter(List<DmInfo> dmInfoObjects, Context context) {
		this.dmInfoObjects = dmInfoObjects;
        this.context = context;
		ap = new AsyncPool();
		width = Dp2Px.dip2px(context, 82);
		height = Dp2Px.dip2px(context, 82);
	}

    @Override
    public int getCount() {
        return dmInfoObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return dmInfoObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	DmInfo dminfo = dmInfoObjects.get(position);
    	new ResultInputObj();
		View v = null;
		// A recycled row is expected to carry an EDMListCellView as its tag; any other tag makes
		// the cast throw.
		if(convertView == null)
        {
			EDMListCellController controller = new EDMListCellController(context);
			controller.FillWithObject(dminfo);
			v = controller.view.instance;
		}
		else
		{
			EDMListCellView OCView = (EDMListCellView) convertView.getTag();
			OCView.controller.FillWithObject(dminfo);
			v = OCView.controller.view.instance;
		}
		
		LinearLayout lamageLayout = (LinearLayout) v.findViewById(R.id.productimg);      
        // The first child of the container is reused as the image view. It is created and added
        // only when the container is still empty, so a recycled row keeps its single image view.
        ImageView phothView = (ImageView) lamageLayout.getChildAt(0);     
        if (phothView == null)
        {
            phothView = new RecyclingImageView(context);
            phothView.setScaleType(ImageView.ScaleType.CENTER_CROP);   
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height); 
            layoutParams.gravity = Gravity.CENTER;
            phothView.setLayoutParams(layoutParams);      
            lamageLayout.addView(phothView);
        }

        // inSampleSize is a static field, so this resets the sampling for every ImageFetcher user,
        // not just this adapter.
        ImageFetcher.inSampleSize = 1;
        String strImgUrl = dminfo.getDefaultUrl();
        String strMapResolution = ChangeImageSize.getAutoMapResolution(context);
        // The URL is rewritten to request the size that suits this device's screen before it is
        // handed to the fetcher.
        strImgUrl = ChangeImageSize.ChangeSize(strImgUrl, strMapResolution);
        mImageFetcher.loadImage(strImgUrl, phothView); 
        
		return v;
    }

}
