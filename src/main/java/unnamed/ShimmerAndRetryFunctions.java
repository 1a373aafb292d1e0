/*
 * Bundles several three-argument callbacks selected by the mode fixed at construction. Mode 0
 * hands its arguments to a static helper of HttpRequestRetryConfig, modes 1 to 3 feed pairs of
 * numbers, distances or coordinates plus a double through the same three-argument helper, modes 4
 * and 5 tell a passkey view model that passkeys are unavailable, and any other mode turns a
 * Modifier into one with an animated grey background and a layout-position callback. The error
 * branches return Unit; the others return what they compute.
 */
package unnamed;

import androidx.compose.animation.TransitionKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.animation.core.RepeatMode;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.unit.IntSize;

import com.cylara.identity.network.responses.PasskeyInitResponse;
import com.cylara.identity.viewmodels.CreatePasskeyViewModel;
import com.cylara.identity.viewmodels.PasskeyAuthenticationViewModel;
import com.nbcuni.telemundostations.puertorico.R;
import com.weather.pangea.core.UtilsKt;
import com.weather.pangea.geography.Distance;
import com.weather.pangea.geography.DistanceKt;
import com.weather.pangea.geography.GeoPoint;

import io.ktor.client.plugins.HttpRequestRetryConfig;

import kotlin.jvm.functions.Function1;

public final class ShimmerAndRetryFunctions implements kotlin.jvm.functions.Function3 {
    /**
     * Values outside 0 to 5 all reach the shimmer branch.
     */
    public final int mode;

    public ShimmerAndRetryFunctions(int i) {
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                return HttpRequestRetryConfig.c((io.ktor.client.plugins.HttpRetryShouldRetryContext) obj, (io.ktor.client.request.HttpRequest) obj2, (io.ktor.client.statement.HttpResponse) obj3);
            case 1:
                return UtilsKt.b((Double) obj, (Double) obj2, (Double) obj3);
            case 2:
                Distance distance = (Distance) obj;
                Distance distance2 = (Distance) obj2;
                double doubleValue = ((Double) obj3).doubleValue();
                // Only the a fields of the two distances go to the helper, with the double passed
                // unchanged; the result is wrapped back into a Distance by DistanceKt.c.
                return DistanceKt.c(UtilsKt.b(distance.a, distance2.a, doubleValue));
            case 3:
                GeoPoint geoPoint = (GeoPoint) obj;
                GeoPoint geoPoint2 = (GeoPoint) obj2;
                double doubleValue2 = ((Double) obj3).doubleValue();
                // Field a is combined with field a and b with b, each with the same double, and a
                // new GeoPoint is returned; the inputs are left as they are.
                return new GeoPoint(UtilsKt.b(geoPoint.a, geoPoint2.a, doubleValue2), UtilsKt.b(geoPoint.b, geoPoint2.b, doubleValue2));
            case 4:
                // The boolean and the response are only null-checked; the same error text is shown
                // whatever they hold.
                PasskeyAuthenticationViewModel passkeyAuthenticationViewModel = (PasskeyAuthenticationViewModel) obj;
                PasskeyInitResponse passkeyInitResponse = (PasskeyInitResponse) obj2;
                ((Boolean) obj3).getClass();
                passkeyAuthenticationViewModel.getClass();
                passkeyInitResponse.getClass();
                passkeyAuthenticationViewModel.showError("Passkey not avaliable on this device");
                return unit;
            case 5:
                // Mode 5 repeats mode 4 for the passkey-creation view model.
                CreatePasskeyViewModel createPasskeyViewModel = (CreatePasskeyViewModel) obj;
                PasskeyInitResponse passkeyInitResponse2 = (PasskeyInitResponse) obj2;
                ((Boolean) obj3).booleanValue();
                createPasskeyViewModel.getClass();
                passkeyInitResponse2.getClass();
                createPasskeyViewModel.showError("Passkey not avaliable on this device");
                return unit;
            default:
                // Shimmer: background pulses between two greys; the layout size is kept in remembered state
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) obj;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj2;
                ((Integer) obj3).getClass();
                modifier.getClass();
                // L here and F before the return bracket every remembered value in this branch, so
                // any new remember call belongs between them.
                composer.L(-1779342873);
                Object rememberedSize = composer.rememberedValue();
                Object empty = Composer.Companion.a;
                // On first composition the slot holds the empty marker, so a state starting at
                // IntSize(0L), zero width and height, is created and stored; later compositions
                // reuse it.
                if (rememberedSize == empty) {
                    rememberedSize = SnapshotStateKt.g(new IntSize(0L));
                    composer.updateRememberedValue(rememberedSize);
                }
                MutableState sizeState = (MutableState) rememberedSize;
                InfiniteTransition transition = InfiniteTransitionKt.c("shimmer\u221e", composer, 0);
                long startColor = ColorResources_androidKt.a(composer, R.color.greyscale002);
                long endColor = ColorResources_androidKt.a(composer, R.color.greyscale003);
                // With RepeatMode.Reverse the color runs from greyscale002 to greyscale003 and
                // then back, repeating for as long as the infinite transition lives; reading
                // colorState.d here makes each new color recompose this background.
                InfiniteTransition.TransitionAnimationState colorState = TransitionKt.a(transition, startColor, endColor, AnimationSpecKt.a(AnimationSpecKt.e(1000, 0, EasingKt.d, 2), RepeatMode.Reverse, 0L, 4), composer);
                Modifier backgroundModifier = BackgroundKt.a(modifier, new SolidColor(((Color) colorState.d.getValue()).a));
                Object rememberedCallback = composer.rememberedValue();
                // Remembering the StateUpdateFunction keeps one callback instance over sizeState
                // across recompositions, so the position modifier receives the same lambda each
                // time.
                if (rememberedCallback == empty) {
                    rememberedCallback = new StateUpdateFunction(14, sizeState);
                    composer.updateRememberedValue(rememberedCallback);
                }
                Modifier positionedModifier = OnGloballyPositionedModifierKt.a(backgroundModifier, (Function1) rememberedCallback);
                composer.F();
                // Unlike modes 4 and 5, this branch returns the built Modifier rather than Unit.
                return positionedModifier;
        }
    }
}
