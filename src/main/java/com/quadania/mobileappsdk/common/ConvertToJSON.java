package com.quadania.mobileappsdk.common;

import org.json.JSONArray;

public class ConvertToJSON {
    /** A table of strings as a JSON array of arrays; a null row becomes an empty array. */
    public static String array2json(String[][] rows) {
        JSONArray out = new JSONArray();
        if (rows != null) {
            for (String[] row : rows) {
                JSONArray r = new JSONArray();
                if (row != null) {
                    for (String v : row) {
                        r.put(v);
                    }
                }
                out.put(r);
            }
        }
        return out.toString();
    }
}
