package com.cylara.news.home

/*
 * Short names for resource classes of the home screens: the app's colour and styleable ids.
 */

typealias ColorIds = R.color

typealias Styleables = R.styleable
