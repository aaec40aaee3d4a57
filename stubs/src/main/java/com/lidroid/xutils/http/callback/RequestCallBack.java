/*
 * Stand-in for xUtils 2 RequestCallBack: HttpUtils calls these on the main thread, in the order
 * onStart, onLoading (progress: bytes sent while uploading, bytes read while downloading), then
 * onSuccess or onFailure. onStopped belongs to a cancelled request; nothing here cancels one.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	public void onStopped() {
	}
}
