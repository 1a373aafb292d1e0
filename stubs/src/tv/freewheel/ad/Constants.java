// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad;

import tv.freewheel.ad.interfaces.IConstants;

/**
 * Answers each IConstants event name and event-data key with a fixed string literal.
 */
final class Constants implements IConstants {

    @Override public String EVENT_REQUEST_COMPLETE() { return "requestComplete"; }

    @Override public String EVENT_SLOT_STARTED() { return "slotStarted"; }

    @Override public String EVENT_SLOT_ENDED() { return "slotEnded"; }

    @Override public String EVENT_AD_IMPRESSION() { return "defaultImpression"; }

    @Override public String EVENT_AD_CLICK() { return "defaultClick"; }

    @Override public String EVENT_TYPE_CLICK() { return "CLICK"; }

    @Override public String INFO_KEY_SUCCESS() { return "success"; }

    @Override public String INFO_KEY_SLOT_CUSTOM_ID() { return "slotCustomId"; }

    @Override public String INFO_KEY_AD_ID() { return "adId"; }

    @Override public String INFO_KEY_ADINSTANCE() { return "adInstance"; }
}
