package unnamed

import androidx.dynamicanimation.animation.DynamicAnimation
import com.cylara.news.news.topnews.InAppMessageView

/** When a tapped message card's bounce ends, the card loses its highlight. */
class SpringAnimationListener(val view: InAppMessageView) : DynamicAnimation.OnAnimationEndListener {
    override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
        view.setHighlighted(false)
    }

    override fun equals(other: Any?): Boolean = other is SpringAnimationListener && other.view === view

    override fun hashCode(): Int = view.hashCode()
}
