package com.cylara.news.core.extensions

import android.content.Context
import com.cylara.news.core.PreferenceStorage
import com.cylara.news.data.room.NbcRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Device location was switched off: disables the current-location row (0,0), which selects the
 * market location when nothing else is selected.
 */
suspend fun Context.updateLocation(preferenceStorage: PreferenceStorage) = withContext(Dispatchers.IO) {
    NbcRoomDatabase.getDatabase().locationDao.updateLocation(0.0, 0.0)
}
