package com.cylara.news.network.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/**
 * One item of a news feed or content page. Its [kind] picks the class it is read into:
 * VIDEO a [Video], GALLERY a [Gallery], HEADER a [Header], TEXT a [Text], MEET_THE_TEAM a
 * [MeetTheTeam], PODCAST a [PodcastSection], VERTICAL_VIDEO a [VerticalVideoSection],
 * FAST_AVAILABLE_ON a [FastAvailableOn], and anything else a [Post].
 */
@JsonAdapter(NewsFeedItem.Adapter::class)
abstract class NewsFeedItem : JsonParcelable() {
    /** Set by each subclass to its own kind, and read from the item's "kind" field. */
    var kind: Kind? = null

    /**
     * Reads an item into the class its "kind" names, and writes it with the fields of its own
     * class. The subclasses carry no adapter of their own, so the context reads them field by field.
     */
    class Adapter : JsonDeserializer<NewsFeedItem>, JsonSerializer<NewsFeedItem> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext
        ): NewsFeedItem? {
            if (json == null || !json.isJsonObject) return null
            val kindName = json.asJsonObject.get("kind")
                ?.takeIf { it.isJsonPrimitive }
                ?.asString
            val kind = Kind.entries.firstOrNull { it.name == kindName }
            return context.deserialize(json, classFor(kind))
        }

        override fun serialize(
            src: NewsFeedItem?,
            typeOfSrc: Type?,
            context: JsonSerializationContext
        ): JsonElement = if (src == null) JsonNull.INSTANCE else context.serialize(src, src.javaClass)

        companion object {
            /** The model class that an item of [kind] is read into. */
            @JvmStatic
            fun classFor(kind: Kind?): Class<out NewsFeedItem> = when (kind) {
                Kind.VIDEO -> Video::class.java
                Kind.GALLERY -> Gallery::class.java
                Kind.HEADER -> Header::class.java
                Kind.TEXT -> Text::class.java
                Kind.MEET_THE_TEAM -> MeetTheTeam::class.java
                Kind.PODCAST -> PodcastSection::class.java
                Kind.VERTICAL_VIDEO -> VerticalVideoSection::class.java
                Kind.FAST_AVAILABLE_ON -> FastAvailableOn::class.java
                else -> Post::class.java
            }
        }
    }
}
