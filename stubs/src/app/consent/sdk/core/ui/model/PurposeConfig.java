// Stand-in for the consent SDK UI helpers (renamed package, no public artifact): only what the app calls.
package app.consent.sdk.core.ui.model;

/** Text settings of a purpose list: its titles and descriptions. */
public class PurposeConfig {

    public final TextConfig titleTextConfig;
    public final TextConfig descriptionTextConfig;

    public PurposeConfig(TextConfig titleTextConfig, TextConfig descriptionTextConfig) {
        this.titleTextConfig = titleTextConfig;
        this.descriptionTextConfig = descriptionTextConfig;
    }
}
