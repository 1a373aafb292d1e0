/*
 * Offers a rounded Material alert dialog with a confirm button and an optional dismiss button. Two
 * ConfirmDialog overloads reach it, and both call showConfirmDialog.
 */
package com.cylara.news.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.nbcuni.telemundostations.puertorico.R

/**
 * onDismissRequest does nothing, so a back press or an outside tap leaves the dialog up. It goes
 * away only when the caller stops composing it, for example from onDismiss or onConfirm.
 */
@Composable
fun showConfirmDialog(
    title: String, message: String,
    confirmText: String, dismissText: String? = null,
    onDismiss: () -> Unit, onConfirm: () -> Unit,
) =
    AlertDialog(
        onDismissRequest = {}, title = {
            Text(title)
        }, text = {
            Text(message)
        },
        dismissButton = {
            if (dismissText != null) {
                // A null dismissText leaves this slot empty, which is how the one-button
                // ConfirmDialog shows only its action.
                TextButton(onClick = onDismiss) {
                    Text(dismissText)
                }
            }
        }, confirmButton = {
            TextButton(onClick = onConfirm) {
                // The confirm button is always shown and calls onConfirm directly, without closing
                // the dialog itself.
                Text(confirmText)
            }
        },
        backgroundColor = colorResource(id = R.color.alert_background),
        modifier = Modifier.clip(RoundedCornerShape(16.dp))
    )

/** The two-button confirm dialog under its other parameter names. */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    positiveText: String,
    negativeText: String?,
    onDismissClick: () -> Unit,
    onConfirmClick: () -> Unit,
) = showConfirmDialog(title, message, positiveText, negativeText, onDismissClick, onConfirmClick)

/** The one-button form: [actionText] calls [onAction]. */
@Composable
fun ConfirmDialog(
    title: String,
    description: String,
    actionText: String,
    onDismiss: () -> Unit,
    onAction: () -> Unit,
) = showConfirmDialog(title, description, actionText, null, onDismiss, onAction)
