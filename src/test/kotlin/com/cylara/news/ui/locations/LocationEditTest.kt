/*
 * Saves San Juan through the helper and inserts Ponce straight into Room before launch, so the
 * Locations page lists both saved places from its first load. Two lambdas re-read state each time
 * they are called: `shown` reads the drawn page's row names, and `stored` reads the saved rows'
 * names from the Location table, ordered by position. The test checks both after turning on edit
 * mode and dragging Ponce above San Juan. It then does the same after Ponce's delete dialog is
 * closed without deleting, and again after the delete is confirmed.
 */
package com.cylara.news.ui.locations

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.model.room.Location
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** On the Locations page, edit mode moves a saved location (long-press and drag) and deletes one once confirmed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocationEditTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun editModeReordersAndDeletesSavedLocations() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        StartApp.saveSanJuan(context)
        val db = NbcRoomDatabase.createDatabase(context)
        val ponce = Location("place-ponce", 1, 18.0111, -66.6141, "Ponce", "00716", "PR", "PR", false, false, false, false, true, true, Location.TYPE_SAVED, 0L)
        // The DAO insert runs on the IO dispatcher and blocks until done, so the row exists before
        // the activity starts.
        runBlocking(Dispatchers.IO) { db.locationDao.insert(ponce) }
        val home = StartApp.launch("cylaranews://tab/weather")
        val page = StartApp.openLocations(home, "San Juan")
        val names = listOf("San Juan, PR", "Ponce, PR")
        val shown = { StartApp.screenTexts(StartApp.drawn(page)).filter { it in names } }
        // Reads through the raw SQLite helper rather than the UI, so it checks the persisted
        // order; `List(c.count)` moves the cursor to each index in turn.
        val stored = {
            db.openHelper.readableDatabase.query("SELECT name FROM Location WHERE type = 'saved' ORDER BY position").use { c ->
                List(c.count) { c.moveToPosition(it); c.getString(0) }
            }
        }
        // Before any edit the page lists San Juan above Ponce.
        assertEquals(names, shown())
        StartApp.tapText(page, "Edit")
        StartApp.drawn(page)

        // Ponce's row is held, then dragged up onto San Juan's.
        StartApp.dragText(page, "Ponce, PR", "San Juan, PR")
        assertEquals(names.reversed(), shown())
        // The table holds bare names, so the stored order reads without the ", PR" that the rows
        // show.
        assertEquals(listOf("Ponce", "San Juan"), stored())

        // Ponce's delete icon asks first: "Cerrar" keeps it, "Confirm" removes it.
        val delete = { button: Int ->
            var icon = StartApp.node(page) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.any { d -> d.startsWith("Delete Ponce") } == true }
            while (icon.config.getOrNull(SemanticsActions.OnClick) == null) icon = icon.parent!!
            icon.config[SemanticsActions.OnClick].action!!.invoke()
            StartApp.idle()
            StartApp.tapText(StartApp.drawn(ShadowDialog.getLatestDialog().window!!.decorView), home.getString(button))
        }
        // After the dialog is closed this way, the list keeps both rows in the dragged order.
        delete(R.string.dismiss)
        assertEquals(names.reversed(), shown())
        delete(R.string.confirm)
        assertEquals(listOf("San Juan, PR"), shown())
        // Confirming removes Ponce from the screen and from the table alike, leaving San Juan
        // alone at both.
        assertEquals(listOf("San Juan"), stored())
    }
}
