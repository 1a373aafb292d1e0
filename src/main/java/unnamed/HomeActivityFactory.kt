/*
 * Supplies, by index, objects built from the home activity: index 0 finds the NavHostFragment in
 * the home container, and any other index creates a new in-app message display.
 */
package unnamed

import androidx.navigation.fragment.NavHostFragment
import com.cylara.news.HomeActivity
import com.cylara.news.firebase.inAppMessage.NBCInAppMessageDisplay
import com.nbcuni.telemundostations.puertorico.R

internal class HomeActivityFactory(val activity: HomeActivity, val classIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (classIndex) {
        0 -> activity.supportFragmentManager.findFragmentById(R.id.homeContainer)!! as NavHostFragment
        else -> NBCInAppMessageDisplay(activity, activity.preferenceStorage, activity.configUtils)
    }
}
