/*
 * Previews one image full screen; its URL arrives in the imgUrl extra and it loads through the
 * inherited imageLoader. A spinner shows while the image loads, and a toast names the reason if
 * loading fails. Without a non-empty imgUrl nothing is loaded and options stays null.
 */
package com.calvevan.zbcs.activities.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.activities.base.BaseActivity;
import com.calvevan.zbcs.utils.Common;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageActivity extends BaseActivity {
	DisplayImageOptions options;
	 // 预览图片
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.pre_image);

	  Bundle bundle = getIntent().getExtras();
	  if(bundle != null && bundle.size() > 0){
		  String imgUrl = bundle.getString("imgUrl");
		  if(Common.isEmpty(imgUrl) == false){
			  initImageOptions();
		      previewImage(imgUrl);
		  }
	  }
	 }
	 
	 /**
	  * Empty URIs and failures show fixed drawables, the view is cleared before each load, and
	  * results are cached on disk. RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so
	  * a 1000x1000 preview takes 2,000,000 bytes rather than 4,000,000. The image fades in over
	  * 300 ms.
	  */
	 private void initImageOptions() {
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_empty)
					.showImageOnFail(R.drawable.ic_error)
					.resetViewBeforeLoading()
					.cacheOnDisc()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300))
					.build();
	 }
	 /**
	  * 预览大图
	  */
	 private void previewImage(String imgUrl){
		  final ImageView imageView = (ImageView) findViewById(R.id.iv_pre_image);
		  final ProgressBar spinner = (ProgressBar) findViewById(R.id.pb_pre_image_loading);

		  imageLoader.displayImage(imgUrl,
		    imageView,
		    options,
		    new SimpleImageLoadingListener() {
		     @Override
		     public void onLoadingStarted(String imageUri, View view) {
		      spinner.setVisibility(View.VISIBLE);
		     }

		     @Override
		     public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		      String message = null;
		      // Each FailReason type maps to a message shown in a short toast. The spinner is
		      // hidden on failure just as on completion.
		      switch (failReason.getType()) {
		       case IO_ERROR:
		        message = "Input/Output error";
		        break;
		       case DECODING_ERROR:
		        message = "Image can't be decoded";
		        break;
		       case NETWORK_DENIED:
		        message = "Downloads are denied";
		        break;
		       case OUT_OF_MEMORY:
		        message = "Out Of Memory error";
		        break;
		       case UNKNOWN:
		        message = "Unknown error";
		        break;
		      }
		      Toast.makeText(ImageActivity.this, message, Toast.LENGTH_SHORT).show();

		      spinner.setVisibility(View.GONE);
		     }

		     @Override
		     public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		      spinner.setVisibility(View.GONE);
		     }
		    });
	 }
}
