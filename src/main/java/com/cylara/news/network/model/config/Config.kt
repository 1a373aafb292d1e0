package com.cylara.news.network.model.config

/**
 * The app's remote config: feature switches and the configurations of every screen.
 */
class Config(
    val featureFlags: FeatureFlags? = null,
    val configurations: Configurations? = null,
    @com.google.gson.annotations.SerializedName("iframeDomain")
    private val iframeDomainValue: String? = null,
) {
    /** The domain sent as the Referer of embedded video players ("" when the config has none). */
    val iframeDomain: String get() = iframeDomainValue.orEmpty()

    fun configurations(): Configurations? = configurations

    /** Whether an article shows the end card when its up-next list runs out. */
    fun isEndCardEnabled(): Boolean = featureFlags?.endCard?.enabled == true
}

/**
 * The switches of the remote config.
 */
data class FeatureFlags(
    /** Holds the splash screen until the app is ready. */
    val splashFlag: FeatureFlag? = null,
    val comscoreConfig: FeatureValue? = null,
    val endCard: FeatureFlag? = null,
    val teams: FeatureFlag? = null,
    val autoPlay: FeatureFlag? = null,
    val mutedAutoPlay: FeatureFlag? = null,
)

/**
 * A switch that is on when [enabled] is true.
 */
data class FeatureFlag(
    val enabled: Boolean? = null,
)

/**
 * A switch whose setting is [value].
 */
data class FeatureValue(
    val value: Boolean? = null,
)
