package com.cylara.news.model.room

/**
 * One programme of the FAST channel guide as the guide view shows it.
 */
interface FastGuideItemModel {
    val title: String

    /** Milliseconds until the programme ends; negative once it has ended. */
    fun getRemainingDuration(): Int

    /** Share of the programme already aired, from 0 to 1. */
    fun getElapsedFraction(): Float

    /** The start time as shown on the card, e.g. "9:30 PM". */
    fun getTimeLabel(): String
}
