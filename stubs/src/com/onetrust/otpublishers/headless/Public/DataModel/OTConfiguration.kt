// Stand-in for the OneTrust headless consent SDK (not on Maven Central): only what the app calls.
package com.onetrust.otpublishers.headless.Public.DataModel

import android.graphics.Typeface

/** UI settings of the consent screens: typefaces by name. */
class OTConfiguration(typefaces: Map<String, Typeface> = emptyMap()) {

    private val typefaces = HashMap(typefaces)

    /** The typeface registered under name, or null. */
    fun getOtTypeFaceMap(name: String): Typeface? = typefaces[name]
}
