/*
 * A single Runnable that runs one of 29 unrelated deferred actions, chosen by an integer task type
 * and fed by two captured objects. Callers build an instance and post it to an executor, handler
 * or queue, so the chosen action runs later on whatever thread runs it. Each branch casts mObj1
 * and mObj2 to the types it needs. A code that does not match the objects fails with
 * ClassCastException only when run() executes. Codes 0 through 28 have their own branches, and
 * every other value, negatives included, goes to the playback-metrics branch at the end.
 */
package unnamed

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialUnknownException
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.SpecialEffectsController
import androidx.lifecycle.DispatchQueue
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.size.Dimension
import coil3.size.RealSizeResolver
import coil3.size.Size
import coil3.target.ImageViewTarget

import com.adobe.marketing.mobile.internal.eventhub.EventHub
import com.adobe.marketing.mobile.internal.eventhub.EventHubError
import com.adobe.marketing.mobile.internal.eventhub.ResponseListenerContainer
import com.adobe.marketing.mobile.services.Log
import com.criteo.publisher.BannerLogMessage
import com.criteo.publisher.CriteoBannerAdWebView
import com.criteo.publisher.CriteoBannerMraidController
import com.criteo.publisher.advancednative.CriteoNativeAd
import com.criteo.publisher.advancednative.CriteoNativeLoader
import com.criteo.publisher.adview.CriteoMraidController
import com.criteo.publisher.adview.MraidActionResult
import com.criteo.publisher.adview.MraidState
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ImageDownload
import com.google.firebase.perf.config.DeviceCacheManager
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleState
import com.mapbox.common.LifecycleUtils
import com.mapbox.maps.renderer.MapboxRenderThread
import com.mapbox.maps.renderer.RenderEvent
import com.mapbox.maps.renderer.RendererError
import com.mapbox.maps.renderer.RendererSetupErrorListener
import com.mapbox.maps.renderer.egl.EGLCore
import com.cylara.news.HomeFragment
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.home.databinding.FragmentHomeBinding
import com.cylara.news.news.ui.atoms.LeadMediaLayout
import com.cylara.news.ui.model.BranchParams
import com.cylara.news.ui.view.ThumbnailView
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.AirshipComponent
import com.urbanairship.UALog
import com.urbanairship.UAirship
import com.urbanairship.job.JobInfo
import com.urbanairship.job.JobResult
import com.urbanairship.util.UAStringUtil

import java.util.LinkedList

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

import timber.log.Timber

/**
 * The three fields are fixed at construction and exposed as plain Java fields. No branch changes
 * them, so one instance can be run more than once with the same objects.
 */
