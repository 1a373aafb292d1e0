/*
 * Implements one composable lambda that serves three screens, chosen by the kind value each
 * constructor sets: kind 0 forwards to ConfigOptIns, kind 1 to LocationPageContent, and any other
 * kind builds the save-location card inline. Every constructor writes its arguments into the same
 * shared fields, so what a field holds depends on kind, and invoke casts each field back to the
 * type its constructor stored. Kinds 0 and 1 pass their stored changedFlags onward with the lowest
 * bit set. The card variant reads the changed argument itself and may take a skip path instead of
 * rendering. When it renders, it builds an outer column with a background brush, then the header,
 * then a scrolling inner column holding the conditions, the alerts option and an info row, and
 * then the buttons.
 */
package unnamed

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.cylara.identity.ui.components.ConfigOptInsKt
import com.cylara.news.model.room.Location
import com.cylara.news.ui.compose.theme.TypographyKt
import com.cylara.news.ui.locations.GpsPermissionState
import com.cylara.news.ui.locations.LocationPageKt
import com.cylara.news.ui.locations.SaveLocationDialogInternalKt
import com.cylara.news.ui.weather.alerts.WeatherAlertsViewModel
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel
import com.cylara.news.viewmodel.LocationViewModel
import com.nbcuni.telemundostations.puertorico.R

/**
 * Composable lambda shared by the opt-ins list (kind 0), the location page (kind 1)
 * and the save-location card (kind 2).
 */
class LocationCardContent : (Any?, Any?) -> Unit {
    /**
     * Selects the branch in invoke. Each constructor sets it once: 0, 1 or 2, and any value other
     * than 0 or 1 takes the card branch.
     */
    val kind: Int
    /**
     * Holds a Modifier for kinds 0 and 2, but holds the second action lambda for kind 1.
     */
    val modifier: Any?
    val model: Any?
    val expanded: Boolean
    /**
     * Holds the second list for kind 0, the WeatherAlertsViewModel for kind 1 and the onClose
     * lambda for kind 2.
     */
    val extra: Any?
    val state: Any?
    val callback: (Any?) -> Unit
    /**
     * For kinds 0 and 1 it is passed to the delegate with its lowest bit set. Kind 2 hands it
     * unchanged to SaveLocationButtons.
     */
    val changedFlags: Int
    /**
     * Holds the content Function2 for kind 0, the first action for kind 1 and the Location for
     * kind 2.
     */
    val slot: Any?

    constructor(
        locationViewModel: LocationViewModel,
        alertsViewModel: WeatherAlertsViewModel,
        expanded: Boolean,
        permissionState: GpsPermissionState,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        callback: (Any?) -> Unit,
        changedFlags: Int,
    ) {
        // The permission state goes into state, and the two actions go into slot and modifier.
        // Branch 1 of invoke reads them back from those same fields.
        this.kind = 1
        this.model = locationViewModel
        this.extra = alertsViewModel
        this.expanded = expanded
        this.state = permissionState
        this.slot = firstAction
        this.modifier = secondAction
        this.callback = callback
        this.changedFlags = changedFlags
    }

    /**
     * Builds the opt-ins variant. onChange is kept in state and content in slot, and invoke casts
     * them back to a function type and to Function2.
     */
    constructor(
        firstList: List<*>,
        secondList: List<*>,
        callback: (Any?) -> Unit,
        content: Function2<*, *, *>,
        onChange: (Any?) -> Unit,
        expanded: Boolean,
        modifier: Modifier,
        changedFlags: Int,
    ) {
        this.kind = 0
        this.model = firstList
        this.extra = secondList
        this.callback = callback
        this.slot = content
        this.state = onChange
        this.expanded = expanded
        this.modifier = modifier
        this.changedFlags = changedFlags
    }

    /**
     * Builds the card variant. The conditions model may be null, but the Location in slot is cast
     * as non-null, so it must always be given.
     */
    constructor(
        modifier: Modifier,
        model: CurrentConditionsUIModel?,
        expanded: Boolean,
        onClose: () -> Unit,
        state: MutableState<*>,
        callback: (Any?) -> Unit,
        changedFlags: Int,
        location: Location,
    ) {
        this.kind = 2
        this.modifier = modifier
        this.model = model
        this.expanded = expanded
        this.extra = onClose
        this.state = state
        this.callback = callback
        this.changedFlags = changedFlags
        this.slot = location
    }

