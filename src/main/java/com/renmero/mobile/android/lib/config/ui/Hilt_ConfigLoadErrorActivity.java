/*
 * Base activity that injects ConfigLoadErrorActivity's dependencies and plugs Hilt into its
 * ViewModel and saved-state handling. The constructor registers a context listener. androidx fires
 * that listener at the start of onCreate, so injection happens before the subclass body runs. The
 * component manager is created lazily under a lock and reused for injection and the saved-state
 * holder. The holder is set up after super.onCreate and cleared in onDestroy, so both steps depend
 * on the normal lifecycle order.
 */
package com.renmero.mobile.android.lib.config.ui;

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

public abstract class Hilt_ConfigLoadErrorActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that the unlocked first check in componentManager() sees a fully built manager
   * from any thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Once true, injectIfNeeded does nothing more, so the activity is injected at most once even if
   * the context listener fires again.
   */
  public boolean injected = false;

  public Hilt_ConfigLoadErrorActivity() {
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
      // A holder not yet valid is given this activity's default creation extras, so ViewModels
      // that need a SavedStateHandle can be built.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check avoids the lock once the manager exists, and the
    // inner check stops two threads from both creating one.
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
      // The flag is set before the injection call, so a nested call made during injection returns
      // early instead of injecting twice.
      injected = true;
      ((ConfigLoadErrorActivity_GeneratedInjector) generatedComponent())
          .injectConfigLoadErrorActivity(UnsafeCasts.<ConfigLoadErrorActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that Hilt's factory creates the ViewModels it knows, while the
    // superclass factory still serves the rest.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, when injection through the context listener has already
    // completed.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stays null when the application holds no Hilt component, because initSavedStateHandleHolder
    // then skips setup; the check avoids clearing a holder that was never made.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