class MultiTaskRunnable(
    @JvmField val mTaskType: Int,
    @JvmField val mObj1: Any?,
    @JvmField val mObj2: Any?
) : Runnable {

    // The second argument is not kept; the task runs on the last two objects.
    constructor(taskType: Int, ignored: Any?, obj1: Any?, obj2: Any?) : this(taskType, obj1, obj2)

    /**
     * Every branch ends in a single action and returns nothing. Failures are handled inside a
     * branch only where it has its own try block.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run() {
        // Only 0 to 28 are matched explicitly, so an unknown code is not rejected. It is treated
        // as the PlaybackMetrics case.
        when (this.mTaskType) {
            // Only the message text of the exception is carried into the new
            // ClearCredentialUnknownException. Its type, stack and cause are not, and a null
            // message stays null.
            0 -> {
                (this.mObj1 as CredentialManagerCallback<Any?, ClearCredentialUnknownException>)
                    .onError(ClearCredentialUnknownException((this.mObj2 as Exception).message))
            }
            1 -> {
                val self = this.mObj1 as CriteoBannerMraidController
                val listener = this.mObj2 as (MraidActionResult) -> Any?
                val success = MraidActionResult.Success.a
                val mraidWebView: CriteoBannerAdWebView = self.p
                // The listener receives exactly one result per matched state. States other than
                // the five handled here fall into the empty else, and the listener is not called
                // at all.
                when (self.j) {
                    MraidState.LOADING -> {
                        listener.invoke(MraidActionResult.Error("Can't close in loading state", "close"))
                    }
                    MraidState.DEFAULT -> {
                        listener.invoke(success)
                        // Success is reported before the page is replaced with about:blank, so the
                        // listener runs while the old content is still loaded.
                        mraidWebView.loadUrl("about:blank")
                    }
                    MraidState.RESIZED, MraidState.EXPANDED -> {
                        try {
                            // A detached web view gets an error and skips F() and G(), so nothing
                            // is changed in that case.
                            if (!mraidWebView.isAttachedToWindow) {
                                listener.invoke(MraidActionResult.Error("View is detached from window", "close"))
                            } else {
                                // When expanded, finish the hosting activity and detach the web view
                                if (self.j == MraidState.EXPANDED) {
                                    self.B().b?.finish()
                                    (mraidWebView.parent as ViewGroup).removeView(mraidWebView)
                                } else {
                                    // RESIZED takes this path instead of finishing an activity,
                                    // and the web view stays in its parent.
                                    self.G()
                                }
                                // F() runs for both EXPANDED and RESIZED, and success is reported
                                // only after it returns. If F() throws, the catch block reports
                                // the failure instead.
                                self.F()
                                listener.invoke(success)
                            }
                        } catch (th: Throwable) {
                            // Any Throwable from the close steps is logged through m.c with the
                            // parent container, then turned into an error result instead of being
                            // rethrown.
                            self.m.c(BannerLogMessage.a(mraidWebView.getParentContainer(), th))
                            listener.invoke(MraidActionResult.Error("Banner failed to close", "close"))
                        }
                    }
                    MraidState.HIDDEN -> {
                        listener.invoke(MraidActionResult.Error("Can't close in hidden state", "close"))
                    }
                    else -> {
                    }
                }
            }
            2 -> {
                val url = this.mObj2 as String
                val controller2 = this.mObj1 as CriteoMraidController
                // The URL and the literal "playVideo" are handed on together to c.c of the
                // controller.
                controller2.c.c(url, "playVideo")
            }
            3 -> {
                val ad = this.mObj2 as CriteoNativeAd
                // The loader goes in as the first argument of the static helper, and the loaded ad
                // as the second.
                CriteoNativeLoader.a(this.mObj1 as CriteoNativeLoader, ad)
            }
            4 -> {
                (this.mObj1 as DefaultSpecialEffectsController).a(this.mObj2 as SpecialEffectsController.Operation)
            }
            5 -> {
                // The view and rectangle are passed straight through to the static j helper.
                FragmentTransitionImpl.j(this.mObj1 as View, this.mObj2 as Rect)
            }
            6 -> {
                val self2 = this.mObj1 as DeviceCacheManager
                val context = this.mObj2 as Context?
                if (self2.a == null && context != null) {
                    self2.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            7 -> {
                val dispatchQueue = this.mObj1 as DispatchQueue
                val runnable = this.mObj2 as Runnable

                // offer returns false instead of throwing when the queue will not accept the
                // runnable. a() is called only when the runnable was actually queued.
                if (dispatchQueue.d.offer(runnable)) {
                    dispatchQueue.a()
                } else {
                    ErrorLogger.reportError("cannot enqueue any more runnables")
                }
            }
            8 -> {
                EGLCore.a(this.mObj1 as HashSet<*>, this.mObj2 as RendererError)
            }
            9 -> {
                EGLCore.b(this.mObj1 as LinkedList<*>, this.mObj2 as RendererSetupErrorListener)
            }
            // The handler is the entry's key, not its value, and it receives the event as is.
            10 -> {
                ((this.mObj1 as Map.Entry<*, *>).key as EventHandler<Any?>).handle(this.mObj2 as Event<Any?>)
            }
            11 -> {
                val eventHub = this.mObj1 as EventHub
                val event = this.mObj2 as com.adobe.marketing.mobile.Event
                // The Adobe event is passed to b on the hub, which is the only work done here.
                eventHub.b(event)
            }
            12 -> {
                val listeners = this.mObj1 as ArrayList<ResponseListenerContainer>
                val eventRef = this.mObj2 as Ref.ObjectRef<*>
                // One listener's exception is logged and the loop carries on, so later listeners
                // still receive the event.
                for (listenerContainer in listeners) {
                    val event = eventRef.element as com.adobe.marketing.mobile.Event
                    try {
                        // The event is read from the shared reference on each pass, not captured
                        // once before the loop.
                        listenerContainer.c.e(event)
                    } catch (e: Exception) {
                        Log.a("MobileCore", "ResponseListenerContainer", "Exception thrown for EventId " + event.b + ". " + e)
                    }
                }
            }
            13 -> {
                val functionError = this.mObj1 as (EventHubError) -> Any?
                val error = this.mObj2 as EventHubError
                // The error callback is invoked once with the hub error, and its return value is
                // discarded.
                functionError.invoke(error)
            }
            14 -> {
                val messaging = this.mObj1 as FirebaseMessaging
                val source = this.mObj2 as TaskCompletionSource<Any?>
                try {
                    // The source is either given a() as its result or failed with the exception it
                    // threw, so a caller waiting on the task is always released.
                    source.b(messaging.a())
                } catch (e: Exception) {
                    source.a(e)
                }
            }
            15 -> {
                // resumeUndispatched resumes the continuation in this call instead of posting it,
                // when the continuation's dispatcher is handlerContext. Code after the suspension
                // point then runs inside run().
                val continuation = this.mObj1 as CancellableContinuation<Unit>
                val handlerContext = this.mObj2 as CoroutineDispatcher
                with(continuation) {
                    handlerContext.resumeUndispatched(Unit)
                }
            }
            16 -> {
                val branchParams = this.mObj1 as BranchParams?
                val homeFragment = this.mObj2 as HomeFragment
                // A null branchParams does nothing. Otherwise the activity's current intent is
                // cleared first, and a new intent carrying only the branch URL as data is handled.
                if (branchParams != null) {
                    val ownerActivity = homeFragment.activity
                    ownerActivity?.setIntent(null)
                    val intent = Intent()
                    intent.data = Uri.parse(branchParams.url)
                    homeFragment.handleIntent(intent)
                }
            }
            17 -> {
                val self17 = this.mObj1 as HomeFragment
                val title = this.mObj2 as String?

                if (self17.isBindingAvailable()) {
                    val newColor = self17.resources.getColor(R.color.labelColorLink, null)
                    // In a ColorStateList the first matching state set wins. Selected tabs take
                    // the link color, and the empty set matches every other state.
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf()
                    )

                    (self17.binding as FragmentHomeBinding)
                        .tabLayout.post(TabColorUpdater(self17, title, states, newColor))
                }
            }
            18 -> {
                val imageDownload = this.mObj1 as ImageDownload
                val source2 = this.mObj2 as TaskCompletionSource<Any?>
                try {
                    // This works like the messaging branch: a() completes the source, and any
                    // exception fails it.
                    source2.b(imageDownload.a())
                } catch (e: Exception) {
                    source2.a(e)
                }
            }
            19 -> {
                val jobService: JobService = this.mObj1 as JobInfoSchedulerService
                val parameters = this.mObj2 as JobParameters
                // false means the system is not asked to reschedule this job.
                jobService.jobFinished(parameters, false)
            }
            20 -> {
                val jobInfo = this.mObj1 as JobInfo
                val consumer = this.mObj2 as JobResultConsumer
                // A null result means the job is not run now. RETRY asks for it to be tried again
                // later, not dropped.
                val airship = UAirship.k(5000L)
                if (airship == null) {
                    UALog.e("UAirship not ready. Rescheduling job: %s", jobInfo)
                    consumer.accept(JobResult.RETRY)
                } else {
                    // Find the component whose class name the job names
                    val airshipComponentName = jobInfo.b
                    var component: AirshipComponent? = null
                    // The search runs only when UAStringUtil.d returns false for the name. The
                    // first component whose runtime class name matches exactly wins.
                    if (!UAStringUtil.d(airshipComponentName)) {
                        for (candidate in airship.b) {
                            if ((candidate as AirshipComponent).javaClass.name == airshipComponentName) {
                                component = candidate
                                break
                            }
                        }
                    }

                    if (component == null) {
                        UALog.e("Unavailable to find airship components for jobInfo: %s", jobInfo)
                        // A job with no matching component reports SUCCESS, so it is not retried
                        // again and again.
                        consumer.accept(JobResult.SUCCESS)
                    } else {
                        // The component, the airship, the job and the consumer all go into the
                        // task. It runs on the component's executor c, not on this thread.
                        val task = AirshipJobRunnable(component, airship, jobInfo, consumer, 5)

                        component.c.execute(task)
                    }
                }
            }
            21 -> {
                val mediaLayout = this.mObj1 as LeadMediaLayout
                val imageUrl = this.mObj2 as String?

                val logoView: ThumbnailView = mediaLayout.brandingLogo
                // Leave some padding around the logo when the view is large enough
                val availableWidth = logoView.width
                // The margin is dropped when the view is too small for it. Example: with a width
                // of 50px and dpToPx(20) returning 60, targetWidth is -10, so the full 50px is
                // used.
                var targetWidth = availableWidth - dpToPx(20)
                if (targetWidth <= 0) {
                    targetWidth = availableWidth
                }
                val availableHeight = logoView.height
                var targetHeight = availableHeight - dpToPx(14)
                if (targetHeight <= 0) {
                    targetHeight = availableHeight
                }

                val logicalWidth = targetWidth
                val logicalHeight = targetHeight

                // Before layout both sizes are often 0, and the fallback keeps them at 0. That
                // case is logged instead of loaded.
                if (logicalWidth > 0 && logicalHeight > 0) {
                    logoView.scaleType = ImageView.ScaleType.CENTER
                    val imageLoader: ImageLoader = SingletonImageLoader.get(logoView.context)
                    val builder = ImageRequest.Builder(logoView.context)
                    builder.c = imageUrl
                    builder.d = ImageViewTarget(logoView)
                    builder.l = SerializationConfigurer(11)
                    // RealSizeResolver fixes the request size to the computed pixels, so Coil does
                    // not measure the view itself.
                    builder.n = RealSizeResolver(Size(Dimension(logicalWidth), Dimension(logicalHeight)))

                    imageLoader.enqueue(builder.build())
                } else {
                    // The error is logged through Timber and not thrown. The raw view sizes and
                    // the attach state are recorded so a zero-size case can be traced.
                    Timber.e(IllegalStateException("BrandingLogo has zero dimensions - skipping load. url=" + imageUrl
                            + ", width=" + logoView.width
                            + ", height=" + logoView.height
                            + ", isAttached=" + mediaLayout.isAttachedToWindow))
                }
            }
            22 -> {
                // The entry and the new lifecycle state go to the static b helper as is.
                LifecycleMonitorAndroid.b(this.mObj1 as Map.Entry<*, *>, this.mObj2 as LifecycleState)
            }
            23 -> {
                LifecycleUtils.c(this.mObj1 as Function1<*, *>, this.mObj2 as LifecycleState)
            }
            24 -> {
                // The render event is handed to the thread's static e helper, with the thread as
                // receiver.
                MapboxRenderThread.e(this.mObj1 as MapboxRenderThread, this.mObj2 as RenderEvent)
            }
            25 -> {
                val self29 = this.mObj1 as MediaCodecRenderer
                val holder = this.mObj2 as FormatHolder

                // The value R builds from the holder, field X and 0 is stored with set on r0.
                self29.r0.set(self29.R(holder, self29.X, 0))
            }
            26 -> {
                // The next three branches and the default all forward one kind of metrics event to
                // a static helper on the listener.
                MediaMetricsListener.a0(this.mObj1 as MediaMetricsListener, this.mObj2 as TrackChangeEvent)
            }
            27 -> {
                MediaMetricsListener.Z(this.mObj1 as MediaMetricsListener, this.mObj2 as NetworkEvent)
            }
            28 -> {
                MediaMetricsListener.X(this.mObj1 as MediaMetricsListener, this.mObj2 as PlaybackErrorEvent)
            }
            else -> {
                // This is reached by type 29 and by any other unmatched code, so the object must
                // really be PlaybackMetrics.
                MediaMetricsListener.Y(this.mObj1 as MediaMetricsListener, this.mObj2 as PlaybackMetrics)
            }
        }
    }

}
