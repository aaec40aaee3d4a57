/*
 * Backs an Android AdapterView with a list of ScoreProductObj, one row per entry. getView builds a
 * row through ScoreShopCellController the first time and reuses recycled rows through the
 * ScoreShopCellView in their tag. It then writes the product name and needed score. Each row's
 * picture slot gets a single image view, filled by mImageFetcher with the first parsed product URL
 * after ChangeImageSize adjusts it, or cleared when there is none. Neither constructor sets
 * mImageFetcher, so it must be assigned before rows with pictures are drawn.
 */
package com.calvevan.supermarket.scoreshop.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvevan.supermarket.global.task.ResultInputObj;
import com.calvevan.supermarket.global.utilitys.ChangeImageSize;
import com.calvevan.supermarket.global.utilitys.Dp2Px;
import com.calvevan.supermarket.global.utilitys.imagedeal.ImageFetcher;
import com.calvevan.supermarket.global.utilitys.imagedeal.RecyclingImageView;
import com.calvevan.supermarket.myinfo.controller.ScoreShopCellController;
import com.calvevan.supermarket.myinfo.view.ScoreShopCellView;
import com.calvevan.supermarket.scoreshop.DataObject.ScoreProductObj;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.util.LinkedList;
import java.util.List;

public class ScoreShopNewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Public and read directly by getView; the second constructor keeps the caller's list itself,
	 * so later changes to it are seen by getCount and getView.
	 */
	public List<ScoreProductObj> scoreProductObjs;	
	public ImageFetcher mImageFetcher;
	/**
	 * Pixel size that Dp2Px gives for 82 dp, used for both sides of every new image view's layout
	 * params.
	 */
	private int width;
	private int height;

	public ScoreShopNewAdapter(Context context) {
		this.context = context;
		scoreProductObjs = new LinkedList<ScoreProductObj>();
		width = Dp2Px.dip2px(context, 82.0F);
		height = Dp2Px.dip2px(context,  82.0F);
	}

	public ScoreShopNewAdapter(List<ScoreProductObj> scoreProductObjs, Context context) {
		this.scoreProductObjs = scoreProductObjs;
		this.context = context;
		width = Dp2Px.dip2px(context, 82.0F);
		height = Dp2Px.dip2px(context,  82.0F);
	}
	@Override
	public int getCount() {
		return scoreProductObjs.size();
	}

	@Override
	public Object getItem(int position) {
		return scoreProductObjs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreProductObj scoreProductObj = scoreProductObjs.get(position);
		// A null entry skips all binding and returns convertView as passed, which may be null.
		if(scoreProductObj != null) {
			ResultInputObj resultInputObj = new ResultInputObj();

			if (convertView == null) {
				ScoreShopCellController cell = new ScoreShopCellController(
						context);

				if (scoreProductObj.getProductObj() != null)
					cell.view.productname.setText(scoreProductObj.getProductObj().getName());
				if (scoreProductObj.getScoreExchange() != null){
					// The int is turned into text first, because TextView.setText(int) would treat
					// it as a string resource id.
					cell.view.starttime.setText(""+scoreProductObj.getScoreExchange().getNeedScore());
				}

				convertView = cell.view.instance;
			} else {
				// Relies on every recycled row carrying its ScoreShopCellView as the tag.
				ScoreShopCellView cell = (ScoreShopCellView) convertView.getTag();
				
				if (scoreProductObj.getProductObj() != null)
					cell.productname.setText(scoreProductObj.getProductObj().getName());
				if (scoreProductObj.getScoreExchange() != null){
					cell.starttime.setText(""+scoreProductObj.getScoreExchange().getNeedScore());
				}

			}		
				LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.productimg);
				// Only the first child is used; an image view is added once per row and reused
				// whenever that row is recycled.
				ImageView imageView = (ImageView) ll.getChildAt(0);
				if (imageView == null) {
					imageView = new RecyclingImageView(context);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							width, height);
					lp.gravity = Gravity.CENTER;
					imageView.setLayoutParams(lp);
					ll.addView(imageView);
				}
				// inSampleSize is static, so this setting applies to every ImageFetcher user, not
				// just this adapter.
				ImageFetcher.inSampleSize = 1;

				if (scoreProductObj.getProductObj() != null && scoreProductObj.getProductObj()
						.getUrls() != null
						&& scoreProductObj.getProductObj().getUrls().size() > 0) {
					String url = scoreProductObj.getProductObj().getUrls()
							.get(0);
					String autoMap = ChangeImageSize.getAutoMapResolution(context);
					url = ChangeImageSize.ChangeSize(url, autoMap);
					mImageFetcher.loadImage(url, imageView);
				} else {
					// Clearing stops a recycled row from showing the previous product's picture.
					imageView.setImageDrawable(null);
				}	
			}

		return convertView;
	}

}
