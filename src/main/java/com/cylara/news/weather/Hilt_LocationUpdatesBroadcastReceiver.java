/*
 * Base broadcast receiver that injects a LocationUpdatesBroadcastReceiver subclass once per
 * instance, using the injector reached from the first broadcast's context; overriding subclasses
 * must call super.onReceive to get injected.
 */
package com.cylara.news.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.e;
import dagger.hilt.internal.d;

public abstract class Hilt_LocationUpdatesBroadcastReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;
  public final Object injectLock = new Object();

  // Injects dependencies once, on the first received broadcast.
  public void inject(Context context) {
    if (!injected) {
      synchronized (injectLock) {
        // Rechecked while holding the lock so only one of two concurrent broadcasts performs
        // injection.
        if (!injected) {
          ((LocationUpdatesBroadcastReceiverInjector) e.a(context))
              .injectLocationUpdatesBroadcastReceiver((LocationUpdatesBroadcastReceiver) d.a(this));
          // Assigned after the injector call, so if that call throws, the flag stays false and the
          // next broadcast injects again.
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
