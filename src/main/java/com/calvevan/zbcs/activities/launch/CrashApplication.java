/*
 * Application subclass that configures the shared image loader once at process start.
 * initImageLoader is static so screens can call it too, and its isInited guard makes repeat calls
 * do nothing.
 */
package com.calvevan.zbcs.activities.launch;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 应用程序类：启动时配置图片加载器
 */
public class CrashApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
	}

	/** 配置 universal-image-loader（每个进程一次） */
	public static void initImageLoader(Context context) {
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		// Loader threads run at NORM_PRIORITY - 2 = 3, one size per image is kept in memory, disk
		// files are named by the MD5 of the URL, and the newest request is served first (LIFO).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}
}
