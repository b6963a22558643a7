/*
 * Builds MD5 request signatures and plain MD5 hashes, each as lowercase hex. md5Sign turns the
 * sorted parameters into a key=value string with buildSignString, appends signVersion, and hashes
 * the result. md5 hashes a given string directly.
 */
package app.util;

import android.text.TextUtils;

import com.brabevel.sdk.utils.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SignUtil {

    public static String signVersion = "1";

    public static String md5Sign(SortedMap<String, Object> params) {

        // The cast needs a TreeMap. Any other SortedMap implementation throws ClassCastException
        // here.
        String signString = buildSignString((TreeMap<String, Object>) params, signVersion);

        //进行MD5运算，转换成小写十六进制
        if (TextUtils.isEmpty(signString)) return "";

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes encodes with the platform default charset, so signatures match across
            // platforms only if both sides use the same encoding.
            byte[] digest = md5.digest(signString.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a signed byte into 0 to 255. For example, byte -1 becomes 255,
                // which becomes "ff".
                String hex = Integer.toHexString(b & 0xff);
                // Padding single-digit values, such as 10 to "0a", keeps every byte two characters
                // long, so the hash is always 32 hex characters.
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the same hashing and hex formatting as md5Sign, but on the given string. A null or
     * empty input returns "".
     */
    public static String md5(String str) {

        //进行MD5运算，转换成小写十六进制
        if (TextUtils.isEmpty(str)) return "";

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(str.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildSignString(TreeMap<String, Object> sortedParams, String signVersion) {

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> param : sortedParams.entrySet()) {
            // Null values and empty-string values are left out of the string. Keys come in TreeMap
            // order, and each entry prints as key=value. Example: {a=1, b=2, c=""} with version
            // "1" gives "a=1&b=2&1".
            if (param.getValue() == null || "".equals(param.getValue())) continue;
            builder.append(param.toString()).append("&");
        }
        builder.append(signVersion);
        // The full unhashed string is written to the info log.
        LogUtil.i("register：%s", builder.toString());


        return builder.toString();
    }


}
