/*
 * Base class for DeliveryChannelActivity that performs Hilt injection. Its constructor registers a
 * context-available listener that calls injectIfNecessary. That method fetches the activity
 * component through a lazily created ActivityComponentManager and injects the activity once,
 * guarded by the injected flag. onCreate obtains the SavedStateHandleHolder when the application
 * holds components, and onDestroy clears it. getDefaultViewModelProviderFactory wraps the parent
 * factory with Hilt's activity factory.
 */
package com.renmero.mobile.android.feature.deliverychannel.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.renmero.mobile.android.core.common.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeliveryChannelActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Created at most once under double-checked locking; volatile so a thread that reads a non-null
   * value also sees the fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_DeliveryChannelActivity() {
    // Registered in the constructor so injection happens as soon as the context becomes available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The outer null check skips the lock on later calls; the inner one, under the lock, stops two
    // threads that both saw null from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so a repeated context-available callback does nothing.
      injected = true;
      DeliveryChannelActivity_GeneratedInjector generatedInjector = ((DeliveryChannelActivity_GeneratedInjector) generatedComponent());
      DeliveryChannelActivity deliveryChannelActivity = ((DeliveryChannelActivity) UnsafeCasts.unsafeCast(this));
      generatedInjector.injectDeliveryChannelActivity(deliveryChannelActivity);
    }
  }

  private void initSavedStateHandleHolder() {
    // Only when the Application holds a component; otherwise savedStateHandleHolder stays null,
    // which onDestroy checks for.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports itself invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public SavedStateHandleHolder savedStateHandleHolder;
}
