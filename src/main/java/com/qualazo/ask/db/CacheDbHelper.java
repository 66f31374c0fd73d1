package com.qualazo.ask.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.qualazo.ask.model.Cache;

import java.sql.SQLException;

/**
 * The SQLite file of the response cache, with its one table (model/Cache).
 */
class CacheDbHelper extends OrmLiteSqliteOpenHelper {
    static final String DATABASE_NAME = "cache.db";
    static final int DATABASE_VERSION = 1;

    CacheDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource source) {
        try {
            TableUtils.createTableIfNotExists(source, Cache.class);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot create the cache table", e);
        }
    }

    /**
     * The cache only holds copies of server answers, so an older table is dropped and made anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(source, Cache.class, true);
            TableUtils.createTableIfNotExists(source, Cache.class);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot rebuild the cache table", e);
        }
    }
}
