// Stand-in for the consent SDK UI helpers (renamed package, no public artifact): only what the app calls.
package app.consent.sdk.core.ui.model;

/** Font of a text: family name, typeface key, style (-1 keeps the view's) and size in sp. */
public class FontConfig {

    public final String fontName;
    public final String typefaceKey;
    public final int fontStyle;
    public final String fontSize;

    public FontConfig(String fontName, String typefaceKey, int fontStyle, String fontSize) {
        this.fontName = fontName;
        this.typefaceKey = typefaceKey;
        this.fontStyle = fontStyle;
        this.fontSize = fontSize;
    }
}
