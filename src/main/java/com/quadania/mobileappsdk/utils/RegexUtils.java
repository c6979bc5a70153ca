package com.quadania.mobileappsdk.utils;

public class RegexUtils {
    /** input split by the regex; null for a null input. */
    public static String[] getSplits(String input, String regex) {
        return input == null ? null : input.split(regex);
    }
}
