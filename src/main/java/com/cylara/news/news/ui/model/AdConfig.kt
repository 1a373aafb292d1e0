package com.cylara.news.news.ui.model

/** An ad request's targeting (content path, country, district) and its accepted size range. */
class AdConfig {
    var platformId: String = ""
    var platformSection: String = ""
    var country: String = ""
    var district: String = ""
    var lowerMinWidth: Int = 0
    var lowerMinHeight: Int = 0
    var upperMinWidth: Int = 0
    var upperMinHeight: Int = 0
}
