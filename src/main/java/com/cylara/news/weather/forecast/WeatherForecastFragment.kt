/*
 * Shows the weather forecast screen: alert tabs, a web view for alert pages, a video card, ads and
 * a radar strip. LiveData observers on the weather and location view models feed a single
 * WeatherForecastView. The last forecast result is cached so it can be bound once refreshing ends.
 * Picking an alert tab slides the forecast view down by the root height to uncover the web view
 * and turns on back handling. The back button or system back slides it home again. Public methods
 * let a caller drive the view translations and radar ads, and scrolling pauses the child video
 * player once its card leaves view.
 */
package com.cylara.news.weather.forecast

import android.animation.Animator
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.cylara.news.analytics.adobe.AdobeHelper
import com.cylara.news.analytics.adobe.AnalyticsManager
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.VideoEvent
import com.cylara.news.analytics.adobe.VideoPlayerType
import com.cylara.news.browser.AppWebViewClient
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.PreferenceStorage
import com.cylara.news.core.extensions.FragmentViewBindingPropertyDelegate
import com.cylara.news.core.extensions.applyUnitPreference
import com.cylara.news.core.extensions.isDarkMode
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.data.room.model.SavedLocation
import com.cylara.news.home.HomeLayout
import com.cylara.news.home.ResId
import com.cylara.news.home.databinding.FragmentWeatherForecastBinding
import com.cylara.news.network.NetworkResult
import com.cylara.news.network.model.AlertUrls
import com.cylara.news.network.model.Gallery
import com.cylara.news.network.model.NewsContent
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.WeatherForecast
import com.cylara.news.news.ui.model.NewsUiModel
import com.cylara.news.videoplayer.VideoPlayerFragment
import com.cylara.news.videoplayer.VideoPlayerListener
import com.cylara.news.weather.LocationViewModel
import com.cylara.news.weather.WeatherFragment
import com.cylara.news.weather.WeatherViewModel
import com.cylara.news.weather.forecast.hourly.GraphTypeSelectorFragment
import com.cylara.news.weather.forecast.hourly.NbcChartView
import com.cylara.news.weather.interactiveradar.RadarAdManager
import com.cylara.news.weather.interactiveradar.RadarTimeLineView
import javax.inject.Inject
import timber.log.Timber

class WeatherForecastFragment : BaseForecastFragment(HomeLayout.fragment_weather_forecast) {
    private val weatherViewModel: WeatherViewModel by activityViewModels()
    private val locationViewModel: LocationViewModel by activityViewModels()
    /**
     * Scratch rect reused for every scroll check instead of allocating one per event;
     * onViewCreated seeds it with the scroll view's hit rect and each onScrolled overwrites it.
     */
    private val visibleRect = Rect()

    @Inject
    lateinit var urlHelper: UrlHelper

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var configUtils: ConfigUtils
    /**
     * Null until a forecast succeeds; until then the alert tab handlers pass an empty string to
     * loadUrl via orEmpty.
     */
    private var alertUrls: AlertUrls? = null
    /**
     * Last Video item seen in the gallery; videoListener drops player events while this is null,
     * and onVideoClicked reads it for the page name.
     */
    private var video: Video? = null
    private var selectedLocation: SavedLocation? = null
    /**
     * Cached so onLoadingChanged can bind the forecast when a refresh finishes, since
     * onForecastLoaded skips binding while refreshing.
     */
    private var forecast: WeatherForecast? = null

    /**
     * Turns each player event into a tracking call built from the current gallery video. Null
     * duration becomes 0 and a missing kind, tags or categories become empty text; tags ["storm",
     * "rain"] become "storm, rain".
     */
    private val videoListener = object : VideoPlayerListener {
        override fun onVideoEvent(event: VideoEvent) {
            val currentVideo = video ?: return

            val uiModel = NewsUiModel(currentVideo)
            uiModel.duration = currentVideo.duration ?: 0
            uiModel.kindName = currentVideo.kind?.name ?: ""
            uiModel.tags = currentVideo.tags?.joinToString(", ") ?: ""
            uiModel.categories = currentVideo.categories?.joinToString(", ") ?: ""

            analyticsManager.trackVideoEvent(
                event,
                Template.WEATHER_LANDING,
                VideoPlayerType.WEATHER_PLAYER,
                ContinuousPlay.FIRST_PLAY,
                uiModel,
                currentVideo,
                findVideoFragment()?.playbackId
            )
        }
    }

