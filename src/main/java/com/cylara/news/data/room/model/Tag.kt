package com.cylara.news.data.room.model

/**
 * A push alert tag: read from the Topic table (TagDao), parsed from res/xml/tags, or built as a
 * section header that only carries a title or name. Fields are plain so the data-binding classes
 * can read and write them.
 */
class Tag {
    @JvmField var id: Int = 0
    @JvmField var tagId: String? = null
    @JvmField var name: String? = null
    @JvmField var displayName: String? = null
    @JvmField var description: String? = null
    @JvmField var title: String? = null
    @JvmField var category: String? = null
    @JvmField var key: String? = null
    @JvmField var enabled: Boolean? = null
    @JvmField var subscribed: Boolean? = null
    @JvmField var subscribedState: Boolean? = null
}
