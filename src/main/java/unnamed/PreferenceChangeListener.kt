package unnamed

import android.content.SharedPreferences
import com.cylara.news.viewmodel.MapViewModel

/** Keeps the radar map in step with the stored layer, style and overlay choices. */
class PreferenceChangeListener(private val viewModel: MapViewModel) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        viewModel.refreshFromPreferences()
    }
}
