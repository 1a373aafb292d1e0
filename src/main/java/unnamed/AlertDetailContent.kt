/*
 * Renders an alert detail view as Compose content for a column scope, using one class as two
 * different composable lambdas chosen by mode. The (alert, scrollState) constructor sets mode 0.
 * That mode draws a padded row holding the alert icon, the headline and an optional subtitle, then
 * two full-width rounded cards. The second card's content is a new instance built with the
 * (scrollState, alert) constructor, so mode 1 runs inside that card. Mode 1 draws an
 * R.string.description header above a scrollable column of localized alert text. Both modes read
 * the same AlertDetail, and only mode 1 uses the ScrollState, which is held by the caller and
 * passed through unchanged.
 */
package unnamed

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.TextKt
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt

import com.cylara.news.network.model.AlertDetail
import com.cylara.news.network.model.TextX
import com.cylara.news.ui.compose.text.HeadersKt
import com.cylara.news.ui.compose.theme.TypographyKt
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

import kotlin.collections.CollectionsKt
import kotlin.text.StringsKt

/**
 * Implements the three-argument function shape of (column scope, composer, changed flags) that the
 * card content lambdas take; invoke casts each untyped argument, so any other argument type throws
 * ClassCastException.
 */
class AlertDetailContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * 0 selects the summary layout and any other value selects the description layout; only the
     * constructors set it, and the order of their arguments is the only thing that tells them
     * apart.
     */
    val mode: Int
    val scrollState: ScrollState
    val alert: AlertDetail

    /**
     * Alert-first argument order selects mode 0.
     */
    constructor(alert: AlertDetail, scrollState: ScrollState) {
        mode = 0
        this.alert = alert
        this.scrollState = scrollState
    }

    /**
     * ScrollState-first argument order selects mode 1; mode 0 builds one of these as its second
     * card's content.
     */
    constructor(scrollState: ScrollState, alert: AlertDetail) {
        mode = 1
        this.scrollState = scrollState
        this.alert = alert
    }

    /**
     * Both modes cast p1 to ColumnScope, p2 to Composer and p3 to Int, and p1 is not used beyond
     * that cast. The alignment, arrangement, shape and base modifier are fetched once here and
     * reused by every layout block in either mode.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val unit = Unit
        val horizontalAlignment = Alignment.Companion.m
        val verticalArrangement = Arrangement.c
        val rectangleShape = RectangleShapeKt.a
        val modifierCompanion = Modifier.Companion.a
        val alert = this.alert
        val scrollState = this.scrollState
        when (mode) {
            0 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // Skip when the inputs are unchanged
                if ((changed and 0x11) == 16 && composer.h()) {
                    // Masking changed with 0x11 keeps two bits. For example, changed 16 gives 16,
                    // so this branch is taken when composer.h() is also true. Changed 17 gives 17
                    // and always goes on to build the layout.
                    composer.D()
                } else {
                    // The row's modifier nests size, then an e2_color background with the
                    // rectangle shape, then 16 padding, in that order.
                    val rowModifier = PaddingKt.f(
                        BackgroundKt.b(
                            SizeKt.e(modifierCompanion, 1.0F),
                            ColorResources_androidKt.a(composer, R.color.e2_color),
                            rectangleShape
                        ), 16.0F
                    )
                    // Row: alert icon next to the headline column
                    val rowPolicy = RowKt.a(Arrangement.a, Alignment.Companion.j, composer, 0)
                    // Each node block follows the same order: capture the key hash, locals and
                    // materialized modifier before composer.B(), then write them through Updater.b
                    // with the matching ComposeUiNode setter. The column blocks below repeat this
                    // sequence exactly.
                    val rowKeyHash = composer.G()
                    val rowLocals = composer.n()
                    val rowMaterialized = ComposedModifierKt.d(composer, rowModifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    // When composer.i() is null, the block calls ComposablesKt.a() and then throws
                    // NullPointerException, so no node is built.
                    if (composer.i() == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.B()
                    // composer.e() chooses between composer.C(nodeFactory) and composer.o(), and a
                    // true result also forces the key-hash update below.
                    if (composer.e()) {
                        composer.C(nodeFactory)
                    } else {
                        composer.o()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.g
                    Updater.b(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.f
                    Updater.b(composer, rowLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.j
                    // The key-hash setter runs only when composer.e() is true or composer.w()
                    // differs from the hash captured at the start of this block; otherwise it is
                    // skipped.
                    if (composer.e() || composer.w() != rowKeyHash) {
                        ComposeNodeHelper.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.b(composer, rowMaterialized, setModifier)
                    // The icon takes R.string.alerts as its description text.
                    ImageKt.a(
                        PainterResources_androidKt.a(R.drawable.ic_weather_alert, composer, 0),
                        StringResources_androidKt.b(composer, R.string.alerts),
                        null,
                        null,
                        null,
                        0.0F,
                        null,
                        composer,
                        0,
                        124
                    )
                    // A 6 spacer sits between the icon and the text column inside the row.
                    SpacerKt.a(composer, SizeKt.s(modifierCompanion, 6.0F))
                    // The inner column uses the plain base modifier, unlike the row, and holds the
                    // headline and the optional subtitle.
                    val columnPolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val columnKeyHash = composer.G()
                    val columnLocals = composer.n()
                    val columnMaterialized = ComposedModifierKt.d(composer, modifierCompanion)
                    if (composer.i() == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.B()
                    if (composer.e()) {
                        composer.C(nodeFactory)
                    } else {
                        composer.o()
                    }
                    Updater.b(composer, columnPolicy, setMeasurePolicy)
                    Updater.b(composer, columnLocals, setLocals)
                    if (composer.e() || composer.w() != columnKeyHash) {
                        ComposeNodeHelper.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Updater.b(composer, columnMaterialized, setModifier)
                    // A null headline is passed as an empty string, so the header is always
                    // emitted.
                    val headline = alert.headline
                    HeadersKt.HeaderText(
                        null,
                        headline ?: "",
                        ColorResources_androidKt.a(composer, R.color.greyscale010),
                        composer,
                        0,
                        1
                    )
                    // formattedDescription is used only when description is non-empty; otherwise
                    // subtitle falls back to description itself, which is then null or empty. For
                    // example, description "Flood watch" shows formattedDescription, while
                    // description "" yields "" and no text is drawn.
                    val description = alert.description
                    val subtitle =
                        if (description != null && description.length != 0) alert.formattedDescription else alert.description
                    // Text is emitted only for a non-empty subtitle, so an empty
                    // formattedDescription also hides it. Both branches call composer.L with their
                    // own key followed by composer.F, so the call sequence has the same shape
                    // either way.
                    if (subtitle != null && subtitle.length != 0) {
                        composer.L(-907675621)
                        val style = TypographyKt.getSubtitleStyle(MaterialTheme.c(composer))
                        TextKt.b(
                            subtitle, null,
                            ColorResources_androidKt.a(composer, R.color.labelColorSecondary),
                            0L,
                            0L,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            style,
                            composer,
                            0,
                            0,
                            65530
                        )
                        composer.F()
                    } else {
                        composer.L(-907429884)
                        composer.F()
                    }
                    // There is one composer.q() for each of the two composer.B() blocks opened
                    // above (row, then column), and the spacers and cards that follow come after
                    // both.
                    composer.q()
                    composer.q()
                    SpacerKt.a(composer, SizeKt.g(modifierCompanion, 16.0F))
                    // Both cards share the 10 rounded corner, the full-width modifier and
                    // CardDefaults.a(62). They differ only in their content lambda and its integer
                    // key.
                    val shape = RoundedCornerShapeKt.a(10.0F)
                    CardKt.b(
                        SizeKt.e(modifierCompanion, 1.0F),
                        shape,
                        null,
                        CardDefaults.a(62),
                        ComposableLambdaKt.c(-42893793, AlertCardContent(alert, 3), composer),
                        composer,
                        24582
                    )
                    SpacerKt.a(composer, SizeKt.g(modifierCompanion, 16.0F))
                    val shape1 = RoundedCornerShapeKt.a(10.0F)
                    // This card's content is a mode-1 AlertDetailContent. The (scrollState, alert)
                    // argument order is what selects that mode; swapping the order would render
                    // the summary layout again inside its own card.
                    CardKt.b(
                        SizeKt.e(modifierCompanion, 1.0F),
                        shape1,
                        null,
                        CardDefaults.a(62),
                        ComposableLambdaKt.c(-1549880106, AlertDetailContent(scrollState, alert), composer),
                        composer,
                        24582
                    )
                }
                return unit
            }
            else -> {
                // Mode 1 runs as the second card's content: a header, an 8 spacer, then a
                // scrollable column holding the chosen localized text.
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // Skip when the inputs are unchanged
                if ((changed and 0x11) == 16 && composer.h()) {
                    composer.D()
                } else {
                    // The outer column puts the e2_color background on the plain base modifier,
                    // not on the full-size one used by the mode-0 row.
                    val outerModifier = PaddingKt.j(
                        BackgroundKt.b(
                            modifierCompanion,
                            ColorResources_androidKt.a(composer, R.color.e2_color),
                            rectangleShape
                        ), 16.0F, 16.0F, 16.0F, 0.0F, 8
                    )
                    val outerPolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val outerKeyHash = composer.G()
                    val outerLocals = composer.n()
                    val outerMaterialized = ComposedModifierKt.d(composer, outerModifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (composer.i() == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.B()
                    if (composer.e()) {
                        composer.C(nodeFactory)
                    } else {
                        composer.o()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.g
                    Updater.b(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.f
                    Updater.b(composer, outerLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.j
                    if (composer.e() || composer.w() != outerKeyHash) {
                        ComposeNodeHelper.updateCompositeKeyHash(outerKeyHash, composer, outerKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.b(composer, outerMaterialized, setModifier)
                    HeadersKt.HeaderText(
                        null,
                        StringResources_androidKt.b(composer, R.string.description),
                        ColorResources_androidKt.a(composer, R.color.greyscale010),
                        composer,
                        0,
                        1
                    )
                    SpacerKt.a(composer, SizeKt.g(modifierCompanion, 8.0F))
                    // scrollState drives the ScrollKt.c modifier on the inner column, so the
                    // scroll position lives in the caller's ScrollState rather than in this
                    // instance.
                    val scrollModifier = ScrollKt.c(SizeKt.e(modifierCompanion, 1.0F), scrollState, 14)
                    val innerPolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val innerKeyHash = composer.G()
                    val innerLocals = composer.n()
                    val innerMaterialized = ComposedModifierKt.d(composer, scrollModifier)
                    if (composer.i() == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.B()
                    if (composer.e()) {
                        composer.C(nodeFactory)
                    } else {
                        composer.o()
                    }
                    Updater.b(composer, innerPolicy, setMeasurePolicy)
                    Updater.b(composer, innerLocals, setLocals)
                    if (composer.e() || composer.w() != innerKeyHash) {
                        ComposeNodeHelper.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    Updater.b(composer, innerMaterialized, setModifier)
                    // localizedTexts may be null. Every lookup below goes through ?., so a null
                    // list ends with content "".
                    val list = alert.localizedTexts
                    var content: String?
                    val market = MarketUtils.Companion
                    // Telemundo prefers Spanish, then English, then the first entry
                    if (market.isTelemundo()) {
                        // Each lookup calls StringsKt.y on an entry's language with a fixed tag
                        // and true. firstOrNull keeps the earliest match, so later duplicates of
                        // the same tag are ignored.
                        val es = list?.firstOrNull {
                            StringsKt.y(
                                it.language,
                                "es-US",
                                true
                            )
                        }
                        // The fallback chain is an es-US match, else an en-US match, else
                        // CollectionsKt.E of the list cast to TextX?. A non-null list with no
                        // matching tag reaches that last step.
                        val resolved = es
                            ?: (list?.firstOrNull {
                                StringsKt.y(
                                    it.language,
                                    "en-US",
                                    true
                                )
                            }
                                ?: list?.let { CollectionsKt.E(it) as TextX? })
                        // A resolved entry whose text is null also becomes "", so TextKt.b always
                        // receives a non-null string.
                        content = resolved?.text ?: ""
                    } else {
                        // Outside that market the es-US step is dropped. For example, entries
                        // [es-US, en-US] give the en-US text here but the es-US text in the branch
                        // above.
                        val resolved = list?.firstOrNull {
                            StringsKt.y(
                                it.language,
                                "en-US",
                                true
                            )
                        }
                            ?: list?.let<List<TextX>, TextX?> { CollectionsKt.E(it) as TextX? }
                        content = resolved?.text ?: ""
                    }
                    val style = TypographyKt.getBodyStyle(MaterialTheme.c(composer))
                    TextKt.b(
                        content, null,
                        ColorResources_androidKt.a(composer, R.color.labelColorSecondary),
                        0L,
                        0L,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // These two composer.q() calls again match the two composer.B() blocks of this
                    // mode, in the order scroll column first, then outer column.
                    composer.q()
                    composer.q()
                }
                return unit
            }
        }
    }
}
