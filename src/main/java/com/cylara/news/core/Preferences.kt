package com.cylara.news.core

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates over one key of a [SharedPreferences] file. The file is taken as a [Lazy] and
 * opened on the first read or write, not when the delegate is built. Writes use apply(): the new
 * value is visible at once and reaches the disk later.
 */
class BooleanPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val key: String,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any, Boolean> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
        preferences.value.getBoolean(key, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        preferences.value.edit().putBoolean(key, value).apply()
    }
}

/**
 * [T] is String or String?: with a null default the property reads null until a value is stored,
 * and storing null removes the key.
 */
class StringPreference<T : String?>(
    private val preferences: Lazy<SharedPreferences>,
    private val key: String,
    private val defaultValue: T
) : ReadWriteProperty<Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        (preferences.value.getString(key, defaultValue) ?: defaultValue) as T

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        preferences.value.edit().putString(key, value).apply()
    }
}

class IntPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val key: String,
    private val defaultValue: Int
) : ReadWriteProperty<Any, Int> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Int =
        preferences.value.getInt(key, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        preferences.value.edit().putInt(key, value).apply()
    }
}

class LongPreference(
    private val preferences: Lazy<SharedPreferences>,
    private val key: String,
    private val defaultValue: Long
) : ReadWriteProperty<Any, Long> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Long =
        preferences.value.getLong(key, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        preferences.value.edit().putLong(key, value).apply()
    }
}

/**
 * Also usable as a plain object: [preferences] opens the file, and [key] and [defaultValue] are
 * public for callers that read or write the set themselves. The set returned by the file must not
 * be modified.
 */
class StringSetPreference(
    private val lazyPreferences: Lazy<SharedPreferences>,
    val key: String,
    val defaultValue: Set<String>
) : ReadWriteProperty<Any, Set<String>> {

    val preferences: SharedPreferences
        get() = lazyPreferences.value

    override fun getValue(thisRef: Any, property: KProperty<*>): Set<String> =
        preferences.getStringSet(key, defaultValue) ?: defaultValue

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>) {
        preferences.edit().putStringSet(key, value).apply()
    }
}
