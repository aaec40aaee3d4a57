/*
 * Maps integer codes to back-navigation targets: valueOf(int) returns BACKTABHOST for 0 and null
 * for any other code.
 */
package com.calvevan.zbcs.bean.enums;

public enum ResultBackEnum {
	
/**后退按钮，默认页面*/
	BACKTABHOST(0),
	;
	
	private int value = 0;

	private ResultBackEnum(int value) {
		this.value = value;
	}

	public static ResultBackEnum valueOf(int value) {
		switch (value) {
		case 0:
			return BACKTABHOST;
		
		default:
			return null;
		}
	}

	public int value() {
		return this.value;
	}
}
