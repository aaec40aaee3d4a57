package com.calvevan.zbcs.bean.enums;

public enum ResultBackFromEnum {
	
/**从注册完成页面*/
	FROMREGISTER(1),
	
	;
	
	private int value = 1;

	private ResultBackFromEnum(int value) {
		this.value = value;
	}

	/**
	 * Looks up by code. Any code other than 1 returns null, so callers must check.
	 */
	public static ResultBackFromEnum valueOf(int value) {
		switch (value) {
		case 1:
			return FROMREGISTER;
		
		default:
			return null;
		}
	}

	public int value() {
		return this.value;
	}
	
	
}
