// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.layers

import com.weather.mapsdk.models.radar.LocalRadarData

/** A list of radar sites that runs [onChanged] after every change. */
class ObservableRadarList(private val onChanged: () -> Unit) : AbstractMutableList<LocalRadarData>() {
    private val items = ArrayList<LocalRadarData>()

    override val size: Int get() = items.size

    override fun get(index: Int): LocalRadarData = items[index]

    override fun add(index: Int, element: LocalRadarData) {
        items.add(index, element)
        onChanged()
    }

    override fun removeAt(index: Int): LocalRadarData = items.removeAt(index).also { onChanged() }

    override fun set(index: Int, element: LocalRadarData): LocalRadarData = items.set(index, element).also { onChanged() }
}
