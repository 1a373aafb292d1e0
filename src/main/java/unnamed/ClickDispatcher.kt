/*
 * Routes every click to one of many unrelated handlers, chosen by the integer action given at
 * construction, with target holding the object that handler works on. Each branch casts target to
 * the type it expects, so a target that does not match its action fails with a ClassCastException
 * at click time, not at construction. Any action value outside 0 to 23 falls to the final else
 * branch. Branch 18 builds an info dialog and gives its negative button a DelegatingClickListener
 * that carries the message text and the clipboard manager.
 */
package unnamed

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.nbcuni.telemundostations.puertorico.R
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger

class ClickDispatcher(val target: Any, val action: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (action) {
            // Continuous play is set to FIRST_PLAY and the static trackVideoClick runs before
            // playVideo is handed the pending video.
            0 -> { val f = target as com.cylara.news.news.detail.article.ArticleDetailFragment; f.continuousPlay = com.cylara.news.analytics.adobe.ContinuousPlay.FIRST_PLAY; com.cylara.news.news.detail.article.ArticleDetailFragment.trackVideoClick(); f.playVideo(f.pendingVideo) }
            // Going through the activity's back dispatcher lets any registered back callbacks
            // handle the press instead of the activity simply finishing.
            1 -> { (target as com.cylara.news.NbcActivity).onBackPressedDispatcher.onBackPressed() }
            2 -> {
                val impl = target as com.mapbox.maps.plugin.compass.CompassViewImpl
                // Turn the map back to north when the compass is enabled
                impl.a?.run {
                    // Nothing happens when impl.a is null or when h.w is false.
                    if (h.w) {
                        val animations = f
                        // When f is non-null, the bearing-0 options and a 300 ms option set tagged
                        // "Maps-Compass" go to f.f; otherwise setCamera applies bearing 0
                        // directly.
                        if (animations != null) {
                            animations.f(
                                CameraOptions.Builder().bearing(0.0).build(),
                                MapAnimationOptions.mapAnimationOptions { owner("Maps-Compass"); duration(300L) },
                                null,
                            )
                        } else {
                            mapCameraManager.setCamera(CameraOptions.Builder().bearing(0.0).build())
                        }
                        // Every entry of i gets a() after the bearing change, whichever branch set
                        // it.
                        i.forEach { it.a() }
                    }
                }
            }
            3 -> { (target as com.criteo.publisher.CriteoBannerMraidController).a() }
            4 -> { val activity = target as com.criteo.publisher.CriteoInterstitialActivity; activity.a(true) }
            5 -> { (target as com.cylara.news.settings.DebugSettingsFragment).requireActivity().finish() }
            6 -> { com.taboola.android.explore_more.ExploreMoreBottomSheetDialogFragment.G(target as com.taboola.android.explore_more.ExploreMoreBottomSheetDialogFragment, v) }
            // Branches 7, 8 and 14 share one pattern: call d() on v0 only if it is non-null, then
            // finish the activity.
            7 -> { val activity = target as com.urbanairship.iam.adapter.fullscreen.FullscreenActivity; activity.v0?.d(); activity.finish() }
            8 -> { val activity = target as com.urbanairship.iam.adapter.html.HtmlActivity; activity.v0?.d(); activity.finish() }
            // The cast only checks for a no-argument function, so any such lambda can serve as the
            // handler.
            9 -> { (target as () -> Unit).invoke() }
            10 -> { (target as com.urbanairship.messagecenter.ui.MessageCenterListFragment).activity?.onBackPressedDispatcher?.onBackPressed() }
            11 -> { (target as com.urbanairship.messagecenter.ui.MessageCenterMessageFragment).activity?.onBackPressedDispatcher?.onBackPressed() }
            12 -> { (target as com.urbanairship.messagecenter.ui.view.MessageView).b?.c() }
            13 -> { val activity = target as com.urbanairship.android.layout.ui.ModalActivity; com.urbanairship.android.layout.ui.ModalActivity.I(activity); activity.finishAfterTransition() }
            14 -> { val activity = target as com.urbanairship.iam.adapter.modal.ModalActivity; activity.v0?.d(); activity.finish() }
            // The clicked view's tag must hold a NavigationMenu; a missing or different tag throws
            // here.
            15 -> { (target as com.cylara.news.news.discover.NavigationAdapter.NavigationListener).onMenuClick((v.tag as com.cylara.news.ui.model.NavigationMenu)) }
            // Search is enabled with the negation of the chain's result, so a null drawerLayout or
            // a null child from e(...) gives false and search ends up enabled.
            16 -> { val f = target as com.cylara.news.news.NewsFragment; f.searchViewModel.setSearchEnabled(!(f.binding.drawerLayout?.e(android.view.Gravity.START)?.let { d -> androidx.drawerlayout.widget.DrawerLayout.k(d) } ?: false)) }
            17 -> {
                // Toggle full-screen mode and swap the full-screen button icons
                val c = target as androidx.media3.ui.PlayerControlView
                // The new state is the inverse of i1; icon b1 with description d1 is shown when
                // entering full screen, and c1 with e1 when leaving it.
                val isFs = !c.i1
                val prevDesc = c.e1; val prevIcon = c.c1; val desc = c.d1; val icon = c.b1
                if (c.i1 != isFs) {
                    c.i1 = isFs
                    c.w0?.run {
                        if (isFs) { setImageDrawable(icon); contentDescription = desc } else { setImageDrawable(prevIcon); contentDescription = prevDesc }
                    }
                    c.x0?.run {
                        if (isFs) { setImageDrawable(icon); contentDescription = desc } else { setImageDrawable(prevIcon); contentDescription = prevDesc }
                    }
                    // h1 is told the new state only after both buttons have been updated, and is
                    // skipped when null.
                    c.h1?.a(isFs)
                }
            }
            18 -> {
                // Show app and device details in a dialog whose negative button copies them
                val f = target as com.cylara.news.settings.SettingsFragment
                val builder = android.app.AlertDialog.Builder(f.requireContext())
                val cm = f.requireContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                val ctx = f.requireContext(); val store = f.getPreferenceStorage(); val config = f.configUtils; val appName = f.getString(R.string.app_name)
                val reportingUtils = ctx?.let { com.cylara.news.core.utils.ReportingUtils(it, store, config) }
                // App name, the two version lines and five ReportingUtils values are joined with
                // line breaks; each value is cast to String, so a value of another type throws.
                val msg = if (reportingUtils == null) "(Unknown)" else buildString {
                    append(appName)
                    append("\n\n")
                    append(ctx.getString(R.string.feedback_app_version, "8.8.1"))
                    append("\n")
                    append(ctx.getString(R.string.feedback_code_version, 2026061118))
                    append("\n\n")
                    append(reportingUtils.deviceInfo.value as String)
                    append("\n")
                    append(reportingUtils.osInfo.value as String)
                    append("\n")
                    append(reportingUtils.networkInfo.value as String)
                    append("\n")
                    append(reportingUtils.buildInfo.value as String)
                    append("\n")
                    append(reportingUtils.userInfo.value as String)
                }
                builder.setMessage(msg)
                builder.setPositiveButton(f.getString(R.string.ok_text), null)
                // Both buttons start with null listeners; the negative button's listener is
                // replaced after show(), because getButton only returns buttons once the dialog is
                // shown, and a listener set on the button itself keeps the dialog from
                // auto-dismissing.
                builder.setNegativeButton(f.getString(R.string.copy), null)
                val dialog = builder.show()
                val textView = dialog.findViewById<android.widget.TextView>(android.R.id.message)
                // Selectable text lets the user also copy parts of the message by hand; the size
                // is 12 in scaled pixels.
                textView.setTextIsSelectable(true); textView.gravity = android.view.Gravity.CENTER; textView.textSize = 12f
                dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).let { it.setBackgroundColor(android.graphics.Color.TRANSPARENT); it.setTextColor(f.requireContext().getColor(R.color.labelColorLink)) }
                dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).let {
                    it.setBackgroundColor(android.graphics.Color.TRANSPARENT); it.setTextColor(f.requireContext().getColor(R.color.labelColorLink))
                    it.setOnClickListener(DelegatingClickListener(9, msg, cm))
                }
            }
            19 -> { val c = target as com.cylara.news.news.ui.atoms.UpNextAccordionView; c.expanded = !c.expanded }
            20 -> { val f = target as com.cylara.news.news.detail.video.VideoDetailFragment; f.continuousPlay = com.cylara.news.analytics.adobe.ContinuousPlay.FIRST_PLAY; f.playVideo(f.pendingVideo) }
            // trySend does not suspend, so it can be called from this callback; if the channel
            // cannot accept the value, the click is dropped.
            21 -> { (target as kotlinx.coroutines.channels.ProducerScope<Unit>).trySend(Unit) }
            22 -> { val f = target as a.a.a.a.b.h.c; f.i.updateVendorConsent("general", f.A, f.w.isChecked); if (f.w.isChecked) f.I(f.w) else f.F(f.w); a.a.a.a.a.b.b(15).apply { b = f.r.optString("VendorCustomId"); c = if (f.w.isChecked) 1 else 0; e = "general" }.also { e -> val listener = f.q0; if (listener != null) listener.a(e) else OTLogger.a(6, "OneTrust", "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.") } }
            23 -> { (target as a.a.a.a.b.h.l).dismiss() }
            else -> { val d = target as a.a.a.a.b.h.m; d.dismiss(); d.w?.r(6) }
        }
    }
}
