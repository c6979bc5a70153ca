package com.quadania.dudu.util;

/**
 * Matches an item's index letter against a section of the letter bar.
 */
public class StringMatcher {

    /** True when value starts with keyword, ignoring case. */
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null || keyword.length() > value.length()) {
            return false;
        }
        return value.regionMatches(true, 0, keyword, 0, keyword.length());
    }
}
