package com.cylara.news

import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubserver.StubServer

/**
 * The start command (README): runs the stub server on the given content, creates the Application
 * and launches the launcher activity as the system would (optionally with an intent URI), lets the
 * splash finish, then prints the texts on screen and writes a PNG screenshot.
 *
 * mvn -B test -Dtest=StartApp [-Dstart.content=stubs/content] [-Dstart.uri=...] [-Dstart.png=...]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = StubServer.start(File(System.getProperty("start.content", "stubs/content")))
        System.setProperty("config_base_url", server.baseUrl())
        try {
            val activity = launch(System.getProperty("start.uri"))
            println("=== screen texts ===")
            screenTexts(activity.window.decorView).forEach { println(it) }
            val png = File(System.getProperty("start.png", "target/start.png"))
            screenshot(activity.window.decorView, png)
            println("=== screenshot: ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }

    companion object {
        /** Launches HomeActivity with the launcher (or VIEW) intent and idles until the splash has left. */
        fun launch(uri: String? = null): HomeActivity {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            installProviders(context)
            val intent = if (uri == null) {
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            }.setClass(context, HomeActivity::class.java)
            ShadowChoreographer.setPaused(true)
            val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
            idle()
            return activity
        }

        /**
         * The system creates the manifest's content providers (Firebase's and Airship's init) when
         * the process starts; Robolectric only does so on first use.
         */
        @Suppress("UNCHECKED_CAST")
        fun installProviders(context: android.content.Context) {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
            info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
        }

        /**
         * Lets the main looper and the app's background work (config fetch, feeds) run out. Frames
         * come one per round as the clock moves on, as on a device, so an endless animation (the
         * Watch guide's on-air dot) does not keep the looper busy for ever.
         */
        fun idle(rounds: Int = 40) {
            ShadowChoreographer.setPaused(true)
            repeat(rounds) {
                ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS)
                Thread.sleep(50)
            }
            ShadowLooper.idleMainLooper()
        }

        /** The texts a user sees: TextViews, bottom-bar titles and Compose text nodes. */
        fun screenTexts(view: View): List<String> {
            val texts = ArrayList<String>()
            fun node(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
                node.children.forEach(::node)
            }
            fun walk(v: View) {
                if (!v.isShown) return
                when (v) {
                    is BottomNavigationView -> (0 until v.menu.size()).forEach {
                        texts.add("[tab] " + v.menu.getItem(it).title)
                    }
                    is TextView -> if (v.text.isNotBlank()) texts.add(v.text.toString())
                    is ViewRootForTest -> node(v.semanticsOwner.unmergedRootSemanticsNode)
                }
                if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            }
            walk(view)
            return texts
        }

        /** The view and every view inside it. */
        fun views(v: View): Sequence<View> =
            sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

        /** Taps the card titled [title] in the News tab's shown feed list. */
        fun tapCard(home: android.app.Activity, title: String) {
            val list = views(home.window.decorView).first { it.id == com.nbcuni.telemundostations.puertorico.R.id.list && it.isShown } as ViewGroup
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { row -> views(row).any { it is TextView && it.text.toString() == title } }.performClick()
        }

        /** The fragments of [manager] and every fragment inside them. */
        fun fragments(manager: FragmentManager): List<Fragment> =
            manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

        /** Every Compose node on screen under [root]. */
        fun nodes(root: View): List<SemanticsNode> {
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
            return views(root).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }.toList()
        }

        /** The first Compose node on screen that [match] accepts. */
        fun node(root: View, match: (SemanticsNode) -> Boolean): SemanticsNode {
            fun find(n: SemanticsNode): SemanticsNode? = if (match(n)) n else n.children.firstNotNullOfOrNull(::find)
            return views(root).filterIsInstance<ViewRootForTest>().firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        }

        /** Taps the Compose element that shows [text] (its nearest clickable node; the [last] one shown), then idles. */
        fun tapText(root: View, text: String, last: Boolean = false) {
            val shows = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            var n: SemanticsNode? = if (last) nodes(root).last(shows) else node(root, shows)
            while (n!!.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            n.config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }

        /** Holds the Compose element showing [from] under [root], then drags it onto the one showing [to] (a reorderable list's move). */
        fun dragText(root: View, from: String, to: String) {
            val at = { text: String -> node(root) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }.boundsInRoot.center }
            val (start, end) = at(from) to at(to)
            val window = views(root).first { it is ViewRootForTest }
            val down = android.os.SystemClock.uptimeMillis()
            val touch = { action: Int, y: Float ->
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, start.x, y, 0))
                idle(if (action == android.view.MotionEvent.ACTION_MOVE) 1 else 40)
            }
            touch(android.view.MotionEvent.ACTION_DOWN, start.y)
            // A finger moves a few pixels per event (a first step past the touch slop would go to the list's scrolling).
            (1..24).forEach { touch(android.view.MotionEvent.ACTION_MOVE, start.y + (end.y - start.y) * it / 24) }
            touch(android.view.MotionEvent.ACTION_UP, end.y)
        }

        /**
         * What a device gives the app and Robolectric leaves unset: the process name (WorkManager
         * runs work only in the default process) and a validated network with internet access.
         */
        fun online(context: android.content.Context) {
            context.applicationInfo.processName = context.packageName
            val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).apply {
                addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        }

        /** The events the app's log kit writes (tag "Analytics"), as "name {field=value, ...}", from now on. */
        fun analyticsLog(): List<String> = ArrayList<String>().also { events ->
            timber.log.Timber.plant(object : timber.log.Timber.Tree() {
                override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (tag == "Analytics") events.add(message) }
            })
        }

        /** Draws [screen] as a device draws each frame, so lazy rows and lists measure and lay out, then idles. */
        fun drawn(screen: View): View {
            screen.draw(android.graphics.Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
            idle()
            return screen
        }

        /** Opens settings from the discover drawer, as a user does; returns the settings page's view. */
        fun openSettings(home: HomeActivity): View {
            home.findViewById<View>(com.nbcuni.telemundostations.puertorico.R.id.discoverIcon)!!.performClick()
            idle()
            home.findViewById<View>(com.nbcuni.telemundostations.puertorico.R.id.appSettings)!!.performClick()
            idle()
            return fragments(home.supportFragmentManager).single { it is com.cylara.news.settings.SettingsFragment }.requireView()
        }

        /** The window of the topmost Compose dialog (weather settings and its pages). */
        fun composeDialog(home: HomeActivity): View =
            fragments(home.supportFragmentManager).filterIsInstance<com.cylara.news.ui.ComposeDialogFragment>().last().requireDialog().window!!.decorView

        /** On the Weather tab, the location row (showing [name]) opens weather settings, then its Locations page, drawn. */
        fun openLocations(home: HomeActivity, name: String): View {
            tapText(home.window.decorView, name, last = true)
            tapText(composeDialog(home), "Locations")
            return drawn(composeDialog(home))
        }

        /** Saves San Juan (a place the stub server forecasts) as the selected location, as a user does on the locations page. */
        fun saveSanJuan(context: android.content.Context) {
            val place = com.cylara.news.model.room.Location(
                "sj", 0, 18.4655, -66.1057, "San Juan", "00901", "US", "PR", false, false, false, true, true, true,
                com.cylara.news.model.room.Location.TYPE_SAVED, 0L,
            )
            kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
                com.cylara.news.data.room.NbcRoomDatabase.createDatabase(context).locationDao.insert(place)
            }
        }

        fun screenshot(view: View, file: File) {
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(android.graphics.Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

/**
 * The set-up the job tests share: the stub server on stubs/content for the test, the app's base
 * URL pointed at it, and onboarding marked as done so the app starts on its home screen.
 */
class StubServerRule(private val onboarded: Boolean = true) : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start(File("stubs/content"))
        System.setProperty("config_base_url", server.baseUrl())
        if (onboarded) {
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putBoolean("pref_onboarding", true).commit()
        }
    }

    override fun after() {
        server.stop()
        System.clearProperty("config_base_url")
    }
}
