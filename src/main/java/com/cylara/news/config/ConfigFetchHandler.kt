package com.cylara.news.config

import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.model.config.Config
import com.nbcuni.telemundostations.puertorico.R
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Fetches the remote config (R.string.config_path on the app's server) into [ConfigUtils] and tells
 * the listeners how it went, on the main thread. The first listener added while no config is
 * loaded starts a fetch; [fetchConfig] starts one again (retry). One fetch runs at a time.
 */
@Singleton
class ConfigFetchHandler @Inject constructor(
    private val configUtils: ConfigUtils,
    private val apiClient: ApiClient
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val listeners = LinkedHashSet<ConfigChangeListener>()
    private var fetchJob: Job? = null

    fun addListener(listener: ConfigChangeListener) {
        listeners.add(listener)
        if (!configUtils.isConfigLoaded()) {
            startFetch()
        }
    }

    fun removeListener(listener: ConfigChangeListener) {
        listeners.remove(listener)
    }

    /** Fetches the config again; [listener], when given, is added first. */
    fun fetchConfig(listener: ConfigChangeListener? = null) {
        listener?.let { listeners.add(it) }
        startFetch()
    }

    private fun startFetch() {
        if (fetchJob?.isActive == true) return
        fetchJob = scope.launch {
            val config: Config? = try {
                val json = apiClient.getJson(configUtils.context.getString(R.string.config_path))
                configUtils.update(json.asJsonObject)
            } catch (e: Exception) {
                Timber.e(e, "Config fetch failed")
                null
            }
            // A copy, so a listener may remove itself while being told.
            for (listener in listeners.toList()) {
                listener.onConfigFetched(config != null, config)
            }
        }
    }
}
