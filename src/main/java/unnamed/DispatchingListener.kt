/*
 * Forwards callbacks from many unrelated libraries to one object supplied at construction. Each
 * interface method casts the stored target to the type that callback expects and then either hands
 * the arguments to a helper of that type's library or runs its own logic, as the in-app message,
 * campaign response and shared-state handlers do. Where one interface serves several targets, the
 * integer kind picks the branch, so a caller must pair each kind with a target of the matching
 * type. A mismatched pair throws ClassCastException only when the callback fires, never at
 * construction.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.core.state.CorePixelDp
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.ExtensionEventListener
import com.adobe.marketing.mobile.media.internal.MediaExtension
import com.adobe.marketing.mobile.services.Log
import com.adobe.marketing.mobile.util.DataReader
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
import com.google.firebase.inappmessaging.internal.Logging
import com.google.firebase.inappmessaging.internal.SharedPreferencesUtils
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.mapbox.common.OfflineSwitchObserver
import com.mapbox.common.location.GoogleDeviceLocationProvider
import com.mapbox.common.module.MapboxHttpClient
import com.mapbox.maps.CameraChangedCoalesced
import com.mapbox.maps.CameraChangedCoalescedCallback
import com.mapbox.maps.MapController
import com.mapbox.maps.MapIdle
import com.mapbox.maps.MapIdleCallback
import com.mapbox.maps.MapLoaded
import com.mapbox.maps.MapLoadedCallback
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorDelegate
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameFinishedCallback
import com.mapbox.maps.SourceRemoved
import com.mapbox.maps.SourceRemovedCallback
import com.mapbox.maps.StyleDataLoaded
import com.mapbox.maps.StyleDataLoadedCallback
import com.mapbox.maps.StyleImageMissing
import com.mapbox.maps.StyleImageMissingCallback
import com.mapbox.maps.StyleImageRemoveUnused
import com.mapbox.maps.StyleImageRemoveUnusedCallback
import com.mapbox.maps.plugin.MapPluginRegistry
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadedListener
import com.mapbox.maps.plugin.delegates.listeners.OnRenderFrameFinishedListener
import com.mapbox.maps.plugin.delegates.listeners.OnSourceRemovedListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleDataLoadedListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleImageMissingListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleImageUnusedListener
import com.mapbox.maps.renderer.MapboxRenderer
import com.cylara.news.analytics.adobe.ExperienceCloudIdCallback
import com.cylara.news.analytics.adobe.NotificationCardType
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.model.Article
import com.cylara.news.model.InAppMessageType
import com.cylara.news.model.getInAppMessageType
import com.cylara.news.network.model.BreakingType
import com.cylara.news.network.model.Kind
import com.cylara.news.news.latest.LatestNewsFragment
import com.cylara.news.news.topnews.InAppHolderCallback
import com.cylara.news.news.topnews.InAppMessageAdapter
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.ResultCallback
import com.urbanairship.android.layout.view.LinearLayoutView
import com.urbanairship.android.layout.widget.ClippableFrameLayout
import com.urbanairship.messagecenter.ui.MessageCenterMessageFragment
import com.urbanairship.webkit.WebViewJavaScriptExecutor
import io.reactivex.functions.Consumer

/**
 * Kind values read below are 3 and 4 in onSuccess, 8 in accept, 11 in the insets listener, 14 in
 * sendMapLoadingError and 16 for render frames; every other value falls to each method's default
 * branch.
 */
