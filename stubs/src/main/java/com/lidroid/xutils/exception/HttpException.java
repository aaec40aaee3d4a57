/*
 * Stand-in for xUtils 2 HttpException: the failure that HttpUtils hands to
 * RequestCallBack.onFailure, with the reply text or the error that stopped the request.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
