// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad.interfaces;

/** Event names and event-data keys. */
public interface IConstants {

    enum FWFriendlyObstructionPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }

    enum TimePositionClass { PREROLL, MIDROLL, POSTROLL, OVERLAY, DISPLAY, PAUSE_MIDROLL }

    String EVENT_REQUEST_COMPLETE();

    String EVENT_SLOT_STARTED();

    String EVENT_SLOT_ENDED();

    /** The impression event; its name is "defaultImpression". */
    String EVENT_AD_IMPRESSION();

    String EVENT_AD_CLICK();

    String EVENT_TYPE_CLICK();

    String INFO_KEY_SUCCESS();

    String INFO_KEY_SLOT_CUSTOM_ID();

    String INFO_KEY_AD_ID();

    String INFO_KEY_ADINSTANCE();
}
