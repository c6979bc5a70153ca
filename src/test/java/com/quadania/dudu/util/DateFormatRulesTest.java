package com.quadania.dudu.util;

import static org.junit.Assert.assertEquals;

import org.junit.Assume;
import org.junit.Test;

import java.util.Calendar;

/** The time texts the chat, helper and photo-show lists show. */
public class DateFormatRulesTest {

    static long at(int daysAgo, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void messageTimesInListsAndDetailRows() {
        assertEquals("09:05", TimeUtils.timeFormateShow(at(0, 9, 5), 0));
        assertEquals("09:05", TimeUtils.timeFormateShow(at(0, 9, 5), 1));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Assume.assumeTrue(yesterday.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR));
        assertEquals("昨天", TimeUtils.timeFormateShow(at(1, 20, 30), 0));
        assertEquals("昨天 20:30", TimeUtils.timeFormateShow(at(1, 20, 30), 1));
        Calendar old = Calendar.getInstance();
        old.set(2019, Calendar.MARCH, 7, 8, 0);
        assertEquals("2019-03-07", TimeUtils.timeFormateShow(old.getTimeInMillis(), 0));
        assertEquals("2019-03-07 08:00", TimeUtils.timeFormateShow(old.getTimeInMillis(), 1));
    }

    @Test
    public void postTimesCountBackFromNowInSeconds() {
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", UtilDateTime.formatTime2String((double) (now - 20)));
        assertEquals("5分钟前", UtilDateTime.formatTime2String(now - 5 * 60 - 10));
        assertEquals("3小时前", UtilDateTime.formatTime2String(now - 3 * 3600 - 10));
        assertEquals("2天前", UtilDateTime.formatTime2String(now - 2 * 86400 - 10));
        Calendar old = Calendar.getInstance();
        old.set(2019, Calendar.MARCH, 7, 8, 0);
        long oldSeconds = old.getTimeInMillis() / 1000;
        assertEquals("2019-03-07", UtilDateTime.formatTime2String(oldSeconds));
        assertEquals("2019-03-07 08:00", UtilDateTime.formatTime2String(oldSeconds, true));
        assertEquals("01:02:05", UtilDateTime.formatTime3(3725));
    }

    @Test
    public void activityMonthAndRemainingTime() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        assertEquals(c.get(Calendar.YEAR) + "年" + month + "月1日-" + month + "月" + c.getActualMaximum(Calendar.DAY_OF_MONTH) + "日",
                TimeUtils.getYear() + TimeUtils.getFirstDay() + "-" + TimeUtils.getLastDay());
        assertEquals("1天2小时3分", TimeUtils.formateTimes(((24 + 2) * 60 + 3) * 60000L + 5000));
        Calendar start = Calendar.getInstance();
        start.set(2019, Calendar.MARCH, 7, 8, 0);
        String date = TimeUtils.getTime(start.getTimeInMillis(), TimeUtils.DATE_FORMAT_DATE);
        assertEquals("3.7", TimeUtils.getMonth(date) + "." + TimeUtils.getDay(date));
    }
}
