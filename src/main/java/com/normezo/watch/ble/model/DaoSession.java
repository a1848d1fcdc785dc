/*
 * greenDAO session that owns one DAO for BlackListItem and one for WatchConfigItem. The
 * constructor clones each DAO's configuration from the supplied map, gives the clone an identity
 * scope of the requested type, builds the DAO on it and registers it under its entity class. clear
 * empties both scopes.
 */
package com.normezo.watch.ble.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig blackListItemDaoConfig;
    private final DaoConfig watchConfigItemDaoConfig;

    private final BlackListItemDao blackListItemDao;
    private final WatchConfigItemDao watchConfigItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning puts the identity scope on this session's own copy, so sessions built from one
        // map keep separate caches. If the map lacks a DAO class, get returns null and this line
        // throws.
        blackListItemDaoConfig = daoConfigMap.get(BlackListItemDao.class).clone();
        blackListItemDaoConfig.initIdentityScope(type);

        watchConfigItemDaoConfig = daoConfigMap.get(WatchConfigItemDao.class).clone();
        watchConfigItemDaoConfig.initIdentityScope(type);

        blackListItemDao = new BlackListItemDao(blackListItemDaoConfig, this);
        watchConfigItemDao = new WatchConfigItemDao(watchConfigItemDaoConfig, this);

        registerDao(BlackListItem.class, blackListItemDao);
        registerDao(WatchConfigItem.class, watchConfigItemDao);
    }
    
    /**
     * Drops cached entities, so later loads come fresh from the database.
     */
    public void clear() {
        blackListItemDaoConfig.clearIdentityScope();
        watchConfigItemDaoConfig.clearIdentityScope();
    }

    public BlackListItemDao getBlackListItemDao() {
        return blackListItemDao;
    }

    public WatchConfigItemDao getWatchConfigItemDao() {
        return watchConfigItemDao;
    }

}
