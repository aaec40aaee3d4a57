/*
 * Stand-in for xUtils 2 DbException: thrown by DbUtils when SQLite or an entity fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(String detailMessage) {
		super(detailMessage);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
