/*
 * Opens the SQLite file shoppingcar.db at schema version 1 through ORMLite and creates the Goods
 * table on first open. On a version change it drops the table and creates it again, which discards
 * stored rows. getDao caches one DAO per entity class, keyed by simple name, so later calls for
 * the same class return the same object.
 */
package com.qualazo.ask.activity.main.shoppingcar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qualazo.ask.activity.main.shoppingcar.goods.Goods;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

    // DAO cache keyed by the entity class's simple name
    private Map<String, Dao> daoCache = new HashMap<>();

    @Override
    public void close() {
        super.close();
        for (String key : daoCache.keySet()) {
            Dao d = daoCache.get(key);
        }
    }

    /**
     * Synchronized so two threads cannot both miss the cache and store different DAOs. Classes
     * with the same simple name in different packages share one entry.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }

    /**
     * 创建数据
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource cs) {
        // SQL errors are only printed, so a failed create leaves the database without the Goods
        // table.
        try {
            TableUtils.createTable(cs, Goods.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据表
     */
    @Override
    public void onUpgrade(SQLiteDatabase database,
                          ConnectionSource cs,
                          int oldVersion,
                          int newVersion) {
        try {
            // Passing true makes dropTable ignore errors such as a missing table, so the create
            // still runs.
            TableUtils.dropTable(cs, Goods.class, true);
            onCreate(database, cs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    protected DataBaseHelper(Context context) {
        super(context, "shoppingcar.db", null, 1);
    }
}
