package com.cylara.news.ui.atom

/** The kind of lead media a card or article shows; [value] is the XML attribute value. */
enum class LeadMediaType(val value: Int) {
    NONE(0),
    VIDEO(1),
    GALLERY(2),
}
