package com.quadania.dudu.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats server times given in seconds for list rows.
 */
public class UtilDateTime {

    /**
     * Time since then: "刚刚" under a minute, "n分钟前" under an hour, "n小时前" under a day,
     * "n天前" under a week, else the date.
     */
    public static String formatTime2String(double seconds) {
        return formatTime2String((long) seconds);
    }

    public static String formatTime2String(long seconds) {
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 7 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        return format("yyyy-MM-dd", seconds);
    }

    /** The date, with hours and minutes when withTime is set. */
    public static String formatTime2String(long seconds, boolean withTime) {
        return format(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", seconds);
    }

    /** A duration in seconds as HH:mm:ss. */
    public static String formatTime3(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String formatTimeNormal(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}
