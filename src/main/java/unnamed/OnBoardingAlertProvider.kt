package unnamed

import com.cylara.news.OnBoardingViewModel
import com.cylara.news.onboarding.OnBoardingAlertFragment
import com.nbcuni.telemundostations.puertorico.R

/**
 * Supplies push tags or the onboarding alert texts, depending on kind.
 */
class OnBoardingAlertProvider<T>(
    val fragment: OnBoardingAlertFragment,
    val kind: Int
) : Function0<T> {
    // Kind 0 yields the current push tags, any other kind a view model filled with the alert texts
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        0 -> fragment.pushTagsManager.currentTags()
        else -> {
            val viewModel = OnBoardingViewModel()
            viewModel.title = fragment.getString(R.string.on_boarding_alert_title)
            viewModel.subtitle = fragment.getString(R.string.on_boarding_alert_subtitle)
            viewModel.description = fragment.getString(R.string.on_boarding_alert_description)
            // Resource ids are never 0, so no icon is referenced.
            viewModel.iconResId = 0
            viewModel
        }
    } as T
}
