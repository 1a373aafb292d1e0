// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.deeplink

import io.ktor.http.Url

/** Tells the identity SDK's links from others. */
object DeeplinkParser {

    /** One kind of identity link. */
    fun interface Matcher {
        fun matches(url: Url): Boolean
    }

    /** A password-reset link: its last path segment is "create-new-password" and it has a token. */
    private val createNewPassword = Matcher { url ->
        url.segments.lastOrNull() == CREATE_NEW_PASSWORD_PATH && !url.parameters[TOKEN].isNullOrEmpty()
    }

    val matchers: List<Matcher> = listOf(createNewPassword)

    /** The identity link [link] is, or [Deeplink.None]. */
    fun parse(link: String?): Deeplink {
        if (link.isNullOrEmpty()) return Deeplink.None
        val url = try {
            Url(link)
        } catch (e: IllegalArgumentException) {
            return Deeplink.None
        }
        return if (createNewPassword.matches(url)) {
            Deeplink.CreateNewPassword(deepLink = link, token = url.parameters[TOKEN].orEmpty())
        } else {
            Deeplink.None
        }
    }

    private const val CREATE_NEW_PASSWORD_PATH = "create-new-password"
    private const val TOKEN = "token"
}
