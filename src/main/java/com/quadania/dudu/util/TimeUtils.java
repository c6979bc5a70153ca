package com.quadania.dudu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on millisecond times.
 */
public class TimeUtils {

    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /** Month (1-12) of a "yyyy-MM-dd" date. */
    public static int getMonth(String date) {
        return field(date, Calendar.MONTH) + 1;
    }

    /** Day of month of a "yyyy-MM-dd" date. */
    public static int getDay(String date) {
        return field(date, Calendar.DAY_OF_MONTH);
    }

    static int field(String date, int field) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(DATE_FORMAT_DATE.parse(date));
        } catch (ParseException e) {
            return 0;
        }
        return c.get(field);
    }

    /** Today as yyyyMMdd. */
    public static String getToday() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /** "2026年" */
    public static String getYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + "年";
    }

    /** First day of this month, "12月1日". */
    public static String getFirstDay() {
        Calendar c = Calendar.getInstance();
        return (c.get(Calendar.MONTH) + 1) + "月1日";
    }

    /** Last day of this month, "12月31日". */
    public static String getLastDay() {
        Calendar c = Calendar.getInstance();
        return (c.get(Calendar.MONTH) + 1) + "月" + c.getActualMaximum(Calendar.DAY_OF_MONTH) + "日";
    }

    /** A remaining time in milliseconds as "d天h小时m分" (days left out when 0). */
    public static String formateTimes(long millis) {
        long minutes = millis / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        String s = hours + "小时" + minutes % 60 + "分";
        return days > 0 ? days + "天" + s : s;
    }

    /**
     * Time of a message for lists (type 0) and detail rows (other types): today "HH:mm",
     * yesterday "昨天" (plus "HH:mm" in detail), this year "MM-dd", else "yyyy-MM-dd"
     * (detail rows add "HH:mm").
     */
    public static String timeFormateShow(long millis, int type) {
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(millis);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(t.getTime());
        boolean sameYear = now.get(Calendar.YEAR) == t.get(Calendar.YEAR);
        int days = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (sameYear && days == 0) {
            return hm;
        }
        if (sameYear && days == 1) {
            return type == 0 ? "昨天" : "昨天 " + hm;
        }
        String date = new SimpleDateFormat(sameYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(t.getTime());
        return type == 0 ? date : date + " " + hm;
    }
}
