package com.cylara.news

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/**
 * Base of the app's activities: hands new intents to [handleNewIntent] and draws the status and
 * navigation bar backgrounds itself (edge to edge), sized from the window insets.
 */
abstract class NbcActivity : AppCompatActivity() {

    /** The root of the activity's layout, when it has one. */
    open fun getRootView(): View? = null

    /** The view that hosts the activity's fragments, when it has one. */
    open val container: View?
        get() = null

    open fun handleNewIntent(intent: Intent) {}

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNewIntent(intent)
    }

    fun applyInsets(rootView: View?, statusBarBg: View?, navigationBarBg: View?) =
        Companion.applyInsets(rootView, statusBarBg, navigationBarBg)

    fun applySystemBars(
        statusBarBg: View,
        navigationBarBg: View?,
        @ColorInt systemBarColor: Int,
        isNavigationBarLightStatusIcon: Boolean,
        isStatusBarLightStatusIcon: Boolean,
    ) {
        applySystemBarsColor(this, statusBarBg, navigationBarBg, systemBarColor)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightNavigationBars = isNavigationBarLightStatusIcon
            isAppearanceLightStatusBars = isStatusBarLightStatusIcon
        }
    }

    companion object {
        /** Sizes the bar backgrounds to the system bars and keeps the content between them. */
        fun applyInsets(rootView: View?, statusBarBg: View?, navigationBarBg: View?) {
            rootView ?: return
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                statusBarBg?.updateLayoutParams { height = bars.top }
                navigationBarBg?.updateLayoutParams { height = bars.bottom }
                insets
            }
            ViewCompat.requestApplyInsets(rootView)
        }

        fun applySystemBarsColor(
            activity: Activity,
            statusBarBg: View?,
            navigationBarBg: View?,
            @ColorInt color: Int,
        ) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            statusBarBg?.setBackgroundColor(color)
            navigationBarBg?.setBackgroundColor(color)
        }
    }
}
