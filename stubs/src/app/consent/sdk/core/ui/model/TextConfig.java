// Stand-in for the consent SDK UI helpers (renamed package, no public artifact): only what the app calls.
package app.consent.sdk.core.ui.model;

/** Font and alignment (a View text-alignment constant, as text) of a text. */
public class TextConfig {

    public final FontConfig fontConfig;
    public final String textAlignment;

    public TextConfig(FontConfig fontConfig, String textAlignment) {
        this.fontConfig = fontConfig;
        this.textAlignment = textAlignment;
    }
}
