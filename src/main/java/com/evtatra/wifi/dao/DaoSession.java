/*
 * Gives access to the two DAOs for one session, each built from its own clone of the config
 * registered in DaoMaster. Cloning before initIdentityScope keeps each session's entity cache
 * separate, so clearing or filling one session leaves the others alone.
 */
package com.evtatra.wifi.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wifiPointDaoConfig;
    private final DaoConfig wifiAnalysisDaoConfig;

    private final WifiPointDao wifiPointDao;
    private final WifiAnalysisDao wifiAnalysisDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // get returns the config registered in the DaoMaster constructor; a class not registered
        // there gives null, and the clone call then fails.
        wifiPointDaoConfig = daoConfigMap.get(WifiPointDao.class).clone();
        wifiPointDaoConfig.initIdentityScope(type);

        wifiAnalysisDaoConfig = daoConfigMap.get(WifiAnalysisDao.class).clone();
        wifiAnalysisDaoConfig.initIdentityScope(type);

        wifiPointDao = new WifiPointDao(wifiPointDaoConfig, this);
        wifiAnalysisDao = new WifiAnalysisDao(wifiAnalysisDaoConfig, this);

        registerDao(WifiPoint.class, wifiPointDao);
        registerDao(WifiAnalysis.class, wifiAnalysisDao);
    }
    
    /**
     * Empties both identity caches, so later loads read fresh rows instead of returning objects
     * cached earlier in this session.
     */
    public void clear() {
        wifiPointDaoConfig.clearIdentityScope();
        wifiAnalysisDaoConfig.clearIdentityScope();
    }

    public WifiPointDao getWifiPointDao() {
        return wifiPointDao;
    }

    public WifiAnalysisDao getWifiAnalysisDao() {
        return wifiAnalysisDao;
    }

}
