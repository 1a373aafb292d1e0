/*
 * Maps an integer caseIndex to one of many two-argument functions, so that one class can stand in
 * for many separate lambdas. Cases 0 to 8 and 11 to 16 build objects from a Koin Scope: an HTTP
 * client, API implementations that each resolve an IdentityHttpClient with the parameter true,
 * display-decision objects built from remote config and shared settings, and an email validator.
 * Cases 9 and 10 forward two URLBuilders, case 17 joins coroutine context elements into a string,
 * and every case from 18 up, plus the fallback, takes a Composer and a changed mask and emits
 * Compose UI. The only state is caseIndex, and case 1 also reads the global environment.
 */
package unnamed

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.SnapshotIntStateKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.Density
import co.touchlab.kermit.Logger
import com.cylara.identity.IdentityApiConfig
import com.cylara.identity.IdentityCommonConfig
import com.cylara.identity.SharedSettingsHelper
import com.cylara.identity.configuration.RemoteConfigDataSource
import com.cylara.identity.logic.DefaultShouldForceCompleteProfile
import com.cylara.identity.logic.DefaultShouldShowAddShippingAddress
import com.cylara.identity.logic.DefaultShouldShowCompleteProfile
import com.cylara.identity.logic.DefaultShouldShowCreatePasskeyScreen
import com.cylara.identity.logic.DefaultShouldShowSuccessScreen
import com.cylara.identity.network.IdentityHttpClient
import com.cylara.identity.network.KtorHttpClient
import com.cylara.identity.network.api.AddressApiImpl
import com.cylara.identity.network.api.EmailValidationApi
import com.cylara.identity.network.api.EmailValidationApiImpl
import com.cylara.identity.network.api.HealthApiImpl
import com.cylara.identity.network.api.MiscAPIImpl
import com.cylara.identity.network.api.OAuthAPIImpl
import com.cylara.identity.network.api.PasskeyApiImpl
import com.cylara.identity.network.api.ProfileApiImpl
import com.cylara.identity.network.api.SessionApiImpl
import com.cylara.identity.network.api.model.Environment
import com.cylara.identity.validator.DefaultEmailValidator
import com.cylara.news.ui.compose.BasicCard
import com.cylara.news.ui.compose.`ComposableSingletons$ButtonKt`
import com.cylara.news.ui.compose.NBCBasicBlueButton
import com.cylara.news.ui.compose.NBCRoundedButton
import com.cylara.news.ui.compose.theme.NBCUColors
import com.cylara.news.ui.compose.theme.LocalNBCULColors
import com.cylara.news.ui.compose.theme.appColors
import com.cylara.news.ui.weather.`ComposableSingletons$WeatherShimmerKt`
import com.cylara.news.ui.weather.ShimmerBox
import com.cylara.news.ui.weather.ShimmerForecast
import com.nbcuni.telemundostations.puertorico.R
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.websocket.BuildersKt
import io.ktor.http.URLBuilder
import kotlin.coroutines.CoroutineContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Two-argument lambdas selected by [caseIndex]: Koin definitions for the identity API and business
 * modules, URL builder blocks, a coroutine context name fold and Compose content lambdas.
 */
