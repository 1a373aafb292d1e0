/*
 * Bundles many unrelated single-argument callbacks into one class, with the branch fixed by the
 * mode given at construction. Branches cover Ktor plugin and URL-encoding hooks, Compose semantics
 * and animated-content transitions, JSON builder settings, Coil placeholder results, map style
 * value hooks, fallback serializers for unknown map sources, layers and particle sources, serial
 * descriptor builders, single-character predicates and the rendering of one JSON object entry as
 * text. Some branches return Unit after acting on their argument while others return a computed
 * value, so callers must expect the result type of the branch they built.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;

import coil3.Extras;
import coil3.Image_androidKt;
import coil3.request.ImageRequest;
import coil3.request.ImageRequests_androidKt;
import coil3.util.ContextsKt;

import com.cylara.identity.android.IdentitySDK;
import com.cylara.identity.jwt.JWTDecoder;
import com.nbcuni.telemundostations.puertorico.R;
import com.weather.pangea.mapbox.serialization.ImportOptionsDtoKt;
import com.weather.pangea.mapbox.serialization.UnknownLayer;
import com.weather.pangea.mapbox.serialization.UnknownParticleSource;
import com.weather.pangea.mapbox.serialization.UnknownSource;
import com.weather.pangea.visual.ImageStyleKt;
import com.weather.pangea.visual.ImageStyleOptions;
import com.weather.pangea.visual.StyleKt;

import io.ktor.client.plugins.HttpRequestRetryKt;
import io.ktor.client.plugins.HttpTimeoutKt;
import io.ktor.http.HttpUrlEncodedKt;

import java.util.Map;

import kotlin.reflect.KProperty;

import kotlinx.serialization.builtins.InstantComponentSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.modules.SerialModuleImpl;

public final class SerializationConfigurer implements kotlin.jvm.functions.Function1 {
    /**
     * Any value outside 0 to 28, including negatives, reaches the default entry formatter.
     */
    public final int mode;

    public SerializationConfigurer(int i) {
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Only case 26 sets this; it stays false for every character outside the digit range.
        boolean z3 = false;
        switch (i) {
            case 0:
                // Cases 0 to 2 cast the argument and return the helper's result unchanged.
                return HttpRequestRetryKt.a((io.ktor.client.plugins.api.ClientPluginBuilder) obj);
            case 1:
                return HttpTimeoutKt.a((io.ktor.client.plugins.api.ClientPluginBuilder) obj);
            case 2:
                return HttpUrlEncodedKt.a((kotlin.Pair) obj);
            // Case 3 only null-checks the receiver and sets no semantics property; case 5 does the
            // same for a string.
            case 3:
                ((androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj).getClass();
                return unit;
            case 4:
                androidx.compose.ui.semantics.SemanticsPropertyReceiver semanticsPropertyReceiver = (androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj;
                semanticsPropertyReceiver.getClass();
                SemanticsPropertiesKt.i(semanticsPropertyReceiver);
                return unit;
            case 5:
                ((String) obj).getClass();
                return unit;
            case 6:
                Integer integer = (Integer) obj;
                return unit;
            case 7:
                androidx.compose.ui.semantics.SemanticsPropertyReceiver semanticsPropertyReceiver2 = (androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj;
                semanticsPropertyReceiver2.getClass();
                SemanticsPropertiesKt.l(semanticsPropertyReceiver2);
                return unit;
            case 8:
                ((AnimatedContentTransitionScope) obj).getClass();
                // Cases 8 and 10 are identical and build their transform from the same enter and
                // exit helpers on each call, so no instance is shared between calls.
                return AnimatedContentKt.d(EnterExitTransitionKt.d(null, 3), EnterExitTransitionKt.e(null, 3));
            case 9:
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                IdentitySDK identitySDK = IdentitySDK.INSTANCE;
                jsonBuilder.getClass();
                // Sets the same flag c that cases 18, 19 and 27 also set.
                jsonBuilder.c = true;
                return unit;
            case 10:
                ((AnimatedContentTransitionScope) obj).getClass();
                return AnimatedContentKt.d(EnterExitTransitionKt.d(null, 3), EnterExitTransitionKt.e(null, 3));
            case 11:
                ImageRequest imageRequest = (ImageRequest) obj;
                Extras.Key extrasKey = ImageRequests_androidKt.a;
                // Cases 11 and 12 are identical: whatever the request, the result comes from its
                // field a and R.drawable.placeholder, so every request gets the same
                // placeholder-based image.
                return Image_androidKt.b(ContextsKt.a(imageRequest.a, R.drawable.placeholder));
            case 12:
                ImageRequest imageRequest2 = (ImageRequest) obj;
                Extras.Key extrasKey2 = ImageRequests_androidKt.a;
                return Image_androidKt.b(ContextsKt.a(imageRequest2.a, R.drawable.placeholder));
            case 13:
                double doubleValue = ((Double) obj).doubleValue();
                KProperty[] delegatedProperties = ImageStyleOptions.g;
                // Cases 13 and 14 pass the double to a style helper and drop its result, returning
                // Unit.
                StyleKt.c(doubleValue);
                return unit;
            case 14:
                double doubleValue2 = ((Double) obj).doubleValue();
                KProperty[] delegatedProperties2 = ImageStyleOptions.g;
                ImageStyleKt.a(doubleValue2);
                return unit;
            case 15:
                String type = (String) obj;
                SerialModuleImpl serialModuleImpl = ImportOptionsDtoKt.a;
                // The type string is never inspected: every call returns the UnknownSource
                // serializer, and cases 16 and 17 likewise return the layer and particle-source
                // fallbacks.
                return UnknownSource.INSTANCE.serializer();
            case 16:
                String type2 = (String) obj;
                SerialModuleImpl serialModuleImpl2 = ImportOptionsDtoKt.a;
                return UnknownLayer.INSTANCE.serializer();
            case 17:
                String type3 = (String) obj;
                SerialModuleImpl serialModuleImpl3 = ImportOptionsDtoKt.a;
                return UnknownParticleSource.INSTANCE.serializer();
            case 18:
                JsonBuilder jsonBuilder2 = (JsonBuilder) obj;
                SerialModuleImpl serialModuleImpl4 = ImportOptionsDtoKt.a;
                jsonBuilder2.getClass();
                // Case 19 repeats every step of case 18 and additionally sets a to true; both
                // reassign m from its previous value together with the ImportOptionsDtoKt module.
                jsonBuilder2.c = true;
                jsonBuilder2.j = true;
                jsonBuilder2.m = kotlinx.serialization.modules.SerializersModuleKt.a(jsonBuilder2.m, ImportOptionsDtoKt.a);
                jsonBuilder2.e = true;
                return unit;
            case 19:
                JsonBuilder jsonBuilder3 = (JsonBuilder) obj;
                SerialModuleImpl serialModuleImpl5 = ImportOptionsDtoKt.a;
                jsonBuilder3.getClass();
                jsonBuilder3.c = true;
                jsonBuilder3.j = true;
                jsonBuilder3.m = kotlinx.serialization.modules.SerializersModuleKt.a(jsonBuilder3.m, ImportOptionsDtoKt.a);
                jsonBuilder3.a = true;
                jsonBuilder3.e = true;
                return unit;
            case 20:
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder = (ClassSerialDescriptorBuilder) obj;
                kotlinx.serialization.descriptors.SerialDescriptorImpl serialDescriptorImpl = InstantComponentSerializer.a;
                classSerialDescriptorBuilder.getClass();
                kotlinx.serialization.internal.LongSerializer longSerializer = kotlinx.serialization.internal.LongSerializer.INSTANCE;
                kotlinx.serialization.internal.PrimitiveSerialDescriptor primitiveSerialDescriptor = kotlinx.serialization.internal.LongSerializer.b;
                // Both elements share the Long primitive descriptor; only the second receives true
                // as its last argument.
                classSerialDescriptorBuilder.a("epochSeconds", primitiveSerialDescriptor, false);
                classSerialDescriptorBuilder.a("nanosecondsOfSecond", primitiveSerialDescriptor, true);
                return unit;
            case 21:
                // Cases 21 and 22 are the same dash test, and cases 24 and 25 the same colon test.
                return Boolean.valueOf(((Character) obj).charValue() == '-');
            case 22:
                return Boolean.valueOf(((Character) obj).charValue() == '-');
            case 23:
                char charValue = ((Character) obj).charValue();
                // Case 23 accepts the letter T in either case.
                return Boolean.valueOf(charValue == 'T' || charValue == 't');
            case 24:
                return Boolean.valueOf(((Character) obj).charValue() == ':');
            case 25:
                return Boolean.valueOf(((Character) obj).charValue() == ':');
            case 26:
                char charValue2 = ((Character) obj).charValue();
                // ':' directly follows '9' in ASCII, so this range is exactly '0' to '9': '9'
                // gives true, ':' gives false.
                if ('0' <= charValue2 && charValue2 < ':') {
                    z3 = true;
                }
                return Boolean.valueOf(z3);
            case 27:
                JsonBuilder jsonBuilder4 = (JsonBuilder) obj;
                kotlinx.serialization.json.Json json = JWTDecoder.json;
                jsonBuilder4.getClass();
                // Case 27 sets the same e and c flags as case 18 but leaves j and the module
                // unchanged.
                jsonBuilder4.e = true;
                jsonBuilder4.c = true;
                return unit;
            case 28:
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder2 = (ClassSerialDescriptorBuilder) obj;
                kotlinx.serialization.json.JsonElementSerializer jsonElementSerializer = kotlinx.serialization.json.JsonElementSerializer.INSTANCE;
                classSerialDescriptorBuilder2.getClass();
                // Each of the five element descriptors is wrapped in defer, so its inner
                // descriptor is only obtained when first needed; four come from
                // JsonElementDescriptorFactory with ids 24 to 27 and JsonLiteral from a separate
                // supplier.
                JsonElementDescriptorFactory jsonElementDescriptorFactory = new JsonElementDescriptorFactory(24);
                classSerialDescriptorBuilder2.a("JsonPrimitive", new kotlinx.serialization.json.JsonElementSerializersKt$defer$1(jsonElementDescriptorFactory), false);
                JsonElementDescriptorFactory jsonElementDescriptorFactory2 = new JsonElementDescriptorFactory(25);
                classSerialDescriptorBuilder2.a("JsonNull", new kotlinx.serialization.json.JsonElementSerializersKt$defer$1(jsonElementDescriptorFactory2), false);
                kotlinx.serialization.json.a_2 a2 = new kotlinx.serialization.json.a_2();
                classSerialDescriptorBuilder2.a("JsonLiteral", new kotlinx.serialization.json.JsonElementSerializersKt$defer$1(a2), false);
                JsonElementDescriptorFactory jsonElementDescriptorFactory3 = new JsonElementDescriptorFactory(26);
                classSerialDescriptorBuilder2.a("JsonObject", new kotlinx.serialization.json.JsonElementSerializersKt$defer$1(jsonElementDescriptorFactory3), false);
                JsonElementDescriptorFactory jsonElementDescriptorFactory4 = new JsonElementDescriptorFactory(27);
                classSerialDescriptorBuilder2.a("JsonArray", new kotlinx.serialization.json.JsonElementSerializersKt$defer$1(jsonElementDescriptorFactory4), false);
                return unit;
            default:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                String str = (String) entry.getKey();
                JsonElement jsonElement = (JsonElement) entry.getValue();
                StringBuilder sb = new StringBuilder();
                // The helper writes the key into sb before the colon, then String.valueOf adds the
                // value's text, giving "null" for a null value; for a key k and the JSON number 5
                // the output is the helper's rendering of k followed by ":5".
                kotlinx.serialization.json.internal.StringOpsKt.a(str, sb);
                sb.append(':');
                sb.append((Object) String.valueOf(jsonElement));
                return sb.toString();
        }
    }
}
