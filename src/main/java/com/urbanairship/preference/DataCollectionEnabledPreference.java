/*
 * Check box preference whose state is airship.z().g(): e reads it, g applies the user's choice,
 * and listener f resyncs the box whenever it fires. f is passed to z().a when the preference
 * attaches and to z().j when it detaches, so each attach pairs with one detach.
 */
package com.urbanairship.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.urbanairship.UAirship;
import com.urbanairship.t;

public class DataCollectionEnabledPreference extends UACheckBoxPreference {

    /**
     * Re-reads the current state each time it fires and checks or unchecks this preference to
     * match.
     */
    public final t.a f = new t.a() {
        @Override
        public void a() {
            setChecked(UAirship.L().z().g());
        }
    };

    public DataCollectionEnabledPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean e(@NonNull UAirship airship) {
        return airship.z().g();
    }

    @Override
    public void g(@NonNull UAirship airship, boolean enabled) {
        if (enabled) {
            // d(255) is called only when g() is false, so checking an already-on state does
            // nothing.
            if (!airship.z().g()) {
                airship.z().d(255);
            }
        } else {
            // Unchecking calls c(255) without first checking g().
            airship.z().c(255);
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        UAirship.L().z().a(f);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        UAirship.L().z().j(f);
    }

}
