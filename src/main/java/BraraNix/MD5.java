/*
 * Returns the MD5 digest of a string's platform-default-charset bytes as 32 uppercase hex digits,
 * two per byte with the high nibble first.
 */
package BraraNix;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class MD5 {
	// 返回字符串的MD5摘要，32位十六进制
	public String getMD5ofStr(String aString)
	{
		try {
			byte[] aDigest = MessageDigest.getInstance("MD5").digest(aString.getBytes());
			String ret = "";
			for (int i=0; i<aDigest.length; i++)
			{
				ret += Integer.toHexString((aDigest[i]&0xf0)>>4);
				ret += Integer.toHexString(aDigest[i]&0xf);
			}
			return ret.toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
