/*
 * Inflates the browser menu and, when the share item is selected, starts a share intent built from
 * the title and URL.
 */
package com.cylara.news.browser

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostations.puertorico.R

class ShareMenuProvider(
    private val context: Context,
    private val title: String,
    private val url: String,
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.activity_browser, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.share -> {
                val intent = IntentUtils.createShareIntent(title, url)
                context.startActivity(intent)
                return true
            }
        }
        // Returning false for other items leaves them for other menu handlers.
        return false
    }
}
