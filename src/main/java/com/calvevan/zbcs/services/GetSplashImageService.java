/*
 * Fetches the splash advertising image URL from the server and keeps a downloaded copy for later
 * display. onHandleIntent starts a GetSplashImage request that reports back through handler.
 * handler compares the returned URL with the one stored under SPLASH_IMG_PATH and calls loadImage
 * only when the URL is new or none is stored. loadImage either reuses the Universal Image Loader
 * disk cache file or starts an asynchronous download whose listener writes the outcome back to
 * SPLASH_IMG_PATH.
 */
package com.calvevan.zbcs.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.network.http.GetSplashImage;
import com.calvevan.zbcs.utils.Common;
import com.calvevan.zbcs.utils.ConfigDataUtil;
import com.calvevan.zbcs.utils.CustomLog;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;

public class GetSplashImageService extends IntentService {
	/**
	 * Self reference handed to the request and to the image loader configuration; only the
	 * no-argument constructor sets it.
	 */
	GetSplashImageService context;
	private ImageLoader imageLoader;
	public GetSplashImageService() {
		super("GetSplashImageService");
		context = this;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Sets neither context nor imageLoader, so both stay null for an instance built this way.
	 */
	public GetSplashImageService(String name) {
		super(name);
	}
	/**
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. When this method returns, IntentService
	 * stops the service, as appropriate.
	 */

	@Override
	protected void onHandleIntent(Intent intent) {
		RequestGetSplashImage();
	}
	
	/**
	 * 闪屏广告图片
	 * */
	public void RequestGetSplashImage(){
		GetSplashImage request = new GetSplashImage(handler,context);
		request.startRequest(Configs.partnerKey,Configs.partnerId,Configs.from,Configs.deviceId,Configs.platform,Configs.Policy,Configs.Channel,Configs.Code);
	}
	
	/**
	 * Created when the service is constructed, which Android does on the main thread, so
	 * handleMessage runs on the main looper rather than on the IntentService worker.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			// The value 5 marks the splash reply; obj must be a Bundle holding splashUrl, and only
			// arg2 of 0 is acted on, so any other reply keeps the stored image.
			case 5:
					if(msg != null && msg.obj != null){
						if(msg.arg2 == 0){
							CustomLog.i("testimg", "msg.obj=" + (msg.obj.toString()==null?"null":msg.obj.toString()));
							String updateUrl = ((Bundle)msg.obj).getString("splashUrl");
							String oldSplashUrl = ConfigDataUtil.getStringValue(getApplicationContext(), "SPLASH_IMG_PATH");		
							CustomLog.i("testimg", "oldSplashUrl=" + (oldSplashUrl==null?"null":oldSplashUrl));

							// Example: stored a.jpg and reply a.jpg downloads nothing; reply
							// b.jpg, or an empty stored value, triggers loadImage.
							if(!Common.isEmpty(oldSplashUrl)){
								if(!updateUrl.equals(oldSplashUrl)){
									loadImage(updateUrl);
								}
							}else{
								loadImage(updateUrl);
							}
						}
					}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Returns the file URI of the image when it is already in the disk cache, otherwise null while
	 * a download runs; the handler ignores the result.
	 */
	public String loadImage(final String url) {
		final DisplayImageOptions options = getImageOptions();
		// Initializes the process-wide ImageLoader once, with LIFO task order and MD5-named disk
		// cache files; later calls reuse it.
		if (!imageLoader.isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.threadPriority(3)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
			ImageLoader.getInstance().init(config);
		}
		DiscCacheAware cache = imageLoader.getDiscCache();
		File cacheFile = cache.get(url);
		// A disk hit records the URL as the current splash image at once, without downloading.
		if (cacheFile.exists()) {
			CustomLog.i("testimg", "imageFile is exists,path="+(cacheFile.toURI().toString()==null?"null":cacheFile.toURI().toString()));		
			ConfigDataUtil.setStringValue(getApplicationContext(), "SPLASH_IMG_PATH", url);
			return cacheFile.toURI().toString();
		} else {
			cache.put(url, null);
			CustomLog.i("testimg", "imageFile is not exists,path="+(cacheFile.toURI().toString()==null?"null":cacheFile.toURI().toString()));		
			// Callbacks arrive after this method returns: completion stores the loaded URI in
			// SPLASH_IMG_PATH, and failure clears it to an empty string, so the next reply
			// downloads again.
			imageLoader.loadImage(url, options, new ImageLoadingListener(){

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					CustomLog.i("testimg", "onLoadingStarted" + imageUri);
					
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					CustomLog.i("testimg", "onLoadingFailed" );
					ConfigDataUtil.setStringValue(getApplicationContext(), "SPLASH_IMG_PATH", "");
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					CustomLog.i("testimg", "onLoadingComplete="+imageUri);
					ConfigDataUtil.setStringValue(getApplicationContext(), "SPLASH_IMG_PATH", imageUri);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					CustomLog.i("testimg", "onLoadingComplete="+imageUri);
				}
				
			});
			return null;
		}
	}
	
	/**
	 * Uses loading_refresh for the stub, empty-URI and failure images, waits 1000 ms before
	 * loading, caches in memory and on disk, and subsamples by powers of two into ARGB_8888.
	 */
	private DisplayImageOptions getImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading_refresh)
				.showImageForEmptyUri(R.drawable.loading_refresh)
				.showImageOnFail(R.drawable.loading_refresh).delayBeforeLoading(1000)
				.cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler()).build();

		return options;
	}
}
