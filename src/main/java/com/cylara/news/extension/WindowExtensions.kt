package com.cylara.news.extension

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window

/**
 * Lays a dialog window out full width with its own height and a transparent background, so the
 * dialog's layout draws its own shape.
 */
fun Window.setupWindow() {
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}
