/*
 * Converts between Unix timestamps, formatted date strings and day or month boundaries, all in the
 * device's default time zone. Most methods take seconds, but getDateTime takes milliseconds and
 * changeTimeZone works on Date objects. Boundaries are found by formatting a timestamp to
 * "yyyy-MM-dd" with getDate and parsing it back with a time of 00:00:00, which yields local
 * midnight. End-of-day values add 86399 seconds to that midnight. Parse failures are mostly
 * swallowed and come back as null, "0" or the current time instead of an exception.
 */
package com.calvevan.zbcs.utils;

import android.annotation.SuppressLint;
import android.net.ParseException;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期相关操作辅助类
 */
public class CalendarHelper {

	/**
	 * Used only as the log tag in getMonthDate.
	 */
	private static String TAG = CalendarHelper.class.getSimpleName();

	/**
	 * getWeek is the only instance method, so an instance is needed just for it.
	 */
	public CalendarHelper() {
		super();
	}

	/**
	 * 根据年月日计算星期
	 * 
	 * @param pTime
	 *            格式：2014-07-18
	 * @return
	 */
	public String getWeek(String pTime) {
		// A failed parse leaves c at the current time, so bad input returns today's weekday, while
		// null input throws an uncaught NullPointerException. Worked example: "2014-07-18" is a
		// Friday, DAY_OF_WEEK 6, and gives "五". Sunday is 1 and maps to "天".
		String Week = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}

	/**
	 * 时间转换，由Unix时间戳转换为具体日期
	 * 
	 * @param unixDate
	 * @return 年-月-日
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDate(String unixDate) {
		// unixDate is in seconds and is scaled to milliseconds. For example, "86400" formats as
		// 1970-01-02 in a UTC zone. Non-numeric or null input returns null.
		SimpleDateFormat fm1 = new SimpleDateFormat("yyyy-MM-dd");
		String s;
		try {
			s = fm1.format(Long.parseLong(unixDate) * 1000);
		} catch (Exception e) {
			System.out.println("getDate error:String转换Long错误，请确认数据可以转换！");
			s = null;
		}
		return s;
	}

	/**
	 * 将具体日期转换为Unix时间戳
	 * 
	 * @param time
	 *            日期的格式为：yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getUnixDate(String time) {
		// Returns seconds as a string and returns "0" when the text does not match the pattern, so
		// in a UTC zone epoch midnight and a parse failure give the same result.
		Date date;
		SimpleDateFormat format = new SimpleDateFormat(new String(
				"yyyy-MM-dd HH:mm:ss")); // 创建一个指定时间格式的对象
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return "0";
		}catch (java.text.ParseException e) {
			e.printStackTrace();
			return "0";
		}
		return date.getTime() / 1000 + "";
	}
	
	public static String getTime(long timestamp) {
		// Takes seconds. The full pattern is formatted first and then cut down to characters 11 to
		// 16, for example "2014-07-18 09:05:00" becomes "09:05".
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		try {
			Date d = new Date();
			time = sdf.format(new Timestamp(1000 * timestamp));
			time = time.substring(11, 16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 将时间戳转换为时间
	 * 
	 * @param timestamp
	 *            unix时间戳(ms)
	 * 
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getDateTime(long timestamp) {
		// Unlike getTime, this timestamp is in milliseconds and is used as is.
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		try {
			time = sdf.format(new Timestamp(timestamp));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	private static String getDate(String month, String day) {
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		String str = sdf.format(d);
		String time = "";
		str.substring(5, 7);
		// Only the current day of the month is compared with day, and month appears only in the
		// fallback text. For example, today the 18th with day "17" gives 1, "昨天"; month "07" with
		// day "05" gives 13, "7月5日".
		int i = Integer.parseInt(str.substring(8, 10)) - Integer.parseInt(day);
		switch (i) {
		case 0:
			time = "今天";
			break;
		case 1:
			time = "昨天";
			break;
		case 2:
			time = "前天";
			break;
		default:
			time = Integer.parseInt(month) + "月" + Integer.parseInt(day) + "日";
			break;
		}
		return time;
	}

	/**
	 * Widens to long before multiplying, so 2000000000 becomes 2000000000000 instead of
	 * overflowing int.
	 */
	private static long IntToLong(int i) {

		long result = (long) i;

		result *= 1000;

		return result;

	}
	

