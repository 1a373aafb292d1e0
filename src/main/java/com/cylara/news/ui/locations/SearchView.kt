/*
 * Renders a rounded, single-line city search box whose query lives in saved local state and is
 * reported outward through onTextChange. The caller drives it with isActive and highlighted: while
 * isActive is false, each composition wipes the query and reports an empty string, and while
 * highlighted is true the field is disabled. Focus changes are passed straight to onFocusChanged,
 * and the Done key only hides the soft keyboard. A clear icon appears beside the field once it is
 * active and holds text.
 */
package com.cylara.news.ui.locations

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.cylara.news.ui.compose.theme.getBodyLargeTextStyle
import com.nbcuni.telemundostations.puertorico.R

/**
 * Callers receive only the plain string of each edit, never the selection. The passed modifier is
 * chained onto the TextField itself, after the focus listener and before the accessibility
 * description, not onto the outer Box.
 */
@Composable
fun SearchField(
    modifier: Modifier,
    onFocusChanged: ((FocusState) -> Unit),
    isActive: Boolean,
    onTextChange: ((String) -> Unit)?,
    highlighted: MutableState<Boolean>,
) {
    // Can be null when no software keyboard controller is available, hence the safe call in
    // onDone.
    val keyboardController = LocalSoftwareKeyboardController.current
    val clearContentDescription = stringResource(R.string.clear)

    // The saver keeps both text and cursor selection across recreation such as rotation, so the
    // query survives unless isActive clears it.
    var text by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }

    // Leaving the active state clears the query
    if (!isActive) {
        // This runs on every recomposition while inactive, not once on the transition, so
        // onTextChange may receive repeated empty strings.
        text = TextFieldValue()
        onTextChange?.invoke("")
    }

    val hint = stringResource(R.string.search_city_hint)
    Box(
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.greyscale002),
                    shape = RoundedCornerShape(26.dp)
                )
                .height(56.dp)
                .fillMaxWidth()
                .padding(end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Words capitalization suits city names, and the Done action is handled below by
            // hiding the keyboard without submitting anything.
            val keyboardOptions =
                KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Done
                )
            val keyboardActions =
                KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                )
            // onValueChange stores the full TextFieldValue to keep the cursor position, then
            // forwards only its text. The search icon tint switches to linkColor while active, and
            // all container and indicator colors are transparent so the Row's rounded grey
            // background shows through.
            TextField(
                value = text,
                onValueChange = {
                    text = it
                    onTextChange?.invoke(it.text)
                }, modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f, true)
                    .align(Alignment.CenterVertically)
                    .onFocusChanged { onFocusChanged(it) }
                    .then(modifier)
                    .semantics { contentDescription = hint }, enabled = !highlighted.value,
                textStyle = MaterialTheme.typography.getBodyLargeTextStyle(), placeholder = { Text(hint) }, leadingIcon = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_search),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(
                            colorResource(id = if (isActive) R.color.linkColor else R.color.labelColorPrimary)
                        )
                    )
                }, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions,
                singleLine = true, colors = TextFieldDefaults.colors(
                    focusedTextColor = colorResource(id = R.color.labelColorPrimary),
                    unfocusedTextColor = colorResource(id = R.color.labelColorPrimary),
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    cursorColor = colorResource(id = R.color.linkColor),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // The clear icon is shown only when both conditions hold, for example active with
            // "San" typed. Tapping it empties the text, which hides the icon on the next
            // composition.
            if (isActive && text.text.isNotEmpty()) {
                Image(
                    painter = painterResource(id = R.drawable.ic_search_clear), contentDescription = "", modifier =
                    Modifier
                        .size(24.dp)
                        .align(Alignment.CenterVertically)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable {
                            // Resetting the value and reporting an empty string mirrors the
                            // inactive branch, so the caller sees the same cleared query.
                            text = TextFieldValue()
                            onTextChange?.invoke("")
                        }
                        .semantics { contentDescription = clearContentDescription }
                )
            }
        }
    }
}
