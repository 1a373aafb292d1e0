/*
 * Returns one of several app-wide objects each time invoke is called, with the integer type fixed
 * at construction choosing which. Each call builds or looks up its object from the stored Context
 * and returns it untyped, so the caller must cast the result to whatever its type code yields.
 * Types 0 and 5 give shared preferences, 1 and 2 a DataStore File, and 6 a PendingIntent. Types 3
 * and 4, and any value outside 0 to 6, build further objects through their own library calls.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.datastore.DataStoreFile;
import androidx.preference.PreferenceManager;

import coil3.memory.MemoryCache;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.cylara.news.alerts.LocationUpdatesBroadcastReceiver;
import com.cylara.news.core.SharedPreferenceStorage;
import com.cylara.news.extension.ContextExtensionsKt;
import com.nbcuni.telemundostations.puertorico.R;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class AppDependencyProvider implements Function0 {
    /**
     * Selects the branch in invoke. Any value outside 0 to 6 falls through to the default branch,
     * so an unexpected code still returns an object instead of failing.
     */
    public final int type;
    public final Context context;

    public AppDependencyProvider(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        File dataStore;
        switch (this.type) {
            case 0:
                // Opens the same file name that PreferenceManager uses for its default
                // preferences, so this shares data with any code that reads those defaults.
                return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0);
            case 1:
                // Cases 1 and 2 differ only in the file name, so each sessions store gets its own
                // file. In both, the resolved File is passed to Companion.b before it is returned.
                dataStore = DataStoreFile.dataStoreFile(context, "firebaseSessions/sessionConfigsDataStore.data");
                FirebaseSessionsComponent.MainModule.Companion.b(dataStore);
                return dataStore;
            case 2:
                dataStore = DataStoreFile.dataStoreFile(context, "firebaseSessions/sessionDataStore.data");
                FirebaseSessionsComponent.MainModule.Companion.b(dataStore);
                return dataStore;
            case 3:
                return SnapshotStateKt.g(ContextExtensionsKt.loadSetting(context));
            case 4:
                MemoryCache.Builder builder = new MemoryCache.Builder();
                builder.b(0.1, context);
                return builder.build();
            case 5:
                KProperty[] properties = SharedPreferenceStorage.$$delegatedProperties;
                // Unlike case 0, the file is named after the app_name string and is opened through
                // the application context, so the file name follows that resource.
                return context.getApplicationContext().getSharedPreferences(context.getString(R.string.app_name), 0);
            case 6:
                // An explicit receiver class plus a custom action build the intent. Because
                // request code 341 and the same intent are used on every call, repeated calls
                // produce matching PendingIntents rather than separate ones.
                Intent intent = new Intent(context, LocationUpdatesBroadcastReceiver.class);
                intent.setAction("com.cylara.news.weather.backgroundlocationupdates.action.PROCESS_UPDATES");
                return PendingIntent.getBroadcast(context, 341, intent, 167772160);
            default:
                int apiId = LocationServices.a;
                GoogleApi.Settings settings = GoogleApi.Settings.DEFAULT_SETTINGS;
                Api api = zzbi.k;
                Api.ApiOptions.NoOptions noOptions = Api.ApiOptions.NO_OPTIONS;
                // Any other type builds a new zzbi bound to the stored Context, passing zzbi.k, no
                // options and the default GoogleApi settings.
                return new zzbi(this.context, null, api, noOptions, settings);
        }
    }
}
