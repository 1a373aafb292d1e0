package com.cylara.news.extensions

import android.content.Context
import android.content.Intent
import com.nbcuni.telemundostations.puertorico.R

/**
 * Filled on the first call and kept for the life of the process.
 */
private var cachedDomain: String? = null

/**
 * This method not only checks the branch_intent or +clicked_branch_link but also checks for
 * the symmetric links "*.app.link" and "*.test-app.link"
 */
fun isBranchIntent(context: Context, intent: Intent): Boolean {
    val uri = intent.data
    val host = uri?.host
    val branchLink = if (uri != null && host != null) {
        // If we have not cached our live domain yet from R.string.authority, compute it once
        val cDomain = cachedDomain ?: run {
            val domain = context.getString(R.string.authority)
            // Extract the domain parts here for further validations and cache them
            val domainParts = domain.split(".")
            val topDomain = domainParts[domainParts.size - 2]
            cachedDomain = topDomain
            topDomain
        }
        // The "app.link" suffix also matches "test-app.link" hosts.
        host.contains(cDomain) and host.endsWith("app.link")
    } else {
        false
    }
    // Any one of the three signals is enough.
    return branchLink || intent.getBooleanExtra("branch_intent", false) || intent.getBooleanExtra("+clicked_branch_link", false)
}
