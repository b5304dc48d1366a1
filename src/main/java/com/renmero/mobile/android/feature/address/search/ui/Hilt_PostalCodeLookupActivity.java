/*
 * Base class for PostalCodeLookupActivity that connects it to an activity-scoped component. The
 * constructor hooks injectActivity to the context-available callback, and injectActivity fills the
 * activity's fields through the component from componentManager, which is created once and reused.
 * onCreate fetches the component's SavedStateHandleHolder and onDestroy clears it.
 * getDefaultViewModelProviderFactory wraps the superclass factory with DefaultViewModelFactories.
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

public abstract class Hilt_PostalCodeLookupActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public SavedStateHandleHolder savedStateHandleHolder;

  public boolean injected = false;

  public Hilt_PostalCodeLookupActivity() {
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
    // When the application is not a GeneratedComponentManager, the holder is never fetched and
    // stays null, which is why onDestroy checks for null before clearing it.
    if (!(getApplication() instanceof GeneratedComponentManager)) {
      return;
    }

    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder receives the activity's default view model creation extras; a valid one is
    // left as is.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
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
    // The flag guards against injecting twice. It is flipped before the cast and component call,
    // so a failed injection is not attempted again.
    if (injected) {
      return;
    }
    injected = true;
    ((PostalCodeLookupActivity_GeneratedInjector) generatedComponent()).injectPostalCodeLookupActivity(UnsafeCasts.<PostalCodeLookupActivity>unsafeCast(this));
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
