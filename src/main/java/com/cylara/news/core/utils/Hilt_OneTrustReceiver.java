/*
 * Base broadcast receiver that injects a OneTrustReceiver subclass through the injector found from
 * the receiving context; subclasses must call super.onReceive so injection runs before their own
 * handling.
 */
package com.cylara.news.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

public abstract class Hilt_OneTrustReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;
  public final Object injectLock = new Object();

  // Injects dependencies once, on the first received broadcast.
  public void inject(Context context) {
    if (!injected) {
      synchronized (injectLock) {
        // Rechecked under the lock so two racing broadcasts inject only once.
        if (!injected) {
          ((OneTrustReceiverInjector) dagger.hilt.android.internal.managers.e.a(context))
              .injectOneTrustReceiver((OneTrustReceiver) dagger.hilt.internal.d.a(this));
          // Set after injecting, so if injection throws, the next broadcast tries again.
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
