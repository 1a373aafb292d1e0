/*
 * Application subclass that prepares the process before any screen runs. It registers itself as
 * the shared MarketUtils, applies the market locale to its base context, and in onCreate connects
 * the injected collaborators. Some startup work runs on the main thread: logging, the notification
 * channel, the device id, analytics kits, Criteo, identity and preference migrations. The rest
 * runs in a Default-dispatcher coroutine: the ads SDK, the Room database, push tags, Taboola and
 * location updates. Hilt fills the lateinit fields during super.onCreate, so every use of them
 * follows that call.
 */
package com.cylara.news

import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.StrictMode
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.criteo.publisher.Criteo
import com.criteo.publisher.CriteoInitException
import com.criteo.publisher.model.BannerAdUnit
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.cylara.news.ads.CriteoAdUnit
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.LoggableKit
import com.cylara.news.analytics.parsely.ParselyAnalyticsKit
import com.cylara.news.core.auth.AuthRepository
import com.cylara.news.core.timber.CrashReportingTree
import com.cylara.news.data.repository.BookmarkRepository
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.mmp.BranchAnalytics
import com.cylara.news.network.sync.SyncManager
import com.cylara.news.news.ProcessLifeCycleObserver
import com.cylara.news.news.notifications.PushNotificationTagsManager
import com.cylara.news.utils.LocaleManager
import com.cylara.news.utils.LocationHelper
import com.cylara.news.utils.LocationUpdateUtils
import com.cylara.news.utils.MarketUtils
import com.cylara.news.weather.OngoingNotification
import com.nbcuni.telemundostations.puertorico.R
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola
import dagger.hilt.android.HiltAndroidApp
import io.branch.referral.Branch
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltAndroidApp(Application::class)
class NbcNews : Hilt_NbcNews(),
    OnInitializationCompleteListener,
    Configuration.Provider,
    MarketUtils {

    override val isDebug: Boolean = false
    override val flavor: String = "telemundopr"
    override val versionName: String
        get() = "8.8.1"

    override val isTelemundo: Boolean
        get() = true

    override val isNBC: Boolean
        get() = false

    override val isRsnMarket: Boolean
        get() = false

    /**
     * Read from a boolean resource, so the value follows the resource qualifiers that match the
     * current device configuration.
     */
    override val isTablet: Boolean
        get() = resources.getBoolean(R.bool.isATablet)

    override val language: String
        get() = "es-US"

    fun getScheme(context: Context): String = context.getString(R.string.market_scheme)

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var analyticsDispatcher: AnalyticsDispatcher

    @Inject
    lateinit var pushNotificationTagsManager: PushNotificationTagsManager

    @Inject
    lateinit var bookmarkSyncManager: SyncManager<BookmarkRepository>

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var locationUpdateUtils: LocationUpdateUtils

    @Inject
    lateinit var branch: Branch

    @Inject
    lateinit var hiltWorkerFactory: HiltWorkerFactory

    /**
     * The lazy delegate defers the resource lookup until first access. Reading it during
     * construction would run before the base context is attached.
     */
    val portraitOnly: Boolean by lazy { resources.getBoolean(R.bool.portrait_only) }

    @Inject
    lateinit var processLifeCycleObserver: ProcessLifeCycleObserver

    @Inject
    lateinit var ongoingNotification: OngoingNotification

    @Inject
    lateinit var authRepository: AuthRepository

    /**
     * Nothing cancels this scope, so its coroutines run for the life of the process.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * The lazy delegate reads the lateinit hiltWorkerFactory only when WorkManager first asks for
     * the configuration. Building it at construction would throw, because injection has not
     * happened yet.
     */
    override val workManagerConfiguration: Configuration by lazy {
        Configuration.Builder()
            .setMinimumLoggingLevel(Log.DEBUG)
            .setWorkerFactory(hiltWorkerFactory)
            .build()
    }

    /**
     * Runs during construction, before attachBaseContext reads MarketUtils.isTelemundo. The first
     * instance stored wins, and later ones leave it in place.
     */
    init {
        // Register this instance unless a MarketUtils was already set
        if (MarketUtils.current == null) {
            MarketUtils.current = this
        }
    }

    /**
     * The locale is applied to the context before it is handed to super, so this Application's
     * resources resolve against the market locale.
     */
    override fun attachBaseContext(base: Context) {
        // Apply the market's locale to the base context
        super.attachBaseContext(LocaleManager.setLocale(base, MarketUtils.isTelemundo))
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the market locale after each configuration change, which can carry the
        // device's own locale.
        LocaleManager.setLocale(this, MarketUtils.isTelemundo)
    }

    @SuppressLint
    override fun onCreate() {
        super.onCreate()

        // Placed after super.onCreate because processLifeCycleObserver is an injected field.
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifeCycleObserver)
        initializeTimber()
        createPushNotificationChannel()
        ongoingNotification.start(this)
        setUniqueDeviceId()

        // Inside apply, this is the dispatcher, so the application must be named through
        // this@NbcNews.
        analyticsDispatcher.apply {
            kits.add(ParselyAnalyticsKit(this@NbcNews))
            kits.add(LoggableKit())
        }

        BranchAnalytics.context = applicationContext

        val nbcNews = this
        // All steps share one try block, so the first throw skips the rest. For example, if
        // syncTags fails, Taboola is never initialised and location updates never start.
        scope.launch {
            try {
                // The application is passed both as the context and as the completion listener, so
                // onInitializationComplete receives the result.
                MobileAds.initialize(nbcNews, nbcNews)
                NbcRoomDatabase.createDatabase(nbcNews)
                pushNotificationTagsManager.syncTags()
                initializeTaboola()
                // Location updates start for every market except RSN ones.
                if (!MarketUtils.isRsnMarket) {
                    locationHelper.startLocationUpdates(nbcNews, locationUpdateUtils)
                }
            } catch (exception: Throwable) {
                Timber.e(exception)
            }
        }

        // Runs on the main thread right after the launch, so it is not ordered against the
        // background steps above.
        initCriteo()

        initializeIdentity()

        // Deletes a stale key from the preferences file named by database_name; the contains check
        // skips the write when the key is already gone.
        val sharedPreferences = getSharedPreferences(getString(R.string.database_name), MODE_PRIVATE)
        if (sharedPreferences.contains(PREVIOUS_SELECTED_HOME_PAGE)) {
            val editor = sharedPreferences.edit()
            editor.remove(PREVIOUS_SELECTED_HOME_PAGE)
            editor.apply()
        }

        // Start migration logic
        migrateVideoAutoplayPreference()
        migrateOverlayPreference()
        migrateRadarLayerPreference()
        migrateMapThemePreference()
    }

    /**
     * The channel id is the package name. Creating a channel whose id already exists updates its
     * name and description but leaves its importance as the user set it.
     */
    private fun createPushNotificationChannel() {
        val manager = NotificationManagerCompat.from(this)
        val appName: String = getString(R.string.app_name)
        val description: String = getString(R.string.push_notification)
        val notificationChannel = NotificationChannel(
            packageName,
            "$appName Notification",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            enableVibration(true)
            this.description = description
            setShowBadge(true)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        manager.createNotificationChannel(notificationChannel)
    }

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        Timber.i("NbcAdView: onInitializationComplete: $initializationStatus")
    }

    private fun enableStrictMode() {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build()
        )
    }

    /**
     * If the Criteo SDK throws CriteoInitException, the failure is logged as a warning and startup
     * continues without it.
     */
    private fun initCriteo() {
        val adUnits = listOf(
            BannerAdUnit(CriteoAdUnit.MREC.type, CriteoAdUnit.MREC.size),
            BannerAdUnit(CriteoAdUnit.BANNER.type, CriteoAdUnit.BANNER.size),
            BannerAdUnit(CriteoAdUnit.LEADER_BOARD.type, CriteoAdUnit.LEADER_BOARD.size)
        )
        try {
            Criteo.Builder(this, CRITEO_PUBLISHER_ID)
                .debugLogsEnabled(false)
                .adUnits(adUnits)
                .init()
        } catch (ex: CriteoInitException) {
            Timber.w(ex, "Failed to initialize Criteo SDK")
        }
    }

    /**
     * collectLatest cancels work for an older value when a newer one arrives, so a logout emitted
     * during a suspending sync interrupts it. Each emission of true, repeats included, starts a
     * sync.
     */
    private fun initializeIdentity() {
        authRepository.initialize()
        scope.launch(Dispatchers.IO) {
            authRepository.isLoggedIn().collectLatest { loggedIn ->
                if (loggedIn) {
                    bookmarkSyncManager.sync()
                }
            }
        }
    }

    private fun initializeTaboola() {
        Taboola.init(TBLPublisherInfo(TABOOLA_PUBLISHER_ID))
    }

    /**
     * CrashReportingTree is the only tree planted in this class, so Timber calls elsewhere go only
     * through it.
     */
    private fun initializeTimber() {
        Timber.plant(CrashReportingTree())
    }

    /**
     * Example: a stored "SatelliteDark" becomes "Satellite". Null and all other values are left
     * untouched.
     */
    private fun migrateMapThemePreference() {
        val currentTheme = preferenceStorage.getMapTheme()
        if (currentTheme != null && currentTheme.equals("SatelliteDark")) {
            preferenceStorage.setMapTheme("Satellite")
        }
    }


    /**
     * Worked example: stored {"StormTracks", "TrafficFlows", "Severe"} loses "TrafficFlows", then
     * "StormTracks" is replaced by "StormCells", giving {"Severe", "StormCells"}.
     */
    private fun migrateOverlayPreference() {
        // Migrate overlays from old naming to new naming
        val overlayMigrationMap = mapOf(
            "StormTracks" to "StormCells",
            "WeatherAlertsMarine" to "Coastal",
            "WeatherAlertsFlood" to "RainFlood",
            "WeatherAlertsOther" to "Other",
            "WeatherAlertsSevere" to "Severe",
            "WeatherAlertsTropical" to "Tropical",
            "WeatherAlertsWinter" to "WinterPrecipitation"
        )

        // Copies into a mutable list so entries can be removed and added. A null stored value
        // becomes an empty list.
        val storedOverlays = ArrayList(preferenceStorage.getOverlays() ?: emptySet())

        // Drop the traffic overlays
        listOf("TrafficFlows", "TrafficIncidents").forEach { storedOverlays.remove(it) }

        overlayMigrationMap.forEach { (oldName, newName) ->
            if (storedOverlays.contains(oldName)) {
                storedOverlays.remove(oldName)
                storedOverlays.add(newName)
            }
        }
        // Writes back on every launch, even when nothing changed; a null stored value is saved as
        // an empty set.
        preferenceStorage.setOverlays(HashSet(storedOverlays))
    }

    private fun migrateRadarLayerPreference() {
        // A null value matches neither string, so nothing is written in that case.
        val radarLayerPref = preferenceStorage.getRadarLayer()
        if (radarLayerPref.equals("Live Radar", ignoreCase = true) ||
            radarLayerPref.equals("Radar en vivo", ignoreCase = true)
        ) {
            preferenceStorage.setRadarLayer("SmartRadar")
        }
    }

    /**
     * Acts only while the old "auto_play" key exists. Removing it keeps the -1 write to a single
     * time on later launches.
     */
    private fun migrateVideoAutoplayPreference() {
        val sharedPreferences = getSharedPreferences(getString(R.string.database_name), MODE_PRIVATE)
        if (sharedPreferences.contains("auto_play")) {
            val editor = sharedPreferences.edit()
            editor.remove("auto_play")
            editor.apply()
            preferenceStorage.setVideoAutoplay(-1)
        }
    }

    /**
     * The id is generated once and reused on later launches, because the null check skips
     * generation when an id is already stored.
     */
    private fun setUniqueDeviceId() {
        if (preferenceStorage.getUniqueDeviceId() == null) {
            preferenceStorage.setUniqueDeviceId(UUID.randomUUID().toString())
        }
        Timber.d("Unique Device Id - %s", preferenceStorage.getUniqueDeviceId().toString())
    }

    /**
     * Key names and publisher ids used by the setup code above.
     */
    companion object {
        const val PREVIOUS_SELECTED_HOME_PAGE = "selected_home_page"
        private const val CRITEO_PUBLISHER_ID = "B-051148"
        private const val TABOOLA_PUBLISHER_ID = "nbcots-androidapp-network"
    }
}
