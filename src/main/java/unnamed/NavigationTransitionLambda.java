/*
 * Collects unrelated one-argument callbacks behind one Function1, with caseIndex choosing the
 * branch. The branches cover validation that reports or logs bad input, Compose transitions that
 * build further instances of this class as their offset functions, navigation helpers that step
 * through destinations, contexts, views and view tags, ad view cleanup, and byte-to-hex
 * conversion. Most branches call getClass() on the argument only to fail fast with a
 * NullPointerException on null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactory;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavControllerViewModel;
import androidx.navigation.NavControllerViewModelKt;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.compose.BackStackEntryIdViewModel;
import androidx.navigation.compose.ComposeNavigator;
import androidx.navigation.internal.NavGraphImpl;

import com.cylara.identity.helpers.OAuthHelper;
import com.cylara.news.ui.view.NbcAdView;
import com.nbcuni.telemundostations.puertorico.R;
import com.weather.pangea.core.DoubleRange;
import com.weather.pangea.data.DataTile;
import com.weather.pangea.mapbox.serialization.NonEmptyRangeSerializer;
import com.weather.pangea.overlay.MultiCircleMarker;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlin.text.CharsKt;

import kotlinx.atomicfu.AtomicRef;

public final class NavigationTransitionLambda implements Function1 {
    /**
     * Fixed for the lifetime of the instance; any value above 28 selects the hex branch.
     */
    public final int caseIndex;

    public NavigationTransitionLambda(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.caseIndex) {
            case 0:
                double doubleValue = ((Double) obj).doubleValue();
                KProperty[] kPropertyArr = MultiCircleMarker.q;
                // Zero counts as valid, so only strictly negative radii reach the report and make
                // the callback return null instead of Unit.
                if (doubleValue >= 0.0d) {
                    return unit;
                }
                ValidationReporter.reportValue("radius, ", doubleValue, ", cannot be negative");
                return null;
            case 1:
                return MutablePreferences.a((Map.Entry) obj);
            case 2:
                ((AnimatedContentTransitionScope) obj).getClass();
                // The two offset functions come from cases 3 and 4, which negate their input, for
                // example 120 becomes -120; case 7 builds the same shape with the identity
                // function of case 8.
                return AnimatedContentKt.d(EnterExitTransitionKt.d(null, 3).b(EnterExitTransitionKt.l(new NavigationTransitionLambda(3))), EnterExitTransitionKt.e(null, 3).b(EnterExitTransitionKt.p(new NavigationTransitionLambda(4))));
            case 3:
                return Integer.valueOf(-((Integer) obj).intValue());
            case 4:
                return Integer.valueOf(-((Integer) obj).intValue());
            case 5:
                ((SemanticsPropertyReceiver) obj).getClass();
                return unit;
            case 6:
                return new BackStackEntryIdViewModel(SavedStateHandleSupport.createSavedStateHandle((CreationExtras) obj));
            case 7:
                ((AnimatedContentTransitionScope) obj).getClass();
                return AnimatedContentKt.d(EnterExitTransitionKt.d(null, 3).b(EnterExitTransitionKt.l(new NavigationTransitionLambda(8))), EnterExitTransitionKt.e(null, 3).b(EnterExitTransitionKt.p(new NavigationTransitionLambda(8))));
            case 8:
                Integer num = (Integer) obj;
                num.intValue();
                return num;
            case 9:
                ((SemanticsPropertyReceiver) obj).getClass();
                return unit;
            case 10:
                Context context = (Context) obj;
                context.getClass();
                // Returns the wrapped base context so a caller can step one level down a wrapper
                // chain; a plain Context yields null. Case 15 gives the same result.
                if (context instanceof ContextWrapper) {
                    return ((ContextWrapper) context).getBaseContext();
                }
                return null;
            case 11:
                NavDestination navDestination = (NavDestination) obj;
                navDestination.getClass();
                NavGraph navGraph = navDestination.c;
                // The parent graph is returned only when the value on its graph impl equals the
                // value on this destination; a root destination or a mismatch gives null. Case 12
                // repeats this check.
                if (navGraph == null || navGraph.g.c != navDestination.b.e) {
                    return null;
                }
                return navGraph;
            case 12:
                NavDestination navDestination2 = (NavDestination) obj;
                navDestination2.getClass();
                NavGraph navGraph2 = navDestination2.c;
                if (navGraph2 == null || navGraph2.g.c != navDestination2.b.e) {
                    return null;
                }
                return navGraph2;
            case 13:
                NavDestination navDestination3 = (NavDestination) obj;
                navDestination3.getClass();
                return Integer.valueOf(navDestination3.b.e);
            case 14:
                CreationExtras creationExtras = (CreationExtras) obj;
                InitializerViewModelFactory factory = NavControllerViewModelKt.a;
                creationExtras.getClass();
                return new NavControllerViewModel();
            case 15:
                Context context2 = (Context) obj;
                context2.getClass();
                ContextWrapper contextWrapper = context2 instanceof ContextWrapper ? (ContextWrapper) context2 : null;
                if (contextWrapper != null) {
                    return contextWrapper.getBaseContext();
                }
                return null;
            case 16:
                Context context3 = (Context) obj;
                context3.getClass();
                if (context3 instanceof Activity) {
                    return (Activity) context3;
                }
                return null;
            case 17:
                NavDestination navDestination4 = (NavDestination) obj;
                navDestination4.getClass();
                return navDestination4.c;
            case 18:
                NavDestination navDestination5 = (NavDestination) obj;
                navDestination5.getClass();
                if (!(navDestination5 instanceof NavGraph)) {
                    // Non-graph destinations give null; a graph resolves the destination stored on
                    // its own impl through that impl's lookup.
                    return null;
                }
                NavGraphImpl navGraphImpl = ((NavGraph) navDestination5).g;
                return navGraphImpl.b(navGraphImpl.c);
            case 19:
                AnimatedContentTransitionScope animatedContentTransitionScope = (AnimatedContentTransitionScope) obj;
                return EnterExitTransitionKt.d(AnimationSpecKt.e(700, 0, null, 6), 2);
            case 20:
                NavDestination targetDestination = ((NavBackStackEntry) ((AnimatedContentTransitionScope) obj).c()).b;
                targetDestination.getClass();
                // The cast throws ClassCastException if the target entry's destination is not a
                // Compose destination.
                ComposeNavigator.Destination destination = (ComposeNavigator.Destination) targetDestination;
                int navDestinationValue = NavDestination.f;
                // Walks the destination hierarchy; each entry is only type-checked
                for (Iterator it = NavDestination.Companion.b(destination).iterator(); it.hasNext(); ) {
                    NavDestination navDestination6 = (NavDestination) it.next();
                }
                return null;
            case 21:
                AnimatedContentTransitionScope animatedContentTransitionScope2 = (AnimatedContentTransitionScope) obj;
                return EnterExitTransitionKt.e(AnimationSpecKt.e(700, 0, null, 6), 2);
            case 22:
                return ((NavBackStackEntry) obj).f;
            case 23:
                View view = (View) obj;
                view.getClass();
                ViewParent parent = view.getParent();
                // A parent that is not itself a View, such as at the top of the hierarchy, ends
                // the step with null.
                if (parent instanceof View) {
                    return (View) parent;
                }
                return null;
            case 24:
                View view2 = (View) obj;
                view2.getClass();
                // The tag may hold the controller directly or through a WeakReference; a cleared
                // reference yields null, just like a missing tag.
                Object tag = view2.getTag(R.id.nav_controller_view_tag);
                if (tag instanceof WeakReference) {
                    return (NavController) ((WeakReference) tag).get();
                }
                if (tag instanceof NavController) {
                    return (NavController) tag;
                }
                return null;
            case 25:
                NbcAdView nbcAdView = (NbcAdView) obj;
                nbcAdView.getClass();
                nbcAdView.destroy();
                return unit;
            case 26:
                NbcAdView nbcAdView2 = (NbcAdView) obj;
                nbcAdView2.getClass();
                nbcAdView2.destroy();
                return unit;
            case 27:
                DataTile dataTile = (DataTile) obj;
                dataTile.getClass();
                return unit;
            case 28:
                DoubleRange doubleRange = (DoubleRange) obj;
                NonEmptyRangeSerializer nonEmptyRangeSerializer = NonEmptyRangeSerializer.b;
                doubleRange.getClass();
                if (!doubleRange.isEmpty()) {
                    return unit;
                }
                // Only an empty range is rejected; it is logged and the callback returns null
                // instead of Unit.
                ErrorLogger.logError("Range must not be empty");
                return null;
            default:
                byte byteValue = ((Byte) obj).byteValue();
                AtomicRef atomicRef = OAuthHelper.state;
                CharsKt.checkRadix(16);
                // Masking with 0xFF turns a signed byte into 0 to 255, so -1 gives "ff" rather
                // than "-1".
                String hex = Integer.toString(byteValue & 0xFF, 16);
                hex.getClass();
                // Left-pads with one zero and keeps the last two characters: byte 10 gives "a",
                // then "0a", then "0a"; byte -1 gives "0ff", then "ff".
                String padded = "0".concat(hex);
                return padded.substring(padded.length() - 2);
        }
    }
}
