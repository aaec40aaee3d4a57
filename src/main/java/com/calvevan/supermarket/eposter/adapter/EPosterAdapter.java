/*
 * Shows posters two per row: getCount halves the list rounding up, and getView maps row n to items
 * 2n and 2n+1, filling the left and right image containers of a new or recycled cell. Images load
 * through the shared mImageFetcher. Tapping an image passes the Eposter kept in its tag to
 * onImageClickDo, which opens a web view for advert type 0.
 */
package com.calvevan.supermarket.eposter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.calvevan.supermarket.eposter.controller.EPosterCellController;
import com.calvevan.supermarket.eposter.controller.EposterController;
import com.calvevan.supermarket.eposter.dataobject.Eposter;
import com.calvevan.supermarket.eposter.view.EPosterCellView;
import com.calvevan.supermarket.global.configs.Configs;
import com.calvevan.supermarket.global.utilitys.ChangeImageSize;
import com.calvevan.supermarket.global.utilitys.Dp2Px;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.global.utilitys.imagedeal.RecyclingImageView;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.webview.activity.WebViewActivity;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class EPosterAdapter extends BaseAdapter  {
	
	/**
	 * Assigned from outside after construction. getView calls it for every drawn image, so it must
	 * be set before the first non-empty row is drawn.
	 */
	public ImageFetcher mImageFetcher;
	
	private Context context;
	public EposterController controller;
	/**
	 * Source of all rows. EposterController replaces this reference with a whole new list when
	 * data arrives, rather than editing the list.
	 */
	public List<Eposter> partnerBargainTotalList;
	/**
	 * Fixed image height: 300 dp converted once to pixels for this context.
	 */
	private int height;
	
	public EPosterAdapter(Context context,EposterController controller)
	{
		this.context = context;
		this.controller=controller;
		partnerBargainTotalList=new LinkedList<Eposter>();
		height=Dp2Px.dip2px(context, 300);	
	}
	
	
	/**
	 * Keeps the caller's list object itself and leaves controller and mImageFetcher unset.
	 */
	public EPosterAdapter(List<Eposter> list,Context context)
	{
		partnerBargainTotalList = list; 
		this.context=context;
		height=Dp2Px.dip2px(context, 300);
	}
	
	// 每行显示两张图片
	@Override
	public int getCount() {
		// Rounds up so an odd last item still gets a row: 5 items give 5/2+1 = 3 rows, 4 items
		// give 2, and an empty list gives 0.
		int i=0;
		if(partnerBargainTotalList.size()%2==0)
			i=partnerBargainTotalList.size()/2;
		else
			i=partnerBargainTotalList.size()/2+1;
		return i;
	}

	@Override
	public Object getItem(int index) {		
		// Returns only the left poster of the row; for example, row 2 gives item 4.
		return partnerBargainTotalList.get(2*index);
		
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Row 1 covers items 2 and 3. With 3 items in the list, item 3 is absent, info2 stays null
		// and the right side stays empty.
		int positionNO=2*position;
		int positionNO2=positionNO+1;
		Eposter info1=null;
		Eposter info2=null;
		if(positionNO<partnerBargainTotalList.size())
		{
			info1=partnerBargainTotalList.get(positionNO);
			if(positionNO2<partnerBargainTotalList.size())//2张同时存在
				info2=partnerBargainTotalList.get(positionNO2);
			EPosterCellView view;
			// A new cell comes from a throwaway EPosterCellController. A recycled cell gets its
			// cell view back from the row's tag.
			if(convertView==null)
			{
				view=new EPosterCellController(context).view;
				convertView=view.instance;
			}
			else
			{
				view = (EPosterCellView) convertView.getTag();
			}
			
			//布局内填充数据 
			//左侧图片 
			String imgurl=info1.getImgUrl();
			String resolution = ChangeImageSize.getAutoMapResolution(context);
			imgurl=ChangeImageSize.ChangeSize(imgurl, resolution);
			LinearLayout linearLayout=((LinearLayout)convertView.findViewById(R.id.productimg));
			// 由于存在回收， 先去除所有子view
			linearLayout.removeAllViews();
			// After removeAllViews this child is null, so a new image view, listener and tag are
			// built on every call.
			ImageView cImageView = (ImageView) linearLayout.getChildAt(0);
			if (cImageView == null)
			{
				cImageView = new RecyclingImageView(context);
				cImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT, height );
				params.gravity=Gravity.CENTER;
		        cImageView.setLayoutParams( params );
		        // The tag carries the poster, so the click handler acts on what was shown rather
		        // than on a row position.
		        cImageView.setTag(info1);
		        cImageView.setOnClickListener(new View.OnClickListener() {
	                public void onClick(View v) {
	                	Eposter tem = (Eposter) v.getTag();
	                	onImageClickDo(tem);
	                }
	            });
		        
		        linearLayout.addView(cImageView);
			}
			
			mImageFetcher.inSampleSize = 1;
			mImageFetcher.loadImage(imgurl, cImageView);
			
			// 右侧图片  
			linearLayout=((LinearLayout)convertView.findViewById(R.id.productimg2));
			// Cleared even when there is no right item, so a recycled row never keeps an old
			// second image.
			linearLayout.removeAllViews();
			if(positionNO2<partnerBargainTotalList.size())//2张同时存在
			{
			if(info2!=null)
			{ String imgurl2=info2.getImgUrl();				
				resolution = ChangeImageSize.getAutoMapResolution(context);
				imgurl2=ChangeImageSize.ChangeSize(imgurl2, resolution);

 				ImageView cImageView2 = (ImageView) linearLayout.getChildAt(0);
 				if (cImageView2 == null)
 				{
 					cImageView2 = new RecyclingImageView(context);
 					cImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
 					cImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
 					LayoutParams PARAMS2 = new LayoutParams( LayoutParams.MATCH_PARENT, height);
 					PARAMS2.gravity=Gravity.CENTER;
 					cImageView2.setLayoutParams( PARAMS2);
 					cImageView2.setTag(info2);
 					cImageView2.setOnClickListener(new View.OnClickListener() {
 		                public void onClick(View v) {
 		                	Eposter tem = (Eposter) v.getTag();
 		                	onImageClickDo(tem);
 		                }
 		            });
 					
 					linearLayout.addView(cImageView2);
 				}
 				
 				
 				mImageFetcher.inSampleSize = 1;
 				mImageFetcher.loadImage(imgurl2, cImageView2);
			}
			}
		}
		return convertView;
	}
	
	/**
	 * Reads the token, platform id and membership from the logged-in user, falling back to empty
	 * strings and 0 when none is set. Only advert type 0 leads anywhere; type 1 and other values
	 * do nothing.
	 */
	public void onImageClickDo(Eposter tem)
	{
		String token="";
		String platFormId="";
		int isMember=0;
		if(Vars.global_UserInfoObj!=null)
		{
			token=Vars.global_UserInfoObj.getToken();
			platFormId=Vars.global_UserInfoObj.getPlatFormId();
			isMember=Vars.global_UserInfoObj.getIsMember();
		}
		if(tem.getAdvertType()==0)
		{
			String url=tem.getUrl()+"&partnerId="+Configs.partnerId+"&partnerKey="+Configs.partnerKey+"&from="+Configs.from+"&deviceId="+Configs.deviceId+"&platform="+Configs.platform+"&checkStr="+token+"&loginUserId="+platFormId+"&isMember="+isMember;
			//以下代码   跳转
			Intent intent=new Intent();
			intent.putExtra("url", url);
			intent.putExtra("title_text", "");
			intent.setClass(context, WebViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			// The following transition call casts context to Activity, so clicks need the adapter
			// to be built with an Activity context.
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(R.anim.anim_enter,R.anim.anim_exit);
		}
		else if(tem.getAdvertType()==1)
		{
			
		}
	}

}
