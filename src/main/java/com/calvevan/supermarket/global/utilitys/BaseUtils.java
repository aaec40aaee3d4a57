/*
 * Joins an int array into one comma-separated string, for example {3, 7, 9} becomes "3,7,9"; a
 * null or empty array gives null, not an empty string.
 */
package com.calvevan.supermarket.global.utilitys;

public class BaseUtils {
	public static String getIdsStr(int[] platFormIds) {
		String ids = null;
		if (platFormIds!=null&&platFormIds.length>0) {
			StringBuilder platFormIdsSB = new StringBuilder();
			for (int i = 0; i < platFormIds.length; i++) {
				platFormIdsSB.append(platFormIds[i]);
				if (i < platFormIds.length - 1) {
					platFormIdsSB.append(',');
				}
			}
			ids = platFormIdsSB.toString();
		}
		return ids;
	}
}
