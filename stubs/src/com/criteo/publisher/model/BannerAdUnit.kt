// Stand-in for the Criteo publisher SDK (not on Maven Central): only what the app calls.
package com.criteo.publisher.model

class BannerAdUnit(adUnitId: String, val size: AdSize) : AdUnit(adUnitId)
