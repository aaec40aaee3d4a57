/*
 * Gathers device and app details: telephony identifiers, carrier name, model, OS release, last
 * known coordinates, screen metrics, Wi-Fi MAC address and the version code of a configured
 * package. getIMEI falls back to a value stored in the Vars.LJH shared preferences. If none is
 * stored, it generates a random 15-digit value and saves it, so later calls return the same value.
 * Its result can then be passed to getIMSI, which uses it when no subscriber ID is available. The
 * class has no fields, and the stored IMEI is the only state it keeps between calls.
 */
package com.calvevan.supermarket.global.utilitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.calvevan.supermarket.global.vars.Vars;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.UUID;

/**
 * 获取手机的信息的相关方法
 */
public class PhoneInfo {

	/**
	 * 当获取不到IMEI码时，进行随机生成IMEI码
	 */
	private static String getRandomImei() {

		StringBuffer sbImei = new StringBuffer();
		Random random = new Random();
		// Each of the 15 digits is 0 to 9; Math.abs is needed because nextInt can be negative,
		// which makes k % 10 range from -9 to 9.
		for (int i = 0; i < 15; i++) {
			int k = random.nextInt();
			int j = Math.abs(k % 10);
			sbImei.append(j);
		}

		return sbImei.toString();
	}

	/**
	 * 获取设备的IMSI，作为设备的唯一标识符
	 */
	public static String getIMSI(Context context, String imei) {

		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String imsi = telManager.getSubscriberId();
		// A missing or empty subscriber ID is replaced by the caller's IMEI, so this method itself
		// returns null only if imei is null.
		if (imsi == null || imsi.equals("")) {
			imsi = imei;
		}

		return imsi;
	}

	/**
	 * 获取设备的IMEI，作为设备的唯一标识符
	 */
	public static String getIMEI(Context context) {

		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String imei = null;

		if (telManager != null)
			imei = telManager.getDeviceId();

		SharedPreferences sharePrefs = context.getSharedPreferences(Vars.LJH, 0);

		// "0" is the default for a missing preference key, so it marks that no IMEI has been
		// stored yet.
		if (imei == null || imei.equals("")) {
			imei = sharePrefs.getString(Vars.IMEI, "0");
		}

		// A random IMEI is created only when neither the device nor the preferences supply one. It
		// is saved so the same value comes back on the next call instead of a new random one.
		if (imei.equals("0")) {
			imei = getRandomImei();
			SharedPreferences.Editor eidt = sharePrefs.edit();
			eidt.putString(Vars.IMEI, imei);
			// commit writes synchronously, so the value is stored before the method returns.
			eidt.commit();
		}

		return imei;

	}

	/**
	 * 获取设备所连接的运营商
	 * 
	 * @return 运营商名称
	 */
	public static String getMobileOps(Context context) {

		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String String_ops = null;

		String operator = telManager.getSimOperator();
		if (operator != null) {
			// These are SIM operator codes (country code plus network code). Any other code, or a
			// null operator, leaves the result null.
			if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
				String_ops = "中国移动";
			} else if (operator.equals("46001")) {
				String_ops = "中国联通";
			} else if (operator.equals("46003")) {
				String_ops = "中国电信";
			}
		}

		return String_ops;
	}

	public static String getModel(Context context) {

		TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String model = android.os.Build.MODEL;
		return model;
	}

	public static String getFrimware(Context context) {

		TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String frimware = android.os.Build.VERSION.RELEASE;
		return frimware;
	}

	public static double getLatitude(Context context) {

		double latitudeCenter = 0;

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		// The network provider's fix is tried first and GPS only when it has none. If neither has
		// a last known location, 0 is returned.
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			latitudeCenter = location.getLatitude();
		} else {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (location != null) {
				latitudeCenter = location.getLatitude();
			}
		}
		return latitudeCenter;
	}

	public static double getLongitude(Context context) {

		double longitudeCenter = 0;

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		// Same provider order as getLatitude, so the two usually come from the same fix. They are
		// separate lookups, though, so a fix can change between calls.
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			longitudeCenter = location.getLongitude();
		} else {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (location != null) {
				longitudeCenter = location.getLongitude();
			}
		}
		return longitudeCenter;
	}

	/**
	 * 获取设备型号 如 M9
	 * 
	 * @return 设备型号
	 */
	public static String getMobileModel() {
		Build bd = new Build();
		String modelType = "";
		try {
			// MODEL is a static field, so the Build instance passed to get is not needed to read
			// it. Any reflection failure returns "".
			Field field_Model = Build.class.getField("MODEL");
			modelType = (String) field_Model.get(bd);
		} catch (Exception e) {

		}

		return modelType;
	}

	/**
	 * 获取设备的制造商 如 htc
	 * 
	 * @return 制造商
	 */
	public static String getMobileFacturer() {
		String Mf = android.os.Build.MANUFACTURER;// 手机制造商
		return Mf;
	}

	/**
	 * 获取当前软件的版本号
	 * 
	 * @return 版本号
	 */
	public static String getVersionCode(Context context) {

		PackageInfo info = null;
		try {
			// Looks up the package named by Vars.PACKAGE_NAME, not necessarily the running app. If
			// it is not installed, the method returns "".
			info = context.getPackageManager().getPackageInfo(Vars.PACKAGE_NAME, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info == null ? "" : "" + info.versionCode;
	}

	/**
	 * 获取设备的UUID(借助 IMEI SERIALID ANDROIDID)
	 * 
	 * @return UUID
	 */
	public static String getUUID(Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Concatenating with "" turns a null value into the text "null", so hashCode below never
		// sees null.
		String tmDevice = "" + tm.getDeviceId();
		String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		// The Android ID hash fills the high 64 bits. The device ID hash is shifted into the upper
		// half of the low 64 bits and OR-ed with the SIM serial hash, so the result is repeatable
		// for the same three inputs.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		return uniqueId;
	}

	private static String getShuangKa() {

		String str = null;

		return str;
	}

	/**
	 * 获取运营商
	 * 
	 * @return 运营商
	 */
	private String getSimOperator(Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String SimOperator = tm.getSimOperator();
		return SimOperator;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm;
	}

	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
}
