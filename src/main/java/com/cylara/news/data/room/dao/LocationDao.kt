package com.cylara.news.data.room.dao

/**
 * The location DAO of NbcRoomDatabase, under the package some callers import it from.
 */
typealias LocationDao = com.cylara.news.dao.LocationDao
