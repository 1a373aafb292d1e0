// Stand-in for the missing classes of the TWC MapSDK (not on Maven Central): only what the app calls.
package com.weather.mapsdk.enums

/** What last changed an AnimatorInfo. */
enum class AnimatorInfoStateSourceType { ATTACH, TIME_CHANGED, LENGTH_CHANGED }
