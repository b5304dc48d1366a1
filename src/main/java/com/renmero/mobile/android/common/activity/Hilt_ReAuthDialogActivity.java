/*
 * Base activity that fills ReAuthDialogActivity's fields from an activity-level component and
 * routes ViewModel creation through that component. The constructor registers a context-available
 * listener; when it fires, inject casts the component to ReAuthDialogActivity_GeneratedInjector
 * and sets the fields. The component manager is created lazily under a lock. It also supplies the
 * SavedStateHandleHolder, which onCreate fills with default creation extras and onDestroy clears.
 */
package com.renmero.mobile.android.common.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.renmero.mobile.android.core.common.activity.LokaliseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReAuthDialogActivity extends LokaliseActivity
    implements GeneratedComponentManagerHolder {
  /**
   * volatile so the double-checked creation in componentManager publishes a fully built manager to
   * other threads.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Guards the one-time creation of componentManager.
   */
  public final Object lock = new Object();

  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Set before the injector call, so a second callback is ignored even if the first injection
   * threw.
   */
  public boolean injected = false;

  public Hilt_ReAuthDialogActivity() {
    super();
    // Registered in the constructor so injection is tied to the first moment the activity has a
    // context.
    registerContextListener();
  }

  public final void registerContextListener() {
    this.addOnContextAvailableListener(
          new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
              inject();
            }
          });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The outer check skips the lock once the manager exists; the inner check, under the lock,
    // stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager to be stored in this activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final void initSavedStateHandles() {
    // Saved-state holders are set up only when the Application is itself a component manager;
    // otherwise the field stays null, which onDestroy checks for.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

      // Extras are supplied only when the holder reports itself invalid, so an already valid
      // holder is left as it is.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Hook for injecting the Hilt-generated component for this activity.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((ReAuthDialogActivity_GeneratedInjector) this.generatedComponent()).injectReAuthDialogActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so ViewModels bound in the component come from it, while others
    // still go through the wrapped default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the holder is prepared only once the activity has been
    // created.
    initSavedStateHandles();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when the Application is not a component manager, as left by initSavedStateHandles.
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
