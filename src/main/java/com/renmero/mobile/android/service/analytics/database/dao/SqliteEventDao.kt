/*
 * Keeps each queued event as an id plus a text payload in one table; callers read the lowest ids
 * with oldest and later remove them by id with delete. SQLiteOpenHelper creates the table on the
 * first database access.
 */
package com.renmero.mobile.android.service.analytics.database.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.renmero.mobile.android.service.analytics.database.entity.Event

/**
 * Keeps the queued events in their own SQLite database, so they outlive the process until the
 * upload worker has sent them.
 */
internal class SqliteEventDao(context: Context) : EventDao {

    private val helper = object : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE ($COLUMN_ID INTEGER PRIMARY KEY NOT NULL, $COLUMN_DATA TEXT NOT NULL)")
        }

        // Any version change drops the table, losing queued events, and recreates it empty.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS $TABLE")
            onCreate(db)
        }
    }

    override fun insert(event: Event) {
        val values = ContentValues().apply {
            put(COLUMN_ID, event.id)
            put(COLUMN_DATA, event.data)
        }
        // An event whose id is already stored replaces that row instead of failing, so inserting
        // it twice leaves one row.
        helper.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Rows come back by ascending id, at most limit of them; an empty table yields an empty list.
     */
    override fun oldest(limit: Int): List<Event> =
        helper.readableDatabase
            .query(TABLE, arrayOf(COLUMN_ID, COLUMN_DATA), null, null, null, null, "$COLUMN_ID ASC", limit.toString())
            .use { cursor ->
                buildList {
                    while (cursor.moveToNext()) {
                        add(Event(id = cursor.getLong(0), data = cursor.getString(1)))
                    }
                }
            }

    override fun delete(ids: List<Long>) {
        // An empty list returns before any database is opened or transaction begun.
        if (ids.isEmpty()) return
        val db = helper.writableDatabase
        // All deletes share one transaction: if one throws, endTransaction without
        // setTransactionSuccessful rolls back the whole batch.
        db.beginTransaction()
        try {
            ids.forEach { db.delete(TABLE, "$COLUMN_ID = ?", arrayOf(it.toString())) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun count(): Int =
        helper.readableDatabase.rawQuery("SELECT COUNT(*) FROM $TABLE", null).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }

    private companion object {
        const val DATABASE_NAME = "analytics_events.db"
        const val DATABASE_VERSION = 1
        const val TABLE = "event"
        const val COLUMN_ID = "id"
        const val COLUMN_DATA = "data"
    }
}
