/*
 * Hosts a Compose dialog route in a DialogFragment whose window styling depends on the "page"
 * argument and on whether MarketUtils reports a tablet. The type read in onCreate decides the
 * animation and window flags in onCreateDialog and the fullscreen call in onStart, so onCreate
 * must run before either of them.
 */
package com.cylara.news.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import unnamed.DialogRouteContent

class ComposeDialogFragment : DialogFragment() {
    lateinit var type: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "page" argument becomes an empty string, which matches neither special page
        // and so gets the default phone flags.
        type = arguments?.getString("page").orEmpty()
        setStyle(STYLE_NORMAL, R.style.AppTheme_NoActionBar_Translucent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Only the saved_location page on a phone uses DialogAnimation.
            if (type == "saved_location" && !MarketUtils.isTablet) {
                this.window?.attributes?.windowAnimations = R.style.DialogAnimation
            }
            // On phones, every page except 10_Day_Details lets the window lay out past the screen
            // limits under a translucent status bar. Tablets keep the default window flags.
            if (!MarketUtils.isTablet && type != "10_Day_Details") {
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The controller is looked up once, outside the composition, and passed to
        // DialogRouteContent.
        val navController = findNavController()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view rather than to window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DialogRouteContent(navController)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 10_Day_Details is made fullscreen in onStart, once the dialog exists, instead of through
        // the flags set in onCreateDialog.
        if (type == "10_Day_Details") {
            setFullscreen(this)
        }
    }

    companion object
}
