/*
 * Computes the MD5 digest of a string in three steps: construct with the text, call processString,
 * then read the hex result from getStringDigest.
 */
package cn.com.norsaren.xmdswz.utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串的MD5摘要，以32位小写十六进制字符串给出
 */
public class MD5 {

    private String source;

    private String digest;

    public MD5(String source) {
        this.source = source;
    }

    public void processString() {
        try {
            // The text is hashed as UTF-8 bytes, so the digest matches other tools only when they
            // hash the same encoding.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int ii = 0; ii < bytes.length; ii++) {
                // OR-ing with 0x100 always yields three hex digits, and substring(1) drops the
                // leading 1, which keeps the zero padding. For example, byte 0x0a gives "10a" and
                // then "0a".
                sb.append(Integer.toHexString((bytes[ii] & 0xff) | 0x100).substring(1));
            }
            digest = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null until processString has run.
     */
    public String getStringDigest() {
        return digest;
    }
}
