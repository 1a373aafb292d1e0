/*
 * Builds a version 1 SQLite file by hand, with a TwcLocation table, five empty tables and two
 * alert flags stored in preferences under the database's name. It then opens the file through
 * NbcRoomDatabase.createDatabase, which must migrate it. The checks cover the rows that land in
 * Location, the location the DAO reports as selected, and removal of the NWS flag key. The
 * database is closed and the singleton cleared at the end so later code creates a fresh one.
 */
package com.cylara.news.data.room

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The plain Application replaces the app's own, so only the database code runs in this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NbcRoomDatabaseTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** A version 1 file: its saved locations move into Location with their alert flags. */
    @Test
    fun legacyLocationsMoveIntoLocationTable() {
        val name = context.getString(R.string.database_name)
        // commit writes synchronously, so the flags are stored before the migration reads them.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            .putBoolean("com.cylara.news.utils.AlertUtilsALERT_NWS", true)
            .putBoolean("com.cylara.news.utils.AlertUtilsALERT_LIGHTNING", true)
            .commit()
        // The parent directory is created first because openOrCreateDatabase does not make missing
        // directories.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name + "SQL").apply { parentFile?.mkdirs() }, null).use { db ->
            listOf("currentObservation", "day", "hour", "station", "stationCurrentObservation")
                .forEach { db.execSQL("CREATE TABLE $it(id TEXT)") }
            db.execSQL(
                "CREATE TABLE TwcLocation(id TEXT PRIMARY KEY, locationName TEXT, latitude REAL, longitude REAL, " +
                    "stateAbbr TEXT, countryName TEXT, preferredZipCode TEXT, isSelectedLocation INTEGER, isAlertOn INTEGER, addedWhen INTEGER)",
            )
            db.execSQL("INSERT INTO TwcLocation VALUES('TwcLocation 1','Here',18.47,-66.11,'PR','Puerto Rico','00901',1,1,1)")
            db.execSQL("INSERT INTO TwcLocation VALUES('TwcLocation 2','San Juan',18.46,-66.1,'PR','Puerto Rico','00902',0,1,2)")
            // Unlike the other two rows, this one has an id without the TwcLocation prefix and a
            // different country, and it is also marked selected.
            db.execSQL("INSERT INTO TwcLocation VALUES('place-3','Nowhere',0.0,0.0,'FL','United States','33101',1,1,3)")
            // Stamping version 1 makes Room treat the file as an older schema and run the
            // migration when it opens it.
            db.version = 1
        }

        val database = NbcRoomDatabase.createDatabase(context)
        // Each row is joined column by column into one comma string, and ORDER BY position fixes
        // the order, so the whole table compares as a single list.
        val rows = database.openHelper.readableDatabase
            .query("SELECT placeId, position, countryCode, isNWSAlertOn, isLightningAlertOn, isSelected, isEnabled, canDelete FROM Location ORDER BY position")
            .use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString(",") { c.getString(it) } else null }.toList() }

        // Positions follow addedWhen 1, 2, 3; the country names become PR and US; isSelected stays
        // 1 only for the first row, even though place-3 was stored as selected; and only place-3
        // gets isEnabled 0 and canDelete 1.
        assertEquals(
            listOf(
                "TwcLocation 1,0,PR,1,1,1,1,0",
                "TwcLocation 2,1,PR,1,0,0,1,0",
                "place-3,2,US,1,0,0,0,1",
            ),
            rows,
        )
        // Room refuses queries on the main thread
        val selected = Executors.newSingleThreadExecutor().submit(Callable { database.locationDao.fastGuideItem() }).get()
        assertEquals("TwcLocation 1", selected?.placeId)
        // The NWS flag must be gone from preferences once the migration has moved it into the
        // rows.
        assertFalse(context.getSharedPreferences(name, Context.MODE_PRIVATE).contains("com.cylara.news.utils.AlertUtilsALERT_NWS"))
        database.close()
        // Clearing the shared instance stops the next createDatabase from returning this closed
        // database.
        NbcRoomDatabase.instance = null
    }
}
