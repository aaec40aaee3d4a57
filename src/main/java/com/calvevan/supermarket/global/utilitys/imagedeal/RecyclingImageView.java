package com.calvevan.supermarket.global.utilitys.imagedeal;

import android.content.Context;
import android.widget.ImageView;

/**
 * 列表中显示网络图片的 ImageView。图片由 ImageFetcher 经 universal-image-loader 载入，
 * 位图由它的内存缓存持有与释放，这里不回收。
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}
}
