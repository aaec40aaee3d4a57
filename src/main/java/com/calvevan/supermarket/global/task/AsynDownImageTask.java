/*
 * Loads one image in the background and delivers it in one of two modes. In view mode, the
 * four-argument constructor sets the bitmap on an ImageView and also saves it under a given file
 * name. In handler mode, the bitmap and its URL go to a Handler as a what-0 message, and any
 * failure goes as what 1. The image is first looked up in a cache file keyed by the MD5 of the
 * encoded URL. If that file is missing or can't be decoded, the image is downloaded, scaled, and
 * written back to the cache.
 */
package com.calvevan.supermarket.global.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.calvevan.supermarket.global.network.NetWorkUtils;
import com.calvevan.zbcs.utils.Common;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class AsynDownImageTask extends AsyncTask {

    private Context context = null;
    private ImageView imageView = null;
    private String fileName = "";
    private String imageUrl = "";
    private Handler handler = null;
    private Common common = new Common();

    private int compressWidth = 0;
    private int compressHeight = 0;

    /**
     * Lets loadImageFromUrl reach the compress sizes through an explicit reference.
     */
    private AsynDownImageTask instance = this;

    /**
     * View mode: handler stays null, so the result goes to the ImageView and fileName.
     */
    public AsynDownImageTask(Context Context, String ImageUrl,
	    ImageView ImageView, String pFileName) {
	context = Context;
	imageView = ImageView;
	fileName = pFileName;
	imageUrl = this.EncodeUrl(ImageUrl);
    }

    public AsynDownImageTask(String ImageUrl, Handler handler) {
	imageUrl = this.EncodeUrl(ImageUrl);
	this.handler = handler;
    }

    public AsynDownImageTask(String ImageUrl, Handler handler,
	    int compressWidth, int compressHeight) {
	imageUrl = this.EncodeUrl(ImageUrl);
	this.handler = handler;
	this.compressWidth = compressWidth;
	this.compressHeight = compressHeight;
    }

    // 将中文编码
    String EncodeUrl(String pImgUrl) {
	// 找到最后一个/
	int pos = pImgUrl.lastIndexOf("/");
	int pos2 = pImgUrl.lastIndexOf(".");
	// 取要转码的字符串
	String cnStr = pImgUrl.substring(pos + 1, pos2);
	try {
	    cnStr = URLEncoder.encode(cnStr, "utf-8");
	} catch (UnsupportedEncodingException e) {
	    e.printStackTrace();
	}
	String url1 = pImgUrl.substring(0, pos + 1);
	String url2 = pImgUrl.substring(pos2);
	return url1 + cnStr + url2;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
	Bitmap bitmap = null;
	// A cache file that decodes to null or throws is not fatal; both cases fall back to the
	// network.
	String md5Path = common.getCachePath(common.MD5(imageUrl));
	if (common.FileExists(md5Path)) {
	    try {
		FileInputStream fis = new FileInputStream(md5Path);
		bitmap = BitmapFactory.decodeStream(fis);
		fis.close();
		if (null == bitmap) {
		    bitmap = loadImageFromUrl(imageUrl);
		}
	    } catch (Exception e) {
		bitmap = loadImageFromUrl(imageUrl);
	    }
	} else {
	    bitmap = loadImageFromUrl(imageUrl);
	}
	return bitmap;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(Object result) {
	// A null result sends a what 1 message when a handler is set.
	if (result != null) {
	    try {
		Bitmap bitmap;
		bitmap = (Bitmap) result;
		if (bitmap != null) {
		    if (handler != null) {
			// Handler mode takes priority. When a handler is set, the ImageView and fileName are
			// never used.
			ResultOutPutObj ro = new ResultOutPutObj();
			ro.setBitmap(bitmap);
			ro.setUrl(imageUrl);
			Message m = new Message();
			m.what = 0;
			m.obj = ro;
			handler.sendMessage(m);
		    } else {
			if (imageView != null) {
			    imageView.setImageBitmap(bitmap);
			}
			if (!fileName.equals("")) {

			    // The bitmap is saved under fileName in a fixed folder on external storage.
			    new NetWorkUtils().saveMyBitmap(fileName, bitmap,
				    Common.getSDPath() + "/ljh/");
			    
			}
		    }
		} else {
		    if (handler != null) {
			Message m = new Message();
			m.what = 1;
			handler.sendMessage(m);
		    }
		}
	    } catch (Exception e) {
		if (handler != null) {
		    Message m = new Message();
		    m.what = 1;
		    handler.sendMessage(m);
		}
	    }
	} else if (handler != null) {
	    Message m = new Message();
	    m.what = 1;
	    handler.sendMessage(m);
	}
	super.onPostExecute(result);
    }

    public Bitmap loadImageFromUrl(String url) {
	Bitmap bm;
	try {
	    URL aURL = new URL(url);
	    URLConnection conn = aURL.openConnection();
	    conn.connect();
	    InputStream is;
	    try {
		is = conn.getInputStream();
	    } catch (IOException e) {
		bm = null;
		return bm;
	    }

	    BufferedInputStream bis = new BufferedInputStream(is);
	    bm = BitmapFactory.decodeStream(bis);
	    bis.close();
	    is.close();
	    int tmpWidth = 0;
	    int tmpHeight = 0;
	    // Both sizes must be non-zero to be used. For example, 0 by 200 falls back to 100 by 100.
	    // The aspect ratio is not kept.
	    if (instance.compressWidth != 0 && instance.compressHeight != 0) {
		tmpWidth = instance.compressWidth;
		tmpHeight = instance.compressHeight;
	    } else {
		tmpWidth = 100;
		tmpHeight = 100;
	    }
	    // If decoding returned null, this call throws, and the catch below turns that into a null
	    // result.
	    bm = Bitmap.createScaledBitmap(bm, tmpWidth, tmpHeight, true);

	    // The scaled bitmap, not the original, is cached under the MD5 of the encoded URL.
	    new NetWorkUtils().saveMyBitmap(new Common().MD5(url), bm,
		    Common.getSDPath() + "/ljh/cache/");
	} catch (Exception e) {
	    bm = null;
	}
	return bm;
    }

    private Bitmap decodeFile(FileInputStream fis) {
	// Decode image size
	BitmapFactory.Options o = new BitmapFactory.Options();
	// With this flag set, the first decode only fills in outWidth and outHeight and returns no
	// pixels.
	o.inJustDecodeBounds = true;
	BitmapFactory.decodeStream(fis, null, o);

	// The new size we want to scale to
	final int REQUIRED_SIZE = 70; // 将缩略成小图的大小设成70可以取得比较好的效果

	// Find the correct scale value. It should be the power of 2.
	int scale = 1;
	// Doubles the scale while both halved sides stay at least 70. For 500 by 300: at scale 1 the
	// halves are 250 and 150, so scale becomes 2. At scale 2 they are 125 and 75, so scale becomes
	// 4. At scale 4 the width half is 62, so the loop stops and the result is 125 by 75.
	while (((o.outWidth / scale / 2) >= REQUIRED_SIZE)
		&& ((o.outHeight / scale / 2) >= REQUIRED_SIZE))
	    scale *= 2;

	// Decode with inSampleSize
	BitmapFactory.Options o2 = new BitmapFactory.Options();
	o2.inSampleSize = scale;
	return BitmapFactory.decodeStream(fis, null, o2);
    }
}
