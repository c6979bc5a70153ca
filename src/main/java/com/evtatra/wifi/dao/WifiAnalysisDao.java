package com.evtatra.wifi.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WIFI_ANALYSIS".
 */
public class WifiAnalysisDao extends AbstractDao<WifiAnalysis, Long> {

    public static final String TABLENAME = "WIFI_ANALYSIS";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Eventid = new Property(1, String.class, "eventid", false, "EVENTID");
        public final static Property Imei = new Property(2, String.class, "imei", false, "IMEI");
        public final static Property SystemVersion = new Property(3, Integer.class, "systemVersion", false, "SYSTEM_VERSION");
        public final static Property Ver = new Property(4, String.class, "ver", false, "VER");
        public final static Property Datetime = new Property(5, String.class, "datetime", false, "DATETIME");
        public final static Property TimeMillis = new Property(6, Long.class, "timeMillis", false, "TIME_MILLIS");
        public final static Property Appkey = new Property(7, String.class, "appkey", false, "APPKEY");
    }

    public WifiAnalysisDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WIFI_ANALYSIS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"EVENTID\" TEXT," +
                "\"IMEI\" TEXT," +
                "\"SYSTEM_VERSION\" INTEGER," +
                "\"VER\" TEXT," +
                "\"DATETIME\" TEXT," +
                "\"TIME_MILLIS\" INTEGER," +
                "\"APPKEY\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIFI_ANALYSIS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WifiAnalysis entity) {
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                stmt.bindString(i + 1, (String) values[i]);
            } else if (values[i] != null) {
                stmt.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WifiAnalysis entity) {
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                stmt.bindString(i + 1, (String) values[i]);
            } else if (values[i] != null) {
                stmt.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    private static Object[] values(WifiAnalysis e) {
        return new Object[]{e.getId(), e.getEventid(), e.getImei(), e.getSystemVersion(), e.getVer(), e.getDatetime(),
                e.getTimeMillis(), e.getAppkey()};
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public WifiAnalysis readEntity(Cursor cursor, int offset) {
        WifiAnalysis entity = new WifiAnalysis();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WifiAnalysis entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setEventid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImei(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSystemVersion(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setVer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDatetime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeMillis(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setAppkey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(WifiAnalysis entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WifiAnalysis entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WifiAnalysis entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
