// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.enums

import com.weather.mapsdk.layers.TWCLooping

/**
 * Raster products. Each loops [pastMinutes] of observations and [futureMinutes] of forecast with a
 * frame every [frameIntervalMinutes]; [looping] gives those settings.
 */
enum class TWCMapSDKRasterLayerType(
    val pastMinutes: Int,
    val futureMinutes: Int,
    val frameIntervalMinutes: Int
) {
    Radar(120, 0, 5),
    RadarOverSatellite(120, 0, 10),
    RadarFcst24hr(120, 1440, 15),
    Satellite(120, 0, 10),
    Temperature(0, 360, 60),
    TemperatureLand(0, 360, 60),
    TemperatureWater(0, 360, 60),
    RoadWeather(0, 360, 60),
    Snowfall(0, 1440, 60),
    WindSpeed(0, 360, 60);

    fun looping(): TWCLooping = TWCLooping(
        loopMinutes = pastMinutes,
        loopDelayMs = 1000,
        frameMs = 300,
        loopFadeMs = 0,
        futureMinutes = futureMinutes,
        frameIntervalMinutes = frameIntervalMinutes
    )
}
