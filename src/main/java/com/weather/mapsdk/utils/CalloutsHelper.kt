/*
 * Converts one tapped map feature, given as a loosely typed map, into a flat map of callout
 * display properties. The layer is chosen by the part of the feature's "id" after the first
 * underscore, except that a local radar site is detected by its data first. Per-layer branches in
 * buildCalloutProperties use numberOr to read numeric fields that may arrive as numbers or
 * strings, and impactFor to turn percentages into a level and a color string. The unit setting
 * stored in shared preferences decides metric or imperial output for storm cells and tropical
 * tracks.
 */
package com.weather.mapsdk.utils

import android.content.Context
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.enums.TWCMapSDKUnits
import com.weather.mapsdk.models.radar.LocalRadarData
import java.io.Serializable
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToLong

class CalloutsHelper {

    companion object {
        // Numbers are returned as they are; strings are parsed as a whole number first, then as a decimal.
        fun numberOr(map: LinkedHashMap<String, Any>, key: String, fallback: Int): Number {
            return if (map.containsKey(key)) {
                val raw = map[key]
                val value = raw.toString()

                if (raw is Number)
                    raw
                else if (value.matches(Regex("[0-9-]+")))
                    value.toLong()
                else if (value.matches(Regex("[0-9.Ee-]+")))
                    value.toDouble()
                else
                    fallback
            }
            else {
                fallback
            }
        }

        /**
         * Buckets a percentage into a level 0 to 3 and a color string, returned in a new map on
         * each call. Only exactly 0 gives level 0, so 0.5 and 3 give 1, 5 gives 2, and 7 gives 3.
         * A negative value also lands in level 1 because it is at most 3.
         */
        fun impactFor(percent: Number): LinkedHashMap<String, Any> {

            val _percent = percent.toFloat()
            val typeKey = "impact_type"
            val colorKey = "impact_color"

            val map = LinkedHashMap<String, Any>()

            if (_percent == 0f) {
                map[typeKey] = 0
                map[colorKey] = "#198038"
            } else if (_percent <= 3f) {
                map[typeKey] = 1
                map[colorKey] = "#EE9C1B"
            } else if (_percent <= 6f) {
                map[typeKey] = 2
                map[colorKey] = "#CC5A0C"
            } else {
                map[typeKey] = 3
                map[colorKey] = "#DA1E28"
            }

            return map
        }

        fun buildCalloutProperties(
            context: Context,
            feature: LinkedHashMap<String, Any>,
        ): LinkedHashMap<String, Any?> {
            // Example: "layer_StormCells" gives "StormCells". An id with no underscore is used
            // whole, and a missing id gives "null".
            val id = "${feature["id"]}".substringAfter("_")

            val map = LinkedHashMap<String, Any?>()

            // This removes "id" from the caller's map, so the caller's feature no longer has one
            // after this call.
            feature.remove("id")

            // The preference file or key may be absent, in which case the imperial value is the
            // default. The result is only compared against Metric, so any other unit is formatted
            // as imperial.
            val unit = TWCMapSDKUnits.fromValue(context.getSharedPreferences("MAP_SETTINGS",
                Context.MODE_PRIVATE)
                    ?.getInt("TEMP_UNIT", TWCMapSDKUnits.Imperial.value) ?: TWCMapSDKUnits.Imperial.value
            )

            // A local radar site is recognised by its data, whatever the layer id says.
            if (feature.containsKey("LocalRadarLayer") && feature["LocalRadarLayer"] is LocalRadarData) {
                val localRadarLayer = feature["LocalRadarLayer"] as LocalRadarData

                val locationMap = linkedMapOf<String, Any?>(
                    "latitude" to localRadarLayer.latitude,
                    "longitude" to localRadarLayer.longitude,
                )

                // The map's own toString is stored, so the location is text such as "{latitude=…,
                // longitude=…}" and not a nested map.
                map["location"] = locationMap.toString()
                map["site_id"] = localRadarLayer.siteId
                map["status"] = localRadarLayer.status
                map["name"] = localRadarLayer.market?.name
                map["feature_type"] = "LocalRadarLayer"
                // Returns before the id switch, so radar features never reach the per-layer
                // branches or the feature_type assignment at the end.
                return map
            }

            when (id) {
                "StormCells" -> {
                    // Direction the cell moves toward, mapped onto 16 compass sectors of 22.5 degrees.
                    val direction =
                        listOf(
                            sequenceOf(numberOr(feature, "storm_dir", 0).toInt() + 180)
                                .map { (it % 360).toDouble() as Double }
                                .map { it + if (it < 0 && it > -180) 360.0 else 0.0 }
                                .map {
                                    // After the remainder, values from -180 down to 0 are shifted
                                    // up by 360, and a value below -180 becomes "Unknown". For a
                                    // value in [0, 360), adding 11.25 and dividing by 22.5 gives
                                    // an index from 0 to 15. Example: storm_dir 90 becomes 270,
                                    // and (270 + 11.25) / 22.5 = 12.5 gives index 12.
                                    // R.array.map_directions therefore needs at least 16 entries.
                                    if (it > 360 || it < -180)
                                        "Unknown"
                                    else
                                        context.resources.getStringArray(
                                            R.array.map_directions)[floor(((it + 11.25) % 360.0) / 22.5).toInt()]
                                }
                                .firstOrNull())
                            .firstOrNull() ?: "Unknown"

                    val speed = numberOr(feature, "storm_speed", 0)
                    val pr = numberOr(feature, "PR", 0).toFloat()
                    val mh = numberOr(feature, "MH", 0).toFloat()

                    // storm_type must be present as an Int; otherwise this cast throws and no map
                    // is returned.
                    val stormType = feature["storm_type"] as Int

                    // The storm type is a bit mask; the highest-ranked flag decides the type.
                    val type = if (stormType and 8 != 0) {
                        // Example: a mask of 6 has flags 4 and 2 set and gives type 3. A mask of
                        // 24 gives 5, because flag 8 is checked before flag 16.
                        5
                    } else if (stormType and 16 != 0) {
                        4
                    } else if (stormType and 4 != 0) {
                        3
                    } else if (stormType and 2 != 0) {
                        2
                    } else if (stormType and 1 != 0) {
                        1
                    } else {
                        0
                    }

                    map["storm_type"] = type
                    map["storm_id"] = feature["storm_id"] as Serializable?
                    map["storm_dir"] = direction

                    // From the conversions, speed is read in m/s, precipitation rate in mm/hr and
                    // hail size in inches. Metric output keeps the speed and rate and multiplies
                    // hail by 25.4, so a hail size of 1.0 shows as "25.4".
                    if (unit == TWCMapSDKUnits.Metric) {
                        map["storm_speed"] = speed.toDouble().roundToLong()
                        map["storm_speed_unit"] = "m/s"
                        map["precip_rate_unit"] = "mm/hr"
                        map["precip_rate"] = String.format(Locale.US, "%.0f", pr)
                        map["max_hail_size"] = String.format(Locale.US, "%.1f", mh * 25.4f)
                        map["max_hail_size_units"] = "mm"
                    } else {
                        map["storm_speed"] = SpeedUnit.METERS_PER_SECOND
                            .toMilesPerHour(speed.toDouble()).roundToLong()
                        map["storm_speed_unit"] = "mph"
                        map["precip_rate_unit"] = "in/hr"
                        // Multiplying by 0.0393701 converts mm to inches, so a rate of 25.4 mm/hr
                        // shows as "1.0".
                        map["precip_rate"] = String.format(Locale.US, "%.1f", pr * 0.0393701f)
                        map["max_hail_size"] = String.format(Locale.US, "%.1f", mh)
                        map["max_hail_size_units"] = "in"
                    }

                    // Each potential is copied into a HashMap and split into a level and a color.
                    // A missing or unparseable field counts as 0 and so gives level 0.
                    HashMap<String, Any>(impactFor(numberOr(feature, "FP", 0))).let {
                        map["flood_potential"] = it["impact_type"] ?: ""
                        map["flood_potential_color"] = it["impact_color"] ?: ""
                    }

                    HashMap<String, Any>(impactFor(numberOr(feature, "HP", 0))).let {
                        map["hail_potential"] = it["impact_type"] ?: ""
                        map["hail_potential_color"] = it["impact_color"] ?: ""
                    }

                    HashMap<String, Any>(impactFor(numberOr(feature, "WP", 0))).let {
                        map["wind_potential"] = it["impact_type"] ?: ""
                        map["wind_potential_color"] = it["impact_color"] ?: ""
                    }

                    HashMap<String, Any>(impactFor(numberOr(feature, "TP", 0))).let {
                        map["tornado_potential"] = it["impact_type"] ?: ""
                        map["tornado_potential_color"] = it["impact_color"] ?: ""
                    }

                    HashMap<String, Any>(impactFor(numberOr(feature, "HS", 0))).let {
                        map["overall_potential"] = it["impact_type"] ?: ""
                        map["overall_potential_color"] = it["impact_color"] ?: ""
                    }

                    // validTime must be a Long. Unlike the numeric fields above, it is cast
                    // directly and not parsed.
                    map["valid_time"] = feature["validTime"] as Long

                    var ph = numberOr(feature, "PH", 0)

                    // Probabilities are shown as whole-number text, so 42.6 gives "43" and a
                    // missing value gives "0".
                    map["hail_probability"] = String.format(Locale.US, "%.0f", ph.toFloat())
                    map["hail_probability_unit"] = "percentage"

                    var ps = numberOr(feature, "PS", 0)

                    map["severe_hail_probability"] = String.format(Locale.US, "%.0f", ps.toFloat())
                    map["severe_hail_probability_unit"] = "percentage"

                }
                "TropicalTracks", "TestTropicalTracks" -> {
                    // Safe casts leave these entries null whenever the field is absent or is not a
                    // String.
                    map["track_point_type"] = feature["storm_type_cd"] as? String
                    map["track_point_sub_type"] = feature["storm_sub_type_cd"] as? String
                    map["track_name"] = feature["storm_name"] as? String
                    map["track_point_location"] = feature["track_point_location"] as? String
                    map["storm_id"] = feature["storm_id"] as? String
                    map["track_point"] =
                        when ((feature["stormFeatureType"] as? String)) {
                            "ForecastPosition" -> "forecast"
                            "HistoryPosition" -> "observed"
                            else -> ""
                        }

                    var trackPointSpeed = 0.0f
                    (feature["heading"] as HashMap<*, *>?)?.let {
                        if (it.containsKey("storm_dir_cardinal") && it.containsKey("storm_spd")) {
                            trackPointSpeed = (it["storm_spd"] as? Number)?.toFloat() ?: 0.0f
                            map["track_point_dir_cardinal"] = "${it["storm_dir_cardinal"]}"
                        }
                    }

                    // The fallback of -1 is formatted like a real value, so a missing wind shows
                    // as "-1" in imperial and as its converted value in metric.
                    val maxSustainedWind = numberOr(feature, "max_sustained_wind", -1)
                    val windGust = numberOr(feature, "wind_gust", -1)

                    // Inputs here are treated as mph. Metric output converts them to km/h, and
                    // imperial output prints them unchanged with no decimals.
                    if (unit == TWCMapSDKUnits.Metric) {
                        map["track_point_max_wind"] = String.format(Locale.US,
                            "%.0f",
                            SpeedUnit.MILES_PER_HOUR.toKilometersPerHour(maxSustainedWind.toFloat()))
                        map["track_point_max_wind_units"] = "km/h"
                        map["track_point_wind_gust"] = String.format(Locale.US,
                            "%.0f",
                            SpeedUnit.MILES_PER_HOUR.toKilometersPerHour(windGust.toFloat()))
                        map["track_point_wind_gust_units"] = "km/h"
                        map["track_point_speed"] = String.format(Locale.US,
                            "%.0f",
                            SpeedUnit.MILES_PER_HOUR.toKilometersPerHour(trackPointSpeed))
                        map["track_point_speed_units"] = "km/h"
                    } else {
                        map["track_point_max_wind"] =
                            String.format(Locale.US, "%.0f", maxSustainedWind.toFloat())
                        map["track_point_max_wind_units"] = "mph"
                        map["track_point_wind_gust"] =
                            String.format(Locale.US, "%.0f", windGust.toFloat())
                        map["track_point_wind_gust_units"] = "mph"
                        map["track_point_speed"] =
                            String.format(Locale.US, "%.0f", trackPointSpeed)
                        map["track_point_speed_units"] = "mph"
                    }

                    map["track_point_datetime"] = feature["adv_dt_tm"] as? String
                }

                "Earthquakes" -> {

                    val magnitude = numberOr(feature, "mag", 0)

                    // One decimal place, so a magnitude of 4 shows as "4.0".
                    map["magnitude"] = String.format(Locale.US, "%.1f", magnitude.toFloat())
                    map["valid_time"] = feature["validTime"] as Long
                }

                "Alerts Layer" -> {
                    map["effective_time_local_timezone"] = feature["effectiveTimeLocalTimeZone"] as Serializable?
                    map["effective_time_local"] = feature["effectiveTimeLocal"] as Serializable?
                    map["country_code"] = feature["countryCode"].toString()
                    // toString on a missing key gives the text "null" and not a null entry.
                    map["significance"] = feature["significance"].toString()
                    map["phenomena"] = feature["phenomena"].toString()
                    map["category"] = feature["category"].toString()
                    map["alert_color"] = feature["fillColor"].toString()
                    map["feature_type"] = "Alerts Layer"
                    map["detail_key"] = feature["detailKey"].toString()
                    map["event_description"] = feature["event_description"].toString()
                    // A missing localized description stays null, so the other text is shown.
                    map["event_description_es"] = feature["event_description_es"]?.toString()
                    // Returns early with its own feature_type, so the id is not written as the
                    // feature_type for alerts.
                    return map
                }

                else -> {
                    // An unrecognised id writes an empty feature_type into the caller's feature
                    // and returns an empty result map.
                    feature["feature_type"] = ""
                    return map
                }
            }
            // Only the storm cell, tropical track and earthquake branches reach this point, so
            // their feature_type is the id taken from the feature, for example
            // "TestTropicalTracks".
            map["feature_type"] = id
            return map
        }
    }
}
