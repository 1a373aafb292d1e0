/*
 * Runs one of several fixed bodies, picked by sectionIndex, each time it is called with three
 * untyped arguments. Most bodies are Compose content: they cast the arguments to a scope or
 * Modifier, the Composer and a changed-bit mask, skip their work when the mask and composer allow
 * it, and otherwise emit headers, text, shimmer placeholders or a column of dividers. The other
 * bodies draw a path from a size, answer true for feature options, or forward to
 * HttpRequestRetryConfig. The only state is the index set at construction, so every call on one
 * instance runs the same branch, and the arguments must have that branch's types or the casts
 * throw.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.DividerKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.cylara.news.LoadingOverlay
import com.cylara.news.ui.compose.text.Header
import com.cylara.news.ui.compose.text.HeaderAction
import com.cylara.news.ui.compose.theme.getLabelTextStyle
import com.cylara.news.ui.weather.ShimmerBox
import com.nbcuni.telemundostations.puertorico.R
import com.weather.pangea.data.FeatureOptions

import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

// Several small lambda bodies merged into one class; sectionIndex selects the body to run.
class ScreenSectionRenderer(
    @JvmField val sectionIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each branch casts p1, p2 and p3 with as before using them, so a null or wrongly typed
     * argument throws instead of being ignored. Compose branches return Unit, and the last
     * branches return whatever they compute or forward.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The index is matched exactly: 0 through 28 have their own branch, and any other value,
        // negative or larger, takes the final HttpRequestRetryConfig.h branch.
        return when (sectionIndex) {
            0 -> {
                p1 as Modifier
                val composer = p2 as Composer
                val changed = p3 as Int
                // The skip test keeps bits 0x01 and 0x10 of the mask. For example, changed = 16
                // gives 16 and 0x11 = 16, so the body is skipped if the composer is skipping.
                // changed = 17 gives 17, which is not 16, so the header is emitted.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 0 casts p1 to Modifier only as a type check and builds its own padded
                    // modifier instead of using it.
                    Header(Modifier.padding(16.dp), "Title", 0L, composer, 54, 4)
                }
                Unit
            }
            // Branches 1 and 2 have the same body, so changing the text or padding in one does not
            // change the other.
            1 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.b("Body", Modifier.padding(16.dp), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 54, 0, 131068)
                }
                Unit
            }
            2 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.b("Body", Modifier.padding(16.dp), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 54, 0, 131068)
                }
                Unit
            }
            // Branches 3, 4 and 5 have the same body, each emitting one HeaderAction labelled with
            // the close string resource, and the RowScope is only type-checked.
            3 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    HeaderAction(null, StringResources_androidKt.b(composer, R.string.close), 0L, composer, 0, 5)
                }
                Unit
            }
            4 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    HeaderAction(null, StringResources_androidKt.b(composer, R.string.close), 0L, composer, 0, 5)
                }
                Unit
            }
            5 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    HeaderAction(null, StringResources_androidKt.b(composer, R.string.close), 0L, composer, 0, 5)
                }
                Unit
            }
            // Branches 6, 11 and 14 use the Modifier they receive, so their skip test also takes
            // that modifier's change state into account.
            6 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val changed = p3 as Int
                // When bits 1 and 2 (mask 6) are both clear, the modifier's state is unknown, so
                // composer.changed is asked and 4 (changed) or 2 (same) is added. For example,
                // changed = 16 with an unchanged modifier gives dirty = 18.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(modifier)) 4 else 2) else changed
                // The mask 0x13 also keeps the modifier bits. dirty = 18 gives 18 and 0x13 = 18,
                // so the body may be skipped. With a changed modifier dirty = 20 gives 16, which
                // is not 18, so the header is redrawn.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val title = StringResources_androidKt.b(composer, R.string.hourly)
                    // The fixed inset modifier comes first and the caller's modifier is chained
                    // after it with then, so the caller's modifiers apply inside the fixed inset.
                    Header(
                        PaddingKt.j(Modifier, 16.0f, 16.0f, 0.0f, 0.0f, 12).then(modifier),
                        title,
                        ColorResources_androidKt.a(composer, R.color.labelColorPrimary),
                        composer,
                        0,
                        0,
                    )
                    // The spacer is emitted right after the header in the same parent, and its
                    // size comes from the map_title_bottom_space dimension resource read through
                    // the composer.
                    SpacerKt.a(
                        composer,
                        SizeKt.g(Modifier, PrimitiveResources_androidKt.a(composer, R.dimen.map_title_bottom_space)),
                    )
                }
                Unit
            }
            // Branches 7 and 9 have the same body. Each builds a layout node by hand rather than
            // calling a Column composable, and the LazyGridItemScope is only type-checked.
            7 -> {
                p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column node holding two stacked dividers
                    val measurePolicy = ColumnKt.a(Arrangement.Top, Alignment.Start, composer, 0)
                    // The key hash, composition locals and materialized modifier are read before
                    // the node starts, because they describe the current composition position the
                    // new node takes.
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.d(composer, Modifier)
                    val factory = ComposeUiNode.Constructor
                    // With no applier, the branch calls ComposablesKt.a() and then throws
                    // NullPointerException, so no node is started.
                    if (composer.applier == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    // startReusableNode must come before createNode or useNode. The node then
                    // stays open until endNode, and every Updater call and both dividers in
                    // between apply to it or sit inside it.
                    composer.startReusableNode()
                    // A new node is created only while the composer is inserting. On recomposition
                    // the existing node is reused and its properties are updated below.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Updater.b is called with the current value and the node setter each time,
                    // for the measure policy, the resolved locals and the modifier.
                    Updater.b(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.b(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only for a newly inserted node or when the
                    // remembered hash differs, which avoids rewriting it on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        CompositionHelpers.applyCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    // The modifier is set after the locals and key hash, matching the order the
                    // node properties are updated in.
                    Updater.b(composer, materialized, ComposeUiNode.SetModifier)
                    // The two dividers differ only in their first argument and their colour
                    // resource, and the greyscale003 one is emitted before the greyscale002 one
                    // inside the column.
                    DividerKt.a(2.0f, 48, 1, ColorResources_androidKt.a(composer, R.color.greyscale003), composer, null)
                    DividerKt.a(6.0f, 48, 1, ColorResources_androidKt.a(composer, R.color.greyscale002), composer, null)
                    // endNode closes the node opened by startReusableNode, and every path that
                    // reaches startReusableNode also reaches this call.
                    composer.endNode()
                }
                Unit
            }
            // Branch 8 emits two texts in a fixed order, the alert header and then the sub-header,
            // both from string resources read through the composer.
            8 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The style argument comes from the Material theme, and the other optional
                    // parameters are left at zero or null with the 65534 mask passed along.
                    TextKt.b(StringResources_androidKt.b(composer, R.string.onboard_alert_header), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.c(composer).d,
                        composer, 0, 0, 65534)
                    // Only the sub-header gets a modifier, built by PaddingKt.j from 16 and 46
                    // values, so the header text has no extra inset.
                    TextKt.b(StringResources_androidKt.b(composer, R.string.onboard_alert_sub_header),
                        PaddingKt.j(Modifier, 0.0f, 16.0f, 0.0f, 46.0f, 5), 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068)
                }
                Unit
            }
            9 -> {
                p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column node holding two stacked dividers
                    val measurePolicy = ColumnKt.a(Arrangement.Top, Alignment.Start, composer, 0)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.d(composer, Modifier)
                    val factory = ComposeUiNode.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.b(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.b(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        CompositionHelpers.applyCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    Updater.b(composer, materialized, ComposeUiNode.SetModifier)
                    DividerKt.a(2.0f, 48, 1, ColorResources_androidKt.a(composer, R.color.greyscale003), composer, null)
                    DividerKt.a(6.0f, 48, 1, ColorResources_androidKt.a(composer, R.color.greyscale002), composer, null)
                    composer.endNode()
                }
                Unit
            }
            // Branches 10 and 15 only type-check their three arguments and emit nothing. The list
            // is never read.
            10 -> {
                p1 as List<*>
                p2 as Composer
                p3 as Int
                Unit
            }
            // Branch 11 puts the fixed 16.dp padding first and the caller's modifier after it, the
            // same order as branch 6.
            11 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val changed = p3 as Int
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(modifier)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Header(
                        Modifier.padding(16.dp).then(modifier),
                        StringResources_androidKt.b(composer, R.string.ten_day_forecast_lbl),
                        0L,
                        composer,
                        0,
                        4,
                    )
                }
                Unit
            }
            // Branch 12 emits the more_details string with the label style that getLabelTextStyle
            // derives from the current Material theme.
            12 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.b(StringResources_androidKt.b(composer, R.string.more_details), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        getLabelTextStyle(MaterialTheme.c(composer)), composer, 0, 0, 65534)
                }
                Unit
            }
            // Branch 13 checks a Boolean parameter with the same mask rules the modifier branches
            // use, with composer.changed(visible) supplying the state bits.
            13 -> {
                val visible = p1 as Boolean
                val composer = p2 as Composer
                var changed = p3 as Int
                // Like the modifier branches, the composer is asked only when bits 1 and 2 are
                // unset. A caller that already supplies them keeps its own value.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(visible)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // changed and 0xe forwards only bits 1 to 3, the state of visible. For
                    // example, changed = 20 passes 20 and 0xe = 4.
                    LoadingOverlay(visible, null, composer, changed and 0xe)
                }
                Unit
            }
            // Unlike branches 6 and 11, the caller's modifier is the receiver of PaddingKt.i, so
            // the caller's modifiers come before the fixed 16, 16, 16, 8 values in the chain.
            14 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val changed = p3 as Int
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(modifier)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The title and colour are both resolved through the composer before the
                    // Header call, from the video_forecast string and labelColorPrimary colour
                    // resources.
                    val title = StringResources_androidKt.b(composer, R.string.video_forecast)
                    val color = ColorResources_androidKt.a(composer, R.color.labelColorPrimary)
                    Header(PaddingKt.i(modifier, 16.0f, 16.0f, 16.0f, 8.0f), title, color, composer, 0, 0)
                }
                Unit
            }
            15 -> {
                p1 as List<*>
                p2 as Composer
                p3 as Int
                Unit
            }
            // Branches 16, 17 and 21 to 25 all call ShimmerBox with 0, 3 and false, while branches
            // 18, 19 and 20 use 48, 1 and true. Editing one index leaves the others untouched.
            16 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ShimmerBox(0, 3, composer, null, false)
                }
                Unit
            }
            17 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ShimmerBox(0, 3, composer, null, false)
                }
                Unit
            }
            18 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ShimmerBox(48, 1, composer, null, true)
                }
                Unit
            }
            19 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ShimmerBox(48, 1, composer, null, true)
                }
                Unit
            }
            20 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ShimmerBox(48, 1, composer, null, true)
                }
                Unit
            }
            21 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ShimmerBox(0, 3, composer, null, false)
                }
                Unit
            }
            22 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ShimmerBox(0, 3, composer, null, false)
                }
                Unit
            }
            23 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ShimmerBox(0, 3, composer, null, false)
                }
                Unit
            }
            24 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ShimmerBox(0, 3, composer, null, false)
                }
                Unit
            }
            25 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ShimmerBox(0, 3, composer, null, false)
                }
                Unit
            }
            // Branch 26 builds a shape outline from the given size, runs outside composition and
            // takes no Composer.
            26 -> {
                // Traces a triangle pointing down from the top edge
                val path = p1 as Path
                // The size is read through its packed field a, and Size.d and Size.b extract the
                // two values used for the points.
                val size = p2 as Size
                // The layout direction is cast but not used, so the points come out the same for
                // left-to-right and right-to-left layouts.
                p3 as LayoutDirection
                // The points are added in this order: (0, 0), then (Size.d, 0), then the third
                // point.
                path.d(0.0f, 0.0f)
                path.d(Size.d(size.a), 0.0f)
                val packedSize = size.a
                // The third point is offset by 1 from the midpoint of Size.d and sits at half of
                // Size.b. For example, Size.d = 20 and Size.b = 10 give the point (11, 5).
                path.d(Size.d(packedSize) / 2.0f + 1.0f, Size.b(packedSize) / 2.0f)
                Unit
            }
            // Branch 27 returns true for every FeatureOptions and pair of maps once the casts
            // succeed, and none of the three values is read.
            27 -> {
                p1 as FeatureOptions
                p2 as Map<*, *>
                p3 as Map<*, *>
                true
            }
            // Branch 28 passes the retry context, request and response to HttpRequestRetryConfig.f
            // and returns its result unchanged. The else branch does the same with
            // HttpRequestRetryConfig.h, a request builder and a Throwable.
            28 -> HttpRequestRetryConfig.f(p1 as HttpRetryShouldRetryContext, p2 as HttpRequest, p3 as HttpResponse)
            else -> HttpRequestRetryConfig.h(p1 as HttpRetryShouldRetryContext, p2 as HttpRequestBuilder, p3 as Throwable)
        }
    }
}
