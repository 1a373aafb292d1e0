package com.cylara.news.home

/*
 * Short names for resource classes of the home screens: the app's colour, string, font and styleable ids.
 */

typealias ColorIds = R.color

typealias HomeString = R.string

typealias FontIds = R.font

typealias Styleables = R.styleable
