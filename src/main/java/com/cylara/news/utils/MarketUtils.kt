package com.cylara.news.utils

/**
 * What the running app build is: its market (brand), flavor and version, and the device class.
 * The Application implements it and registers itself as [current] when it is created.
 *
 * The companion answers the same questions statically for code that has no instance at hand.
 * Some callers read them as properties and some call them as functions, so both forms exist.
 */
interface MarketUtils {
    val isDebug: Boolean
    val flavor: String
    val versionName: String
    val isTelemundo: Boolean
    val isNBC: Boolean
    val isRsnMarket: Boolean
    val isTablet: Boolean
    val language: String

    companion object {

        /**
         * The registered market, or null before the Application registered itself.
         */
        var current: MarketUtils? = null

        /**
         * The registered market. Throws IllegalStateException when none is registered yet.
         */
        val CURRENT_MARKET: MarketUtils
            get() = checkNotNull(current) { "No market registered yet" }

        fun getInstance(): MarketUtils = CURRENT_MARKET

        fun getMarket(): MarketUtils = CURRENT_MARKET

        // Before a market is registered every answer below is false.

        @get:JvmName("isDebugBuild")
        val isDebug: Boolean
            get() = current?.isDebug ?: false

        @get:JvmName("isNBCMarket")
        val isNBC: Boolean
            get() = current?.isNBC ?: false

        @get:JvmName("isTelemundoMarket")
        val isTelemundo: Boolean
            get() = current?.isTelemundo ?: false

        fun isTelemundo(): Boolean = isTelemundo

        @get:JvmName("isRsn")
        val isRsnMarket: Boolean
            get() = current?.isRsnMarket ?: false

        fun isRsnMarket(): Boolean = isRsnMarket

        @get:JvmName("isTabletDevice")
        val isTablet: Boolean
            get() = current?.isTablet ?: false

        fun isTablet(): Boolean = isTablet
    }
}
