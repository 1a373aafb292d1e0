package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Builds the NbcRoomDatabase migrations from version 3 on, one per index:
 * 16 = 3 to 4, 17 = 4 to 5, 18 = 5 to 6, 19 = 6 to 7.
 * Each step leaves the tables as Room expects them at the next version; version 7 is the set of
 * entities in NbcRoomDatabase.
 */
class MigrationFactory(private val index: Int) : () -> Migration {

    override fun invoke(): Migration = when (index) {
        16 -> object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // A failed 1 to 3 migration is logged and skipped, so the version 3 tables may be
                // missing here; they are created empty in that case.
                db.execSQL(CREATE_LOCATION_V3)
                db.execSQL(CREATE_RECENT_SEARCH)
                // Every existing location is a saved one.
                db.execSQL("ALTER TABLE Location ADD COLUMN type TEXT NOT NULL DEFAULT 'saved'")
            }
        }
        17 -> object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE Location ADD COLUMN addedWhen INTEGER NOT NULL DEFAULT 0")
            }
        }
        18 -> object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_TOPIC)
                db.execSQL(CREATE_FAST_GUIDE_ITEM)
            }
        }
        19 -> object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_LOCAL_CONTENT)
                db.execSQL(CREATE_BOOKMARK)
            }
        }
        else -> ErrorReporter.fail("No migration for index $index")
    }

    private companion object {
        /** The Location table as the 1 to 3 migration creates it. */
        const val CREATE_LOCATION_V3 =
            "CREATE TABLE IF NOT EXISTS Location(placeId TEXT NOT NULL,position INTEGER NOT NULL,latitude REAL NOT NULL,longitude REAL NOT NULL,name TEXT NOT NULL,postalCode TEXT NOT NULL,countryCode TEXT NOT NULL,state TEXT NOT NULL,isNWSAlertOn INTEGER NOT NULL,isLightningAlertOn INTEGER NOT NULL,isPrecipitationAlertOn INTEGER NOT NULL,isSelected INTEGER NOT NULL,isEnabled INTEGER NOT NULL,canDelete INTEGER NOT NULL,PRIMARY KEY(placeId))"
        const val CREATE_RECENT_SEARCH =
            "CREATE TABLE IF NOT EXISTS RecentSearch(addedWhen INTEGER NOT NULL,text TEXT NOT NULL,PRIMARY KEY(text))"
        const val CREATE_TOPIC =
            "CREATE TABLE IF NOT EXISTS `Topic` (`id` INTEGER NOT NULL, `tagId` TEXT, `name` TEXT, `displayName` TEXT, `description` TEXT, `category` TEXT, `enabled` INTEGER NOT NULL, `subscribed` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        const val CREATE_FAST_GUIDE_ITEM =
            "CREATE TABLE IF NOT EXISTS `FastGuideItem` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        const val CREATE_LOCAL_CONTENT =
            "CREATE TABLE IF NOT EXISTS `LocalContent` (`id` TEXT NOT NULL, `content` TEXT NOT NULL, `addedWhen` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        const val CREATE_BOOKMARK =
            "CREATE TABLE IF NOT EXISTS `Bookmark` (`id` TEXT NOT NULL, `addedWhen` INTEGER NOT NULL, PRIMARY KEY(`id`))"
    }
}