class DispatchingListener(template: Any, val kind: Int) :
  BinarySearchSeeker.SeekTimestampConverter,
  ReorderingBufferQueue.OutputConsumer,
  OnFailureListener,
  OnSuccessListener<Any?>,
  AdobeCallback<Any?>,
  InAppHolderCallback,
  Consumer<Any>,
  SwipeRefreshLayout.OnRefreshListener,
  OnApplyWindowInsetsListener,
  CameraChangedCoalescedCallback,
  OfflineSwitchObserver,
  MapLoadingErrorDelegate,
  RenderFrameFinishedCallback,
  MaterialShapeDrawable.OnCornerSizeChangeListener,
  ExtensionEventListener,
  Toolbar.OnMenuItemClickListener,
  CorePixelDp,
  ResultCallback<Any?>,
  MapIdleCallback,
  StyleImageMissingCallback,
  MapLoadedCallback,
  StyleImageRemoveUnusedCallback,
  SourceRemovedCallback,
  StyleDataLoadedCallback {
  /**
   * Held as Any and cast inside every callback; nothing checks its type until a callback runs.
   */
  val target: Any = template

  /**
   * Routes a tap on item, then separately dismisses articleForDismiss; either may be null, and
   * each half runs only for a non-null argument.
   */
  override fun handleInAppMessage(item: Article?, articleForDismiss: Article?) = (target as InAppMessageAdapter).let {
    val preferenceStorage = it.preferenceStorage
    item?.let { item ->
      val topNewsFragment = (it.listener).fragment
      val kind = item.kind
      val type = item.type
      // Kind.valueOf and BreakingType.valueOf throw IllegalArgumentException when the string names
      // no constant, so a malformed article fails here before any navigation.
      val k = Kind.valueOf(kind)
      // Breaking items map by type: the four listed types give a breaking card, the two exclusive
      // types give an exclusive card, and any other breaking type throws. Broadcast gives a live
      // card, and every other kind falls back to the breaking card.
      val notificationCardType: NotificationCardType = when (k) {
        Kind.BREAKING -> {
          when (BreakingType.valueOf(type)) {
            BreakingType.BREAKING,
            BreakingType.BREAKING_EYEBROW,
            BreakingType.WAR_TOP,
            BreakingType.SPECIAL_REPORTS -> {
              NotificationCardType.BREAKING_CARD
            }
            BreakingType.EXCLUSIVE,
            BreakingType.EXCLUSIVE_EYEBROW -> NotificationCardType.EXCLUSIVE_CARD
            else -> throw NoWhenBranchMatchedException()
          }
        }
        Kind.BROADCAST -> {
          NotificationCardType.LIVE_BROADCAST_CARD
        }
        else -> {
          NotificationCardType.BREAKING_CARD
        }
      }
      // Set before any navigation below, so analytics fired by the destination screen see this
      // card type.
      topNewsFragment.analyticsDispatcher.cardType = notificationCardType.toString()
      val tagUri = item.tagUri
      // Substring tests run in this order and the first match wins, so a tagUri containing both
      // "term" and "content" opens a section. Only when no test matches is item.url used.
      if (tagUri.contains("term")) {
        val slug = tagUri.substringAfterLast("/", tagUri)
        val navOptions = NavOptions.Builder()
          .setEnterAnim(R.anim.slide_in_right)
          .setExitAnim(R.anim.slide_out_left)
          .setPopEnterAnim(R.anim.slide_in_left)
          .setPopExitAnim(R.anim.slide_out_right)
          .build()
        topNewsFragment.findNavController()
          .navigate(R.id.section, bundleOf("id" to slug), navOptions)
      } else if (tagUri.contains("content")) {
        AppDeepLinkHelper.dispatchDeepLink(
          topNewsFragment.requireContext(),
          Uri.parse(tagUri),
          TopNewsCallbacks(topNewsFragment, 2)
        )
      } else if (tagUri.contains("://tab/watch")) {
        val intent = IntentUtils.createWatchIntent(topNewsFragment.requireContext())
        intent.data = Uri.parse(tagUri)
        topNewsFragment.context?.startActivity(intent)
      } else if (item.url.isNotEmpty()) {
        val isLinkOut = item.kind.equals("LINKOUT")
        val uriString =
          if (isLinkOut) item.url else item.url.appendParam(item.urlParam)
        val uri = Uri.parse(uriString)
        val scheme = uri.scheme
        // Only http-style schemes open a custom tab; any other scheme, or a fragment with no
        // activity, ends the tap with nothing launched.
        if (AppDeepLinkHelper.isHttpScheme(scheme)) {
          topNewsFragment.activity?.let { activity ->
            CustomTabServiceController.launch(
              topNewsFragment.customTabServiceController,
              activity,
              CustomTabsIntent.Builder().build(),
              uri
            )
          }
        }
      }
    }
    val articleToDismiss = articleForDismiss
    // Records the id in the store that matches the message type, then drops the article from the
    // adapter's list. Types other than the three listed are not recorded but are still removed.
    articleToDismiss?.let { article ->
      val id = article.id
      when (article.getInAppMessageType()) {
        InAppMessageType.Breaking -> preferenceStorage.markBreakingShown(id)
        InAppMessageType.Exclusive -> preferenceStorage.markExclusiveShown(id)
        InAppMessageType.Broadcast -> preferenceStorage.markBroadcastShown(id)
        else -> {}
      }
      (it.messages as MutableCollection<Article>).remove(article)
      // Submits a new list built by toList rather than the messages collection itself.
      it.submitList(it.messages.toList())
    }
    Unit
  }

  override fun run(p0: MapLoaded) {
    NativeObserver.k(target as OnMapLoadedListener, p0)
  }

  /**
   * Scales the input by metadata.e and divides by 1,000,000, then passes the result to Util.k with
   * 0 and metadata.j - 1. For example, 2,000,000 with e of 44,100 gives 88,200 before that call.
   */
  override fun a(duration: Long): Long {
    val metadata = target as FlacStreamMetadata
    return Util.k(duration * metadata.e / 1000000L, 0L, metadata.j - 1L)
  }

  /**
   * Kind 8 updates the analytics triggers from a campaign response; any other kind runs the
   * test-device bookkeeping for the same response type.
   */
  override fun accept(response: Any) {
    when (kind) {
      8 -> {
        val analyticsEventsManager = target as AnalyticsEventsManager
        val eligibleCampaignsResponse = response as FetchEligibleCampaignsResponse
        // A set collapses triggers shared by several campaigns. TextUtils.isEmpty also treats null
        // as empty, so blank and missing names are both skipped.
        val triggers = HashSet<String?>()
        for (campaign in eligibleCampaignsResponse.H()) {
          for (condition in campaign.K()) {
            if (!TextUtils.isEmpty(condition.E().F())) {
              triggers.add(condition.E().F())
            }
          }
        }
        // Only logs a warning when there are more than 50 distinct triggers.
        if (triggers.size > 50) {
          Logging.b("Too many contextual triggers defined - limiting to 50")
        }
        Logging.a("Updating contextual triggers for the following analytics events: $triggers")
        analyticsEventsManager.c.a(triggers)
      }
      else -> {
        val helper = target as TestDeviceHelper
        val response = response as FetchEligibleCampaignsResponse
        val prefs: SharedPreferencesUtils = helper.a
        // Once b is set, every later response returns here immediately.
        if (helper.b) {
          return
        }
        // While c is true, each response increments d. Starting from 0, the fifth response reaches
        // 5, clears c and writes fresh_install as false, so counting stops.
        if (helper.c) {
          helper.d += 1
          if (helper.d >= 5) {
            helper.c = false
            prefs.a("fresh_install", false)
          }
        }

        // The first campaign whose H() is true marks the device, persists test_device and stops
        // the loop; b then short-circuits every later call.
        for (campaign in response.H()) {
          if (campaign.H()) {
            helper.b = true
            prefs.a("test_device", true)
            Logging.b("Setting this device as a test device")
            break
          }
        }
      }
    }
  }

  override fun e(p0: Any?) {
    // Reads "mid" from the event's data with an empty-string default and passes it on.
    val experienceCloudId = DataReader.k("mid", "", (p0 as Event).e)
    (target as ExperienceCloudIdCallback).e(experienceCloudId)
  }

  /**
   * Fired by a swipe-to-refresh gesture; reloads through the fragment's view model.
   */
  override fun i() {
    (target as LatestNewsFragment).viewModel.refresh()
  }

  override fun k(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
    // Forwards the timestamp and SEI bytes together with the extractor's J to CeaUtil.
    CeaUtil.a(presentationTimeUs, seiBuffer, (target as FragmentedMp4Extractor).J)
  }

  override fun onFailure(e: Exception) = GoogleDeviceLocationProvider.i(target as GoogleDeviceLocationProvider, e)

  /**
   * Consumes only the delete item and returns false for any other item. Delete returns true even
   * when r0() gives no message.
   */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    val target = target as MessageCenterMessageFragment
    if (item.getItemId() == R.id.delete) {
      val message = target.E().r0()
      if (message != null) {
        val onDeletedListener = target.i
        // The listener, if any, is notified before q0 is called on E() with the same message.
        onDeletedListener?.g(message)
        target.E().q0(message)
      }
      return true
    }
    return false
  }

  override fun onResult(webMessage: Any?) {
    val executor = target as WebViewJavaScriptExecutor
    (webMessage as String?)?.let(executor::a)
  }

  /**
   * Kinds 3 and 4 both cast to SuccessCallback; every other kind casts to ValueCallback.
   */
  override fun onSuccess(result: Any?) {
    when (kind) {
      3 -> {
        (target as SuccessCallback).invoke(result)
      }
      4 -> {
        (target as SuccessCallback).invoke(result)
      }
      else -> (target as ValueCallback).invoke(result)
    }
  }

  override fun run(p0: RenderFrameFinished) {
    // Kind 16 belongs to a renderer target; any other kind expects a frame listener.
    when (kind) {
      16 -> {
        MapboxRenderer.c(target as MapboxRenderer, p0)
      }
      else -> {
        NativeObserver.j(target as OnRenderFrameFinishedListener, p0)
      }
    }
  }

  /**
   * Camera changes go to the plugin registry through MapController; the following run overloads
   * each hand their event to a NativeObserver helper for the matching listener type.
   */
  override fun run(p0: CameraChangedCoalesced) {
    MapController.b(target as MapPluginRegistry, p0)
  }

  override fun run(idle: MapIdle) {
    NativeObserver.l(target as OnMapIdleListener, idle)
  }

  override fun run(removed: SourceRemoved) {
    NativeObserver.m(target as OnSourceRemovedListener, removed)
  }

  override fun run(loaded: StyleDataLoaded) {
    NativeObserver.i(target as OnStyleDataLoadedListener, loaded)
  }

  override fun run(missing: StyleImageMissing) {
    NativeObserver.a(target as OnStyleImageMissingListener, missing)
  }

  override fun run(unused: StyleImageRemoveUnused) {
    NativeObserver.c(target as OnStyleImageUnusedListener, unused)
  }

  /**
   * Passes the offline-switch status straight to the HTTP client helper.
   */
  override fun statusChanged(status: Boolean) {
    MapboxHttpClient.a(target as MapboxHttpClient, status)
  }

  override fun sendMapLoadingError(loadingError: MapLoadingError) {
    // Kind 14 expects a NativeObserver target; any other kind expects a MapboxMap.
    when (kind) {
      14 -> {
        MapboxMap.s(target as NativeObserver, loadingError)
      }
      else -> {
        MapboxMap.v(target as MapboxMap, loadingError)
      }
    }
  }

  /**
   * Logs and returns when event data or its stateowner entry is missing. Only updates from the
   * four listed owners reach h, and updates from all other owners are dropped without a log.
   */
  override fun b(event: Event) = (target as MediaExtension).let {
    val data = event.e
    if (data == null) {
      Log.a(
        "Media",
        "MediaExtension",
        "handleSharedStateUpdate - Failed to process shared state event (data was null)."
      )
    } else {
      // A null default makes a missing stateowner key read as null, so it takes the branch below.
      val stateOwner = DataReader.k("stateowner", null, data)
      if (stateOwner == null) {
        Log.a(
          "Media",
          "MediaExtension",
          "handleSharedStateUpdate - State owner null, cannot handle shared state update"
        )
      } else {
        if (
          stateOwner == "com.adobe.module.configuration" ||
          stateOwner == "com.adobe.module.identity" ||
          stateOwner == "com.adobe.module.analytics" ||
          stateOwner == "com.adobe.assurance"
        ) {
          Log.a(
            "Media",
            "MediaExtension",
            "handleSharedStateUpdate - Processing shared state update event from %s",
            stateOwner
          )
          it.h(stateOwner, event)
        }
      }
    }
    Unit
  }

  override fun c(cornerSize: Float) {
    val button = target as MaterialButton
    // Scales the corner size by 0.11 and truncates toward zero, so 40f gives 4.
    val size = (cornerSize * 0.11f).toInt()
    // Recomputes and redraws only when the truncated value changes; for example, 40f and 41f both
    // give 4 and cause no redraw.
    if (button.p0 != size) {
      button.p0 = size
      button.k()
      button.invalidate()
    }
  }

  /**
   * Kind 11 replaces the insets for a LinearLayoutView's children; any other kind forwards them to
   * a ClippableFrameLayout.
   */
  override fun j(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    when (kind) {
      11 -> {
        val linearLayoutView = target as LinearLayoutView
        // Children all receive insets with the system bar insets cleared
        val clearedInsets = WindowInsetsCompat.Builder()
          .b(519, Insets.NONE)
          .build()

        // The same cleared object goes to each child, and values returned by the children are
        // ignored.
        for (i in 0 until linearLayoutView.childCount) {
          val child = linearLayoutView.getChildAt(i)
          ViewCompat.d(child, clearedInsets)
        }

        // The layout reports the cleared insets to its own parent, whatever the children consumed.
        return clearedInsets
      }
      else -> {
        //  The view group layout to pass the insets to
        val clippableFrameLayout = target as ClippableFrameLayout
        //  Dispatch and return the new modified insets
        return ViewCompat.d(clippableFrameLayout, insets)
      }
    }
  }
}
