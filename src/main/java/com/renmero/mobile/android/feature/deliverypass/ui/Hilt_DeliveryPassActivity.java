/*
 * Base class for DeliveryPassActivity whose constructor registers a context-available listener
 * that runs inject. inject overrides a WebBrowserActivity method and reads the component from this
 * activity as a GeneratedComponentManagerHolder. It casts that component to
 * DeliveryPassActivity_GeneratedInjector and injects the activity. The injected flag makes repeat
 * calls do nothing.
 */
package com.renmero.mobile.android.feature.deliverypass.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.renmero.mobile.android.core.webbrowser.WebBrowserActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeliveryPassActivity extends WebBrowserActivity {
  public boolean injected = false;

  public Hilt_DeliveryPassActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected) {
      // Set before injecting, so a second call, from the listener or elsewhere, returns at once.
      injected = true;
      // The runtime object must implement GeneratedComponentManagerHolder; this class does not
      // declare that interface, so it has to come from a parent class or a subclass.
      DeliveryPassActivity_GeneratedInjector generatedInjector = ((DeliveryPassActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      DeliveryPassActivity deliveryPassActivity = ((DeliveryPassActivity) UnsafeCasts.unsafeCast(this));
      generatedInjector.injectDeliveryPassActivity(deliveryPassActivity);
    }
  }
}
