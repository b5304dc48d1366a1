/*
 * Wires SearchEntryActivity into Hilt. The constructor registers a context-available callback, and
 * that callback runs the member injection once. The component manager is built on first use and
 * then cached. The saved-state holder is set up after super.onCreate and cleared in onDestroy.
 * Both generatedComponent() and the injector cast go through componentManager(), so the first of
 * those calls is what creates the manager.
 */
package com.renmero.mobile.android.feature.search.entry.view;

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

/**
 * Base class that injects {@link SearchEntryActivity} through its Hilt component once a context is available.
 */
public abstract class Hilt_SearchEntryActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked read in componentManager() sees a fully built manager from
   * any thread; it stays null until the first call.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Stays null when the application holds no Hilt component, which is why onDestroy checks it
   * before clearing.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Guards injectActivity so the fields are written once, even if the context callback fires
   * again.
   */
  public boolean injected = false;

  public Hilt_SearchEntryActivity() {
    super();
    // The callback is dispatched inside super.onCreate, so injected fields are already set when
    // the subclass's own onCreate code runs after that call.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Only an application holding a Hilt component gets a holder; otherwise nothing is set up
    // here.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder receives the activity's default view-model creation extras, so
      // saved-state handles can later be built from them.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Runs at most once; callers racing on the first access all end up with the same
          // manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void injectActivity() {
    if (!injected) {
      // Set before the injector call, so any later call returns early without touching the
      // component.
      injected = true;
      ((SearchEntryActivity_GeneratedInjector) generatedComponent()).injectSearchEntryActivity(UnsafeCasts.<SearchEntryActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The base factory from super is handed to Hilt's activity factory, which builds the factory
    // returned here around it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Placed after super.onCreate, by which point the context callback has injected the activity
    // and created the component manager.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      // Releases the holder's state when the activity is destroyed; it pairs with
      // initSavedStateHandleHolder in onCreate.
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
