/*
 * Keeps cached configuration pairs in one SQLite table, with the key as primary key. Reads and
 * writes are Rx sources whose work runs on the subscribing thread when subscribed. The helper
 * opens the database the first time either one is used.
 */
package com.renmero.mobile.android.lib.config.data.cache

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The config cache table: one row a key. Inserting a key that exists replaces its value.
 */
@Singleton
class ConfigCacheDao @Inject constructor(
    @ApplicationContext context: Context
) {

    private val helper = object : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE ($COLUMN_KEY TEXT PRIMARY KEY NOT NULL, $COLUMN_VALUE TEXT NOT NULL)")
        }

        // Any version change drops the table and creates it again, so every cached value is lost
        // until the next write.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS $TABLE")
            onCreate(db)
        }
    }

    /**
     * Column 0 is the key and column 1 the value, in the order of the projection. An empty table
     * gives an empty list.
     */
    fun getAll(): Single<List<ConfigCacheEntity>> = Single.fromCallable {
        helper.readableDatabase
            .query(TABLE, arrayOf(COLUMN_KEY, COLUMN_VALUE), null, null, null, null, null)
            .use { cursor ->
                val entities = ArrayList<ConfigCacheEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    entities.add(ConfigCacheEntity(cursor.getString(0), cursor.getString(1)))
                }
                entities
            }
    }

    /**
     * The whole batch shares one transaction. If anything in the loop throws, endTransaction runs
     * without setTransactionSuccessful and the batch is rolled back. Keys that are not in the list
     * keep their old rows.
     */
    fun insertAll(entities: List<ConfigCacheEntity>): Completable = Completable.fromAction {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            entities.forEach { entity ->
                val values = ContentValues().apply {
                    put(COLUMN_KEY, entity.key)
                    put(COLUMN_VALUE, entity.value)
                }
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private companion object {
        const val DATABASE_NAME = "config_cache.db"
        const val DATABASE_VERSION = 1
        const val TABLE = "config_cache"
        const val COLUMN_KEY = "config_key"
        const val COLUMN_VALUE = "config_value"
    }
}
