/*
 * Draws a map tip bubble into a new ARGB bitmap. The background image is stretched to fit the
 * content text, the action icon sits to its right, and the pointer image is centred on the bottom
 * edge. The content line is drawn near the bottom at size 20 and the bold title near the top at
 * size 25. Call setContext, and usually setTitle and setContent, before createTipBitmap.
 */
package com.calvevan.supermarket.localtion.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.calvevan.supermarket.zhongbai.splash.activity.R;

public class LocationTipBitmap {
	private String title = "";
	private String content = "";
	private Context context = null;
	private PrintUtil pu = new PrintUtil();
	/**
	 * Padding in pixels: the left margin of both text lines, added twice to the content width, and
	 * doubled as the title's top offset.
	 */
	private int split = 10;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Needs setContext first, because every resource lookup here goes through context.
	 */
	public Bitmap createTipBitmap() {
		// 获取背景底图
		Drawable marker = context.getResources().getDrawable( R.drawable.ditutankuang02);
		BitmapDrawable bd = (BitmapDrawable) marker;
		Bitmap backbitmap = bd.getBitmap();
		// 获取底部尖角
		Drawable pointm = context.getResources().getDrawable( R.drawable.ditutankuang03);
		bd = (BitmapDrawable) pointm;
		Bitmap pointbitmap = bd.getBitmap();
		// 获取动作
		Drawable callm = context.getResources().getDrawable( R.drawable.ditutankuang04);
		bd = (BitmapDrawable) callm;
		Bitmap callbitmap = bd.getBitmap();
		// 计算Bitmap的长度和宽度
		Paint p = new Paint();
		// 设置字体大小
		p.setTextSize(20.0f);
		// Content area width is the measured content text at size 20 plus two paddings; for
		// example, a measure of 180 gives 180 + 20 = 200.
		int contentWidth = (int) pu.getFontWeight(p, content) + split * 2;
		// The height comes only from the action icon and the pointer; the background is drawn at
		// its own height.
		int height = callbitmap.getHeight() + pointbitmap.getHeight();
		// The total width adds the action icon after the content area; for example, 200 + 60 =
		// 260.
		Bitmap dst = Bitmap.createBitmap(contentWidth + callbitmap.getWidth(), height,
				Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(dst);
		// 开始绘图
		cv.save();
		// The background is stretched horizontally to the content width and kept at its natural
		// height.
		cv.drawBitmap(
				backbitmap,
				new Rect(0, 0, backbitmap.getWidth(), backbitmap.getHeight()),
				new Rect(0, 0, contentWidth, backbitmap.getHeight()), p);
		cv.drawBitmap(
				callbitmap,
				new Rect(0, 0, callbitmap.getWidth(), callbitmap.getHeight()),
				new Rect(contentWidth, 0, dst.getWidth(), callbitmap.getHeight()), p);
		// The pointer is centred on the bottom edge; for width 260 and a 20-px pointer, it spans x
		// 120 to 140.
		cv.drawBitmap(
				pointbitmap,
				new Rect(0, 0, pointbitmap.getWidth(), pointbitmap.getHeight()),
				new Rect((dst.getWidth() - pointbitmap.getWidth()) / 2, dst
						.getHeight()
						- pointbitmap.getHeight(), (dst.getWidth() - pointbitmap
						.getWidth())
						/ 2 + pointbitmap.getWidth(), dst.getHeight()), p);
		// 绘制文字 标题
		p.setColor(Color.WHITE);
		int fontHeight = pu.getFontRect(p, content);
		// The content baseline sits the measured height plus 20 px above the bottom.
		cv.drawText(content, split, dst.getHeight() - fontHeight-20, p);

		// The title is drawn after the content, so the bold, larger paint settings do not change
		// the content text.
		p.setFakeBoldText(true);
		p.setTextSize(25.0F);
		fontHeight = pu.getFontRect(p, title);
		// The title baseline is 2 * split + its measured height from the top, i.e. 20 + h.
		cv.drawText(title, split, split * 2 + fontHeight, p);
		// 恢复画布
		cv.restore();
		return dst;
	}
}
