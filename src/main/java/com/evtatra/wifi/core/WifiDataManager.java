package com.evtatra.wifi.core;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.evtatra.wifi.bean.WifiApBean;
import com.evtatra.wifi.dao.DaoMaster;
import com.evtatra.wifi.dao.DaoSession;
import com.evtatra.wifi.dao.WifiAnalysis;
import com.evtatra.wifi.dao.WifiPoint;
import com.evtatra.wifi.dao.WifiPointDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The store of WiFi points (greenDAO) and the choices made from it: the list sections, the point
 * to connect next, the points whose shared password is still to be asked for.
 */
public class WifiDataManager {
    /** Weaker points are listed but not chosen for connecting. */
    static final int MIN_CONNECT_RSSI = -85;
    /** A point's password is asked for again after a day. */
    static final long QUERY_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    private static WifiDataManager instance;
    private final Context appContext;
    private final DaoSession session;
    private final Set<String> scannedSsids = new HashSet<String>();

    private WifiDataManager(Context context) {
        appContext = context.getApplicationContext();
        session = DaoMaster.newDevSession(appContext, "wifi_point.db");
    }

    /** One store for the application; a new application (process) opens its own. */
    public static synchronized WifiDataManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new WifiDataManager(context);
        }
        return instance;
    }

    private WifiPointDao dao() {
        return session.getWifiPointDao();
    }

    public void setScanResults(List<ScanResult> results) {
        scannedSsids.clear();
        if (results != null) {
            for (ScanResult result : results) {
                scannedSsids.add(result.SSID);
            }
        }
    }

    /** Stores what a scan saw; stored points the scan did not see go out of range. */
    public void updatePoints(List<AccessPoint> accessPoints) {
        Set<String> seen = new HashSet<String>();
        for (AccessPoint ap : accessPoints) {
            if (!seen.add(ap.getSsid())) {
                continue;
            }
            WifiPoint point = findPoint(ap.getSsid());
            if (point == null) {
                point = new WifiPoint();
                point.setSsid(ap.getSsid());
            } else if (point.getNetworkid() != ap.getNetworkId() && ap.getNetworkId() != WifiConfiguration.INVALID_NETWORK_ID) {
                point.setForget(false);
            }
            point.setBssid(ap.getBssid());
            point.setRssi(ap.getRssi());
            point.setNetworkid(ap.getNetworkId());
            point.setSecurity(ap.getSecurity());
            point.setDatetime(System.currentTimeMillis());
            dao().insertOrReplace(point);
        }
        for (WifiPoint point : dao().loadAll()) {
            if (!seen.contains(point.getSsid()) && point.getRssi() != Integer.MAX_VALUE) {
                point.setRssi(Integer.MAX_VALUE);
                dao().update(point);
            }
        }
    }

    public WifiPoint findPoint(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        return dao().queryBuilder().where(WifiPointDao.Properties.Ssid.eq(ssid)).unique();
    }

    public void savePoint(WifiPoint point) {
        dao().insertOrReplace(point);
    }

    public void saveAnalysis(WifiAnalysis analysis) {
        session.getWifiAnalysisDao().insert(analysis);
    }

    /** Open or known-password points that are neither carrier networks nor failed. */
    public List<WifiPoint> getFreePoints() {
        List<WifiPoint> list = new ArrayList<WifiPoint>();
        for (WifiPoint point : inRange()) {
            if (!AccessPoint.isFreeWifi(point.getSsid()) && isConnectable(point)) {
                list.add(point);
            }
        }
        return list;
    }

    public List<WifiPoint> getPublicPoints() {
        List<WifiPoint> list = new ArrayList<WifiPoint>();
        for (WifiPoint point : inRange()) {
            if (AccessPoint.isFreeWifi(point.getSsid())) {
                list.add(point);
            }
        }
        return list;
    }

    /** Locked points with no password at hand. */
    public List<WifiPoint> getPasswordPoints() {
        List<WifiPoint> list = new ArrayList<WifiPoint>();
        for (WifiPoint point : inRange()) {
            if (!AccessPoint.isFreeWifi(point.getSsid()) && !isConnectable(point)) {
                list.add(point);
            }
        }
        return list;
    }

    /** Locked points of the last scan whose shared password was not asked for within a day. */
    public List<WifiPoint> getQueryPoints() {
        List<WifiPoint> list = new ArrayList<WifiPoint>();
        long now = System.currentTimeMillis();
        for (WifiPoint point : inRange()) {
            if (scannedSsids.contains(point.getSsid()) && point.getSecurity() != AccessPoint.SECURITY_NONE
                    && point.getNetworkid() == WifiConfiguration.INVALID_NETWORK_ID && !hasPassword(point)
                    && now - point.getQueryTime() >= QUERY_INTERVAL_MS) {
                list.add(point);
            }
        }
        return list;
    }

    public void updateQueryTime(List<WifiPoint> points, long time) {
        for (WifiPoint point : points) {
            point.setQueryTime(time);
            dao().insertOrReplace(point);
        }
    }

    /** Keeps the passwords the server shared for the asked points, matched by SSID and BSSID. */
    public void savePasswords(List<WifiPoint> points, List<WifiApBean.SuccEntity> succList) {
        for (WifiApBean.SuccEntity succ : succList) {
            for (WifiPoint point : points) {
                if (!TextUtils.equals(point.getSsid(), succ.getSsid())
                        || (!TextUtils.isEmpty(succ.getBssid()) && !TextUtils.isEmpty(point.getBssid())
                        && !succ.getBssid().equalsIgnoreCase(point.getBssid()))) {
                    continue;
                }
                point.setPasswordMajor(succ.getPwd());
                List<String> more = succ.getAdditpwds();
                point.setPasswordMinor(more != null && !more.isEmpty() ? more.get(0) : null);
                point.setForget(false);
                point.setDatetime(System.currentTimeMillis());
                dao().insertOrReplace(point);
            }
        }
    }

    /** Connectable points in range that have not failed, strongest first. */
    public List<WifiPoint> getAvailablePoints() {
        List<WifiPoint> list = new ArrayList<WifiPoint>();
        for (WifiPoint point : inRange()) {
            if (!point.getForget() && isConnectable(point)) {
                list.add(point);
            }
        }
        return list;
    }

    public WifiPoint getBestPoint(boolean publicOnly) {
        return getNextPoint(Collections.<String>emptySet(), publicOnly);
    }

    /** The strongest available point with a usable signal that is not among the tried ones. */
    public WifiPoint getNextPoint(Set<String> excluded, boolean publicOnly) {
        for (WifiPoint point : getAvailablePoints()) {
            if (point.getRssi() >= MIN_CONNECT_RSSI && !excluded.contains(point.getSsid())
                    && (!publicOnly || AccessPoint.isFreeWifi(point.getSsid()))) {
                return point;
            }
        }
        return null;
    }

    public boolean hasNextPoint(Set<String> excluded, boolean publicOnly) {
        return getNextPoint(excluded, publicOnly) != null;
    }

    private List<WifiPoint> inRange() {
        List<WifiPoint> list = dao().queryBuilder().where(WifiPointDao.Properties.Rssi.notEq(Integer.MAX_VALUE)).list();
        Collections.sort(list, new Comparator<WifiPoint>() {
            @Override
            public int compare(WifiPoint a, WifiPoint b) {
                return b.getRssi() - a.getRssi();
            }
        });
        return list;
    }

    private static boolean hasPassword(WifiPoint point) {
        return !TextUtils.isEmpty(point.getPasswordMajor()) || !TextUtils.isEmpty(point.getPasswordMinor());
    }

    private static boolean isConnectable(WifiPoint point) {
        if (point.getNetworkid() != WifiConfiguration.INVALID_NETWORK_ID) {
            return true;
        }
        if (point.getSecurity() == AccessPoint.SECURITY_EAP) {
            return false;
        }
        return point.getSecurity() == AccessPoint.SECURITY_NONE || hasPassword(point);
    }
}
