package com.evtatra.wifi.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WIFI_POINT".
 */
public class WifiPointDao extends AbstractDao<WifiPoint, Long> {

    public static final String TABLENAME = "WIFI_POINT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ssid = new Property(1, String.class, "ssid", false, "SSID");
        public final static Property Bssid = new Property(2, String.class, "bssid", false, "BSSID");
        public final static Property Rssi = new Property(3, int.class, "rssi", false, "RSSI");
        public final static Property Networkid = new Property(4, int.class, "networkid", false, "NETWORKID");
        public final static Property Security = new Property(5, int.class, "security", false, "SECURITY");
        public final static Property PasswordMajor = new Property(6, String.class, "passwordMajor", false, "PASSWORD_MAJOR");
        public final static Property PasswordMinor = new Property(7, String.class, "passwordMinor", false, "PASSWORD_MINOR");
        public final static Property Forget = new Property(8, boolean.class, "forget", false, "FORGET");
        public final static Property Datetime = new Property(9, long.class, "datetime", false, "DATETIME");
        public final static Property QueryTime = new Property(10, long.class, "queryTime", false, "QUERY_TIME");
    }

    public WifiPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WIFI_POINT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SSID\" TEXT UNIQUE ," +
                "\"BSSID\" TEXT," +
                "\"RSSI\" INTEGER NOT NULL ," +
                "\"NETWORKID\" INTEGER NOT NULL ," +
                "\"SECURITY\" INTEGER NOT NULL ," +
                "\"PASSWORD_MAJOR\" TEXT," +
                "\"PASSWORD_MINOR\" TEXT," +
                "\"FORGET\" INTEGER NOT NULL ," +
                "\"DATETIME\" INTEGER NOT NULL ," +
                "\"QUERY_TIME\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIFI_POINT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WifiPoint entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getSsid());
        bindText(stmt, 3, entity.getBssid());
        stmt.bindLong(4, entity.getRssi());
        stmt.bindLong(5, entity.getNetworkid());
        stmt.bindLong(6, entity.getSecurity());
        bindText(stmt, 7, entity.getPasswordMajor());
        bindText(stmt, 8, entity.getPasswordMinor());
        stmt.bindLong(9, entity.getForget() ? 1L : 0L);
        stmt.bindLong(10, entity.getDatetime());
        stmt.bindLong(11, entity.getQueryTime());
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WifiPoint entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        bindText(stmt, 2, entity.getSsid());
        bindText(stmt, 3, entity.getBssid());
        stmt.bindLong(4, entity.getRssi());
        stmt.bindLong(5, entity.getNetworkid());
        stmt.bindLong(6, entity.getSecurity());
        bindText(stmt, 7, entity.getPasswordMajor());
        bindText(stmt, 8, entity.getPasswordMinor());
        stmt.bindLong(9, entity.getForget() ? 1L : 0L);
        stmt.bindLong(10, entity.getDatetime());
        stmt.bindLong(11, entity.getQueryTime());
    }

    private static void bindText(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public WifiPoint readEntity(Cursor cursor, int offset) {
        WifiPoint entity = new WifiPoint();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WifiPoint entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBssid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRssi(cursor.getInt(offset + 3));
        entity.setNetworkid(cursor.getInt(offset + 4));
        entity.setSecurity(cursor.getInt(offset + 5));
        entity.setPasswordMajor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPasswordMinor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setForget(cursor.getShort(offset + 8) != 0);
        entity.setDatetime(cursor.getLong(offset + 9));
        entity.setQueryTime(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(WifiPoint entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WifiPoint entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WifiPoint entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
