/*
 * Base class for AutocompleteSearchActivity that wires it into an activity-scoped component. The
 * constructor registers a context-available callback that calls injectActivity, and injection goes
 * through the component that componentManager creates lazily and caches. onCreate then takes the
 * SavedStateHandleHolder from that same component and onDestroy clears it.
 * getDefaultViewModelProviderFactory wraps the superclass factory through
 * DefaultViewModelFactories.
 */
package com.renmero.mobile.android.feature.address.search.ui;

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

public abstract class Hilt_AutocompleteSearchActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public SavedStateHandleHolder savedStateHandleHolder;

  public boolean injected = false;

  public Hilt_AutocompleteSearchActivity() {
    initHiltInternal();
  }

  // Injects the activity as soon as a context is available.
  private void initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  private void initSavedStateHandleHolder() {
    if (!(getApplication() instanceof GeneratedComponentManager)) {
      return;
    }

    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock. The second null
    // check inside the lock stops two threads that both saw null from each creating a manager.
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

  public void injectActivity() {
    // injected is set before the component call, so a repeated callback or a second explicit call
    // does nothing. If injection throws, the flag stays true and injection is not retried.
    if (injected) {
      return;
    }
    injected = true;
    ((AutocompleteSearchActivity_GeneratedInjector) generatedComponent()).injectAutocompleteSearchActivity(UnsafeCasts.<AutocompleteSearchActivity>unsafeCast(this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
