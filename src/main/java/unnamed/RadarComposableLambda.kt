/*
 * Renders one of two Compose layouts, chosen by the kind value given at construction: a radar card
 * for kind 0 and slider track content for any other kind. The four constructor values are cast
 * inside invoke to the types that branch expects. The three invoke arguments supply a scope or
 * slider state, the Composer and an integer flag word. Each branch calls the Composer directly,
 * opening node blocks in sequence and matching each one with a later q() call, so the order of
 * these calls decides which parent every child belongs to. Both branches test the flag word first
 * and may take composer.D() instead of building anything.
 */
package unnamed

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderState
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.cylara.news.model.room.Location
import com.cylara.news.model.room.LocationKt
import com.cylara.news.ui.compose.SliderComponentsKt
import com.cylara.news.ui.compose.TimelineSliderKt
import com.cylara.news.ui.compose.theme.TypographyKt
import com.cylara.news.ui.radar.TWCMapCallbacks
import com.cylara.news.ui.radar.TWCMapKt
import com.cylara.news.ui.radar.TWCMapState
import com.nbcuni.telemundostations.puertorico.R
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Holds four untyped values and a kind selector. Nothing is checked at construction, so a value of
 * the wrong type only fails when invoke casts it. For kind 0 the values are a title String, a
 * click callback, a Location and a State of TWCMapState?. For every other kind they are
 * SliderColors, a nullable Float, a ComposableLambdaImpl and a ClosedFloatingPointRange of Float.
 */