	/**
	 * 获得当前日期<br />
	 * 格式为2011-11-24 12:12
	 * 
	 * @return 日期字符串
	 */
	public static String getToday() {
		// Fields are not zero-padded, so 9:03 on 5 January gives "2011-1-5 9:3".
		Calendar c = Calendar.getInstance();
		String year = String.valueOf(c.get(Calendar.YEAR));
		// Calendar.MONTH 从 0 开始
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DATE));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + mins);
		return sbBuffer.toString();
	}

	/**
	 * 判断指定时间戳是不是今天
	 * 
	 * @param timestamp
	 * @return
	 */
	public static boolean isToday(long timestamp) {
		// Both sides are reduced to local "yyyy-MM-dd" strings, so any two seconds values on the
		// same local calendar day compare equal.
		String passDate = getDate(String.valueOf(timestamp));
		String today = getDate(String.valueOf(System.currentTimeMillis() / 1000));
		return today.equals(passDate);
	}

	/**
	 * 判断时间戳合法
	 * 
	 * @param checkArr
	 *            待检查的时间戳数组
	 * 
	 * @return
	 */
	public static boolean checkTimeStamp(String[] checkArr) {
		// Returns false at the first element that is empty, not an int or negative. Values above
		// Integer.MAX_VALUE fail the parse, and an empty array returns true. For example, {"100",
		// "-1"} gives false.
		boolean result = false;
		for (int i = 0; i < checkArr.length; i++) {
			if (TextUtils.isEmpty(checkArr[i])) {
				return result;
			}

			try {
				int temp = Integer.parseInt(checkArr[i]);
				if (temp < 0)
					return result;
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
		}
		result = true;
		return result;
	}

	/**
	 * 获取当前时间戳,精确到天
	 * 
	 * @return
	 */
	public static long getNowTimeStamp() {

		// Round-trips through the date string to drop the time of day. For example, 15:30 local on
		// 2014-07-18 becomes "2014-07-18 00:00:00" and then that local midnight in seconds.
		String dateStr = getDate(String.valueOf(System.currentTimeMillis() / 1000));

		return Long.parseLong(getUnixDate(dateStr + " 00:00:00"));

	}

	/**
	 * 获得当月第一天/最后一天的时间戳
	 * 
	 * @param timeStamp
	 *            时间戳(s)
	 * @param isMonthBegin
	 *            true:月初 false:月末
	 * @return 精确到天的unixdate 时间戳(s)
	 */
	public static long getMonthDate(long timeStamp, boolean isMonthBegin) {
		// Formatting and reparsing snaps the timestamp to local midnight before the day of month
		// is changed.
		String dateTemp = getDate(String.valueOf(timeStamp));
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(dateTemp);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		if (isMonthBegin) {
			// 获取某月最小天数
			int monthStart = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
			// 设置日历中月份的最小天数
			cal.set(Calendar.DAY_OF_MONTH, monthStart);
			CustomLog.i(
					TAG,
					"monthStart="
							+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal
									.getTime()) + ":" + cal.getTimeInMillis() / 1000);

			return cal.getTimeInMillis() / 1000;
		} else {
			// 获取某月最大天数
			int monthEnd = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			// 设置日历中月份的最大天数
			cal.set(Calendar.DAY_OF_MONTH, monthEnd);
			CustomLog.i(
					TAG,
					"monthEnd="
							+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal
									.getTime()) + ":" + (cal.getTimeInMillis() / 1000 + 86399));

			// 86399 is one day minus one second. For July 2014 the maximum day is 31, so the
			// result is 2014-07-31 23:59:59 local time in seconds.
			return (cal.getTimeInMillis() / 1000 + 86399);
		}
	}
	/**
	 * 输入时间戳，返回精确到天的unixData时间戳
	 * @param timeStamp 时间戳(s)
	 * @param isDayBegin true:天初 false:天末
	 * @return unix time精确到天
	 */
	public static long getDateTimeStamp(long timeStamp, boolean isDayBegin) {

		String dateStr = getDate(String.valueOf(timeStamp));
		// Same midnight snapping as getNowTimeStamp; the end of the day adds 86399 to reach
		// 23:59:59.
		long temp = Long.parseLong(getUnixDate(dateStr + " 00:00:00"));

		if (!isDayBegin) {
			temp = temp + 86399;
		}

		return temp;
	}

	/**
	 * 时区转换
	 * 
	 * @param date
	 *            转换的时间(GMT或UTC)(ms)
	 * 
	 * @param oldZone
	 *            旧的时区
	 * 
	 * @param newZone
	 *            新的时区
	 * 
	 * @return
	 */
	public static Date changeTimeZone(Date date, TimeZone oldZone, TimeZone newZone) {

		// A null date returns null.
		Date dateTmp = null;

		if (date != null) {

			// Raw offsets leave out daylight saving. For example, with UTC as oldZone and UTC+8 as
			// newZone, the offset is -28800000 ms and the result is 8 hours later.
			int timeOffset = oldZone.getRawOffset() - newZone.getRawOffset();

			dateTmp = new Date(date.getTime() - timeOffset);

		}

		return dateTmp;

	}

	/**
	 * 格式化时间戳
	 * 
	 * @param second
	 *            时间戳(s)
	 * 
	 * @return 返回long的数组
	 */
	public static long[] getFormatData(long second) {

		// Splits seconds into days, hours, minutes and seconds. For example, 90061 gives 1 day, 1
		// hour, 1 minute and 1 second. Negative input gives negative parts because Java division
		// truncates.
		long[] result = new long[4];

		result[0] = second / (24 * 60 * 60); // 天 (d)

		second %= (24 * 60 * 60);

		result[1] = second / (60 * 60); // 小时 (h)

		second %= (60 * 60);

		result[2] = second / 60; // 分钟 (m)

		result[3] = second % 60; // 秒 (s)

		return result;

	}

}
