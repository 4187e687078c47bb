/*
 * Re-decodes text between charsets: the string is encoded with the old charset and the bytes are
 * decoded with the new one. Both charset names are taken from SystemConfig or given by the caller.
 * The string variants return the input untouched when the names are equal, while the byte variants
 * always convert and then encode the result in the new charset. An unsupported charset name is
 * turned into a GeneralException.
 */
package cn.com.cylavan.frame.utility;

import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;

import java.io.UnsupportedEncodingException;

public class TranslateCharSet {

    public TranslateCharSet() {
    }

    public static String TranslateToString(String strIn) throws GeneralException {
        String charsetold = SystemConfig.getCharSetOld();
        String charsetnew = SystemConfig.getCharSetNew();
        // The comparison is case-sensitive, so "UTF-8" against "utf-8" still converts. With equal
        // names, a null input comes back as null.
        if (charsetold.equals(charsetnew))
            return strIn;
        String strOut = null;
        try {
            // Example: "Ã©" encoded as ISO-8859-1 gives bytes C3 A9, which decoded as UTF-8 give
            // "é".
            byte b[] = strIn.getBytes(charsetold);
            strOut = new String(b, charsetnew);
            return strOut;
        } catch (UnsupportedEncodingException e) {
            throw new GeneralException("", "\u64CD\u4F5C\u7CFB\u7EDF\u4E0D\u652F\u6301\u6240\u8981\u8F6C\u6362\u7684\u5B57\u7B26\u96C6", "", "");
        }
    }

    public static String TranslateToString(String strIn, String charSetOld, String charSetNew) throws GeneralException {
        // A null charSetOld throws NullPointerException here; a null strIn throws only at getBytes
        // below.
        if (charSetOld.equals(charSetNew))
            return strIn;
        String charsetold = charSetOld;
        String charsetnew = charSetNew;
        String strOut = null;
        try {
            byte b[] = strIn.getBytes(charsetold);
            strOut = new String(b, charsetnew);
            return strOut;
        } catch (UnsupportedEncodingException e) {
            throw new GeneralException("", "\u64CD\u4F5C\u7CFB\u7EDF\u4E0D\u652F\u6301\u6240\u8981\u8F6C\u6362\u7684\u5B57\u7B26\u96C6", "", "");
        }
    }

    /**
     * There is no short-cut for equal charsets. The final getBytes() uses the new charset,
     * so the returned bytes are encoded in it.
     */
    public static byte[] TranslateToByte(String strIn) throws GeneralException {
        String charsetold = SystemConfig.getCharSetOld();
        String charsetnew = SystemConfig.getCharSetNew();
        String strOut = null;
        try {
            byte b[] = strIn.getBytes(charsetold);
            strOut = new String(b, charsetnew);
            // Example: "Ã©" from ISO-8859-1 to UTF-8 decodes to "é", whose UTF-8 bytes are again
            // C3 A9.
            byte c[] = strOut.getBytes(charsetnew);
            return c;
        } catch (UnsupportedEncodingException e) {
            throw new GeneralException("", "\u64CD\u4F5C\u7CFB\u7EDF\u4E0D\u652F\u6301\u6240\u8981\u8F6C\u6362\u7684\u5B57\u7B26\u96C6", "", "");
        }
    }

    /**
     * Same as above with caller-given charsets. The output bytes are in charSetNew.
     */
    public static byte[] TranslateToByte(String strIn, String charSetOld, String charSetNew) throws GeneralException {
        String charsetold = charSetOld;
        String charsetnew = charSetNew;
        String strOut = null;
        try {
            byte b[] = strIn.getBytes(charsetold);
            strOut = new String(b, charsetnew);
            byte c[] = strOut.getBytes(charsetnew);
            return c;
        } catch (UnsupportedEncodingException e) {
            throw new GeneralException("", "\u64CD\u4F5C\u7CFB\u7EDF\u4E0D\u652F\u6301\u6240\u8981\u8F6C\u6362\u7684\u5B57\u7B26\u96C6", "", "");
        }
    }
}
