/*
 * Messaging service base that creates its component manager lazily and injects the
 * NbcFirebaseMessagingService subclass in onCreate, using the component that H() fetches from that
 * manager.
 */
package com.cylara.news.service;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.h;
import dagger.hilt.internal.d;

public abstract class Hilt_NbcFirebaseMessagingService extends FirebaseMessagingService
    implements dagger.hilt.internal.b {
  public volatile h componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object H() {
    return getComponentManager().H();
  }

  public final h getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock so concurrent callers create only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public h createComponentManager() {
    return new h(this);
  }

  public void inject() {
    if (!injected) {
      // Set before the injector call, so later inject() calls return at once even if this call
      // throws.
      injected = true;
      ((NbcFirebaseMessagingServiceInjector) H())
          .injectNbcFirebaseMessagingService((NbcFirebaseMessagingService) d.a(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate so dependencies are set before the base service
    // starts.
    inject();
    super.onCreate();
  }
}
