/*
 * Checks the signature on an Alipay result string. checkSign cuts out the text between result={
 * and the last }, and treats everything before &sign_type= or &sign=, whichever comes first, as
 * the signed content. It URL-decodes the sign value, finds the order by out_trade_no to get its
 * stored public key, and verifies with Rsa.doCheck. It needs MobileSecurePayer.pay to have set
 * sAppContext; without it, the check fails.
 */
package com.calvevan.supermarket.global.alipay;

import com.calvevan.supermarket.onlineshop.database.OrderConfirmResultObjectTableHelper;

import java.net.URLDecoder;

/**
 * 验证支付宝返回结果的签名。结果串形如
 * resultStatus={9000};memo={...};result={partner="..."&...&out_trade_no="..."&...&sign_type="RSA"&sign="..."}，
 * sign 之前的内容用该订单的支付宝公钥验签；公钥来自下单时存入数据库的 OrderConfirmResultObject。
 */
public class ResultChecker {

	/** 结果里没有要验的内容（如用户取消） */
	public static final int RESULT_INVALID_PARAM = 0;
	/** 验签失败 */
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	/** 验签成功 */
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	String mContent;

	public ResultChecker(String content) {
		this.mContent = content;
	}

	public int checkSign() {
		int start = mContent == null ? -1 : mContent.indexOf("result={");
		int end = mContent == null ? -1 : mContent.lastIndexOf("}");
		// Here 8 is the length of result={. end < start + 8 catches a missing closing brace and
		// one that comes before the content starts.
		if (start < 0 || end < start + 8) {
			return RESULT_INVALID_PARAM;
		}
		String result = mContent.substring(start + 8, end);
		if (result.length() == 0) {
			return RESULT_INVALID_PARAM;
		}
		try {
			int signTypeIndex = result.indexOf("&sign_type=");
			int signIndex = result.indexOf("&sign=");
			if (signTypeIndex < 0 || signIndex < 0) {
				return RESULT_CHECK_SIGN_FAILED;
			}
			String content = result.substring(0, Math.min(signTypeIndex, signIndex));
			String sign = URLDecoder.decode(getValue(result, "sign"), "UTF-8");

			String publicKey = null;
			if (MobileSecurePayer.sAppContext != null) {
				publicKey = new OrderConfirmResultObjectTableHelper(MobileSecurePayer.sAppContext)
						.GetOrderConfirmResultObjectById(getValue(content, "out_trade_no"))
						.getAlipaypublick();
			}
			// With no key, the result counts as a failed check rather than an invalid parameter.
			if (publicKey == null || publicKey.length() == 0) {
				return RESULT_CHECK_SIGN_FAILED;
			}
			return Rsa.doCheck(content, sign, publicKey) ? RESULT_CHECK_SIGN_SUCCEED
					: RESULT_CHECK_SIGN_FAILED;
		} catch (Exception e) {
			return RESULT_CHECK_SIGN_FAILED;
		}
	}

	/** 取 key="value" 中引号里的值 */
	private static String getValue(String text, String key) {
		String prefix = key + "=\"";
		// Example: in a="1"&out_trade_no="X" the &-prefixed match is at 5, so begin becomes 6;
		// adding the 14-character prefix gives 20, where X starts. A key found nowhere gives -1 +
		// 1 = 0 and returns an empty string.
		int begin = text.startsWith(prefix) ? 0 : text.indexOf("&" + prefix) + 1;
		if (begin == 0 && !text.startsWith(prefix)) {
			return "";
		}
		begin += prefix.length();
		int end = text.indexOf("\"", begin);
		return end < 0 ? text.substring(begin) : text.substring(begin, end);
	}
}
