/*
 * Single-callback contract: each implementer decides what going back does.
 */
package com.calvevan.zbcs.interfaces;

/**
 * 返回处理
 */
public interface IResultBack {
	void goBack();
}
