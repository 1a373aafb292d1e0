/*
 * Reacts to a consent switch being toggled in the purpose list built by adapter c, for the group
 * described by a JSON object. Each action reads the group's CustomGroupId, records the new state
 * through the adapter's w object, and reports it as an event to the adapter's listener I, logging
 * an error instead when no listener is set. Actions 0 and 1 record purpose consent and send event
 * code 7; every other action records legitimate interest and sends code 11. Action 1 then hands
 * the recolouring to adapter.L, while the others tint holder.r0 or holder.s0 themselves using
 * colour strings held in the adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.vendors.c;

import com.nbcuni.telemundostations.puertorico.R;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurposeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final c adapter;
    public final JSONObject groupJson;
    /**
     * Row whose switch gets tinted; it is reached only after the consent update succeeds, so a
     * failure in getString leaves its colours unchanged.
     */
    public final c.b holder;

    public PurposeToggleListener(int action, c.b holder, c adapter, JSONObject groupJSONObject) {
        this.action = action;
        this.adapter = adapter;
        this.groupJson = groupJSONObject;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.action) {
            case 0: {
                c this$0 = this.adapter;
                c.b holder = this.holder;
                JSONObject groupJSONObject = this.groupJson;
                // The track colour string is read from the adapter on each toggle, not at
                // construction, so a change to adapter.Y between toggles is picked up by the next
                // one.
                String trackColor = this.adapter.Y;
                try {
                    // A missing CustomGroupId throws JSONException here, before any consent
                    // update, event or tint happens, and the catch below only logs it.
                    String topicId = groupJSONObject.getString("CustomGroupId");
                    // The steps run in a fixed order: consent update, then event, then tinting; an
                    // exception from an earlier step skips all later ones.
                    this$0.w.updatePurposeConsent(topicId, isChecked);
                    a.a.a.a.a.b.b event = new a.a.a.a.a.b.b(7);
                    event.b = topicId;
                    // Event field c holds the new state as 1 for on and 0 for off, next to the
                    // group id in field b.
                    event.c = isChecked ? 1 : 0;
                    a.a.a.a.a.b.a_2 eventListener = this$0.I;
                    if (eventListener != null) {
                        eventListener.a(event);
                    } else {
                        OTLogger.a(6, "OneTrust", "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                    }
                    Context context = this$0.x;
                    SwitchCompat switchCompat = holder.r0;
                    // Both branches pick the track colour the same way; only the thumb colour
                    // differs, adapter.Z when on and adapter.o0 when off.
                    if (isChecked) {
                        String thumbOnColor = this$0.Z;
                        // When a.a.a.a.a.h.k returns true for the string, the light_greyOT
                        // resource is used; otherwise the string must be a form Color.parseColor
                        // accepts, such as #RRGGBB, since it throws IllegalArgumentException,
                        // which the JSONException catch does not cover.
                        if (a.a.a.a.a.h.k(trackColor)) {
                            switchCompat.getTrackDrawable().setTint(context.getColor(R.color.light_greyOT));
                        } else {
                            switchCompat.getTrackDrawable().setTint(Color.parseColor(trackColor));
                        }
                        // The thumb follows the same rule, falling back to the contentTextColorOT
                        // resource when a.a.a.a.a.h.k returns true.
                        if (a.a.a.a.a.h.k(thumbOnColor)) {
                            switchCompat.getThumbDrawable().setTint(context.getColor(R.color.contentTextColorOT));
                        } else {
                            switchCompat.getThumbDrawable().setTint(Color.parseColor(thumbOnColor));
                        }
                    } else {
                        String thumbOffColor = this$0.o0;
                        if (a.a.a.a.a.h.k(trackColor)) {
                            switchCompat.getTrackDrawable().setTint(context.getColor(R.color.light_greyOT));
                        } else {
                            switchCompat.getTrackDrawable().setTint(Color.parseColor(trackColor));
                        }
                        if (a.a.a.a.a.h.k(thumbOffColor)) {
                            switchCompat.getThumbDrawable().setTint(context.getColor(R.color.contentTextColorOT));
                        } else {
                            switchCompat.getThumbDrawable().setTint(Color.parseColor(thumbOffColor));
                        }
                    }
                } catch (JSONException e) {
                    ErrorLogger.logError(e, new StringBuilder("Error while updating consent status "), 6, "OTPCDetailsAdapter");
                }
            }
            break;

            case 1: {
                c this$0 = this.adapter;
                JSONObject groupJSONObject = this.groupJson;
                c.b holder = this.holder;
                try {
                    String topicId = groupJSONObject.getString("CustomGroupId");
                    this$0.w.updatePurposeConsent(topicId, isChecked);
                    a.a.a.a.a.b.b event = new a.a.a.a.a.b.b(7);
                    event.b = topicId;
                    event.c = isChecked ? 1 : 0;
                    a.a.a.a.a.b.a_2 eventListener = this$0.I;
                    if (eventListener != null) {
                        eventListener.a(event);
                    } else {
                        OTLogger.a(6, "OneTrust", "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                    }
                    // Instead of tinting here, action 1 passes the new state and the holder to
                    // adapter.L.
                    this$0.L(isChecked, holder);
                } catch (JSONException e) {
                    ErrorLogger.logError(e, new StringBuilder("Error while updating consent status "), 6, "OTPCDetailsAdapter");
                }
            }
            break;

            default: {
                c this$0 = this.adapter;
                c.b holder = this.holder;
                JSONObject groupJSONObject = this.groupJson;
                String trackColor = this.adapter.Y;
                try {
                    String topicId = groupJSONObject.getString("CustomGroupId");
                    // Legitimate interest goes through updatePurposeLegitInterest and event code
                    // 11, where the consent branches use updatePurposeConsent and code 7.
                    this$0.w.updatePurposeLegitInterest(topicId, isChecked);
                    a.a.a.a.a.b.b event = new a.a.a.a.a.b.b(11);
                    event.b = topicId;
                    event.c = isChecked ? 1 : 0;
                    a.a.a.a.a.b.a_2 eventListener = this$0.I;
                    if (eventListener != null) {
                        eventListener.a(event);
                    } else {
                        OTLogger.a(6, "OneTrust", "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                    }
                    Context context = this$0.x;
                    // This branch tints the holder's s0 switch, while action 0 tints r0; the
                    // colour rules are the same.
                    SwitchCompat switchCompat = holder.s0;
                    if (isChecked) {
                        String thumbOnColor = this$0.Z;
                        if (a.a.a.a.a.h.k(trackColor)) {
                            switchCompat.getTrackDrawable().setTint(context.getColor(R.color.light_greyOT));
                        } else {
                            switchCompat.getTrackDrawable().setTint(Color.parseColor(trackColor));
                        }
                        if (a.a.a.a.a.h.k(thumbOnColor)) {
                            switchCompat.getThumbDrawable().setTint(context.getColor(R.color.contentTextColorOT));
                        } else {
                            switchCompat.getThumbDrawable().setTint(Color.parseColor(thumbOnColor));
                        }
                    } else {
                        String thumbOffColor = this$0.o0;
                        if (a.a.a.a.a.h.k(trackColor)) {
                            switchCompat.getTrackDrawable().setTint(context.getColor(R.color.light_greyOT));
                        } else {
                            switchCompat.getTrackDrawable().setTint(Color.parseColor(trackColor));
                        }
                        if (a.a.a.a.a.h.k(thumbOffColor)) {
                            switchCompat.getThumbDrawable().setTint(context.getColor(R.color.contentTextColorOT));
                        } else {
                            switchCompat.getThumbDrawable().setTint(Color.parseColor(thumbOffColor));
                        }
                    }
                } catch (JSONException e) {
                    // The log prefix names LI status, which tells these failures apart from the
                    // consent branches in the log.
                    ErrorLogger.logError(e, new StringBuilder("Error while updating LI status "), 6, "OTPCDetailsAdapter");
                }
            }
            break;
        }
    }
}