class RadarComposableLambda(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * p1 is the ColumnScope for kind 0 and the SliderState otherwise. p2 must be the Composer, and
     * p3 must be a non-null Int because the unboxing cast throws on null. Nothing is returned; all
     * output goes through calls on the Composer.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // kind 0 draws the radar snapshot card, any other kind the slider track content
        when (kind) {
            // Builds, in order, an outer box holding the TWCMap view and a label overlay. After
            // that comes a row holding a clickable button box, a weighted spacer and a location
            // row.
            0 -> {
                val title = first as String
                val onClick = second as (() -> Unit)
                val location = third as Location
                // The cast only checks that the value is a State. The TWCMapState? element type is
                // only checked when radarState.value is handed to twcMap.
                val radarState = fourth as State<TWCMapState?>
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer
                // Only bits 0 and 4 of this flag word are tested below.
                val bitFlags = p3 as Int

                // The build is skipped only when bit 4 is set, bit 0 is clear and composer.h()
                // also returns true. For example, 16 gives 16 and passes the mask test, 17 gives
                // 17 and fails, and 0 gives 0 and fails.
                if ((bitFlags and 0x11) == 16 && composer.h()) {
                    composer.D()
                } else {
                    // centerAlignment and fillMax are the base alignment and modifier reused by
                    // every box, row, text and spacer in this branch.
                    val centerAlignment = Alignment.Companion.a
                    val fillMax = Modifier.Companion.a
                    // Outer box. The sequence from BoxKt.e through the last Updater.b call is
                    // repeated for every node block below, with only the layout value and modifier
                    // changing. Keep the steps in this order when adding a node.
                    val box0 = BoxKt.e(centerAlignment, false)
                    val key0 = composer.G()
                    val locals0 = composer.n()
                    val comp0 = ComposedModifierKt.d(composer, fillMax)
                    val applier0 = composer.i()
                    // If composer.i() returns null, composition stops here: ComposablesKt.a() runs
                    // first and then a NullPointerException is thrown.
                    if (applier0 == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.B()
                    if (composer.e()) composer.C(ComposeUiNode.Companion.b) else composer.o()
                    Updater.b(composer, box0, ComposeUiNode.Companion.g)
                    Updater.b(composer, locals0, ComposeUiNode.Companion.f)
                    // The key from G() is written through setCompositeKeyHash when e() is true or
                    // when w() returns something other than that key. An equal key on a later pass
                    // skips the write.
                    if (composer.e() || composer.w() != key0) {
                        ComposeNodeHelper.setCompositeKeyHash(key0, composer, key0, ComposeUiNode.Companion.j)
                    }
                    Updater.b(composer, comp0, ComposeUiNode.Companion.d)

                    // An EmptySemanticsHandler is built and stored with p() only when w() returns
                    // Composer.Companion.a. Otherwise the object w() returned is reused. The same
                    // pattern recurs with the values 5 through 8 further down.
                    val a11yModifier = run {
                        val handler = composer.w()
                        if (handler === Composer.Companion.a) {
                            val value = EmptySemanticsHandler(4)
                            composer.p(value)
                            value
                        } else {
                            handler
                        }
                    }
                    // This handler is passed to SemanticsModifierKt.b with true. The overlay label
                    // and the location row pass false, while the button box and the location text
                    // pass true.
                    val b11yModifier = SemanticsModifierKt.b(Modifier.Companion.a, true, a11yModifier as Function1<SemanticsPropertyReceiver, Unit>)
                    val changed = composer.K(title)
                    val next = composer.w()
                    // Unlike the fixed handlers, this one depends on title. A new
                    // ContentDescriptionSemantics is built whenever K(title) returns true or the
                    // slot holds Composer.Companion.a; otherwise the stored one is reused.
                    val descHandler = if (changed || next === Composer.Companion.a) {
                        val value = ContentDescriptionSemantics(title, 20)
                        composer.p(value)
                        value
                    } else {
                        next
                    }
                    // descHandler is layered on the true-flag modifier. SizeKt.e with 1f and then
                    // SizeKt.g with the card height wrap them in that order, so finalModifier
                    // carries all of them to the map.
                    val descAndSize = SizeKt.e(SemanticsModifierKt.a(b11yModifier, descHandler as Function1<SemanticsPropertyReceiver, Unit>), 1f)
                    // The card height comes from R.dimen.radar_card_height_size, so it can vary
                    // per resource configuration without code changes.
                    val cardHeight = PrimitiveResources_androidKt.a(composer, R.dimen.radar_card_height_size)
                    val finalModifier = SizeKt.g(descAndSize, cardHeight)

                    // onClick sits in the fourth slot of TWCMapCallbacks with every other callback
                    // null, so the map and the button below trigger the same action. The fifth
                    // argument joins "RadarSnapshot " with the display name, so a location shown
                    // as "San Juan" yields "RadarSnapshot San Juan". radarState.value is read
                    // here, during composition.
                    TWCMapKt.twcMap(
                        radarState.value,
                        TWCMapCallbacks(null, null, null, onClick, null, null, 111),
                        finalModifier,
                        true,
                        OtUtils.concat("RadarSnapshot ", location.getDisplayName()),
                        composer,
                        3072,
                        0
                    )

                    // The overlay box takes fillMax aligned with Alignment.Companion.i in the
                    // outer box scope. PaddingKt.j then receives 0, 0, 8, 8 and 3.
                    val alignBox = BoxScopeInstance.a.g(fillMax, Alignment.Companion.i)
                    val paddingModifier = PaddingKt.j(alignBox, 0f, 0f, 8f, 8f, 3)
                    val box1 = BoxKt.e(centerAlignment, false)
                    val key1 = composer.G()
                    val locals1 = composer.n()
                    val comp1 = ComposedModifierKt.d(composer, paddingModifier)
                    val applier1 = composer.i()
                    if (applier1 == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.B()
                    if (composer.e()) composer.C(ComposeUiNode.Companion.b) else composer.o()
                    Updater.b(composer, box1, ComposeUiNode.Companion.g)
                    Updater.b(composer, locals1, ComposeUiNode.Companion.f)
                    if (composer.e() || composer.w() != key1) {
                        ComposeNodeHelper.setCompositeKeyHash(key1, composer, key1, ComposeUiNode.Companion.j)
                    }
                    Updater.b(composer, comp1, ComposeUiNode.Companion.d)

                    // The label text, its color, its labelChipStyle typography and its background
                    // color all come from resources or MaterialTheme, so they follow the current
                    // configuration and theme.
                    val plainText = StringResources_androidKt.b(composer, R.string.precipitation)
                    val textColor = ColorResources_androidKt.a(composer, R.color.primaryDark)
                    val txtStyle = com.cylara.news.ui.compose.theme.TypographyKt.labelChipStyle(androidx.compose.material3.MaterialTheme.c(composer))
                    val bkColor = ColorResources_androidKt.a(composer, R.color.overlay60)
                    val shape16dp = androidx.compose.foundation.shape.RoundedCornerShapeKt.a(16f)
                    // The overlay60 background with a 16 rounded shape is applied first, and
                    // PaddingKt.g with 16 and 4 wraps it afterwards.
                    val withBgAndPad = PaddingKt.g(BackgroundKt.b(fillMax, bkColor, shape16dp), 16f, 4f)

                    run {
                        val handler = composer.w()
                        val semanticsHandler = if (handler === Composer.Companion.a) {
                            val value = EmptySemanticsHandler(5)
                            composer.p(value)
                            value
                        } else {
                            handler
                        }
                        val finalMod = SemanticsModifierKt.b(withBgAndPad, false, semanticsHandler as Function1<SemanticsPropertyReceiver, Unit>)
                        TextKt.b(plainText, finalMod, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, txtStyle, composer, 0, 0, 65528)
                    }

                    // These two q() calls pair with the overlay box and then the outer box.
                    // Because of that, the row that follows is built after both blocks are closed.
                    composer.q()
                    composer.q()

                    // The bottom row gets PaddingKt.g with 16 and 8, and RowKt.a with 48. Its
                    // children are the button box, the weighted spacer and the location row.
                    val paddingFull = PaddingKt.g(fillMax, 16f, 8f)
                    val row = RowKt.a(Arrangement.a, Alignment.Companion.k, composer, 48)
                    val key2 = composer.G()
                    val locals2 = composer.n()
                    val comp2 = ComposedModifierKt.d(composer, paddingFull)
                    val applier2 = composer.i()
                    if (applier2 == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.B()
                    if (composer.e()) composer.C(ComposeUiNode.Companion.b) else composer.o()
                    Updater.b(composer, row, ComposeUiNode.Companion.g)
                    Updater.b(composer, locals2, ComposeUiNode.Companion.f)
                    if (composer.e() || composer.w() != key2) {
                        ComposeNodeHelper.setCompositeKeyHash(key2, composer, key2, ComposeUiNode.Companion.j)
                    }
                    Updater.b(composer, comp2, ComposeUiNode.Companion.d)

                    // The greyscale003 background and the clip each get a fresh 16 rounded shape.
                    // The clickable is layered after the clip.
                    val bgColor = ColorResources_androidKt.a(composer, R.color.greyscale003)
                    val withClipBg = BackgroundKt.b(fillMax, bgColor, androidx.compose.foundation.shape.RoundedCornerShapeKt.a(16f))
                    val finalClipped = androidx.compose.ui.draw.ClipKt.a(withClipBg, androidx.compose.foundation.shape.RoundedCornerShapeKt.a(16f))
                    val changedClick = composer.K(onClick)
                    val nextClick = composer.w()
                    // CallbackWrapper(28, onClick) is rebuilt whenever K(onClick) returns true or
                    // the slot holds Composer.Companion.a. A new onClick from the caller therefore
                    // reaches the button, while an unchanged one reuses the stored wrapper.
                    val clickHandler = if (changedClick || nextClick === Composer.Companion.a) {
                        val value = CallbackWrapper(28, onClick)
                        composer.p(value)
                        value
                    } else {
                        nextClick
                    }
                    // The Function0 cast is needed because the stored slot value comes back
                    // untyped from w().
                    val clickable = androidx.compose.foundation.ClickableKt.c(finalClipped, false, null, clickHandler as Function0<Unit>, 7)

                    run {
                        val handler = composer.w()
                        val semanticsHandler = if (handler === Composer.Companion.a) {
                            val value = EmptySemanticsHandler(6)
                            composer.p(value)
                            value
                        } else {
                            handler
                        }
                        val mergeAndDesc = SemanticsModifierKt.b(clickable, true, semanticsHandler as Function1<SemanticsPropertyReceiver, Unit>)
                        val buttonBox = BoxKt.e(centerAlignment, false)
                        val buttonKey = composer.G()
                        val buttonLocals = composer.n()
                        val buttonComp = ComposedModifierKt.d(composer, mergeAndDesc)
                        val buttonApplier = composer.i()
                        if (buttonApplier == null) {
                            ComposablesKt.a()
                            throw NullPointerException()
                        }
                        composer.B()
                        if (composer.e()) composer.C(ComposeUiNode.Companion.b) else composer.o()
                        Updater.b(composer, buttonBox, ComposeUiNode.Companion.g)
                        Updater.b(composer, buttonLocals, ComposeUiNode.Companion.f)
                        if (composer.e() || composer.w() != buttonKey) {
                            ComposeNodeHelper.setCompositeKeyHash(buttonKey, composer, buttonKey, ComposeUiNode.Companion.j)
                        }
                        Updater.b(composer, buttonComp, ComposeUiNode.Companion.d)

                        // The button label uses R.string.open_radar_button, labelColorPrimary and
                        // buttonLabelStyle, padded with 16 and 7.
                        val innerPaddingModifier = PaddingKt.g(fillMax, 16f, 7f)
                        val textStr = StringResources_androidKt.b(composer, R.string.open_radar_button)
                        val textCol = ColorResources_androidKt.a(composer, R.color.labelColorPrimary)
                        val typoStyleObj = com.cylara.news.ui.compose.theme.TypographyKt.buttonLabelStyle(androidx.compose.material3.MaterialTheme.c(composer))

                        TextKt.b(textStr, innerPaddingModifier, textCol, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typoStyleObj, composer, 48, 0, 65528)
                    }

                    // This q() pairs with the button box only, so the bottom row stays open for
                    // the spacer and the location row.
                    composer.q()

                    // The spacer modifier comes from the row scope instance with 1f and true. It
                    // sits between the button box and the location row inside the bottom row.
                    val rowScopalInst = RowScopeInstance.a
                    val weightedModifier = rowScopalInst.b(fillMax, 1f, true)
                    SpacerKt.a(composer, weightedModifier)

                    // fillMax2 carries the false-flag handler from EmptySemanticsHandler(7) onto
                    // the location row.
                    val fillMax2 = run {
                        val handler = composer.w()
                        val semanticsHandler = if (handler === Composer.Companion.a) {
                            val value = EmptySemanticsHandler(7)
                            composer.p(value)
                            value
                        } else {
                            handler
                        }
                        SemanticsModifierKt.b(fillMax, false, semanticsHandler as Function1<SemanticsPropertyReceiver, Unit>)
                    }

                    val row2 = RowKt.a(Arrangement.a, Alignment.Companion.k, composer, 48)
                    val key3 = composer.G()
                    val locals3 = composer.n()
                    val comp3 = ComposedModifierKt.d(composer, fillMax2)
                    val applier3 = composer.i()
                    if (applier3 == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.B()
                    if (composer.e()) composer.C(ComposeUiNode.Companion.b) else composer.o()
                    Updater.b(composer, row2, ComposeUiNode.Companion.g)
                    Updater.b(composer, locals3, ComposeUiNode.Companion.f)
                    if (composer.e() || composer.w() != key3) {
                        ComposeNodeHelper.setCompositeKeyHash(key3, composer, key3, ComposeUiNode.Companion.j)
                    }
                    Updater.b(composer, comp3, ComposeUiNode.Companion.d)

                    // A true result from isCurrentLocation picks location_current, and a false one
                    // picks location_other. The painter is then loaded for whichever id was
                    // chosen.
                    val iconRes = if (LocationKt.isCurrentLocation(location)) R.drawable.location_current else R.drawable.location_other
                    val iconPainter = PainterResources_androidKt.a(iconRes, composer, 0)
                    val contentDesc = ""
                    val iconModifier = SizeKt.o(fillMax, 14f)

                    ImageKt.a(iconPainter, contentDesc, iconModifier, null, null, 0f, null, composer, 432, 120)

                    // The icon is sized 14 through SizeKt.o, and this spacer adds a gap of 6
                    // before the name text.
                    val spacedModifier = SizeKt.o(fillMax, 6f)
                    SpacerKt.a(composer, spacedModifier)

                    // Same display name call as the one used for the map label above, so both
                    // always show the same text.
                    val locText = location.getDisplayName()
                    val locTxtStyle = com.cylara.news.ui.compose.theme.TypographyKt.locationLabelStyle(androidx.compose.material3.MaterialTheme.c(composer))
                    val locCol = ColorResources_androidKt.a(composer, R.color.labelColorPrimary)

                    run {
                        val handler = composer.w()
                        val semanticsHandler = if (handler === Composer.Companion.a) {
                            val value = EmptySemanticsHandler(8)
                            composer.p(value)
                            value
                        } else {
                            handler
                        }
                        val locAndMerge = SemanticsModifierKt.b(fillMax, true, semanticsHandler as Function1<SemanticsPropertyReceiver, Unit>)

                        TextKt.b(locText, locAndMerge, locCol, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, locTxtStyle, composer, 0, 0, 65528)
                    }

                    // These calls close the location row and then the bottom row. With the four
                    // earlier calls, each of the six node blocks in this branch has exactly one
                    // q().
                    composer.q()
                    composer.q()
                }
            }
            else -> {
                // Slider branch. Its casts check only raw types, as in the card branch.
                val sliderColors = first as SliderColors
                // May be null; a null value skips the timeline marker below.
                val lastIntervalIdx = second as Float?
                val intervalLabelLambda = third as ComposableLambdaImpl
                // The cast checks only ClosedFloatingPointRange, not its Float element type.
                val timeRange = fourth as ClosedFloatingPointRange<Float>
                val sliderState = p1 as SliderState
                val composer = p2 as Composer
                // In this flag word, mask 6 holds a two-state marker and bit 3 (value 8) selects
                // which check fills that marker in.
                var changedBits = p3 as Int

                // sliderHeight is the outer box height, and lineHeight is the track height passed
                // to sliderComponents.
                val sliderHeight = 36f
                val lineHeight = 4f

                // Marks whether the slider state changed since the last composition
                val changedBit2 = if ((changedBits and 6) == 0) {
                    // When bits 1 and 2 are both clear, one of them is filled in. K(sliderState)
                    // is asked if bit 3 is clear, and y(sliderState) if it is set. A true answer
                    // adds 4 and a false one adds 2: from 16 that gives 20 or 18. A word that
                    // already has bit 1 or 2 set passes through unchanged.
                    changedBits or (if (if ((changedBits and 8) == 0) composer.K(sliderState) else composer.y(sliderState)) 4 else 2)
                } else changedBits

                // 0x13 masks bits 0, 1 and 4, and 18 requires bits 1 and 4 with bit 0 clear. So 18
                // passes and goes to D() if h() is true, while 20 masks to 16 and always builds.
                if ((changedBit2 and 0x13) == 18 && composer.h()) {
                    composer.D()
                } else {
                    val centerAlignment = Alignment.Companion.a
                    // The outer box is sized with sliderHeight through SizeKt.g.
                    val sizedModifier = SizeKt.g(Modifier.Companion.a, sliderHeight)
                    val boxLayout = BoxKt.e(centerAlignment, false)
                    val localCompositeKey = composer.G()
                    val localMap = composer.n()
                    val composedModifier = ComposedModifierKt.d(composer, sizedModifier)
                    val applier = composer.i()
                    if (applier == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.B()
                    if (composer.e()) composer.C(ComposeUiNode.Companion.b) else composer.o()
                    Updater.b(composer, boxLayout, ComposeUiNode.Companion.g)
                    Updater.b(composer, localMap, ComposeUiNode.Companion.f)
                    if (composer.e() || composer.w() != localCompositeKey) {
                        ComposeNodeHelper.setCompositeKeyHash(localCompositeKey, composer, localCompositeKey, ComposeUiNode.Companion.j)
                    }
                    Updater.b(composer, composedModifier, ComposeUiNode.Companion.d)

                    // and and or bind left to right, so the flag is (changedBit2 and 0xe) or
                    // 0x188. Starting from 20, that gives 4 or 392, which is 396. The track aligns
                    // with Alignment.Companion.e, passes 1f to SizeKt.e and receives lineHeight
                    // through SizeKt.g.
                    SliderComponentsKt.sliderComponents(
                        sliderState,
                        SizeKt.g(SizeKt.e(BoxScopeInstance.a.g(Modifier.Companion.a, Alignment.Companion.e), 1f), lineHeight),
                        sliderColors,
                        composer,
                        changedBit2 and 0xe or 0x188
                    )

                    // The two branches pass different keys to L(), 140259094 for null and
                    // 140259095 otherwise, and each is followed by F(). This keeps the null and
                    // non-null cases from ever sharing a key.
                    if (lastIntervalIdx == null) {
                        composer.L(140259094)
                        composer.F()
                    } else {
                        composer.L(140259095)
                        // The marker receives the whole timeRange along with the given Float
                        // value.
                        TimelineSliderKt.timelineMarker(
                            timeRange,
                            lastIntervalIdx.toFloat(),
                            composer,
                            0
                        )
                        composer.F()
                    }

                    // The label lambda runs after the track and the marker but before the closing
                    // q(), while the outer box block is still open. It is called with the composer
                    // and flag 0.
                    intervalLabelLambda.invoke(composer, 0)
                    // This single q() pairs with the outer box opened for the slider.
                    composer.q()
                }
            }
        }
    }
}
