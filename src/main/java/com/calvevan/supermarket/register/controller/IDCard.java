/*
 * Checks resident ID numbers. verify trims and upper-cases the input, picks the 15- or
 * 18-character rule by length, checks the digits with isDigits and the birth date with
 * isValidDate, and for 18 characters compares the last one with the weighted checksum.
 */
package com.calvevan.supermarket.register.controller;

import java.util.Calendar;

/**
 * 居民身份证号码校验(GB 11643)
 * 18位：前17位为数字，出生日期(第7-14位 yyyyMMdd)有效，末位校验码 = 前17位分别乘以权重
 * 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2 之和对11取余，余数0-10依次对应 1,0,X,9,8,7,6,5,4,3,2；
 * 15位：全为数字，出生日期(第7-12位 yyMMdd，年份为19yy)有效。
 */
public class IDCard {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 校验身份证号码
	 * @param idcard 15位或18位身份证号(末位X不区分大小写)
	 * @return 号码有效时为 true
	 */
	public boolean verify(String idcard) {
		if (idcard == null) {
			return false;
		}
		// Upper-casing lets a lowercase x match the 'X' in CHECK_CODES.
		idcard = idcard.trim().toUpperCase();
		if (idcard.length() == 15) {
			// isDigits runs first and && short-circuits, so parseInt only ever sees digits; a year
			// field of "49" becomes 1949.
			return isDigits(idcard, 15)
					&& isValidDate(1900 + Integer.parseInt(idcard.substring(6, 8)),
							Integer.parseInt(idcard.substring(8, 10)),
							Integer.parseInt(idcard.substring(10, 12)));
		}
		if (idcard.length() == 18) {
			if (!isDigits(idcard, 17)
					|| !isValidDate(Integer.parseInt(idcard.substring(6, 10)),
							Integer.parseInt(idcard.substring(10, 12)),
							Integer.parseInt(idcard.substring(12, 14)))) {
				return false;
			}
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
			}
			// Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X.
			return idcard.charAt(17) == CHECK_CODES[sum % 11];
		}
		return false;
	}

	// 前 count 位是否全为数字
	private static boolean isDigits(String s, int count) {
		for (int i = 0; i < count; i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	// 出生日期是否为日历上存在、且不晚于今天的日期
	private static boolean isValidDate(int year, int month, int day) {
		if (year < 1800 || month < 1 || month > 12 || day < 1) {
			return false;
		}
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		// getActualMaximum rejects dates such as 30 February, and 29 February passes only in leap
		// years such as 2000.
		if (day > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return false;
		}
		cal.set(Calendar.DAY_OF_MONTH, day);
		// After clear() the time is midnight, so a birth date of today still passes while any
		// later date fails.
		return !cal.after(Calendar.getInstance());
	}
}
