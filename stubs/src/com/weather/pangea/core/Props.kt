// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Backing store of the SDK's delegated properties. Callers read and write some of them directly
 * through the delegate (`x.t.setValue(x, Layer.V[4], false)`); [onChange] runs after a write that
 * changed the value.
 */
internal class ValueProperty<T>(
    private var value: T,
    private val onChange: (T) -> Unit = {}
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value == value) return
        this.value = value
        onChange(value)
    }
}
