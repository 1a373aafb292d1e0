/*
 * Declares the app's Room database at schema version 7, with six entities and their DAOs. The
 * companion keeps a single instance, built by createDatabase with the full chain of migrations.
 * Migrations from versions 1 and 2 drop old tables and copy rows from the legacy TwcLocation table
 * into Location. The alert flags for those rows are read from SharedPreferences and the keys are
 * removed afterwards. createDatabase must run first, because the legacy migration reads appContext
 * and getDatabase throws without an instance.
 */
package com.cylara.news.data.room

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.cylara.news.dao.LocationDao
import com.cylara.news.data.room.dao.BookmarkDao
import com.cylara.news.data.room.dao.FastGuideItemDao
import com.cylara.news.data.room.dao.RecentSearchDao
import com.cylara.news.data.room.dao.TagDao
import com.cylara.news.model.room.Location
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber
import unnamed.ErrorReporter
import unnamed.MigrationFactory
import unnamed.Strings

@Database(
    entities = [
        Location::class,
        FastGuideItem::class,
        Topic::class,
        LocalContent::class,
        Bookmark::class,
        RecentSearch::class
    ],
    version = 7
)
abstract class NbcRoomDatabase : RoomDatabase() {
    abstract val locationDao: LocationDao
    abstract val fastGuideItemDao: FastGuideItemDao
    abstract val tagDao: TagDao
    abstract val bookmarkDao: BookmarkDao
    abstract val recentSearchDao: RecentSearchDao

