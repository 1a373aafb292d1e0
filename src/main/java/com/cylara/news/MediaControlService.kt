package com.cylara.news

/** The broadcast actions of the media controls. */
object MediaControlService {
    const val ACTION_STOP = "com.cylara.news.MediaControlService.ACTION_STOP"
}
