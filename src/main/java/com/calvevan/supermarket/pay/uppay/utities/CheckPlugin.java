package com.calvevan.supermarket.pay.uppay.utities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class CheckPlugin {

	public static boolean checkPluginVersion(Context context){
		boolean ret=true;//默认需要安装
		String pkgName = "com.unionpay.uppay";// package name of plugin 
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo mPackageInfo = manager.getPackageInfo(pkgName, 0x00001040);
			int remoteVercode = 33;// Minimum Version Code Of Plugin To Run App
			if(mPackageInfo.versionCode<remoteVercode){
				ret=true;//版本过低,需要安装
			}else{
				ret=false;//不需要安装
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	
		return ret;
	}
}
