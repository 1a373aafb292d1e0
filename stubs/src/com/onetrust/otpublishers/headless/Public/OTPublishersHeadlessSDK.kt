// Stand-in for the OneTrust headless consent SDK (not on Maven Central): only what the app calls.
package com.onetrust.otpublishers.headless.Public

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import org.json.JSONArray
import org.json.JSONObject

/**
 * The consent SDK with no consent service behind it. It knows one purpose group, the sale of
 * personal data, and keeps its consent value in SharedPreferences (1 given, 0 withdrawn; given
 * until the user changes it). The preference centre is a dialog with one check box per group; a
 * saved change is broadcast within the app with the group id as action and the new value in the
 * extra [EVENT_STATUS_EXTRA].
 */
class OTPublishersHeadlessSDK(context: Context) {

    private val context = context.applicationContext
    private val preferences = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The domain data: "Groups", each with "CustomGroupId", "GroupName" and "Status" (the stored
     * consent value).
     */
    fun getDomainGroupData(): JSONObject {
        val groups = JSONArray()
        for ((id, name) in GROUPS) {
            groups.put(
                JSONObject()
                    .put("CustomGroupId", id)
                    .put("GroupName", name)
                    .put("Status", consentStatus(id))
            )
        }
        return JSONObject().put("Groups", groups)
    }

    /** Shows the preference centre over activity. */
    fun showPreferenceCenterUI(activity: Activity) {
        val ids = GROUPS.map { it.first }
        val names = GROUPS.map { it.second }.toTypedArray<CharSequence>()
        val checked = BooleanArray(ids.size) { consentStatus(ids[it]) == 1 }
        AlertDialog.Builder(activity)
            .setTitle("Privacy preferences")
            .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                ids.forEachIndexed { index, id -> saveConsent(id, if (checked[index]) 1 else 0) }
            }
            .show()
    }

    private fun consentStatus(groupId: String): Int = preferences.getInt(CONSENT_KEY_PREFIX + groupId, 1)

    /** Stores the value; when it changed, broadcasts it within the app. */
    private fun saveConsent(groupId: String, status: Int) {
        if (consentStatus(groupId) == status) {
            return
        }
        preferences.edit().putInt(CONSENT_KEY_PREFIX + groupId, status).apply()
        context.sendBroadcast(
            Intent(groupId)
                .setPackage(context.packageName)
                .putExtra(EVENT_STATUS_EXTRA, status)
        )
    }

    companion object {
        private const val EVENT_STATUS_EXTRA = "OTT_EVENT_STATUS"

        /** Group id of the sale of personal data; also the action of its change broadcast. */
        private const val SALE_OF_DATA_GROUP_ID = "SALE_OF_DATA"

        private const val PREFERENCES_NAME = "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER"
        private const val CONSENT_KEY_PREFIX = "OT_CONSENT_"
        private val GROUPS = listOf(SALE_OF_DATA_GROUP_ID to "Sale of personal data")
    }
}
