package com.cylara.news.shared.databinding

import android.view.View
import androidx.viewbinding.ViewBindings

/** The child [id] of [root], as a generated view binding requires it: a missing view throws. */
fun <T : View> requireView(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
