/*
 * Finds the TextView a Toolbar uses for its title or subtitle by comparing each direct child's
 * text with that value.
 */
package com.cylara.news.core.utils

import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children

object ToolbarUtils {
    fun findTextView(toolbar: Toolbar, text: CharSequence?): TextView? {
        // Only direct children are checked; the first match wins, otherwise the result is null.
        return toolbar.children.filterIsInstance<TextView>()
            .firstOrNull { TextUtils.equals(it.text, text) }
    }

    fun findTitleView(toolbar: Toolbar): TextView? {
        return findTextView(toolbar, toolbar.title)
    }

    fun findSubtitleView(toolbar: Toolbar): TextView? {
        return findTextView(toolbar, toolbar.subtitle)
    }
}