    /**
     * Dispatches on kind. Each branch casts the shared fields to the types its own constructor
     * stored, so a field that does not match its kind fails with a ClassCastException at the cast.
     */
    override fun invoke(composerArg: Any?, changed: Any?) {
        when (this.kind) {
            0 -> {
                val firstList = this.model as List<*>
                val secondList = this.extra as List<*>
                val content = this.slot as Function2<*, *, *>
                val onChange = this.state as (Any?) -> Unit
                val modifier = this.modifier as Modifier
                val composer = composerArg as Composer
                // The lowest bit is set before RecomposeScopeImplKt.a is called: a stored value of
                // 4 becomes 5, and 5 stays 5.
                val flags = RecomposeScopeImplKt.a(this.changedFlags or 1)
                ConfigOptInsKt.ConfigOptIns(firstList, secondList, this.callback, content, onChange, this.expanded, modifier, composer, flags)
            }
            1 -> {
                val locationViewModel = this.model as LocationViewModel
                val alertsViewModel = this.extra as WeatherAlertsViewModel
                val permissionState = this.state as GpsPermissionState
                val firstAction = this.slot as () -> Unit
                val secondAction = this.modifier as () -> Unit
                val composer = composerArg as Composer
                val flags = RecomposeScopeImplKt.a(this.changedFlags or 1)
                LocationPageKt.LocationPageContent(locationViewModel, alertsViewModel, this.expanded, permissionState, firstAction, secondAction, this.callback, composer, flags)
            }
            else -> {
                // Any kind other than 0 or 1 ends up here, and only the kind 2 constructor stores
                // fields of these types.
                val modifier = this.modifier as Modifier
                val conditions = this.model as CurrentConditionsUIModel?
                val onClose = this.extra as () -> Unit
                val alertsState = this.state as MutableState<*>
                val location = this.slot as Location
                val composer = composerArg as Composer
                // changed must be an Int or the cast throws. Only its two lowest bits are checked:
                // 6 and 3 gives 2, so if h() is also true, D() runs instead of the body. For 7, 7
                // and 3 gives 3, so the body always renders.
                if (((changed as Int) and 3) == 2 && composer.h()) {
                    composer.D()
                } else {
                    // If the model is null, or it has no backgroundColors, the fallback branch
                    // runs.
                    var colors: List<*>? = conditions?.backgroundColors
                    if (colors == null) {
                        // No colors from the conditions: fall back to a plain blue gradient.
                        composer.L(743130032)
                        // Both gradient stops read the same blue500 resource and are turned into
                        // Color values through toULong().
                        val firstColor = ColorResources_androidKt.a(composer, R.color.blue500)
                        val secondColor = ColorResources_androidKt.a(composer, R.color.blue500)
                        colors = listOf(Color(firstColor.toULong()), Color(secondColor.toULong()))
                        composer.F()
                    } else {
                        // This branch also makes a paired L and F call, with a different key from
                        // the fallback branch, so both branches make the same kinds of calls on
                        // the composer.
                        composer.L(743127955)
                        composer.F()
                    }
                    // The chosen colors, whether from the model or from the fallback, become a
                    // brush on the caller's modifier for the outer column.
                    val backgroundModifier = BackgroundKt.a(modifier, Brush.Companion.a(14, colors))
                    val vertical = Arrangement.c
                    val columnPolicy: ColumnMeasurePolicy = ColumnKt.a(vertical, Alignment.Companion.n, composer, 48)
                    val columnHash = composer.G()
                    val columnLocals: PersistentCompositionLocalMap = composer.n()
                    val columnModifier = ComposedModifierKt.d(composer, backgroundModifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    // If i() returns null, ComposablesKt.a() runs and then a NullPointerException
                    // is thrown before any node is set up. The same guard comes before the inner
                    // column and before the row.
                    if (composer.i() == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.B()
                    // The result of e() chooses between C(nodeFactory) and o(), and the same
                    // choice is made for each of the three nodes.
                    if (composer.e()) {
                        composer.C(nodeFactory)
                    } else {
                        composer.o()
                    }
                    val measurePolicySetter = ComposeUiNode.Companion.g
                    // The measure policy, locals and modifier are written through Updater.b with
                    // setters from ComposeUiNode.Companion. These setters are kept in locals so
                    // the inner column and the row can reuse them.
                    Updater.b(composer, columnPolicy, measurePolicySetter)
                    val localsSetter = ComposeUiNode.Companion.f
                    Updater.b(composer, columnLocals, localsSetter)
                    val keyHashSetter = ComposeUiNode.Companion.j
                    // The key hash is rewritten only when e() is true or when w() returns a value
                    // different from columnHash.
                    if (composer.e() || composer.w() != columnHash) {
                        ComposeNodeUtils.updateCompositeKeyHash(columnHash, composer, columnHash, keyHashSetter)
                    }
                    val modifierSetter = ComposeUiNode.Companion.d
                    Updater.b(composer, columnModifier, modifierSetter)

                    // A new DismissAction over alertsState and onClose is built and passed to p()
                    // only when K(onClose) is true or when w() returns Composer.Companion.a.
                    // Otherwise, the value that w() returned is reused.
                    val closeChanged = composer.K(onClose)
                    var remembered = composer.w()
                    if (closeChanged || remembered == Composer.Companion.a) {
                        remembered = DismissAction(alertsState, onClose)
                        composer.p(remembered)
                    }
                    val onDismiss = remembered as () -> Unit
                    val expanded = this.expanded
                    // The header receives the DismissAction built above, not the raw onClose
                    // lambda.
                    SaveLocationDialogInternalKt.SaveLocationHeader(false, expanded, onDismiss, composer, 0, 1)
                    // This value is read from a resource, so the size used right after the header
                    // follows location_card_padding.
                    val cardPadding = PrimitiveResources_androidKt.a(composer, R.dimen.location_card_padding)
                    val modifierCompanion = Modifier.Companion
                    SpacerKt.a(composer, SizeKt.g(modifierCompanion, cardPadding))
                    // The scrolling content is capped at 343 wide when expanded.
                    val contentModifier = ScrollKt.c(
                        ColumnScope.a(
                            SizeKt.t(
                                PaddingKt.h(
                                    modifierCompanion,
                                    PrimitiveResources_androidKt.a(composer, R.dimen.location_card_inside_padding),
                                    0.0f,
                                    2
                                ),
                                0.0f,
                                if (expanded) 343.0f else Float.NaN,
                                1
                            ),
                            1.0f
                        ),
                        ScrollKt.b(composer),
                        14
                    )
                    // The inner column uses the same vertical arrangement as the outer column but
                    // a different alignment. It is built from contentModifier, so the conditions,
                    // the alerts option and the info row sit inside the scrolling modifier.
                    val innerPolicy: ColumnMeasurePolicy = ColumnKt.a(vertical, Alignment.Companion.m, composer, 0)
                    val innerHash = composer.G()
                    val innerLocals: PersistentCompositionLocalMap = composer.n()
                    val innerModifier = ComposedModifierKt.d(composer, contentModifier)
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
                    Updater.b(composer, innerPolicy, measurePolicySetter)
                    Updater.b(composer, innerLocals, localsSetter)
                    if (composer.e() || composer.w() != innerHash) {
                        ComposeNodeUtils.updateCompositeKeyHash(innerHash, composer, innerHash, keyHashSetter)
                    }
                    Updater.b(composer, innerModifier, modifierSetter)
                    // The conditions view gets the model, which may be null, and the location's
                    // displayName.
                    SaveLocationDialogInternalKt.SaveLocationConditions(conditions, location.displayName, composer, 0)
                    SpacerKt.a(composer, SizeKt.g(modifierCompanion, 32.0f))
                    // alertsState is shared: SaveLocationAlertsOption, SaveLocationButtons and the
                    // DismissAction all receive the same MutableState.
                    SaveLocationDialogInternalKt.SaveLocationAlertsOption(alertsState, location, composer, 6)
                    SpacerKt.a(composer, SizeKt.g(modifierCompanion, 16.0f))
                    // The info row builds its modifier from Modifier.Companion, not from the
                    // caller's modifier, so only the outer column carries the background brush.
                    val rowModifier = PaddingKt.j(SizeKt.e(modifierCompanion, 1.0f), 0.0f, 0.0f, 0.0f, 16.0f, 7)
                    val rowPolicy: RowMeasurePolicy = RowKt.a(Arrangement.e, Alignment.Companion.j, composer, 6)
                    val rowHash = composer.G()
                    val rowLocals: PersistentCompositionLocalMap = composer.n()
                    val rowNodeModifier = ComposedModifierKt.d(composer, rowModifier)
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
                    Updater.b(composer, rowPolicy, measurePolicySetter)
                    Updater.b(composer, rowLocals, localsSetter)
                    if (composer.e() || composer.w() != rowHash) {
                        ComposeNodeUtils.updateCompositeKeyHash(rowHash, composer, rowHash, keyHashSetter)
                    }
                    Updater.b(composer, rowNodeModifier, modifierSetter)
                    // The alerts_info string is drawn in white, using the info text style taken
                    // from the theme's typography.
                    val alertsInfo = StringResources_androidKt.b(composer, R.string.alerts_info)
                    val style: TextStyle = TypographyKt.infoTextStyle(MaterialTheme.c(composer))
                    TextKt.b(
                        alertsInfo, null,
                        ColorResources_androidKt.a(composer, R.color.white), 0L, null, null, null, 0L, null,
                        TextAlign(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65018
                    )
                    composer.q()
                    composer.q()
                    // SaveLocationButtons receives alertsState, the stored callback, changedFlags
                    // and expanded. It is called after two q() calls and before the last one.
                    SaveLocationDialogInternalKt.SaveLocationButtons(alertsState, this.callback, this.changedFlags, expanded, composer, 6)
                    composer.q()
                }
            }
        }
    }
}
