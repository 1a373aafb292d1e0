package com.cylara.news.data.room

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Runs one statement. A failing statement throws android.database.SQLException (SQLiteException),
 * which the migrations catch.
 */
fun executeSql(database: SupportSQLiteDatabase, sql: String) {
    database.execSQL(sql)
}
