package com.cylara.news

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Snaps a horizontal list so that the item it settles on starts at the list's start edge. */
class LinearSnapBeginHelper : LinearSnapHelper() {
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray =
        intArrayOf(layoutManager.getDecoratedLeft(targetView) - layoutManager.paddingLeft, 0)
}
