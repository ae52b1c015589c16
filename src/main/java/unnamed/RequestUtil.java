/*
 * Builds and parses URL-encoded parameter strings kept in Android Bundles, and signs sorted
 * parameter lists with an MD5 hex digest. decodeUrl feeds both the query and the fragment of a URL
 * through parseQuery, and signParams hands its joined string to md5Hex. All methods are static and
 * keep no state.
 */
package unnamed;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

public final class RequestUtil {

	/**
	 * A null or empty bundle gives an empty string. Pairs are joined by & in the bundle's keySet
	 * iteration order, so the output order is not fixed by the caller.
	 */
	public static String encodeBundle(Bundle values) {
        if (values == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (String key : values.keySet()) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(URLEncoder.encode(key) + "=" +
                    URLEncoder.encode(values.getString(key)));
        }
        return result.toString();
	}
	
	public static Bundle decodeUrl(String s) {
        Bundle params = new Bundle();
        // Replacing the fbconnect scheme with http lets java.net.URL parse the string. A malformed
        // URL yields an empty bundle. Fragment pairs are added after query pairs, so a key found
        // in both keeps its fragment value.
        s = s.replace("fbconnect", "http");
        try {
            URL u = new URL(s);
            params = RequestUtil.parseQuery(u.getQuery());
            params.putAll(RequestUtil.parseQuery(u.getRef()));
        } catch (MalformedURLException e) {
        }
        
        return params;
	}
	
	public static Bundle parseQuery(String query) {
        Bundle b = new Bundle();
        if (query != null) {
            String[] keyValuePairs = query.split("&");
            for (String pair : keyValuePairs) {
                // The limit of 2 keeps any later = inside the value: "x=1&y&z=a=b" gives x=1, y as
                // an empty string, and z=a=b. A repeated key keeps its last value.
                String[] components = pair.split("=", 2);
                b.putString(URLDecoder.decode(components[0]),
                        components.length > 1 ? URLDecoder.decode(components[1]) : "");
            }
        }
        return b;
	}

    /**
     * Sorts the caller's list in place. It then joins name=value pairs with no separator, appends
     * the secret and returns the MD5 hex of that string.
     */
    public static String signParams(ArrayList<RequestParam> nameValuePairs, String secretKey) {
        // sort the key-value pairs
        Collections.sort(nameValuePairs);
        StringBuilder token_Str = new StringBuilder();
        for (int i = 0; i < nameValuePairs.size(); i++) {
            token_Str.append(nameValuePairs.get(i).getName() + "=" + nameValuePairs.get(i).getValue());
        }
        token_Str.append(secretKey);

        return md5Hex(token_Str.toString());
    }

    private static String md5Hex(String message) {
        String result = null;
        char hexDigits[] = { // 用来将字节转换成 16 进制表示的字符
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
                'd', 'e', 'f',
        };
        try {
            byte[] btInput = message.getBytes("UTF-8");
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two lowercase hex digits, high nibble first, so byte 0xA7
                // gives "a7". The & 0xf after >>> drops the sign bits that widening a negative
                // byte adds.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when hashing fails, since both catch blocks only print the trace.
        return result;
    }
}
