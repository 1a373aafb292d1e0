package com.cylara.news.core.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes

/** Closes the soft keyboard open for this view's window. */
fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

/**
 * Sets the view's margins in pixels. Does nothing when its layout parameters have no margins.
 */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}

fun View.setBackgroundDrawableResource(@DrawableRes resId: Int) {
    setBackgroundResource(resId)
}

/**
 * Sets clipChildren and clipToPadding on every ancestor view group, so this view can draw outside
 * its parents' bounds (false) or be clipped again (true).
 */
fun View.setParentsClipChildren(clip: Boolean) {
    var parentView = parent
    while (parentView is ViewGroup) {
        parentView.clipChildren = clip
        parentView.clipToPadding = clip
        parentView = parentView.parent
    }
}
