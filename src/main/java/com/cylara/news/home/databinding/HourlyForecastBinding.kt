/*
 * Binds the hourly forecast layout, a LinearLayout with a combined chart, two legends, a
 * graph-type button and condition text views. Beyond the views it keeps one piece of state: the
 * current view model. That model's conditions value is mirrored into moreConditionViews through a
 * property-change callback, and the viewModel setter moves the callback from the old model to the
 * new one.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.Observable
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.CombinedChart
import com.cylara.news.shared.databinding.requireView
import com.cylara.news.weather.forecast.hourly.ChartLegendView
import com.cylara.news.weather.forecast.hourly.HourlyForecastViewModel
import com.nbcuni.telemundostations.puertorico.R

/**
 * View binding of layout/hourly_forecast. Its variable [viewModel] shows the selected hour's
 * conditions in [moreConditionViews].
 */
class HourlyForecastBinding(
    private val rootView: LinearLayout,
    @JvmField val chart: CombinedChart,
    @JvmField val graphTypeButton: ImageView,
    @JvmField val moreConditionViews: TextView,
    @JvmField val moreConditionsButton: TextView,
    @JvmField val secondaryLegend: ChartLegendView,
    @JvmField val temperatureLegend: ChartLegendView,
) : ViewBinding {

    /**
     * One callback instance is kept so the setter can remove exactly what it added. It ignores
     * sender and propertyId and rereads the current viewModel's conditions, so a change from any
     * registered source writes the latest model's value.
     */
    private val conditionsCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            moreConditionViews.text = viewModel?.conditions?.get()
        }
    }

    var viewModel: HourlyForecastViewModel? = null
        set(value) {
            // The old model is unregistered before field is overwritten, because afterwards it is
            // no longer reachable; skipping this would let the old model keep rewriting the text.
            // For example, switching from A to B removes the callback from A, adds it to B, and
            // shows B's conditions.
            field?.conditions?.removeOnPropertyChangedCallback(conditionsCallback)
            field = value
            value?.conditions?.addOnPropertyChangedCallback(conditionsCallback)
            // Adding a callback does not report the current value, so the text is set once here.
            // Assigning null clears the text.
            moreConditionViews.text = value?.conditions?.get()
        }

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HourlyForecastBinding {
            val root = inflater.inflate(R.layout.hourly_forecast, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = HourlyForecastBinding(
            root as LinearLayout,
            requireView(root, R.id.chart),
            requireView(root, R.id.graphTypeButton),
            requireView(root, R.id.moreConditionViews),
            requireView(root, R.id.moreConditionsButton),
            requireView(root, R.id.secondaryLegend),
            requireView(root, R.id.temperatureLegend),
        )
    }
}
