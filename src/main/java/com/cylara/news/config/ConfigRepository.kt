package com.cylara.news.config

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.cylara.news.network.model.config.Config
import com.cylara.news.network.model.config.Configurations

/**
 * The remote config as last fetched: the typed [Config] and the JSON it was read from (for the
 * values [ConfigUtils] looks up by path). Empty until the first fetch succeeds.
 */
class ConfigRepository {
    @Volatile
    var config: Config? = null
        private set

    @Volatile
    private var json: JsonObject? = null

    val configurations: Configurations?
        get() = config?.configurations

    fun configurations(): Configurations? = configurations

    internal fun update(config: Config, json: JsonObject) {
        this.json = json
        this.config = config
    }

    /** The JSON value at a dotted path such as "configurations.weather.iconUrl", or null. */
    internal fun valueAt(path: String): JsonElement? {
        var current: JsonElement? = json
        for (key in path.split('.')) {
            current = (current as? JsonObject)?.get(key) ?: return null
        }
        return current?.takeUnless { it.isJsonNull }
    }

    internal fun stringAt(path: String): String? =
        valueAt(path)?.takeIf { it.isJsonPrimitive }?.asString

    internal fun booleanAt(path: String): Boolean? =
        valueAt(path)?.takeIf { it.isJsonPrimitive }?.asString?.toBooleanStrictOrNull()

    internal fun longAt(path: String): Long? =
        valueAt(path)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toLong()
}
