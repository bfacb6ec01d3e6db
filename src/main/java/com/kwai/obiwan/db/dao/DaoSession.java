/*
 * Holds the one FileInfoDao of a greenDAO session and registers it for FileInfo entities, so the
 * session's generic methods route FileInfo objects to it.
 */
package com.kwai.obiwan.db.dao;

import com.kwai.reporter.FileInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fileInfoDaoConfig;

    private final FileInfoDao fileInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The shared config is cloned so this session gets its own identity scope of the given
        // type instead of sharing cached entities with other sessions.
        fileInfoDaoConfig = daoConfigMap.get(FileInfoDao.class).clone();
        fileInfoDaoConfig.initIdentityScope(type);

        fileInfoDao = new FileInfoDao(fileInfoDaoConfig, this);

        registerDao(FileInfo.class, fileInfoDao);
    }
    
    /**
     * Drops the entities cached in the identity scope; database rows are left as they are.
     */
    public void clear() {
        fileInfoDaoConfig.clearIdentityScope();
    }

    public FileInfoDao getFileInfoDao() {
        return fileInfoDao;
    }

}
