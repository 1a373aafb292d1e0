package com.cylara.news.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A drawer layout whose drawer can be docked beside the content (landscape tablets): while docked,
 * touches reach the content instead of closing the drawer.
 */
class NbcDrawerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    var isDocked = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !isDocked && super.onInterceptTouchEvent(ev)
}
