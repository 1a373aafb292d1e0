package unnamed

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout

/**
 * 2: NewsFragment's drawer for the current orientation. In landscape the drawer may stay docked
 * beside the content; in portrait it closes and is only opened from the toolbar.
 */
class DrawerLockRunnable(val isLandscape: Boolean, val action: Int, val target: Any) : Runnable {
    override fun run() {
        val f = target as com.cylara.news.news.NewsFragment
        if (!f.viewReady) return
        val drawer = f.binding.drawerLayout ?: return
        if (isLandscape) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            drawer.isDocked = false
            drawer.closeDrawer(Gravity.START, false)
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }
}
