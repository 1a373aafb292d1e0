// Stand-in for the consent SDK UI helpers (renamed package, no public artifact): only what the app calls.
package app.consent.sdk.core.util;

public final class StringUtils2 {

    private StringUtils2() {
    }

    /** True for null, "" and the text "null". */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }
}
