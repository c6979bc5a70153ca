package com.quadania.dudu.third.payment.util;

import android.app.Activity;

import com.quadania.dudu.bean.http.obj.pay.PhoneCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of one payment: the order fields the pay screens put in (sent with the order request),
 * the phone card types the server offers, and the pay screens opened for it, which exit() closes
 * together.
 */
public class FactoryUtil {

    private static FactoryUtil instance;
    private final Map<String, String> map = new HashMap<>();
    private final List<Activity> activities = new ArrayList<>();
    private final List<PhoneCardInfo> phoneCards = new ArrayList<>();

    public static synchronized FactoryUtil getInstance() {
        if (instance == null) {
            instance = new FactoryUtil();
        }
        return instance;
    }

    public void put(String key, String value) {
        map.put(key, value);
    }

    public String get(String key) {
        return map.get(key);
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void clearMap() {
        map.clear();
    }

    public void addPhoneCard(PhoneCardInfo info) {
        phoneCards.add(info);
    }

    public PhoneCardInfo getPhoneCard(int index) {
        return phoneCards.get(index);
    }

    public int getPhoneCardSize() {
        return phoneCards.size();
    }

    public void clearPhoneCardList() {
        phoneCards.clear();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Closes the given pay screen. */
    public void QuitActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    /** Closes every pay screen of this payment. */
    public void exit() {
        for (Activity a : activities) {
            a.finish();
        }
        activities.clear();
    }
}
