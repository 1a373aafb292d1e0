/*
 * Holds a box ad list item's unit, phone and tablet sizes, sponsor and fluid flag, and derives
 * section and subsection from an ad unit path.
 */
package com.cylara.news.ui.model

import com.nbcuni.telemundostations.puertorico.R

data class Ads(
    var adUnitId: String = "/alertinboxbanner",
    var width : Int = 300,
    var height : Int = 250,
    var widthTablet : Int = 300,
    var heightTablet : Int = 250,
    var sponsorId : String? = "",
    var context : String? = "",
    var fluidAd : Boolean = false
) : ListItemModel{

    override val layoutId: Int
        get() = R.layout.layout_box_ad

    var section: String = ""
        private set


    var subsection: String = ""
        private set

    var adUnitPath: String = ""
        private set

    fun setAdUnitPath(adUnitPath: String) {
        this.adUnitPath = adUnitPath
        // For "/news/local" section becomes news and subsection local; with "/news" the return
        // leaves subsection as it was.
        adUnitPath.removePrefix("/").split("/").also { sections ->
            section = sections.getOrNull(0) ?: return
            subsection = sections.getOrNull(1) ?: return
        }
    }

    var adTag: String = ""

    override fun onRecycle() {
        //no-op
    }


}
