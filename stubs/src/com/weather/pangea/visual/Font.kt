// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.visual

enum class FontWeight { NORMAL, BOLD }

enum class FontStyle { NORMAL, ITALIC }

/** A font by family [name]. */
data class Font(val name: String, val weight: FontWeight, val style: FontStyle)