class IdentityModuleFactory(val caseIndex: Int) : Function2<Any?, Any?, Any?> {
   /**
    * Casts p1 and p2 to the types the chosen case expects, so an argument of the wrong type throws
    * ClassCastException. The returned value is the built object, a String, the BuildersKt result,
    * or Unit for the Compose cases.
    */
   override fun invoke(p1: Any?, p2: Any?): Any? {
      // Any caseIndex without its own branch, such as 29 or any negative value, falls through to
      // the else branch, which is Compose content. A Koin-style caller that reaches that branch
      // would therefore fail on the Composer cast.
      when (caseIndex) {
         0 -> {
            val scope = p1 as Scope
            // The Koin lookup passes parametersOf(true), so whatever definition supplies
            // IdentityHttpClient receives a Boolean true as its parameter. The client is passed to
            // OAuthAPIImpl together with the shared IdentityApiConfig companion.
            val client: IdentityHttpClient = scope.get(IdentityHttpClient::class, null) { parametersOf(true) }
            return OAuthAPIImpl(client, IdentityApiConfig.Companion)
         }

         1 -> {
            val scope = p1 as Scope
            val params = p2 as ParametersHolder
            // The Logger is requested with the tag "HttpClient" as its parameter, so this client
            // gets its own tagged logger rather than one with no parameters.
            val logger: Logger = scope.get(Logger::class, null) { parametersOf("HttpClient") }
            // The engine is resolved with no qualifier and no parameters, so the Scope must hold
            // exactly one unqualified HttpClientEngine definition.
            val engine: HttpClientEngine = scope.get(HttpClientEngine::class, null, null)
            // The Boolean must come from the caller's parameters. When it is absent, the code
            // raises DefinitionParameterException instead of using a default value, and the
            // message names the Boolean object type inside quotes.
            val booleanValue = params.getOrNull<Boolean>(Boolean::class)
               ?: throw DefinitionParameterException(
                  TypeNames.appendName(Boolean::class.javaObjectType, StringBuilder("No value found for type '"), '\'')
               )
            // Network logging is disabled in production
            val level = if (IdentityCommonConfig.environmentRef.value == Environment.Prod) LogLevel.NONE else LogLevel.ALL
            // Any environment other than Prod gets LogLevel.ALL. For example, a value of Dev or
            // Staging logs full request and response traffic.
            return KtorHttpClient(logger, engine, level, booleanValue)
         }

         2 -> {
            val scope = p1 as Scope
            // This uses the same client lookup with parameter true as the other API cases. Only
            // HealthApiImpl is built without the IdentityApiConfig companion.
            val identityHttpClient: IdentityHttpClient = scope.get(IdentityHttpClient::class, null) { parametersOf(true) }
            return HealthApiImpl(identityHttpClient)
         }

         3 -> {
            val scope = p1 as Scope
            val client: IdentityHttpClient = scope.get(IdentityHttpClient::class, null) { parametersOf(true) }
            return ProfileApiImpl(client, IdentityApiConfig.Companion)
         }

         4 -> {
            val scope = p1 as Scope
            val client: IdentityHttpClient = scope.get(IdentityHttpClient::class, null) { parametersOf(true) }
            return SessionApiImpl(client, IdentityApiConfig.Companion)
         }

         5 -> {
            val scope = p1 as Scope
            val client: IdentityHttpClient = scope.get(IdentityHttpClient::class, null) { parametersOf(true) }
            return EmailValidationApiImpl(client, IdentityApiConfig.Companion)
         }

         6 -> {
            val scope = p1 as Scope
            val client: IdentityHttpClient = scope.get(IdentityHttpClient::class, null) { parametersOf(true) }
            return PasskeyApiImpl(client, IdentityApiConfig.Companion)
         }

         7 -> {
            val scope = p1 as Scope
            val client: IdentityHttpClient = scope.get(IdentityHttpClient::class, null) { parametersOf(true) }
            return AddressApiImpl(client, IdentityApiConfig.Companion)
         }

         8 -> {
            val scope = p1 as Scope
            val client: IdentityHttpClient = scope.get(IdentityHttpClient::class, null) { parametersOf(true) }
            return MiscAPIImpl(client, IdentityApiConfig.Companion)
         }

         9 -> {
            // Both arguments are cast to URLBuilder and handed to BuildersKt.o, and its result is
            // returned unchanged.
            return BuildersKt.o(p1 as URLBuilder, p2 as URLBuilder)
         }

         10 -> {
            // This case matches case 9 in shape, but it calls BuildersKt.p with the same two
            // URLBuilder casts.
            return BuildersKt.p(p1 as URLBuilder, p2 as URLBuilder)
         }

         11 -> {
            val scope = p1 as Scope
            // The two dependencies are fetched in the order source and then helper, but the
            // constructor takes helper first. Lookup order does not affect the argument order.
            val source: RemoteConfigDataSource = scope.get(RemoteConfigDataSource::class, null, null)
            val helper: SharedSettingsHelper = scope.get(SharedSettingsHelper::class, null, null)
            // The complete-profile decision needs both the shared settings and the remote config.
            // Cases 12 and 13 are built from the same pair.
            return DefaultShouldShowCompleteProfile(helper, source)
         }

         12 -> {
            val scope = p1 as Scope
            val helper: SharedSettingsHelper = scope.get(SharedSettingsHelper::class, null, null)
            val source: RemoteConfigDataSource = scope.get(RemoteConfigDataSource::class, null, null)
            return DefaultShouldShowAddShippingAddress(helper, source)
         }

         13 -> {
            val scope = p1 as Scope
            val helper: SharedSettingsHelper = scope.get(SharedSettingsHelper::class, null, null)
            val source: RemoteConfigDataSource = scope.get(RemoteConfigDataSource::class, null, null)
            return DefaultShouldForceCompleteProfile(helper, source)
         }

         14 -> {
            val scope = p1 as Scope
            val source: RemoteConfigDataSource = scope.get(RemoteConfigDataSource::class, null, null)
            // The success-screen decision depends on remote config alone, and so does the
            // create-passkey decision in case 15.
            return DefaultShouldShowSuccessScreen(source)
         }

         15 -> {
            val scope = p1 as Scope
            val source: RemoteConfigDataSource = scope.get(RemoteConfigDataSource::class, null, null)
            return DefaultShouldShowCreatePasskeyScreen(source)
         }

         16 -> {
            val scope = p1 as Scope
            val source: RemoteConfigDataSource = scope.get(RemoteConfigDataSource::class, null, null)
            val api: EmailValidationApi = scope.get(EmailValidationApi::class, null, null)
            // The validator combines remote config, the email validation API resolved from the
            // same Scope and a Logger tagged "EmailValidator". Case 5 must therefore be registered
            // for this lookup to succeed.
            val logger: Logger = scope.get(Logger::class, null) { parametersOf("EmailValidator") }
            return DefaultEmailValidator(source, api, logger)
         }

         17 -> {
            // This case folds coroutine context elements into a single label. acc holds the text
            // built so far, and element is the next element.
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            // Elements are joined with a comma and a space, with no leading separator. Starting
            // from "", element A gives "A", and then element B gives "A, B".
            return if (acc.isEmpty()) element.toString() else "$acc, $element"
         }

         18 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            // Every Compose case opens with the same test. Content is skipped only when the low
            // two bits of changed equal 2 and composer.h() also returns true. For example, changed
            // = 6 gives 6 and 3 = 2, so h() decides; changed = 7 gives 3, so the content is always
            // emitted.
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            } else {
               val modifier = PaddingKt.f(Modifier.Companion, 16.0f)
               // The shape comes from a lazily created value and is cast to RoundedCornerShape, so
               // a different shape type would throw here.
               val shape = NBCRoundedButton.lazyShape.value as RoundedCornerShape
               val colors = NBCRoundedButton.colors(composer)
               // The stored value from composer.w() is compared by identity with the
               // Composer.Companion.a sentinel. A new ButtonActions(28) is created and passed to
               // composer.p only when the sentinel comes back; otherwise the stored object becomes
               // the click handler.
               var onClick = composer.w()
               if (onClick === Composer.Companion.a) {
                  onClick = ButtonActions(28)
                  composer.p(onClick)
               }
               // The positional arguments are the click handler, a modifier padded by 16, false,
               // the rounded shape, the colors, four nulls and the rounded content lambda. These
               // are followed by the composer and two integer flags.
               ButtonKt.a(
                  onClick as () -> Unit,
                  modifier,
                  false,
                  shape,
                  colors,
                  null,
                  null,
                  null,
                  null,
                  `ComposableSingletons$ButtonKt`.roundedButtonContent,
                  composer, 805306422, 484
               )
            }

            return Unit
         }

