package com.cylara.news.utils

import android.content.Context
import android.content.Intent

/**
 * Intents that open the app itself and the system share sheet. The app's deep links
 * (`<scheme>://tab/...`) are all handled by the launcher activity, so the view intents below open
 * it with ACTION_VIEW; callers set the link as the intent data.
 */
object IntentUtils {

    private const val LAUNCHER_ACTIVITY = "com.cylara.news.HomeActivity"

    /**
     * An explicit intent for the app's launcher activity, with no action, flags or data set.
     */
    @JvmStatic
    fun createLaunchIntent(context: Context): Intent {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val component = launchIntent?.component
        return if (component != null) {
            Intent().setComponent(component)
        } else {
            Intent().setClassName(context.packageName, LAUNCHER_ACTIVITY)
        }
    }

    /** The same intent as [createLaunchIntent]. */
    @JvmStatic
    fun getLaunchIntent(context: Context): Intent = createLaunchIntent(context)

    /**
     * The launcher activity with ACTION_VIEW, brought to the front if it is already running so it
     * receives the link in onNewIntent.
     */
    @JvmStatic
    fun createViewIntent(context: Context): Intent =
        createLaunchIntent(context).apply {
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

    /** Opens the home screen (a view intent without data, or with a link set by the caller). */
    @JvmStatic
    fun homeIntent(context: Context): Intent = createViewIntent(context)

    /** The same intent as [homeIntent]. */
    @JvmStatic
    fun createHomeIntent(context: Context): Intent = createViewIntent(context)

    /** A view intent for a watch-tab link set by the caller. */
    @JvmStatic
    fun createWatchIntent(context: Context): Intent = createViewIntent(context)

    /** A view intent for a video link set by the caller. */
    @JvmStatic
    fun videoIntent(context: Context): Intent = createViewIntent(context)

    /**
     * The system share sheet for a plain-text link, with [title] as the subject and chooser title.
     */
    @JvmStatic
    fun createShareIntent(title: String?, url: String?): Intent {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, url)
        }
        return Intent.createChooser(send, title)
    }

    /** The same intent as [createShareIntent]. */
    @JvmStatic
    fun shareIntent(title: String?, url: String?): Intent = createShareIntent(title, url)
}