    companion object {
        /**
         * Only createDatabase sets this.
         */
        var instance: NbcRoomDatabase? = null
        /**
         * createDatabase assigns this before building, and migrateLegacyLocations reads it when
         * Room runs the migrations on open.
         */
        lateinit var appContext: Context
        /**
         * This drops five tables and then moves the legacy locations. An SQLException is logged
         * and swallowed, so it does not reach Room.
         */
        val migration1To3 = object : Migration(1, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    executeSql(database, "DROP TABLE IF EXISTS currentObservation")
                    executeSql(database, "DROP TABLE IF EXISTS day")
                    executeSql(database, "DROP TABLE IF EXISTS hour")
                    executeSql(database, "DROP TABLE IF EXISTS station")
                    executeSql(database, "DROP TABLE IF EXISTS stationCurrentObservation")
                    migrateLegacyLocations(database)
                } catch (e: SQLException) {
                    Timber.e(e, "Error migrating v1 to v3")
                }
            }
        }
        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    migrateLegacyLocations(database)
                } catch (e: SQLException) {
                    Timber.e(e, "Error migrating v2 to v3")
                }
            }
        }

        /**
         * Each migration is built lazily by MigrationFactory, the first time createDatabase passes
         * it to addMigrations.
         */
        val migration3To4: Migration by lazy(MigrationFactory(16))
        val migration4To5: Migration by lazy(MigrationFactory(17))
        val migration5To6: Migration by lazy(MigrationFactory(18))
        val migration6To7: Migration by lazy(MigrationFactory(19))

        /**
         * migrateLegacyLocations writes these and buildLocationValues reads them, so they must be
         * loaded before the row loop.
         */
        var alertNwsEnabled = false
        var alertLightningEnabled = false
        var alertPrecipitationEnabled = false
        fun migrateLegacyLocations(database: SupportSQLiteDatabase) {
            // The target tables are created if missing, so the copy below has somewhere to go.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS Location(placeId TEXT NOT NULL,position INTEGER NOT NULL,latitude REAL NOT NULL,longitude REAL NOT NULL,name TEXT NOT NULL,postalCode TEXT NOT NULL,countryCode TEXT NOT NULL,state TEXT NOT NULL,isNWSAlertOn INTEGER NOT NULL,isLightningAlertOn INTEGER NOT NULL,isPrecipitationAlertOn INTEGER NOT NULL,isSelected INTEGER NOT NULL,isEnabled INTEGER NOT NULL,canDelete INTEGER NOT NULL,PRIMARY KEY(placeId))"
            )
            database.execSQL("CREATE TABLE IF NOT EXISTS RecentSearch(addedWhen INTEGER NOT NULL,text TEXT NOT NULL,PRIMARY KEY(text))")
            // The old alert flags live in a preferences file named by the database_name resource.
            val sharedPreferences = appContext.getSharedPreferences(
                appContext.getString(R.string.database_name),
                Context.MODE_PRIVATE
            )
            alertNwsEnabled = sharedPreferences.getBoolean("com.cylara.news.utils.AlertUtilsALERT_NWS", false)
            alertLightningEnabled = sharedPreferences.getBoolean("com.cylara.news.utils.AlertUtilsALERT_LIGHTNING", false)
            alertPrecipitationEnabled = sharedPreferences.getBoolean("com.cylara.news.utils.AlertUtilsALERT_PRECIPITATION", false)
            // Rows are copied oldest first, at most 10, and each copy's index becomes its
            // position. With 12 rows, the 10 earliest get positions 0 to 9. Under
            // CONFLICT_REPLACE, a repeated id overwrites the earlier copy.
            database.query("SELECT * FROM TwcLocation ORDER BY addedWhen ASC").use { cursor ->
                if (cursor.moveToFirst()) {
                    var index = 0
                    do {
                        database.insert("Location", SQLiteDatabase.CONFLICT_REPLACE, buildLocationValues(cursor, index))
                        index++
                    } while (cursor.moveToNext() && index < 10)
                }
            }
            executeSql(database, "DROP TABLE IF EXISTS TwcLocation")
            // If no copied row is selected, "TwcLocation 2" is selected. If that row is absent,
            // the update changes nothing.
            if (database.query("SELECT * FROM Location WHERE isSelected=1").use { it.count } == 0) {
                database.execSQL("UPDATE Location SET isSelected='1' WHERE placeId='TwcLocation 2'")
            }
            // The old alert keys are removed once they are copied into rows, and apply writes
            // asynchronously.
            sharedPreferences.edit().apply {
                remove("com.cylara.news.utils.AlertUtilsALERT_NWS")
                remove("com.cylara.news.utils.AlertUtilsALERT_LIGHTNING")
                remove("com.cylara.news.utils.AlertUtilsALERT_PRECIPITATION")
                apply()
            }
        }
        fun buildLocationValues(
            cursor: Cursor,
            index: Int
        ): ContentValues {
            return ContentValues().apply {
                // Each legacy row is mapped onto the Location columns, with null strings turned
                // into empty ones.
                val isAlertOn = cursor.getInt(cursor.getColumnIndex("isAlertOn")) == 1
                val id: String = cursor.getString(cursor.getColumnIndex("id"))
                val locationName = cursor.getString(cursor.getColumnIndex("locationName")) ?: ""
                val latitude = cursor.getDouble(cursor.getColumnIndex("latitude"))
                val longitude = cursor.getDouble(cursor.getColumnIndex("longitude"))
                val stateAbbr = cursor.getString(cursor.getColumnIndex("stateAbbr")) ?: ""
                val countryName = cursor.getString(cursor.getColumnIndex("countryName")) ?: ""
                val postalCode = cursor.getString(cursor.getColumnIndex("preferredZipCode")) ?: ""
                val isSelectedLocation = cursor.getInt(cursor.getColumnIndex("isSelectedLocation")) == 1
                // Only these country names map to a code; any other name gives an empty one.
                val countryCode = when (countryName) {
                    "Estados Unidos", "United States", "United States of America" -> "US"
                    "Puerto Rico" -> "PR"
                    "Canada", "Canadá" -> "CA"
                    else -> ""
                }
                // Lightning and precipitation alerts carry over only for "TwcLocation 1", while
                // NWS alerts can carry over for any row. Each one also needs the row's isAlertOn
                // flag.
                val isLightningOn = id == "TwcLocation 1" && alertLightningEnabled
                val isPrecipitationOn = id == "TwcLocation 1" && alertPrecipitationEnabled
                // The two fixed ids cannot be deleted; every other id can.
                val canDelete = id != "TwcLocation 2" && id != "TwcLocation 1"
                // Both coordinates must be nonzero. A row at latitude 18.4 and longitude 0.0 ends
                // up disabled and therefore not selected.
                val isEnabled = latitude != 0.0 && longitude != 0.0

                put("name", locationName)
                put("placeId", id)
                put("latitude", latitude)
                put("longitude", longitude)
                put("postalCode", postalCode)
                put("countryCode", countryCode)
                put("state", stateAbbr)
                put("isNWSAlertOn", alertNwsEnabled && isAlertOn)
                put("isLightningAlertOn", isLightningOn && isAlertOn)
                put("isPrecipitationAlertOn", isPrecipitationOn && isAlertOn)
                put("position", index)
                put("isSelected", isSelectedLocation && isEnabled)
                put("isEnabled", isEnabled)
                put("canDelete", canDelete)
            }
        }

        /**
         * When there is no instance, this reports through ErrorReporter and returns null instead
         * of throwing.
         */
        fun requireInstance(): NbcRoomDatabase? {
            instance?.let { return (it) }
            ErrorReporter.report("NbcRoomDatabase must be initialized with context prior to use")
            return null
        }

        /** The database created by createDatabase; throws before that. */
        fun getDatabase(): NbcRoomDatabase = checkNotNull(instance) { "createDatabase has not run" }

        fun createDatabase(context: Context): NbcRoomDatabase {
            // appContext is replaced on every call, even when an instance already exists.
            appContext = context
            // The file name comes from Strings.concat with the database_name resource and "SQL".
            val databaseName = Strings.concat(context.getString(R.string.database_name), "SQL")
            // An existing instance is returned as is. Otherwise the database is built with all six
            // migrations and stored.
            return instance ?: Room.databaseBuilder(
                context,
                NbcRoomDatabase::class.java,
                databaseName
            ).addMigrations(migration1To3, migration2To3, migration3To4, migration4To5, migration5To6, migration6To7).build().also { instance = it }
        }
    }
}
