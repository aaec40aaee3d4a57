/*
 * Configures the shared universal-image-loader instance from ImageCacheParams, with an LRU memory
 * cache and an unlimited disk cache, but only if nothing has configured it yet; otherwise the
 * params are ignored. clearCache empties both caches of that single shared loader.
 */
package com.calvevan.supermarket.global.utilitys.imagedeal;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 图片的内存缓存与磁盘缓存，交给 universal-image-loader 管理：
 * 加载器由应用启动时（CrashApplication）配置；尚未配置时按本缓存的参数配置它。
 */
public class ImageCache {

	public ImageCache(ImageCacheParams cacheParams) {
		ImageLoader loader = ImageLoader.getInstance();
		// Skipping when the loader is already initialized keeps the earlier configuration, so
		// memCacheSize and diskCacheDir only matter for whichever caller configures the loader
		// first.
		if (!loader.isInited()) {
			loader.init(new ImageLoaderConfiguration.Builder(cacheParams.context)
					.memoryCache(new LruMemoryCache(cacheParams.memCacheSize))
					.discCache(new UnlimitedDiscCache(cacheParams.diskCacheDir))
					.build());
		}
	}

	/**
	 * 清空内存缓存与磁盘缓存
	 */
	public void clearCache() {
		// Both calls act on the singleton, so every ImageFetcher and any other user of the loader
		// loses its cached images.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
	}

	/**
	 * 缓存参数：磁盘缓存目录（应用缓存目录下的 uniqueName）与内存缓存大小
	 */
	public static class ImageCacheParams {
		private Context context;
		private File diskCacheDir;
		// 默认占可用内存的八分之一
		private int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

		public ImageCacheParams(Context context, String uniqueName) {
			// The application context is kept because the loader configuration lives longer than
			// any single activity.
			this.context = context.getApplicationContext();
			this.diskCacheDir = new File(StorageUtils.getCacheDirectory(context), uniqueName);
		}

		/**
		 * 内存缓存占可用内存的比例，如 0.25f
		 */
		public void setMemCacheSizePercent(float percent) {
			// Example: 0.25f with a 64 MB heap gives 16 MB. Call this before the params reach
			// ImageCache, because the size is read only there.
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
		}
	}
}
