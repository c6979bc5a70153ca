package com.quadania.mobileappsdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits the query of a URL (or a bare "a=1&b=2" string) into a map; values stay encoded.
 */
public class ParseOrderUtils {
    public static Map<String, String> parseUrl(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        int q = url.indexOf('?');
        String query = q >= 0 ? url.substring(q + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