    /**
     * Observers are kept as fields so each LiveData gets one stable instance; each one just
     * forwards to its handler.
     */
    private val loadingObserver = Observer<Boolean?> { onLoadingChanged(it) }
    private val forecastObserver = Observer<NetworkResult<WeatherForecast>?> { onForecastLoaded(it) }
    private val galleryObserver = Observer<NetworkResult<NewsContent>?> { onGalleryLoaded(it) }
    private val locationsObserver = Observer<List<SavedLocation>?> { onLocationsChanged(it) }

    /**
     * Loading is ignored. Success stores the alert URLs, sets both badge counts (a missing count
     * shows 0) and caches the forecast. Error is only logged.
     */
    private fun onForecastLoaded(result: NetworkResult<WeatherForecast>?) {
        when (result) {
            is NetworkResult.Loading -> return

            is NetworkResult.Success -> {
                alertUrls = result.data.alertUrls
                val counts = result.data.alerts
                binding.weatherAlertsTabView.setWeatherAlertsCount(counts?.weatherAlerts?.count ?: 0)
                binding.weatherAlertsTabView.setSchoolClosingAlertsCount(counts?.schoolClosings?.count ?: 0)
                forecast = result.data

                // While refreshing, binding is deferred; onLoadingChanged binds the cached
                // forecast once refreshing turns false, so the view is not bound mid-refresh.
                if (!weatherViewModel.isRefreshing) {
                    binding.weatherForecastView.bindForecast(weatherViewModel, result.data)
                }
            }

            is NetworkResult.Error -> Timber.a(result.error.toString())

            else -> Unit
        }
    }

    /**
     * The selected location is the first entry flagged isSelected; a null list clears the
     * selection and passes an empty list to the view.
     */
    private fun onLocationsChanged(list: List<SavedLocation>?) {
        val config = locationViewModel.configValue
        val selectedLocation = list?.find { it.isSelected }
        this.selectedLocation = selectedLocation
        binding.weatherForecastView.setLocations(list.orEmpty(), config)
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        // A null loading value counts as not loading. Every such emission after the first forecast
        // re-binds the cached forecast and swaps the progress bar for the forecast view.
        if (isLoading != true && forecast != null) {
            binding.progressBar.visibility = View.GONE
            binding.weatherForecastView.visibility = View.VISIBLE
            binding.weatherForecastView.bindForecast(weatherViewModel, forecast!!)
        }
    }

    /**
     * Created disabled so system back is only intercepted while setForecastVisible(true) has
     * enabled it. Even then it acts only while the forecast view is still translated away.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (binding.weatherForecastView.translationY != 0f) {
                setForecastVisible(false)
            }
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onResume() {
        super.onResume()
        // The gallery is requested again on every resume, not just on first creation.
        weatherViewModel.loadWeatherGallery()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The brand image URL is chosen from the theme string for "dark" or "light", following the
        // current night mode.
        binding.weatherAlertsTabView.setBrandImageUrl(
            weatherViewModel.getThemeString(
                if (requireContext().isDarkMode) "dark" else "light"
            )
        )

        binding.weatherForecastView.setListener(ForecastViewListener())
        // All observers use viewLifecycleOwner, so they detach when the view is destroyed and
        // re-attach with the next view.
        weatherViewModel.forecast.observe(viewLifecycleOwner, forecastObserver)
        weatherViewModel.refreshing.observe(viewLifecycleOwner, loadingObserver)
        weatherViewModel.gallery.observe(viewLifecycleOwner, galleryObserver)
        // Back button is nullable in the binding, so the calls are skipped when the layout has
        // none.
        binding.backButton?.setOnClickListener(::onBackClicked)
        binding.webView.webViewClient = AppWebViewClient(
            urlHelper,
            configUtils,
            true
        )

        binding.weatherAlertsTabView.setSelectionListener(object : WeatherAlertsTabView.SelectionListener {
            override fun onForecastSelected() {
                // Returning to the forecast tab blanks the web view and scrolls to the top, so a
                // stale alert page is not left behind.
                binding.webView.loadUrl("about:blank")
                binding.scrollView.scrollY = 0
                weatherViewModel.setThemeFlag(true)
            }

            override fun onWeatherAlertsSelected() {
                // Loading is raised before the slide and page load; showRadarAd and clearRadar are
                // the calls here that set it back to false.
                weatherViewModel.loadingLiveData().value = true
                setForecastVisible(true)
                binding.webView.loadUrl(alertUrls?.weatherAlertsUrl.orEmpty())
            }

            override fun onSchoolClosingsSelected() {
                weatherViewModel.loadingLiveData().value = true
                setForecastVisible(true)
                binding.webView.loadUrl(alertUrls?.schoolClosingsUrl.orEmpty())
            }
        })
        binding.scrollView.setOnScrollChangeListener(::onScrolled)

        locationViewModel.locations.observe(viewLifecycleOwner, locationsObserver)
        // Captures the scroll view's hit rect as the starting value of visibleRect.
        binding.scrollView.getHitRect(visibleRect)
    }

    private fun onBackClicked(view: View) {
        setForecastVisible(false)
    }

    private fun onScrolled(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The tab view's top edge is set straight to the scroll offset, so at scrollY 300 its top
        // becomes 300.
        val offset = scrollY

        // Binding is only valid while the view exists, so the write is skipped otherwise.
        if (isViewAvailable()) {
            binding.weatherAlertsTabView.top = offset
        }

        // Pause the player once the video card is scrolled out of view
        val rect = visibleRect
        // getLocalVisibleRect returns false when no part of the video card is on screen. Only then
        // is the player paused.
        if (!binding.weatherForecastView.findViewById<ConstraintLayout>(ResId.weather_video_card)
                .getLocalVisibleRect(rect)) {
            findVideoFragment()?.pause()
        }
    }

    /**
     * Walks every page item, so when several galleries or videos arrive, the last of each kind
     * wins. A Gallery sets the gallery, the page location and the banner and box ads. A Video is
     * stored and shown. Error clears both the gallery and the video.
     */
    private fun onGalleryLoaded(result: NetworkResult<NewsContent>?) {
        when (result) {
            is NetworkResult.Loading -> Timber.a("Loading")

            is NetworkResult.Success -> {
                result.data.page?.items?.forEach {
                    when (it) {
                        is Gallery -> {
                            binding.weatherForecastView.setGallery(it)
                            weatherViewModel.location = result.data.page?.location
                            binding.weatherForecastView.setAds(
                                weatherViewModel.buildAdConfig("BANNER AD"),
                                weatherViewModel.buildAdConfig("BOX AD")
                            )
                        }

                        is Video -> {
                            video = it
                            binding.weatherForecastView.setVideo(it)
                        }
                    }
                }
            }

            is NetworkResult.Error -> {
                binding.weatherForecastView.setGallery(null)
                binding.weatherForecastView.setVideo(null)
                Timber.a(result.error.toString())
            }

            else -> Unit
        }
    }

