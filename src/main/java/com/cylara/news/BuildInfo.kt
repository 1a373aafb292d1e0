package com.cylara.news

import javax.inject.Inject
import javax.inject.Singleton

/** The running build, as injected into view models (the market answers live in MarketUtils). */
@Singleton
class BuildInfo @Inject constructor()
