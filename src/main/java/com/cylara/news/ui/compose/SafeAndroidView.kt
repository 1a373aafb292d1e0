package com.cylara.news.ui.compose

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** Hosts a view made by [factory]: [update] runs on each recomposition, [onRelease] when it leaves. */
@Composable
fun <T : View> SafeAndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = {},
    onRelease: (T) -> Unit = {},
) = AndroidView(factory = factory, modifier = modifier, onRelease = onRelease, update = update)
