package com.quadania.dudu.util;

/**
 * Input checks.
 */
public class UtilValidate {

    static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    static final String CHECKS = "10X98765432";

    /** A mainland ID card number: 15 digits, or 17 digits plus a matching check character. */
    public static boolean isIDCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECKS.charAt(sum % 11);
    }
}
