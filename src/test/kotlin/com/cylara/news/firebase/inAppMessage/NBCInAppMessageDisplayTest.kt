/*
 * Launches home, then gets the display the app registered with Firebase In-App Messaging by
 * reading the SDK's private displayComponent field, and asks it to show a card whose primary
 * button links to a tab. After the main looper drains, the newest dialog must be a showing bottom
 * sheet with the card's title. Clicking its primary button must report the action URL once to the
 * callbacks, dismiss the sheet, and start an activity whose data is that same link.
 */
package com.cylara.news.firebase.inAppMessage

import android.view.View
import android.widget.TextView
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.FirebaseApp
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.Button
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.Text
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** An in-app card shows on the home screen as a bottom sheet; its button reports the click and opens the link. */
@RunWith(RobolectricTestRunner::class)
class NBCInAppMessageDisplayTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun cardShowsAndPrimaryButtonOpensItsLink() {
        val home = StartApp.launch()
        // Collects each action URL passed to messageClicked; the assertion expects exactly one
        // entry, equal to link.
        val clicked = mutableListOf<String?>()
        val callbacks = object : FirebaseInAppMessagingDisplayCallbacks {
            override fun messageClicked(action: Action) { clicked += action.actionUrl }
            override fun messageDismissed(dismissType: InAppMessagingDismissType) {}
        }
        val link = "cylaranews://tab/weather"
        // The display the app registered with In-App Messaging when home resumed, as the SDK holds it.
        val messaging = FirebaseApp.getInstance().get(FirebaseInAppMessaging::class.java)
        // The field is private to the SDK, so it is made accessible; the lookup throws if no field
        // has that name.
        val display = FirebaseInAppMessaging::class.java.getDeclaredField("displayComponent").apply { isAccessible = true }
            .get(messaging) as FirebaseInAppMessagingDisplay
        display.displayMessage(
            CardMessage(Text("Nuevo radar"), Text("Míralo ya"), Action(link, Button(Text("Ver"))), null), callbacks,
        )
        // The sheet is only shown after the main looper runs, so no dialog exists before this
        // idle.
        ShadowLooper.idleMainLooper()

        // The cast fails the test if the latest dialog is not a BottomSheetDialog.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        assertEquals("Nuevo radar", sheet.findViewById<TextView>(R.id.title)!!.text.toString())
        sheet.findViewById<View>(R.id.primary_button)!!.performClick()
        assertEquals(listOf(link), clicked)
        assertFalse(sheet.isShowing)
        // The started activity carries the button's link as its data, which shows the click opened
        // the link.
        assertEquals(link, shadowOf(home).nextStartedActivity.dataString)
    }
}
