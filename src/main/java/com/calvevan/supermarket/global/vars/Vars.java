/*
 * Keys for the stored IMEI preference, and the package whose version PhoneInfo reports.
 */
package com.calvevan.supermarket.global.vars;

public class Vars {

	// 个人信息的XML文件的存储
	public static final String LJH = "ljh";
	public static final String IMEI = "imei";

	public static final String PACKAGE_NAME = "com.lingdong.client.android";
}
