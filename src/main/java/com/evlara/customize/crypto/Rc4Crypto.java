/*
 * Runs an RC4-style stream cipher over a string. The data and key are first passed through
 * ByteStringCodec.transcode, a 256-entry state table is then mixed from the key, and each
 * character of the data is XORed with the next keystream value before the result is transcoded
 * again. Empty input or any error thrown along the way yields null.
 */
package com.evlara.customize.crypto;

import com.evlara.customize.core.util.text.StringUtils;
import com.evlara.customize.core.util.codec.TextCodec.ByteStringCodec;

import java.io.UnsupportedEncodingException;

/**
 * RC4 加解密实现类
 */
public class Rc4Crypto {

	/**
	 * 对字符串进行RC4加解密
	 * @param data 待加解密数据
	 * @param key 密钥
	 * @return 加解密结果，失败时返回 null
	 */
	public static String rc4Crypt(String data, String key) {
		
		// Either argument reported empty by StringUtils.isEmpty returns null before any work is
		// done.
		if (StringUtils.isEmpty(data) || StringUtils.isEmpty(key)) {
			return null;
		}
		
		String result = null;
		
		try {
			
			try {
				// If transcoding throws UnsupportedEncodingException, the untranscoded string is
				// used and the cipher still runs.
				data = ByteStringCodec.transcode(data);
			} catch (UnsupportedEncodingException e1) {
				// 当不支持编码模式的时候，按照原来的字符串
			}
			try {
				key = ByteStringCodec.transcode(key);
			} catch (UnsupportedEncodingException e1) {
				// 当不支持编码模式的时候，按照原来的字符串
			}
			
			// 声明s数组用来存放0~255的数字
			int[] s = new int[256];

			// i, j 是数组下标，t 用于交换
			int i, j, t;

			// 256维数组，用来存放用户自定义KEY
			byte[] keyData = new byte[256];

			for (i = 0; i < 256; i++) {
				s[i] = i;
			}

			for (i = 0; i < 256; i++) {
				// The key repeats to fill all 256 slots, and each char keeps only its low 8 bits;
				// with a 3-character key, slot 3 holds key character 0 again.
				keyData[i] = (byte) key.charAt(i % key.length());
			}

			// 置换
			for (i = j = 0; i < 255; i++) {
				// The & 0xff turns a signed byte into 0..255, so a key byte of -1 adds 255 and j
				// stays within the table.
				j = (j + s[i] + (keyData[i] & 0xff)) % 256;
				t = s[i];
				s[i] = s[j];
				s[j] = t;
			}

			char[] cipherText = data.toCharArray(); // 要加密的字符
			char[] encrypt = new char[cipherText.length]; // 加密后的字符

			i = j = 0;

			// 下标按 short 取值
			for (int k = 0; k < cipherText.length; k++, k = (short) k) {
				// i and j start again from 0, so the keystream depends only on the table mixed
				// from the key.
				i = (i + 1) % 256;
				j = (j + s[i]) % 256;
				t = s[i]; // 交换s[i]和s[j]
				s[i] = s[j];
				s[j] = t;
				// 生成密码流
				encrypt[k] = (char) (cipherText[k] ^ s[(s[i] + s[j] % 256) % 256]);
			}

			// Each output char is the input char XORed with one keystream value, so its bits
			// outside the low 8 are kept unchanged.
			result = new String(encrypt);

			try {
				result = ByteStringCodec.transcode(result);
			} catch (UnsupportedEncodingException e) {
				// 当不支持编码模式的时候，按照原来的字符串
			}

			return result;
			
		} catch (Throwable e) {
		}
		
		return null;
	}

}
