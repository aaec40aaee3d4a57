/*
 * Stand-in for xUtils 2 HttpException: the failure that HttpUtils hands to
 * RequestCallBack.onFailure, with the HTTP status code (0 when no response arrived).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}
}
