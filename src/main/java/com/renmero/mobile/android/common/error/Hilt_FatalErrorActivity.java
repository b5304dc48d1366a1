/*
 * Hilt base for FatalErrorActivity that injects its fields and prepares saved-state support for
 * view models. The constructor registers a context-available listener whose callback runs inject.
 * inject asks the activity component, reached through componentManager, to fill the subclass
 * through FatalErrorActivity_GeneratedInjector. onCreate gives view model creation extras to the
 * manager's saved state handle holder, and onDestroy clears that holder.
 */
package com.renmero.mobile.android.common.error;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FatalErrorActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that a manager assigned inside the lock is seen fully built by threads that read
   * it without locking.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_FatalErrorActivity() {
    super();

    registerContextListener();
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Sets up the saved state handle holder with this activity's view model creation extras.
   */
  private void initSavedStateHandle() {
    // The holder is fetched only when the application is a GeneratedComponentManager. Otherwise
    // savedStateHandleHolder stays null, which is why onDestroy checks for null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * @return The ComponentManager for this context.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once a manager exists, and the inner
    // check stops two racing threads from each creating a manager.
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

  public void inject() {
    // The flag is set before the injector is called, so a repeated context-available callback or a
    // re-entrant call returns without injecting again.
    if (!injected) {
      injected = true;
      ((FatalErrorActivity_GeneratedInjector) ((Object)
          generatedComponent())).injectFatalErrorActivity((FatalErrorActivity) UnsafeCasts.unsafeCast(
          this));
    }
  }

  public boolean injected = false;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories
        .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // ComponentActivity dispatches context availability inside super.onCreate, so inject has
    // already run when initSavedStateHandle is called.
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  public void onDestroy() {
      super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
