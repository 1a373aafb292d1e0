package com.cylara.news.news.notifications

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.nbcuni.telemundostations.puertorico.R

/** Navigation actions of AlertTagListFragment (the shape Safe Args gives them). */
class AlertTagListFragmentDirections private constructor() {
    private data class ToEstoniaAlertTags(val title: String, val tagId: String) : NavDirections {
        override val actionId: Int get() = R.id.toEstoniaAlertTags
        override val arguments: Bundle get() = bundleOf("title" to title, "tagId" to tagId)
    }

    companion object {
        /** Opens the topics of one category. */
        fun toEstoniaAlertTags(title: String, tagId: String): NavDirections = ToEstoniaAlertTags(title, tagId)
    }
}
