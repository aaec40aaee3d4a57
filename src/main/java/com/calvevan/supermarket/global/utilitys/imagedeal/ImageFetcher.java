/*
 * Loads network images into ImageView instances through the shared universal-image-loader. Each
 * decoded bitmap is shrunk before it is cached, and a placeholder shows while loading, for an
 * empty address and on failure. Callers set the size and placeholder first, attach a cache so that
 * clearCache has something to act on, then call loadImage for each view and setPauseWork while
 * lists scroll.
 */
package com.calvevan.supermarket.global.utilitys.imagedeal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 异步加载网络图片到 ImageView：下载、内存缓存、磁盘缓存都交给 universal-image-loader，
 * 加载中（以及地址为空或加载失败时）显示 setLoadingImage 设的图。
 */
public class ImageFetcher {

	/**
	 * 图片缩小的倍数（1 为原图）。所有 ImageFetcher 共用，每次 loadImage 时取当时的值；
	 * 缩小后的边长不小于 setImageSize 设的尺寸。
	 */
	public static int inSampleSize = 1;

	private int mImageWidth;
	private int mImageHeight;
	private int mLoadingImage;
	private ImageCache mImageCache;

	public ImageFetcher(Context context, int imageSize) {
		setImageSize(imageSize);
	}

	/**
	 * 图片的目标尺寸（像素）
	 */
	public void setImageSize(int size) {
		mImageWidth = size;
		mImageHeight = size;
	}

	/**
	 * 加载中显示的图片
	 */
	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	/**
	 * Same effect as setImageParams: it builds an ImageCache, which configures the loader if that
	 * has not happened yet.
	 */
	public void addImageCache(Activity activity, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = new ImageCache(cacheParams);
	}

	public void setImageParams(ImageCache.ImageCacheParams cacheParams) {
		mImageCache = new ImageCache(cacheParams);
	}

	/**
	 * 列表快速滑动时暂停加载，停下后继续
	 */
	public void setPauseWork(boolean pauseWork) {
		// Pausing acts on the single shared loader, so it stops loads for every fetcher, not just
		// this one.
		if (pauseWork) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	/**
	 * 异步加载 url 的图片到 imageView，先查内存缓存、再查磁盘缓存，都没有才下载
	 */
	public void loadImage(String url, ImageView imageView) {
		// These values are copied into finals at call time, so the processor, which runs later,
		// uses them even if inSampleSize or the size changes in the meantime.
		final int sample = inSampleSize;
		final int width = mImageWidth;
		final int height = mImageHeight;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.preProcessor(new BitmapProcessor() {
					@Override
					public Bitmap process(Bitmap bitmap) {
						int scale = sample;
						// The factor is capped so that neither side drops below the target. With
						// inSampleSize 4, a target of 100 and a 300x500 bitmap, min(4, min(3, 5))
						// = 3, so the result is 100x166. With no target size, the factor is
						// inSampleSize alone.
						if (width > 0 && height > 0) {
							scale = Math.min(scale, Math.min(bitmap.getWidth() / width, bitmap.getHeight() / height));
						}
						// A factor of 1 or less, including 0 when the bitmap is smaller than the
						// target, returns the bitmap untouched.
						if (scale <= 1) {
							return bitmap;
						}
						return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scale, bitmap.getHeight() / scale, true);
					}
				});
		// Resource id 0 means no placeholder was set, so none of the three fallback images is
		// configured.
		if (mLoadingImage != 0) {
			builder.showStubImage(mLoadingImage).showImageForEmptyUri(mLoadingImage).showImageOnFail(mLoadingImage);
		}
		ImageLoader.getInstance().displayImage(url, imageView, builder.build());
	}

	/**
	 * 清空内存与磁盘中的图片缓存
	 */
	public void clearCache() {
		// There is nothing to clear before addImageCache or setImageParams has been called.
		if (mImageCache != null) {
			mImageCache.clearCache();
		}
	}

	/**
	 * 磁盘缓存在每张图下载后即已写入文件，没有待写的内容
	 */
	public void flushCache() {
	}
}
