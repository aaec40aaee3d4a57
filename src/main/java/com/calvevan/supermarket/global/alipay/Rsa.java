/*
 * Signs and verifies text with SHA1withRSA. Each method decodes a Base64 key into a key spec
 * (PKCS#8 for the private key, X.509 for the public one) and builds the key through the RSA
 * KeyFactory. It then feeds in the UTF-8 bytes of content and encodes or decodes the signature as
 * Base64. Both methods catch every exception, so a bad key or signature shows only as null or
 * false.
 */
package com.calvevan.supermarket.global.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 订单签名与验签：RSA + SHA1（SHA1withRSA），文本按 UTF-8 取字节，密钥与签名都是 Base64 文本。
 */
public class Rsa {

	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * 用服务器下发的私钥（PKCS#8，Base64）对 content 签名，返回 Base64 签名；失败时返回 null。
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line, so it can be embedded in an order string
			// without line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用公钥（X.509，Base64）验证 content 的 Base64 签名 sign；验签不过或出错时为 false。
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(
					Base64.decode(publicKey, Base64.DEFAULT));
			PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(pubKey);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
