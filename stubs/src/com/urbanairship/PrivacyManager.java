// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship;

import java.util.Collection;

/**
 * Keeps the set of enabled features in the data store. Every feature is enabled until changed.
 */
public class PrivacyManager {

    private static final String ENABLED_FEATURES_KEY = "com.urbanairship.PrivacyManager.enabled_features";

    /** A set of features as a bit mask. */
    public static final class Feature {
        /** Push. */
        public static final Feature d = new Feature(1);

        static final Feature ALL = d;

        final int value;

        Feature(int value) {
            this.value = value;
        }

        /** The union of the given features. */
        public static Feature c(Collection<Feature> features) {
            int combined = 0;
            for (Feature feature : features) {
                combined |= feature.value;
            }
            return new Feature(combined);
        }

        /** The union of this and other. */
        public Feature b(Feature other) {
            return new Feature(value | other.value);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Feature && ((Feature) o).value == value;
        }

        @Override
        public int hashCode() {
            return value;
        }
    }

    private final PreferenceDataStore dataStore;

    PrivacyManager(PreferenceDataStore dataStore) {
        this.dataStore = dataStore;
    }

    /** Whether every feature in the given set is enabled. */
    public boolean d(Feature feature) {
        int enabled = b().value;
        return feature.value != 0 && (enabled & feature.value) == feature.value;
    }

    /** The enabled features. */
    public Feature b() {
        return new Feature(dataStore.getInt(ENABLED_FEATURES_KEY, Feature.ALL.value));
    }

    /** Replaces the enabled features. */
    public void f(Feature features) {
        dataStore.putInt(ENABLED_FEATURES_KEY, features.value);
    }
}
