// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Factories for triggerable event sources and properties that report their changes through one. */
object TriggerableEventSourceKt {
    /** A new event source with no subscribers. */
    fun <T> a(): TriggerableEventSource<T> = TriggerableEventSource()

    /**
     * A property starting at [initial]. A write triggers [source] with the new value when
     * [changed] (old, new) returns true; otherwise the value is still stored but nothing fires.
     */
    fun <T> b(
        source: TriggerableEventSource<T>,
        initial: T,
        changed: (T, T) -> Boolean
    ): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
        private var value = initial

        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val old = this.value
            this.value = value
            if (changed(old, value)) source.trigger(value)
        }
    }
}
