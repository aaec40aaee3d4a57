/*
 * Holds the plugin package name, the file name of its installer package, and the address it can be
 * downloaded from.
 */
package com.calvevan.supermarket.pay.uppay.configs;

public class UppayConfigs {
	
	//UPPay
	//插件的安装包名称
	public static final String UPPAY_PLUGIN_NAME 
	= "UPPayPluginEx_20130418.apk";
	//银联支付插件包名
	public static final String UPPAY_INSTALLED_NAME 
	= "com.unionpay.uppay";
	//插件下载地址
	public static final String UPPAY_PLUGIN_DOWNLOAD_URL = "http://mobile.unionpay.com/getclient?platform=android&type=securepayplugin";
}
