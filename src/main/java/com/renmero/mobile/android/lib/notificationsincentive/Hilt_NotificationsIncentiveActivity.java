/*
 * Base activity that performs field injection for NotificationsIncentiveActivity and routes its
 * ViewModel creation and saved state through Hilt. Injection is started by a context listener
 * registered in the constructor, which androidx runs at the start of onCreate. The component
 * manager is built lazily under a lock, and both injection and the saved-state holder are reached
 * through it. onCreate prepares the holder after the superclass call, and onDestroy clears it.
 */
package com.renmero.mobile.android.lib.notificationsincentive;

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

public abstract class Hilt_NotificationsIncentiveActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that a thread skipping the lock in componentManager() never sees a partly built
   * manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Marks that injection has run; later calls to injectIfNeeded then return without touching the
   * component.
   */
  public boolean injected = false;

  public Hilt_NotificationsIncentiveActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  // Only set up the holder when the application hosts a Hilt component.
  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Gives an invalid holder the default ViewModel creation extras of this activity before any
      // SavedStateHandle ViewModel is created.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The lock is taken only while the manager is still null, and the second check inside it keeps
    // creation to a single instance.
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

  public void injectIfNeeded() {
    if (!injected) {
      // Set ahead of the injection call, so a repeat call during injection does not inject again.
      injected = true;
      ((NotificationsIncentiveActivity_GeneratedInjector) generatedComponent())
          .injectNotificationsIncentiveActivity(UnsafeCasts.<NotificationsIncentiveActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory handles the ViewModels it provides and delegates others to the superclass
    // default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // By this point the context listener has already injected the fields during super.onCreate.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when initSavedStateHandleHolder skipped setup because the application is not a Hilt
    // component holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
