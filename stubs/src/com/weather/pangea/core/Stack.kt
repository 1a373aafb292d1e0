// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.core

/**
 * Items of a viewport kept by id (sources, images). `add`/`j` adds, `remove` and `v` remove.
 */
open class Registry<T : Any> {
    protected val items = LinkedHashMap<String, T>()

    /** Adds [item] under [id]; false, and nothing changes, when the id is taken. */
    open fun add(id: String, item: T): Boolean {
        if (items.containsKey(id)) return false
        items[id] = item
        return true
    }

    fun j(id: String, item: T): Boolean = add(id, item)

    open fun remove(id: String): Boolean = items.remove(id) != null

    /** Removes every id in [ids]; true when at least one was present. */
    fun v(ids: Collection<String>): Boolean {
        var removed = false
        for (id in ids) removed = remove(id) || removed
        return removed
    }

    operator fun get(id: String): T? = items[id]

    operator fun contains(id: String): Boolean = items.containsKey(id)

    val ids: List<String> get() = items.keys.toList()
}

/**
 * The ordered layer stack of a viewport, bottom first. [b] is the ids in order, [c] the layers by
 * id; [j] adds on top, [n] inserts at an index, [k] moves a layer to the top, [s] removes.
 */
class Stack : Registry<com.weather.pangea.layer.Layer>() {
    private val order = ArrayList<String>()

    val b: List<String> get() = order.toList()

    val c: Map<String, com.weather.pangea.layer.Layer> get() = items.toMap()

    override fun add(id: String, item: com.weather.pangea.layer.Layer): Boolean {
        if (!super.add(id, item)) return false
        order.add(id)
        return true
    }

    /** Inserts at [index]; an index outside the stack (for example -1 from indexOf) adds on top. */
    fun n(id: String, item: com.weather.pangea.layer.Layer, index: Int): Boolean {
        if (!super.add(id, item)) return false
        if (index in 0..order.size) order.add(index, id) else order.add(id)
        return true
    }

    /** Moves the layer with [id] to the top; false when there is none. */
    fun k(id: String): Boolean {
        if (!order.remove(id)) return false
        order.add(id)
        return true
    }

    override fun remove(id: String): Boolean {
        order.remove(id)
        return super.remove(id)
    }

    fun s(id: String): Boolean = remove(id)

    /** Puts [item] in place of the layer with the same id, or on top when there is none. */
    fun replace(id: String, item: com.weather.pangea.layer.Layer) {
        if (items.containsKey(id)) items[id] = item else add(id, item)
    }
}