    /**
     * Null when no player is attached under playerTag or the tagged fragment is another type;
     * callers use safe calls on the result.
     */
    private fun findVideoFragment() = (childFragmentManager.findFragmentByTag(playerTag) as? VideoPlayerFragment)

    val radarTimeLineView: RadarTimeLineView
        get() = binding.radarTimeLine

    fun showForecast() {
        binding.weatherForecastView.setVisibility(View.VISIBLE)
        binding.weatherAlertsTabView.bringToFront()
    }

    /**
     * Fraction is capped at 1 but not floored. The header and forecast view both move up by
     * progress times the tab view height; with height 120 and fraction 0.5 they move up 60 and the
     * header alpha is 0.5. At 0 the header and web view turn invisible, and at 1 the tab view
     * does.
     */
    fun applyCollapseProgress(fraction: Float) {
        var progress = fraction
        val translation = binding.weatherAlertsTabView.height
        if (progress > 1f) {
            progress = 1f
        }

        val flyout = binding.headerContainer

        if (flyout != null) {
            flyout.bringToFront()
            flyout.translationY = -progress * translation
            flyout.visibility = if (progress == 0f) View.INVISIBLE else View.VISIBLE
            flyout.alpha = progress
        }

        binding.weatherForecastView.translationY = -progress * translation
        binding.weatherAlertsTabView.visibility = if ((1 - progress) == 0f) View.INVISIBLE else View.VISIBLE
        binding.webView.visibility = if (progress == 0f) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Maps offset onto a translation that runs from minus the tab view's bottom up to 0. With
     * bottom 200, offset 0 gives -200, 0.25 gives -150 and 1 gives 0.
     */
    fun applyOffset(offset: Float) {
        val translation = binding.weatherAlertsTabView.bottom
        binding.weatherForecastView.translationY = translation * offset - translation
    }

    /**
     * The translation is twice the offset, so offset 40 moves the forecast view down 80; at offset
     * 0 the web view is hidden.
     */
    fun showVideoAt(offset: Int) {
        binding.weatherForecastView.visibility = View.VISIBLE
        binding.weatherForecastView.translationY = (offset * 2).toFloat()
        binding.webView.visibility = if (offset == 0) View.INVISIBLE else View.VISIBLE
        binding.weatherForecastView.bringToFront()
    }

    /**
     * Clears loading, shows the forecast view and loads the radar ad into its container with a
     * "RADAR AD" config.
     */
    fun showRadarAd(radarAdManager: RadarAdManager) {
        weatherViewModel.loadingLiveData().value = false
        binding.weatherForecastView.visibility = View.VISIBLE
        radarAdManager.loadAd(
            binding.radarAdContainer,
            weatherViewModel.buildAdConfig("RADAR AD")
        )
    }

    /**
     * Clears loading and resets the tab selection.
     */
    fun clearRadar() {
        weatherViewModel.loadingLiveData().value = false
        binding.weatherAlertsTabView.resetSelection()
    }

    /**
     * Visible true slides the forecast view down by the root height and hides it at the end,
     * leaving the web view; false slides it back to 0, keeps it shown and resets the tab
     * selection. Cancel runs the same final step as end, so visibility and the back button still
     * settle when the slide is interrupted. The back callback is toggled before the slide starts.
     */
    private fun setForecastVisible(visible: Boolean) {
        if (!isViewAvailable()) return
        binding.scrollView.scrollY = 0
        backPressedCallback.isEnabled = visible
        binding.weatherForecastView.animate().translationY(if (visible) binding.root.height.toFloat() else 0f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.weatherForecastView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    applyVisibility()
                }

                override fun onAnimationCancel(animation: Animator) {
                    applyVisibility()
                }

                override fun onAnimationRepeat(animation: Animator) {}

                private fun applyVisibility() {
                    if (!visible) {
                        binding.weatherAlertsTabView.resetSelection()
                    }
                    binding.backButton?.visibility = if (visible) View.VISIBLE else View.GONE
                    binding.weatherForecastView.visibility = if (visible) View.GONE else View.VISIBLE
                }
            }).start()
    }

    /**
     * Used both as the player fragment's tag and as its back stack name, and findVideoFragment
     * looks it up by the same value.
     */
    private val playerTag = VideoPlayerFragment::class.java.simpleName

    /**
     * Valid only between view creation and destruction, which is why isViewAvailable guards the
     * calls that can run outside that window.
     */
    private val binding: FragmentWeatherForecastBinding by FragmentViewBindingPropertyDelegate(
        this,
        FragmentWeatherForecastBinding::bind,
        null
    )

    inner class ForecastViewListener : WeatherForecastView.Listener {
        // A null video is ignored. Tracking runs before the player is created, then the player
        // replaces whatever is in the container and is added to the back stack.
        // commitAllowingStateLoss lets the commit go through even after state is saved.
        override fun onVideoClicked(selectedVideo: Video?) {
            if (selectedVideo == null) {
                return
            }

            analyticsManager.setVideoInfo(
                selectedVideo,
                VideoPlayerType.WEATHER_PLAYER,
                Template.WEATHER_LANDING,
                ContinuousPlay.FIRST_PLAY,
                ContentType.WEATHER
            )

            analyticsManager.trackVideoStart()

            // The page name comes from the gallery video field, not the clicked one; null values
            // here become the text "null" through toString.
            val property = AdobeHelper.buildPageName("video forecast", video?.kind.toString(), video?.asset?.size.toString(), "weather")

            analyticsManager.trackPage(property, Template.WEATHER_LANDING, ContentType.WEATHER, "weather", null, null)

            val fragment = VideoPlayerFragment.newInstance(selectedVideo)
            fragment.setVideoListener(videoListener)
            childFragmentManager.beginTransaction()
                .replace(ResId.weather_video_player_container, fragment, playerTag)
                .addToBackStack(playerTag)
                .commitAllowingStateLoss()
        }

        override fun onLocationSelected(location: SavedLocation) {
            // Re-picking the location that is already selected (same id) does nothing; otherwise
            // the selection changes and the unit preference is reapplied if a context is still
            // attached.
            if (selectedLocation != null && selectedLocation?.id == location.id) {
                return
            }
            locationViewModel.selectLocation(location)
            context?.applyUnitPreference(preferenceStorage)
        }

        override fun onGraphTypeSelected(
            graphType: NbcChartView.GraphType,
            dismissListener: GraphTypeSelectorFragment.DismissListener,
        ) {
            // The selector is shown as a child dialog tagged with its class simple name, and it
            // reports back through the given dismiss listener.
            GraphTypeSelectorFragment
                .newInstance(graphType)
                .setDismissListener(dismissListener)
                .show(childFragmentManager, GraphTypeSelectorFragment::class.java.simpleName)
        }

        // Requires this fragment to be hosted inside a WeatherFragment; the unchecked cast throws
        // if the parent is missing or of another type.
        override fun onParentBack() {
            (parentFragment as WeatherFragment).navigateBack()
        }
    }
}
