// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.source.overlay

import com.weather.pangea.core.Event
import com.weather.pangea.overlay.Overlay
import com.weather.pangea.source.Source

/**
 * A source of overlays. [overlays] is the current set; whoever changes it fires [overlaysAdded],
 * [overlaysRemoved] and [changed] (their `event`) to tell the layers.
 */
abstract class OverlaySource(id: String) : Source(id) {
    val overlays: MutableSet<Overlay> = LinkedHashSet()
    val overlaysAdded: Event<Collection<Overlay>> = Event()
    val overlaysRemoved: Event<Collection<Overlay>> = Event()
    val changed: Event<Unit> = Event()
}

/** Overlays given by the app: starts with [initial]; [L] adds one. */
class StaticOverlaySource(id: String, initial: List<Overlay>) : OverlaySource(id) {
    init {
        overlays.addAll(initial)
    }

    fun L(overlay: Overlay): Boolean {
        if (!overlays.add(overlay)) return false
        overlaysAdded.trigger(listOf(overlay))
        changed.trigger(Unit)
        return true
    }
}
