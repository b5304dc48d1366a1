/*
 * Connects BookSlotActivity to its activity-scoped Dagger component. The constructor registers a
 * context listener, so fields are injected once while the activity is being created. The component
 * manager is created lazily under a lock and serves both injection and generatedComponent.
 * onCreate then prepares the saved-state holder for view models, and onDestroy clears it.
 */
package com.renmero.mobile.android.feature.slot.ui;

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

public abstract class Hilt_BookSlotActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager created under the lock is fully visible to threads that read it without
   * locking.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object componentManagerLock = new Object();

  /**
   * False until the first injection and never reset, so an instance is injected at most once.
   */
  public boolean injected = false;

  public SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_BookSlotActivity() {
    this.registerContextListener();
  }

  // Injects the activity as soon as a context becomes available.
  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_BookSlotActivity.this.injectIfNeeded();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Only an application that is itself a component manager can supply the holder. Otherwise the
    // holder stays null, which the null check in onDestroy allows for.
    if (this.getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
      if (this.savedStateHandleHolder.isInvalid()) {
        this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }

  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Checked once without the lock and again inside it, so two threads racing here still create
    // only one manager.
    if (this.activityComponentManager == null) {
      synchronized(this.componentManagerLock) {
        if (this.activityComponentManager == null) {
          this.activityComponentManager = this.createComponentManager();
        }
      }
    }

    return this.activityComponentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void injectIfNeeded() {
    // The flag is set before the injector call, so a repeated or reentrant callback does nothing.
    // The cast of this to BookSlotActivity holds only because BookSlotActivity extends this class.
    if (!this.injected) {
      this.injected = true;
      ((BookSlotActivity_GeneratedInjector)this.generatedComponent()).injectBookSlotActivity((BookSlotActivity)UnsafeCasts.unsafeCast(this));
    }

  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory, so Hilt creates the view models it knows about and leaves the
    // rest to the inherited factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.savedStateHandleHolder != null) {
      this.savedStateHandleHolder.clear();
    }

  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }
}
