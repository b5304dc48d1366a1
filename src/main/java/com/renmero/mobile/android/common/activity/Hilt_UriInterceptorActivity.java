/*
 * Base activity that fills UriInterceptorActivity's fields from an activity-level component and
 * routes ViewModel creation through it. A listener added in the constructor calls inject once the
 * activity has a context; inject casts the component to UriInterceptorActivity_GeneratedInjector.
 * The component manager is made lazily under a lock and also yields the SavedStateHandleHolder.
 * onCreate prepares the holder with default creation extras and onDestroy clears it. Here the
 * listener and saved-state helpers are private, so subclasses cannot call them.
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

public abstract class Hilt_UriInterceptorActivity extends LokaliseActivity
    implements GeneratedComponentManagerHolder {
  /**
   * volatile so that a manager created in componentManager is seen fully built by any thread that
   * reads it.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Lock object used only for creating componentManager once.
   */
  public final Object lock = new Object();

  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Flipped before the injector runs, so later callbacks never inject again, even after a failed
   * first attempt.
   */
  public boolean injected = false;

  public Hilt_UriInterceptorActivity() {
    super();
    // Hooking injection in the constructor means it runs as soon as a context is available, with
    // no later setup call needed.
    registerContextListener();
  }

  private void registerContextListener() {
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
    // Double-checked: the unlocked read avoids locking after creation, and the locked re-check
    // ensures only one manager is ever stored.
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

  private void initSavedStateHandles() {
    // Without a component-manager Application, no holder is fetched and the field stays null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

      // Extras are set only if the holder says it is invalid; a holder that is already set up is
      // left alone.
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
      ((UriInterceptorActivity_GeneratedInjector) this.generatedComponent()).injectUriInterceptorActivity(UnsafeCasts.unsafeCast(this));

    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Component-bound ViewModels are created through the component; all others fall through to the
    // superclass factory passed in.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after the superclass has finished creating the activity.
    initSavedStateHandles();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Guard needed because initSavedStateHandles may leave the holder unset.
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
