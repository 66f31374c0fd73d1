package com.qualazo.ask.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.qualazo.ask.model.Cache;
import com.qualazo.ask.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The local cache of server answers (model/Cache rows), so a screen can show its last data before
 * the network answers. Each row has a type (which list or page) and an object id (the question,
 * article, user, category ... it is for). In reads and deletes the object id -1 stands for every
 * object of the type, so a list page that a screen files under its newest row's id is read back
 * with -1. Rows come back in the order they were saved. Database errors are logged: a read then
 * gives an empty list and a write does nothing.
 */
public class CacheDao {
    /** Object id that, in reads and deletes, means every object of the type. */
    public static final long ALL_OBJECTS = -1L;

    private static CacheDbHelper helper;
    private static Context helperContext;

    /**
     * Opens the cache database, once per application.
     */
    public void init(Context context) {
        dao(context);
    }

    private static synchronized Dao<Cache, Integer> dao(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            if (helper == null || helperContext != app) {
                if (helper != null) {
                    helper.close();
                }
                helper = new CacheDbHelper(app);
                helperContext = app;
            }
            return helper.getDao(Cache.class);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot open the cache database", e);
        }
    }

    /**
     * Saves one answer for an object (or, for a list, under its newest row's id). With replace,
     * the rows of that type and object are removed first (every row of the type for -1).
     */
    public void saveCache(Context context, long objId, int type, String content, int count, boolean replace) {
        save(context, objId, objId, type, content, count, replace);
    }

    /**
     * Saves one answer for an object, with a second id (the newest row's id or a user id).
     */
    public void saveCache(Context context, long objId, long itemId, int type, String content, int count, boolean replace) {
        save(context, objId, itemId, type, content, count, replace);
    }

    /** A page of a list that belongs to a group (a category or tag), under the group's id. */
    public void saveGroupedCache(Context context, long groupId, long itemId, int type, String content, int count, boolean replace) {
        save(context, groupId, itemId, type, content, count, replace);
    }

    /** A page of comments on an object, keeping the first commenter's user id. */
    public void saveCacheWithUser(Context context, long objId, long userId, int type, String content, int count, boolean replace) {
        save(context, objId, userId, type, content, count, replace);
    }

    /** A page of replies to a question, keeping the first reply's id. */
    public void saveReplyCache(Context context, long questionId, long replyId, int type, String content, int count, boolean replace) {
        save(context, questionId, replyId, type, content, count, replace);
    }

    private void save(Context context, long objId, long itemId, int type, String content, int count, boolean replace) {
        try {
            if (replace) {
                delete(context, objId, type);
            }
            dao(context).create(new Cache(type, objId, itemId, content, count));
        } catch (SQLException e) {
            Logger.log("CacheDao", "save failed: " + e);
        }
    }

    /** Every saved answer of the type for the object (-1: for every object). */
    public List<Cache> getCaches(Context context, long objId, int type) {
        try {
            QueryBuilder<Cache, Integer> query = dao(context).queryBuilder();
            Where<Cache, Integer> where = query.where().eq(Cache.TYPE, new SelectArg(type));
            if (objId != ALL_OBJECTS) {
                where.and().eq(Cache.OBJ_ID, new SelectArg(objId));
            }
            query.orderBy(Cache.ID, true);
            return query.query();
        } catch (SQLException e) {
            Logger.log("CacheDao", "read failed: " + e);
            return new ArrayList<Cache>();
        }
    }

    public List<Cache> getCacheList(Context context, long objId, int type) {
        return getCaches(context, objId, type);
    }

    public List<Cache> queryCacheList(Context context, long objId, int type) {
        return getCaches(context, objId, type);
    }

    public List<Cache> getReplyCaches(Context context, long questionId, int type) {
        return getCaches(context, questionId, type);
    }

    /** The newest saved answer of the type for the object, as a list of at most one. */
    public List<Cache> queryCache(Context context, long objId, int type) {
        List<Cache> all = getCaches(context, objId, type);
        List<Cache> newest = new ArrayList<Cache>();
        if (!all.isEmpty()) {
            newest.add(all.get(all.size() - 1));
        }
        return newest;
    }

    /** Removes the answers of the type for the object (-1: for every object). */
    public void deleteCache(Context context, long objId, int type) {
        try {
            delete(context, objId, type);
        } catch (SQLException e) {
            Logger.log("CacheDao", "delete failed: " + e);
        }
    }

    public void deleteCaches(Context context, long objId, int type) {
        deleteCache(context, objId, type);
    }

    public void clearCaches(Context context, long objId, int type) {
        deleteCache(context, objId, type);
    }

    private void delete(Context context, long objId, int type) throws SQLException {
        DeleteBuilder<Cache, Integer> delete = dao(context).deleteBuilder();
        Where<Cache, Integer> where = delete.where().eq(Cache.TYPE, new SelectArg(type));
        if (objId != ALL_OBJECTS) {
            where.and().eq(Cache.OBJ_ID, new SelectArg(objId));
        }
        delete.delete();
    }

    /** Removes every saved answer (on logout). */
    public void clearAll(Context context) {
        clearCache(context);
    }

    /** Removes every saved answer; false when the database could not be cleared. */
    public boolean clearCache(Context context) {
        try {
            dao(context);
            TableUtils.clearTable(helper.getConnectionSource(), Cache.class);
            return true;
        } catch (SQLException e) {
            Logger.log("CacheDao", "clear failed: " + e);
            return false;
        }
    }
}
