/*
 * Shows Firebase In-App Messaging card messages in the app's own card layout. The layout is
 * inflated once, at construction, and reused for every message. displayMessage stores the SDK
 * callbacks, and displayCardMessage fills the views and records both actions. onClick or onCancel
 * later read those actions and callbacks to report the outcome and close the card. Tablets get a
 * fixed-size plain Dialog and other devices a bottom sheet; dismissDialog repeats the same
 * isTablet test to close whichever one was shown.
 */
package com.cylara.news.firebase.inAppMessage

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.extensions.toDpInt
import com.cylara.news.core.utils.ReportingUtils
import com.cylara.news.extension.isTablet
import com.cylara.news.home.databinding.LayoutFirebaseInappCardBinding
import com.nbcuni.telemundostations.puertorico.R

/**
 * It listens for clicks on the close icon and both buttons and for cancels on both dialogs, so one
 * instance handles every outcome of a card.
 */
class NBCInAppMessageDisplay constructor(
    val context: Context,
    private val preferenceStorage: PreferenceStorage,
    private val configUtils: ConfigUtils
) : FirebaseInAppMessagingDisplay, View.OnClickListener, DialogInterface.OnCancelListener {

    private lateinit var binding: LayoutFirebaseInappCardBinding
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var dialog: Dialog
    /**
     * Set for each message by displayMessage and cleared by removeDisplayedMessage. While it is
     * null, clicks and cancels still close the card but report nothing.
     */
    var displayCallbacks: FirebaseInAppMessagingDisplayCallbacks? = null
    /**
     * Filled by displayCardMessage and read by onClick, so they describe the card shown most
     * recently.
     */
    private var primaryAction: Action? = null
    private var secondaryAction: Action? = null

    init {
        bindViews()
    }

    /**
     * A missing required view fails at once with a NullPointerException that names it. The two
     * Guidelines are looked up only to require that they exist.
     */
    private fun bindViews() {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(
            R.layout.layout_firebase_inapp_card,
            null, // Since we create the parent below
            false
        )
        // Build error message with debug symbol resolution
        fun reportMissingViewAndFail(id: Int): Nothing {
            val message = "Missing required view with ID: ${rootView.resources.getResourceName(id)}"
            throw NullPointerException(message)
        }
        val closeIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.closeIcon) ?: reportMissingViewAndFail(R.id.closeIcon)
        ViewBindings.findChildViewById<Guideline>(rootView, R.id.end) ?: reportMissingViewAndFail(R.id.end)
        // The indicator is optional in this layout
        val indicator = ViewBindings.findChildViewById<View>(rootView, R.id.indicator)
        val primaryButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.primary_button) ?: reportMissingViewAndFail(R.id.primary_button)
        val secondaryButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.secondary_button) ?: reportMissingViewAndFail(R.id.secondary_button)
        ViewBindings.findChildViewById<Guideline>(rootView, R.id.start) ?: reportMissingViewAndFail(R.id.start)
        val subject = ViewBindings.findChildViewById<TextView>(rootView, R.id.subject) ?: reportMissingViewAndFail(R.id.subject)
        val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title) ?: reportMissingViewAndFail(R.id.title)

        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException here, during construction.
        binding = LayoutFirebaseInappCardBinding(
            rootView as ConstraintLayout, closeIcon, indicator, primaryButton, secondaryButton, subject, title
        )

        // Both dialogs are created up front, but only the one chosen by isTablet is shown or
        // dismissed.
        bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogStyle)
        dialog = Dialog(context)

        closeIcon.setOnClickListener(this)
        primaryButton.setOnClickListener(this)
        secondaryButton.setOnClickListener(this)

        // A back press or an outside touch cancels a dialog and reaches onCancel, which reports
        // the dismissal before closing.
        bottomSheetDialog.setOnCancelListener(this)
        dialog.setOnCancelListener(this)
    }

    override fun displayMessage(
        inAppMessage: InAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks
    ) {
        displayCallbacks = callbacks
        // Any other message type is ignored: nothing is shown and no impression or dismissal is
        // reported, though the callbacks stay stored.
        when (inAppMessage) {
            is CardMessage -> displayCardMessage(inAppMessage)
            else -> return
        }
    }

    override fun onCancel(dialog: DialogInterface?) {
        // A cancel cannot tell a back press from an outside touch, so it is reported as an unknown
        // dismissal type.
        val reportingDismissType = InAppMessagingDismissType.UNKNOWN_DISMISS_TYPE
        displayCallbacks?.messageDismissed(reportingDismissType)
        dismissDialog()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.closeIcon -> {
                val reportingDismissType = InAppMessagingDismissType.CLICK
                displayCallbacks?.messageDismissed(reportingDismissType)
                dismissDialog()
            }
            R.id.primary_button -> {
                // The click is reported before the card closes. primaryAction is set by
                // displayCardMessage, so this relies on a card having been shown. Without an
                // action URL the card only closes.
                displayCallbacks?.messageClicked(primaryAction!!)
                dismissDialog()

                val primaryActionUrl = primaryAction?.actionUrl ?: return
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(primaryActionUrl))

                context.startActivity(intent)
            }
            R.id.secondary_button -> {
                // The secondary button is visible only when its action has button text, so a click
                // means a secondary action was set. A URL without "mail" in it only closes the
                // card.
                displayCallbacks?.messageClicked(secondaryAction!!)
                dismissDialog()
                val secondaryActionUrl = secondaryAction?.actionUrl
                if (secondaryActionUrl?.contains("mail") == true) {
                    // The recipient is the text after the last slash, so a URL ending in
                    // "/feedback-team" sends to "feedback-team".
                    val email = secondaryActionUrl.substringAfterLast("/")
                    val subject = context.getString(R.string.app_name) + " App FeedBack"
                    Intent(Intent.ACTION_SENDTO).apply {
                        // SENDTO with a bare "mailto:" limits the choice to email apps, and the
                        // recipient goes in EXTRA_EMAIL as a one-element array.
                        data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                        putExtra(Intent.EXTRA_SUBJECT, subject)
                        val reportingUtils = ReportingUtils(context, preferenceStorage, configUtils)
                        val versionName = "8.8.1"
                        putExtra(
                            Intent.EXTRA_TEXT,
                            buildString {
                                // The body opens with blank lines and a dashed divider so the user
                                // writes above it. After that come the app version line and six
                                // report lines from ReportingUtils, the last without a trailing
                                // newline.
                                append("\n\n\n")
                                append("----------------")
                                append("\n\n")
                                appendLine(context.getString(R.string.feedback_app_version, versionName))
                                appendLine(reportingUtils.firstReportLine)
                                appendLine(reportingUtils.secondReportLine)
                                appendLine(reportingUtils.thirdReportLine)
                                appendLine(reportingUtils.fourthReportLine)
                                appendLine(reportingUtils.fifthReportLine)
                                append(reportingUtils.lastReportLine)
                            }
                        )
                        try {
                            context.startActivity(this)
                        } catch (e: ActivityNotFoundException) {
                            // No mail app can take the intent; the card is already dismissed.
                        }
                    }
                }
            }
        }
    }

    /**
     * Each text falls back to an empty string, and its view is hidden when it is empty. So a card
     * with no body shows only the title and buttons, and a card without a secondary action shows
     * one button.
     */
    private fun displayCardMessage(cardMessage: CardMessage) {
        val title = cardMessage.title
        val secondaryAction = cardMessage.secondaryAction
        val primary = cardMessage.primaryAction
        val titleText = title.text ?: ""
        val messageText = cardMessage.body?.text ?: ""
        val primaryButtonText = primary.button?.text?.text ?: ""
        val secondaryButtonText = secondaryAction?.button?.text?.text ?: ""

        val rootView = binding.root

        val primaryButton = binding.primaryButton
        val secondaryButton = binding.secondaryButton

        val messageTextView = binding.subject
        val titleTextView = binding.title

        titleTextView.text = titleText
        titleTextView.isVisible = titleText.isNotEmpty()

        messageTextView.text = messageText
        messageTextView.isVisible = messageText.isNotEmpty()

        primaryButton.text = primaryButtonText
        primaryButton.isVisible = primaryButtonText.isNotEmpty()

        secondaryButton.text = secondaryButtonText
        secondaryButton.isVisible = secondaryButtonText.isNotEmpty()

        // Stored here because onClick gets only the view and must look up which action belongs to
        // it.
        primaryAction = primary
        this.secondaryAction = secondaryAction

        if (context.isTablet) {
            // The tablet dialog gets a fixed width and height, converted with toDpInt, and the
            // dialog_background drawable on its window.
            val layoutParam = ViewGroup.LayoutParams(538.toDpInt, 404.toDpInt)

            dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
            dialog.setContentView(rootView, layoutParam)
            dialog.show()
        } else {
            bottomSheetDialog.setContentView(rootView)
            bottomSheetDialog.show()
        }
    }

    /** Closes the shown message, if any, and forgets its callbacks. */
    fun removeDisplayedMessage() {
        // Callbacks are cleared after the dialog is dismissed. A dismiss does not trigger
        // onCancel, so no dismissal is reported for a card removed this way.
        dismissDialog()
        displayCallbacks = null
    }

    /**
     * Uses the same isTablet test as displayCardMessage, so the dialog that was shown is the one
     * closed. Dismissing a dialog that is not showing has no effect.
     */
    private fun dismissDialog() {
        if (context.isTablet) {
            dialog.dismiss()
        } else {
            bottomSheetDialog.dismiss()
        }
    }
}