         19 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            } else {
               val companion = Modifier.Companion
               // Column holding the two buttons
               val policy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
               // The key hash, the local map and the materialized modifier are all read before the
               // node is opened. They are written into that node by the Updater calls below.
               val keyHash = composer.G()
               val localMap = composer.n()
               val materialized = ComposedModifierKt.d(composer, companion)
               val constructor = ComposeUiNode.Companion.b
               // When composer.i() returns null, ComposablesKt.a() runs and a NullPointerException
               // is thrown. None of the node steps below ever run in that state.
               if (composer.i() == null) {
                  ComposablesKt.a()
                  throw NullPointerException()
               }
               composer.B()
               // composer.C creates a node from the constructor only when composer.e() is true.
               // Otherwise composer.o() runs on the existing node.
               if (composer.e()) {
                  composer.C(constructor)
               } else {
                  composer.o()
               }
               Updater.b(composer, policy, ComposeUiNode.Companion.g)
               Updater.b(composer, localMap, ComposeUiNode.Companion.f)
               val setKeyHash = ComposeUiNode.Companion.j
               // The key hash is written when composer.e() is true or when the stored value
               // differs from the current hash. For example, a stored 41 against a current 57
               // triggers the update.
               if (composer.e() || composer.w() != keyHash) {
                  CompositeKeyHashes.update(keyHash, composer, keyHash, setKeyHash)
               }
               // The modifier is set last, after the measure policy, the locals and the key hash.
               Updater.b(composer, materialized, ComposeUiNode.Companion.d)

               // The first button follows the same pattern as case 18, including its own check
               // against the sentinel for the click handler. It uses firstButtonContent.
               val roundedModifier = PaddingKt.f(companion, 16.0f)
               val roundedShape = NBCRoundedButton.lazyShape.value as RoundedCornerShape
               val roundedColors = NBCRoundedButton.colors(composer)
               var onClick = composer.w()
               val empty = Composer.Companion.a
               if (onClick === empty) {
                  onClick = ButtonActions(28)
                  composer.p(onClick)
               }
               ButtonKt.a(
                  onClick as () -> Unit, roundedModifier, false, roundedShape, roundedColors, null, null, null, null,
                  `ComposableSingletons$ButtonKt`.firstButtonContent, composer, 805306422, 484
               )

               val blueModifier = PaddingKt.f(companion, 16.0f)
               val blueShape = NBCBasicBlueButton.lazyShape.value as RoundedCornerShape
               composer.k(LocalNBCULColors) as NBCUColors
               // Unlike the rounded button, the second button's colors are built from
               // buttonBackground and the grey1 color resource. It has a separate shape and a
               // separate click-handler slot.
               val blueColors = ButtonDefaults.a(
                  NBCUColors.buttonBackground(composer),
                  ColorResources_androidKt.a(composer, R.color.grey1),
                  composer, 12
               )
               var onBlueClick = composer.w()
               if (onBlueClick === empty) {
                  onBlueClick = ButtonActions(28)
                  composer.p(onBlueClick)
               }
               ButtonKt.a(
                  onBlueClick as () -> Unit, blueModifier, false, blueShape, blueColors, null, null, null, null,
                  `ComposableSingletons$ButtonKt`.secondButtonContent, composer, 805306422, 484
               )
               // One q() is called for the single B() that opened the column. The buttons inside
               // are therefore children of that column.
               composer.q()
            }

            return Unit
         }

         20 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            } else {
               // The content is a box of 31 by 4 whose background uses the greyscale003 color
               // resource and RoundedCornerShapeKt.a(2.0f).
               BoxKt.a(
                  BackgroundKt.b(
                     SizeKt.p(Modifier.Companion, 31.0f, 4.0f),
                     ColorResources_androidKt.a(composer, R.color.greyscale003),
                     RoundedCornerShapeKt.a(2.0f)
                  ),
                  composer, 0
               )
            }

            return Unit
         }

         21 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            // Cases 21, 22 and 24 have no else branch. They run only the changed test and return
            // Unit.
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            }

            return Unit
         }

         22 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            }

            return Unit
         }

         23 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            } else {
               // The close icon loads ic_vv_close_white and the close_content_description string.
               // Its size comes from the vertical_video_close_icon_size dimension resource.
               val painter: Painter = PainterResources_androidKt.a(R.drawable.ic_vv_close_white, composer, 0)
               val description: String = StringResources_androidKt.b(composer, R.string.close_content_description)
               val tint = Color.e
               IconKt.a(
                  painter,
                  description,
                  SizeKt.o(
                     Modifier.Companion,
                     PrimitiveResources_androidKt.a(composer, R.dimen.vertical_video_close_icon_size)
                  ),
                  tint,
                  composer, 3072, 0
               )
            }

            return Unit
         }

         24 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            }

            return Unit
         }

         25 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            } else {
               // This column uses Arrangement.g(4.0f) and passes 6 where case 19 passes 0. Apart
               // from that, the node setup is the same as in case 19.
               val aligned = Arrangement.g(4.0f)
               val companion = Modifier.Companion
               val policy = ColumnKt.a(aligned, Alignment.Companion.m, composer, 6)
               val keyHash = composer.G()
               val localMap = composer.n()
               val materialized = ComposedModifierKt.d(composer, companion)
               val constructor = ComposeUiNode.Companion.b
               if (composer.i() == null) {
                  ComposablesKt.a()
                  throw NullPointerException()
               }
               composer.B()
               if (composer.e()) {
                  composer.C(constructor)
               } else {
                  composer.o()
               }
               Updater.b(composer, policy, ComposeUiNode.Companion.g)
               Updater.b(composer, localMap, ComposeUiNode.Companion.f)
               val setKeyHash = ComposeUiNode.Companion.j
               if (composer.e() || composer.w() != keyHash) {
                  CompositeKeyHashes.update(keyHash, composer, keyHash, setKeyHash)
               }
               Updater.b(composer, materialized, ComposeUiNode.Companion.d)
               // ShimmerForecast is the only child of the column. The column is closed by the
               // single q() that follows.
               ShimmerForecast(6, 1, composer, null)
               composer.q()
            }

            return Unit
         }

         26 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            } else {
               // The modifier chains SizeKt.e with 1.0f, SizeKt.g with 105.0f and PaddingKt.f with
               // 16.0f, in that order, starting from Modifier.Companion.
               val modifier = PaddingKt.f(SizeKt.g(SizeKt.e(Modifier.Companion, 1.0f), 105.0f), 16.0f)
               appColors(composer)
               // The Surface takes the greyscale002 color resource and the surfaceContent lambda.
               // Every other argument is null or zero.
               SurfaceKt.a(
                  modifier,
                  null,
                  ColorResources_androidKt.a(composer, R.color.greyscale002),
                  0L,
                  0.0f,
                  0.0f,
                  null,
                  `ComposableSingletons$WeatherShimmerKt`.surfaceContent,
                  composer,
                  12582918,
                  122
               )
            }

            return Unit
         }

         27 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            } else {
               // Cases 27 and 28 differ only in the value given to SizeKt.g: 56.0f here and 217.0f
               // in case 28.
               ShimmerBox(6, 2, composer, SizeKt.g(Modifier.Companion, 56.0f), false)
            }

            return Unit
         }

         28 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            } else {
               ShimmerBox(6, 2, composer, SizeKt.g(Modifier.Companion, 217.0f), false)
            }

            return Unit
         }

         else -> {
            val companion = Modifier.Companion
            val composer = p1 as Composer
            val changed = p2 as Int
            // The fallback branch builds the largest tree: an outer column, a header card, and
            // then a row of two cards. The row's modifier depends on stored state.
            if ((changed and 3) == 2 && composer.h()) {
               composer.D()
            } else {
               // Outer column: header card followed by a row of item cards
               val aligned = Arrangement.g(16.0f)
               val padded = PaddingKt.f(companion, 16.0f)
               val policy = ColumnKt.a(aligned, Alignment.Companion.m, composer, 6)
               val keyHash = composer.G()
               val localMap = composer.n()
               // The outer column materializes the padded modifier, whereas cases 19 and 25 use
               // the bare companion.
               val materialized = ComposedModifierKt.d(composer, padded)
               val constructor = ComposeUiNode.Companion.b
               if (composer.i() == null) {
                  ComposablesKt.a()
                  throw NullPointerException()
               }
               composer.B()
               if (composer.e()) {
                  composer.C(constructor)
               } else {
                  composer.o()
               }
               // The setter references are stored in locals so that the row below can reuse them
               // with its own policy, locals, key hash and modifier.
               val setMeasurePolicy = ComposeUiNode.Companion.g
               Updater.b(composer, policy, setMeasurePolicy)
               val setLocals = ComposeUiNode.Companion.f
               Updater.b(composer, localMap, setLocals)
               val setKeyHash = ComposeUiNode.Companion.j
               if (composer.e() || composer.w() != keyHash) {
                  CompositeKeyHashes.update(keyHash, composer, keyHash, setKeyHash)
               }
               val setModifier = ComposeUiNode.Companion.d
               Updater.b(composer, materialized, setModifier)
               // The header card gets SizeKt.e with 0.2f, a value smaller than the 1.0f used in
               // case 26, together with a padding of 16 and SizeKt.g(16.0f).
               BasicCard(
                  SizeKt.g(SizeKt.e(PaddingKt.f(companion, 16.0f), 0.2f), 16.0f), 0.0f, null, false, null,
                  `ComposableSingletons$WeatherShimmerKt`.headerCardContent, composer, 196614, 30
               )

               // The integer state is created with 0 by SnapshotIntStateKt.a(0) only when the
               // sentinel comes back. Otherwise the stored object is reused and cast to
               // MutableIntState.
               var stateValue = composer.w()
               val empty = Composer.Companion.a
               if (stateValue === empty) {
                  stateValue = SnapshotIntStateKt.a(0)
                  composer.p(stateValue)
               }
               val widthState: IntState = stateValue as MutableIntState
               var onPositioned = composer.w()
               if (onPositioned === empty) {
                  // The positioning callback captures the same widthState object. The callback is
                  // created once under the sentinel check, and LayoutCallbacks receives 26 as its
                  // second argument.
                  onPositioned = LayoutCallbacks(widthState, 26)
                  composer.p(onPositioned)
               }
               // The callback is attached to the row's modifier. It is therefore applied to the
               // row node that is opened next, not to the outer column.
               val rowModifier = OnGloballyPositionedModifierKt.a(companion, onPositioned as Function1<*, *>)

               // Row of item cards whose width follows the measured state
               val rowPolicy = RowKt.a(Arrangement.g(6.0f), Alignment.Companion.j, composer, 6)
               val rowKeyHash = composer.G()
               val rowLocalMap = composer.n()
               // The row reuses the constructor and setters taken from the column. It has its own
               // policy, built from Arrangement.g(6.0f), along with its own key hash, locals and
               // modifier.
               val rowMaterialized = ComposedModifierKt.d(composer, rowModifier)
               if (composer.i() == null) {
                  ComposablesKt.a()
                  throw NullPointerException()
               }
               composer.B()
               if (composer.e()) {
                  composer.C(constructor)
               } else {
                  composer.o()
               }
               Updater.b(composer, rowPolicy, setMeasurePolicy)
               Updater.b(composer, rowLocalMap, setLocals)
               if (composer.e() || composer.w() != rowKeyHash) {
                  CompositeKeyHashes.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
               }
               Updater.b(composer, rowMaterialized, setModifier)
               // The composer.L(1114525788) call before the loop is paired with the composer.F()
               // call after it.
               composer.L(1114525788)
               // The range 1 until 3 yields i = 1 and i = 2, so exactly two item cards are
               // emitted, and i itself is not used.
               for (i in 1 until 3) {
                  // Each card's modifier applies SizeKt.s to SizeKt.g(213.0f) and to the value
                  // Density.H returns for widthState.i(). While the state still holds its initial
                  // 0, that value is H(0).
                  BasicCard(
                     SizeKt.s(
                        SizeKt.g(companion, 213.0f),
                        (composer.k(CompositionLocalsKt.f) as Density).H(widthState.i())
                     ),
                     0.0f, null, false, null,
                     `ComposableSingletons$WeatherShimmerKt`.itemCardContent, composer, 196608, 30
                  )
               }
               composer.F()
               // One q() is called for each of the two B() calls. This one closes the row, and the
               // next one closes the outer column.
               composer.q()
               composer.q()
            }

            return Unit
         }
      }
   }
}
