/*
 * Implements a single Function3 whose invoke runs one of ten bodies, chosen by caseIndex, and each
 * body reads its inputs from the one captured value and the three call arguments. Most cases emit
 * Compose UI: a play or pause image for an ExoPlayer, a section header for a gallery or a team, an
 * alert's effective and expires rows, a breaking-news card for an Article, and a weather module
 * row. Case 8 forwards to a captured function, and the remaining cases bind a list item, release a
 * semaphore or reset a MutexImpl. Cases 3, 4 and 7 share one node sequence: check composer.i(),
 * call B(), then C or o, apply the Updater calls, emit children, and end each node with one q().
 */
package unnamed

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.DividerKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.media3.exoplayer.ExoPlayer
import androidx.viewbinding.ViewBinding

import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.core.ui.utils.AppViewBindingHolderFactory
import com.cylara.news.model.Article
import com.cylara.news.model.GalleryUiModel
import com.cylara.news.network.model.AlertDetail
import com.cylara.news.network.model.MeetTheTeam
import com.cylara.news.ui.compose.text.HeadersKt
import com.cylara.news.ui.compose.theme.TypographyKt
import com.cylara.news.ui.forecast.WeatherModule
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

import java.util.Locale

import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

// Several lambda bodies share this class; caseIndex selects which one runs.
class ComposeBlockLambda(
    val captured: Any?,
    val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Fixes caseIndex at 9, which matches no when branch, so every instance built this way runs
     * the else branch and resets the captured MutexImpl.
     */
    constructor(captured: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(captured, 9)

    /**
     * The meaning of p1, p2 and p3 depends on caseIndex, and each branch casts them to the types
     * it expects, so a wrong type raises ClassCastException at the cast. Cases 3, 4, 7 and 8
     * ignore p1, and case 5 and the else branch ignore all three arguments.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // These five shared values are read before the when, so every branch evaluates them,
        // including branches that never use them, such as cases 0 and 5 and the else branch.
        val rowScope = RowScopeInstance.a
        val horizontalArrangement = Arrangement.a
        val rectangle: Shape = RectangleShapeKt.a
        val centerHorizontal: BiasAlignment.Horizontal = Alignment.Companion.m
        val modifierCompanion = Modifier.Companion.a
        // Branches appear out of numeric order, but only the value matters; any index outside 0 to
        // 8 falls through to the else branch.
        when (caseIndex) {

        6 -> {
            // The icon is chosen from isPlaying at the moment this runs, so the image tracks the
            // player only when this body is invoked again after the state changes.
            val exoPlayer = captured as ExoPlayer
            val modifier = p1 as Modifier
            val composer = p2 as Composer
            val bitFlags = p3 as Int
            var bitFlags2 = bitFlags
            // When bitFlags has neither bit of 6 set, 4 is ORed in if composer.K(modifier) returns
            // true and 2 otherwise; for example 16 with K false becomes 18, and 16 with K true
            // becomes 20.
            if (bitFlags and 6 == 0)
                bitFlags2 = bitFlags2 or if (composer.K(modifier)) 4 else 2
            // With 18, the mask 19 leaves 18, so only composer.D() runs when composer.h() is true;
            // with 20, the mask leaves 16, so the image is always drawn.
            if (bitFlags2 and 19 == 18 && composer.h()) {
                composer.D()
            } else {
                // isPlaying true selects the play drawable and false selects the pause drawable;
                // the third argument is 0.
                val painter = PainterResources_androidKt.a(
                    if (exoPlayer.isPlaying) R.drawable.nbc_player_controls_play else R.drawable.nbc_player_controls_pause,
                    composer,
                    0
                )
                // The filter is built from Color.e and the value 5 and passed to ImageKt.a
                // together with an empty string for the description argument.
                val filter = ColorFilter.Companion.a(5, Color.e)
                // The incoming modifier is passed through BoxScopeInstance with
                // Alignment.Companion.e, so the caller's modifier and this alignment both apply to
                // the image.
                val aligned = BoxScopeInstance.a.g(modifier, Alignment.Companion.e)
                ImageKt.a(
                    painter, "",
                    aligned,
                    null, null, 0.0f, filter, composer, 1572912, 56
                )
            }
        }

        1 -> {
            // Same body as case 2 except the title source: here galleryUiModel.title is passed
            // directly, with no null substitution.
            val galleryUiModel = captured as GalleryUiModel
            val modifier = p1 as Modifier
            val composer = p2 as Composer
            val bitFlags = p3 as Int
            var bitFlags2 = bitFlags
            // Same flag handling as in case 6: for example, 0 with K true becomes 4, which the
            // mask 19 does not reduce to 18, so the header is drawn.
            if (bitFlags and 6 == 0)
                bitFlags2 = bitFlags2 or if (composer.K(modifier)) 4 else 2
            if (bitFlags2 and 19 == 18 && composer.h()) {
                composer.D()
            } else {
                // The caller's modifier is appended through S0 after the fixed 16 and 16 padding
                // values, so both the padding and the caller's modifier reach the header.
                HeadersKt.SectionHeader(
                    PaddingKt.j(modifierCompanion, 16.0f, 16.0f, 0.0f, 0.0f, 12).S0(modifier),
                    galleryUiModel.title,
                    ColorResources_androidKt.a(
                        composer,
                        R.color.labelColorPrimary
                    ),
                    composer,
                    0, 0
                )
                // The spacer height comes from the map_title_bottom_space dimension resource, so
                // changing that resource changes the gap under both gallery and team headers.
                SpacerKt.a(
                    composer,
                    SizeKt.g(
                        modifierCompanion,
                        PrimitiveResources_androidKt.a(composer, R.dimen.map_title_bottom_space)
                    )
                )
            }
        }

        5 -> {
            val semaphoreAndMutexImpl = captured as SemaphoreAndMutexImpl
            // Only release is called here; the matching acquire has to happen elsewhere before
            // this lambda runs, since this branch does nothing else.
            semaphoreAndMutexImpl.release()
        }

        3 -> {
            val alertDetail = captured as AlertDetail
            val composer = p2 as Composer
            val bitFlags = p3 as Int
            // This check uses the raw bitFlags with no K step: 16 keeps 16 under the mask 17 and
            // reaches D() when h() is true, while 17 keeps 17 and always draws.
            if (bitFlags and 17 == 16 && composer.h()) {
                composer.D()
            } else {
                // The outer column gets the e2_color background in the rectangle shape, behind
                // both rows and the divider.
                val background = BackgroundKt.b(
                    modifierCompanion,
                    ColorResources_androidKt.a(composer, R.color.e2_color),
                    rectangle
                )
                // The column uses Arrangement.c with the center horizontal alignment read at the
                // top of invoke.
                val columnMeasurePolicy = ColumnKt.a(Arrangement.c, centerHorizontal, composer, 0)
                // The key hash and local map are read before B() so they can be applied to the
                // node through the Updater calls after it is opened.
                val keyHash = composer.G()
                val compositionLocalMap = composer.n()
                val composed = ComposedModifierKt.d(composer, background)
                val constructor = ComposeUiNode.Companion.b
                // ComposablesKt.a() is reached only when composer.i() is null, which stops the
                // body before any node is opened.
                if (composer.i() == null) {
                    // throws: no applier available
                    ComposablesKt.a()
                }
                // composer.e() decides between creating a node with the constructor through C and
                // calling o; the Updater calls that follow run in both cases.
                composer.B()
                if (composer.e()) {
                    composer.C(constructor)
                } else {
                    composer.o()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.g
                Updater.b(composer, columnMeasurePolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.Companion.f
                Updater.b(composer, compositionLocalMap, setLocals)
                val setKeyHash = ComposeUiNode.Companion.j
                // The key hash is written only when composer.e() is true or composer.w() differs
                // from keyHash, so an unchanged hash on a later pass skips this call.
                if (composer.e() || composer.w() != keyHash)
                    ComposeHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                val setModifier = ComposeUiNode.Companion.d
                Updater.b(composer, composed, setModifier)

                // Both rows use the same PaddingKt.g values 11 and 16, so changing one row's
                // spacing without the other means editing both calls.
                val rowPadding = PaddingKt.g(modifierCompanion, 11.0f, 16.0f)
                val centerVertically = Alignment.Companion.j
                val rowMeasurePolicy = RowKt.a(horizontalArrangement, centerVertically, composer, 0)
                val rowKeyHash = composer.G()
                val rowLocalMap = composer.n()
                val rowComposed = ComposedModifierKt.d(composer, rowPadding)
                if (composer.i() == null) {
                    ComposablesKt.a()
                }
                composer.B()
                if (composer.e()) {
                    composer.C(constructor)
                } else {
                    composer.o()
                }
                Updater.b(composer, rowMeasurePolicy, setMeasurePolicy)
                Updater.b(composer, rowLocalMap, setLocals)
                if (composer.e() || composer.w() != rowKeyHash)
                    ComposeHelpers.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                Updater.b(composer, rowComposed, setModifier)
                // The first row pairs the effective label string with alertDetail.effectiveTime,
                // and the second pairs expires with expiresTime; only the value uses
                // labelColorSecondary.
                HeadersKt.LabelHeader(
                    null,
                    StringResources_androidKt.b(
                        composer,
                        R.string.effective
                    ),
                    ColorResources_androidKt.a(
                        composer,
                        R.color.greyscale010
                    ),
                    composer,
                    0,
                    1
                )
                // The spacer sits between the label and the value in each row and takes its
                // modifier from rowScope with 1.0f and true.
                SpacerKt.a(
                    composer,
                    rowScope.b(modifierCompanion, 1.0f, true)
                )
                HeadersKt.LabelHeader(
                    null,
                    alertDetail.effectiveTime,
                    ColorResources_androidKt.a(
                        composer,
                        R.color.labelColorSecondary
                    ),
                    composer,
                    0,
                    1
                )
                // This q() ends the first row, so the divider that follows is emitted as a child
                // of the column, between the two rows.
                composer.q()

                // The divider receives the greyscale004 color, the 0.0f, 6 and 2 arguments and a
                // SizeKt.e modifier with 1.0f.
                val dividerModifier = SizeKt.e(modifierCompanion, 1.0f)
                DividerKt.a(
                    0.0f,
                    6,
                    2,
                    ColorResources_androidKt.a(
                        composer,
                        R.color.greyscale004
                    ),
                    composer,
                    dividerModifier
                )

                // The second row repeats the first row's node sequence with fresh key hash, local
                // map and modifier values, because each node needs its own values read before its
                // own B().
                val rowPadding2 = PaddingKt.g(modifierCompanion, 11.0f, 16.0f)
                val rowMeasurePolicy2 = RowKt.a(horizontalArrangement, centerVertically, composer, 0)
                val rowKeyHash2 = composer.G()
                val rowLocalMap2 = composer.n()
                val rowComposed2 = ComposedModifierKt.d(composer, rowPadding2)
                if (composer.i() == null) {
                    ComposablesKt.a()
                }
                composer.B()
                if (composer.e()) {
                    composer.C(constructor)
                } else {
                    composer.o()
                }
                Updater.b(composer, rowMeasurePolicy2, setMeasurePolicy)
                Updater.b(composer, rowLocalMap2, setLocals)
                if (composer.e() || composer.w() != rowKeyHash2)
                    ComposeHelpers.setCompositeKeyHash(rowKeyHash2, composer, rowKeyHash2, setKeyHash)
                Updater.b(composer, rowComposed2, setModifier)
                HeadersKt.LabelHeader(
                    null,
                    StringResources_androidKt.b(
                        composer,
                        R.string.expires
                    ),
                    ColorResources_androidKt.a(
                        composer,
                        R.color.greyscale010
                    ),
                    composer,
                    0,
                    1
                )
                SpacerKt.a(
                    composer,
                    rowScope.b(modifierCompanion, 1.0f, true)
                )
                HeadersKt.LabelHeader(
                    null,
                    alertDetail.expiresTime,
                    ColorResources_androidKt.a(
                        composer,
                        R.color.labelColorSecondary
                    ),
                    composer,
                    0,
                    1
                )
                // Three B() calls were made (column, row, row) and three q() calls end them: one
                // after the first row and these two for the second row and the column.
                composer.q()
                composer.q()
            }
        }

        0 -> {
            val factory = captured as AppViewBindingHolderFactory
            val binding = p1 as ViewBinding
            val model = p2 as ListItemModel
            val listener = p3 as NewsFeedAdapter.OnItemClickListener
            // Argument order matters here: p1 is the binding, p2 the model and p3 the click
            // listener, and the captured factory is passed last to bind.
            model.bind(binding, listener, factory)
        }

        7 -> {
            val article = captured as Article
            val composer = p2 as Composer
            val bitFlags = p3 as Int
            if (bitFlags and 17 == 16 && composer.h()) {
                composer.D()
            } else {
                // The card's column gets a PaddingKt.f value of 16, and Arrangement.g(4.0f) sets
                // spacing between the three texts.
                val padded = PaddingKt.f(modifierCompanion, 16.0f)
                val columnMeasurePolicy = ColumnKt.a(
                    Arrangement.g(4.0f),
                    centerHorizontal,
                    composer,
                    6
                )
                val keyHash = composer.G()
                val compositionLocalMap = composer.n()
                val composed = ComposedModifierKt.d(composer, padded)
                val constructor = ComposeUiNode.Companion.b
                if (composer.i() == null) {
                    // throws: no applier available
                    ComposablesKt.a()
                }
                composer.B()
                if (composer.e()) {
                    composer.C(constructor)
                } else {
                    composer.o()
                }
                Updater.b(composer, columnMeasurePolicy, ComposeUiNode.Companion.g)
                Updater.b(composer, compositionLocalMap, ComposeUiNode.Companion.f)
                val setKeyHash = ComposeUiNode.Companion.j
                if (composer.e() || composer.w() != keyHash)
                    ComposeHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                Updater.b(composer, composed, ComposeUiNode.Companion.d)
                // uppercase with Locale.ROOT gives the same result on every device locale,
                // avoiding locale-specific case rules such as Turkish dotted and dotless i.
                val breakingTitle =
                    StringResources_androidKt.b(
                        composer, R.string.breaking_title
                    ).uppercase(Locale.ROOT)
                val labelStyle = TypographyKt.labelStyle(
                    MaterialTheme.c(composer)
                )
                TextKt.b(
                    breakingTitle, null,
                    ColorResources_androidKt.a(
                        composer,
                        R.color.accentColor601
                    ),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    labelStyle, composer, 0, 0, 65530
                )
                // The title text is the only one of the three that receives its style from
                // headlineStyle with the composer as an extra argument, and it passes different
                // trailing values from the other two texts.
                TextKt.b(
                    article.title, null,
                    ColorResources_androidKt.a(
                        composer,
                        R.color.labelColorPrimary
                    ),
                    0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                    TypographyKt.headlineStyle(MaterialTheme.c(composer), composer),
                    composer, 0, 3120, 55290
                )
                // The summary is rendered with bodyStyle and labelColorPrimary below the title, in
                // the column's vertical order: breaking label, title, summary.
                val summary = article.summary
                val bodyStyle = TypographyKt.bodyStyle(
                    MaterialTheme.c(composer)
                )
                TextKt.b(
                    summary, null,
                    ColorResources_androidKt.a(
                        composer,
                        R.color.labelColorPrimary
                    ),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    bodyStyle, composer, 0, 0, 65530
                )
                // The single q() matches the single B() opened for the column in this case.
                composer.q()
            }
        }

        2 -> {
            val meetTheTeam = captured as MeetTheTeam
            val modifier = p1 as Modifier
            val composer = p2 as Composer
            val bitFlags = p3 as Int
            var bitFlags2 = bitFlags
            if (bitFlags and 6 == 0)
                bitFlags2 = bitFlags2 or if (composer.K(modifier)) 4 else 2
            if (bitFlags2 and 19 == 18 && composer.h()) {
                composer.D()
            } else {
                // A null team title becomes an empty string here, so SectionHeader is still called
                // and the spacer below it is still emitted.
                val title = meetTheTeam.title ?: ""
                HeadersKt.SectionHeader(
                    PaddingKt.j(modifierCompanion, 16.0f, 16.0f, 0.0f, 0.0f, 12).S0(modifier),
                    title,
                    ColorResources_androidKt.a(
                        composer,
                        R.color.labelColorPrimary
                    ),
                    composer,
                    0, 0
                )
                SpacerKt.a(
                    composer,
                    SizeKt.g(
                        modifierCompanion,
                        PrimitiveResources_androidKt.a(composer, R.dimen.map_title_bottom_space)
                    )
                )
            }
        }

        8 -> {
            @Suppress("UNCHECKED_CAST")
            val function = captured as Function2<Composer, Int, Any?>
            val composer = p2 as Composer
            val bitFlags = p3 as Int
            // Same raw-flag check as case 3: 16 reaches D() when h() is true, and any value whose
            // masked result is not 16 calls the captured function.
            if (bitFlags and 17 == 16 && composer.h()) {
                composer.D()
            } else {
                // The captured function receives this composer and the value 0 as its second
                // argument, whatever bitFlags was.
                function.invoke(composer, 0)
            }
        }

        4 -> {
            val weatherModule = captured as WeatherModule
            val composer = p2 as Composer
            val bitFlags = p3 as Int
            if (bitFlags and 17 == 16 && composer.h()) {
                composer.D()
            } else {
                val fillWidth = SizeKt.e(modifierCompanion, 1.0f)
                // The semantics block is created only when composer.w() returns
                // Composer.Companion.a, and is then stored through composer.p; any other returned
                // value is reused as the block.
                var rowSemantics =
                    composer.w()
                val emptyValue = Composer.Companion.a
                if (rowSemantics === emptyValue) {
                    rowSemantics = SemanticsBlock(21)
                    composer.p(rowSemantics)
                }
                // The row's semantics modifier is built on the full-width modifier with true,
                // while the image's modifier below uses false.
                @Suppress("UNCHECKED_CAST")
                val semantics = SemanticsModifierKt.b(fillWidth, true, rowSemantics as Function1<SemanticsPropertyReceiver, Unit>)
                val background =
                    BackgroundKt.b(
                        semantics,
                        ColorResources_androidKt.a(
                            composer,
                            R.color.greyscale012
                        ),
                        rectangle
                    )
                // Order sets layering: semantics first, then the greyscale012 background in the
                // rectangle shape, then PaddingKt.g with 16 and 12 applied inside the background.
                val padded = PaddingKt.g(background, 16.0f, 12.0f)
                val rowMeasurePolicy = RowKt.a(
                    horizontalArrangement,
                    Alignment.Companion.k,
                    composer,
                    48
                )
                val keyHash =
                    composer.G()
                val compositionLocalMap =
                    composer.n()
                val composed =
                    ComposedModifierKt.d(composer, padded)
                val constructor =
                    ComposeUiNode.Companion.b
                if (composer.i() == null) {
                    // throws: no applier available
                    ComposablesKt.a()
                }
                composer.B()
                if (composer.e()) {
                    composer.C(constructor)
                } else {
                    composer.o()
                }
                Updater.b(composer, rowMeasurePolicy, ComposeUiNode.Companion.g)
                Updater.b(composer, compositionLocalMap, ComposeUiNode.Companion.f)
                val setKeyHash =
                    ComposeUiNode.Companion.j
                if (composer.e() || composer.w() != keyHash)
                    ComposeHelpers.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                Updater.b(composer, composed, ComposeUiNode.Companion.d)
                // weatherModule.displayName is passed as a string resource id, and the resulting
                // text takes its modifier from rowScope with 1.0f and true, placed before the
                // fixed-size items.
                val displayName =
                    StringResources_androidKt.b(
                        composer, weatherModule.displayName
                    )
                val titleColor =
                    ColorResources_androidKt.a(
                        composer, R.color.labelColorPrimary
                    )
                TextKt.b(
                    displayName,
                    rowScope.b(modifierCompanion, 1.0f, true),
                    titleColor,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TypographyKt.titleStyle(MaterialTheme.c(composer)),
                    composer, 0, 0, 65528
                )
                SpacerKt.a(
                    composer,
                    SizeKt.s(modifierCompanion, 16.0f)
                )
                // The layout image comes from weatherModule.layoutImage as a drawable id and is
                // drawn at the 102 by 58 SizeKt.p size.
                val painter =
                    PainterResources_androidKt.a(
                        weatherModule.layoutImage, composer, 0
                    )
                val imageSize =
                    SizeKt.p(modifierCompanion, 102.0f, 58.0f)
                var imageSemantics =
                    composer.w()
                // Same pattern as the row semantics, with SemanticsBlock(22) instead of 21; the
                // two blocks are looked up in this fixed order, so moving one relative to the
                // other changes which value each w() call returns.
                if (imageSemantics === emptyValue) {
                    imageSemantics = SemanticsBlock(22)
                    composer.p(imageSemantics)
                }
                @Suppress("UNCHECKED_CAST")
                val semantics2 =
                    SemanticsModifierKt.b(imageSize, false, imageSemantics as Function1<SemanticsPropertyReceiver, Unit>)
                ImageKt.a(
                    painter,
                    "",
                    semantics2,
                    null, null, 0.0f, null, composer, 48, 120
                )
                SpacerKt.a(
                    composer,
                    SizeKt.s(modifierCompanion, 16.0f)
                )
                // Reorderable modules show the ic_reorder_feed icon at the end of the row; others
                // get an 18 spacer in its place.
                if (weatherModule.isReorderable) {
                    // Each branch uses its own L key, 1241032375 here and 1241213539 below, and
                    // ends with F(), so both branches keep L and F paired.
                    composer.L(1241032375)
                    val painter2 = PainterResources_androidKt.a(
                        R.drawable.ic_reorder_feed, composer, 0
                    )
                    ImageKt.a(
                        painter2, "",
                        null, null, null, 0.0f, null, composer, 48, 124
                    )
                    composer.F()
                } else {
                    composer.L(1241213539)
                    SpacerKt.a(
                        composer,
                        SizeKt.s(modifierCompanion, 18.0f)
                    )
                    composer.F()
                }
                // This q() matches the row's B(); the L and F calls inside the if already balance
                // each other.
                composer.q()
            }
        }

        else -> {
            // Handles caseIndex 9 from the secondary constructor and any other index with no
            // branch, so captured must be a MutexImpl for those values.
            val mutexImpl = captured as MutexImpl
            // The h field of mutexImpl is set to null before b(null) is called, so b always runs
            // with that field already cleared.
            MutexImpl.h.set(mutexImpl, null)
            mutexImpl.b(null)
        }
        }
    }
}
