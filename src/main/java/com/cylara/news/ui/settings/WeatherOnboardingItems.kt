package com.cylara.news.ui.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nbcuni.telemundostations.puertorico.R

/** One page of the weather onboarding carousel. */
data class WeatherOnboardingItem(@DrawableRes val image: Int, @StringRes val title: Int, @StringRes val description: Int)

/** The carousel's pages: the forecast, the radar and the alerts. */
val WeatherBoardingItems = listOf(
    WeatherOnboardingItem(R.drawable.weather_onboarding_forecast, R.string.weather_onboarding_forecast_title, R.string.weather_onboarding_forecast_desc),
    WeatherOnboardingItem(R.drawable.weather_onboarding_radar, R.string.weather_onboarding_radar_title, R.string.weather_onboarding_radar_desc),
    WeatherOnboardingItem(R.drawable.weather_onboarding_alerts, R.string.weather_onboarding_alerts_title, R.string.weather_onboarding_alerts_desc),
)
