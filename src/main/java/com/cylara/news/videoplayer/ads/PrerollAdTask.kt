/*
 * Sets up a FreeWheel ad manager and context for a preroll ad view, then starts the ad on the main
 * thread. run() creates the manager and a new context and stores both on the ad view. When open
 * measurement is on, it also registers the control bar and the motion layout as friendly
 * obstructions. It then binds the context to the Activity, the view and its control view. Finally
 * it splits the content path into segments and hands these, the measured size and the
 * constructor's values to adView.playAd.
 */
package com.cylara.news.videoplayer.ads

import android.app.Activity
import android.view.View
import com.cylara.news.network.model.config.Advertising
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.freewheel.ad.AdManager
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.request.config.utils.Size
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration

class PrerollAdTask(
    private val adView: NbcPrerollAdView,
    private val openMeasurementEnabled: Boolean,
    private val contentPath: String,
    private val fullScreen: Boolean,
    private val contentId: String,
    private val advertising: Advertising,
    private val preview: Boolean,
    private val adTag: String?,
) : Runnable {

    override fun run() {
        val controlView = adView.controlView
        val innerContext = adView.context
        NbcPrerollAdView.log("Initializing Fw AdManager with - ${adView.prerollConfig.fwConfig}")
        val adManager = AdManager.getInstance(innerContext.applicationContext)
        adView.fwAdManager = adManager
        adManager.setNetwork(adView.prerollConfig.fwConfig.networkId)
        // The context comes from the manager just stored on adView, after setNetwork has given
        // that manager the configured network id.
        adView.fwContext = adView.fwAdManager.newContext()
        if (openMeasurementEnabled) {
            adView.fwContext.apply {
                loadExtension("tv.freewheel.extension.openmeasurement.OpenMeasurementExtension")
                adView.mainObstructionConfig = FWOMSDKFriendlyObstructionConfiguration(
                    controlView,
                    IConstants.FWFriendlyObstructionPurpose.OTHER,
                    "Ad Controls"
                )
                val watchAndReadBar: View? =
                    (adView.context as Activity).findViewById(R.id.motionLayout)
                adView.secondaryObstructionConfig = FWOMSDKFriendlyObstructionConfiguration(
                    watchAndReadBar,
                    IConstants.FWFriendlyObstructionPurpose.OTHER,
                    "Watch and Read"
                )
                addFriendlyObstruction(adView.mainObstructionConfig)
                addFriendlyObstruction(adView.secondaryObstructionConfig)
            }
        }

        adView.fwContext.setActivity(adView.context as Activity)
        adView.fwContext.registerVideoDisplayBase(adView)
        controlView?.setFWContext(adView.fwContext)
        adView.fwConstants = adView.fwContext.constants
        // measuredWidth and measuredHeight are 0 until the view has been measured, so an
        // unmeasured view yields Size(0, 0).
        val size = Size(adView.measuredWidth, adView.measuredHeight)
        val path = ArrayList<String>()
        // Empty segments from leading, trailing or doubled slashes are dropped, e.g.
        // "/news//local/" becomes ["news", "local"], and "" or "/" gives an empty list.
        contentPath.split("/")
            .forEach {
                if (it.isNotEmpty()) {
                    path.add(it)
                }
            }
        // launch on Dispatchers.Main queues playAd to run after run() returns rather than inline,
        // and the new scope is not tied to any lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            adView.playAd(
                size = size,
                fullScreenMode = fullScreen,
                content = contentId,
                path = path,
                advertising = advertising,
                preview = preview,
                adTag = adTag
            )
        }
    }
}
