/*
 * Base class for EditShoppingListDialogFragment that connects it to a Hilt fragment component.
 * Both onAttach overloads wrap the host context once and then inject the fragment's fields through
 * the component, which is built lazily under a lock. getContext and onGetLayoutInflater hand out
 * wrapped contexts so that lookups and inflated views made from the fragment reach the same
 * component, and the default view-model factory is routed through Hilt. The guard in inject keeps
 * the two attach paths from injecting twice.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EditShoppingListDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once by initContext and then kept; it stays null until the first attach, or the first
   * getContext call that reaches initContext.
   */
  public ContextWrapper componentContext;

  /**
   * Read from the flag at the first initContext call; getContext uses it to decide whether to
   * return null once the base context is gone.
   */
  public boolean contextFixApplied;

  /**
   * volatile so that the unlocked null check in componentManager sees a fully built manager
   * published by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  private void initContext() {
    // The null check makes later attaches reuse the first wrapper, which is why onAttach(Activity)
    // checks that the activity is still the same one.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    // injected is set before the component call, so whichever onAttach overload runs second finds
    // it true and does nothing; the fields are injected at most once per instance.
    if (!injected) {
      injected = true;
      ((EditShoppingListDialogFragment_GeneratedInjector) generatedComponent()).injectEditShoppingListDialogFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  public boolean injected = false;

  @Override
  public Context getContext() {
    // Returns null only when the base context is null and the stored flag is false; otherwise it
    // returns the cached wrapper, creating it first if needed.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the base factory so that view models requested through the default factory can be
    // supplied by Hilt; the base factory is passed in as the delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater is cloned around a wrapper of itself, so views inflated for this fragment can
    // reach its component through their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Public and not final, so a subclass can change how the manager is built; componentManager
   * calls it at most once per instance, under componentLock.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A retained fragment re-attached to another activity would keep a stale component.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Runs only after the check passes, so a new activity never reaches the cached wrapper or the
    // injection.
    initContext();
    inject();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both saw null from creating two managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
