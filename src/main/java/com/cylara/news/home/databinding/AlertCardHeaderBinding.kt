package com.cylara.news.home.databinding

import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout/alert_card_header: the root TextView is the title (the adapter reads it as headerTitle, AlertHeader as alertHeaderText). */
class AlertCardHeaderBinding(private val rootView: TextView, @JvmField val headerTitle: TextView) : ViewBinding {
    val alertHeaderText: TextView get() = headerTitle

    override fun getRoot(): TextView = rootView
}
