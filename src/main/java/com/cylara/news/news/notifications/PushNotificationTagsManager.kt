package com.cylara.news.news.notifications

import android.content.Context
import androidx.preference.PreferenceManager
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.model.Tag
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.UAirship
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import timber.log.Timber

/**
 * The push alert tags: the catalogue in res/xml/tags, the user's choices stored in the Topic table,
 * and their sync to the Airship channel tags.
 */
@Singleton
class PushNotificationTagsManager @Inject constructor(@ApplicationContext val context: Context) {

    /** Parses res/xml/tags: `<tag enabled="…">` with id, name, displayName and description. */
    fun allTags(): List<Tag> {
        val tags = ArrayList<Tag>()
        val xml = context.resources.getXml(R.xml.tags)
        var tag: Tag? = null
        var eventType = -1
        try {
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    when (xml.name) {
                        "tag" -> tag = Tag().also { it.enabled = xml.getAttributeBooleanValue(0, false) }
                        "description" -> { xml.next(); tag!!.description = xml.text }
                        "id" -> { xml.next(); tag!!.id = xml.text.toInt() }
                        "name" -> { xml.next(); tag!!.name = xml.text }
                        "displayName" -> { xml.next(); tag!!.displayName = xml.text }
                    }
                } else if (eventType == XmlPullParser.END_TAG && xml.name == "tag") {
                    tags.add(tag!!)
                }
                eventType = xml.next()
            }
        } catch (e: XmlPullParserException) {
            Timber.w(e, "Error parsing xml tags")
        } catch (e: IOException) {
            Timber.w(e, "Error reading xml tags")
        } finally {
            xml.close()
        }
        return tags
    }

    /** The stored topics; the catalogue while none are stored. Reads the database: not on main. */
    fun loadTags(): List<Tag> =
        NbcRoomDatabase.createDatabase(context).tagDao.getTags().ifEmpty { allTags() }

    /** The tags set on the Airship channel. */
    fun currentTags(): Set<String> = UAirship.shared().channel.g()

    /**
     * Once Airship is ready: adds the subscribed active tags to the channel and removes the
     * unsubscribed active ones; inactive tags are left as they are.
     */
    fun syncTags() {
        val active = loadTags().filter { it.enabled == true }
        // A catalogue tag has no stored choice yet: active tags start subscribed.
        val subscribed = active.filter { it.subscribed ?: true }.mapTo(HashSet()) { it.name ?: "" }
        val unsubscribed = active.filter { it.subscribed == false }.mapTo(HashSet()) { it.name ?: "" }
        UAirship.shared { airship ->
            airship.channel.editTags().addTags(subscribed).removeTags(unsubscribed).apply()
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("UA_custom_tags_enabled", true)
                .apply()
        }
    }
}
