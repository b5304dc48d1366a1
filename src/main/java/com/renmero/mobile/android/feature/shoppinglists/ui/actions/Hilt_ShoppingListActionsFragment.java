/*
 * Base class for ShoppingListActionsFragment, a tablet-aware bottom sheet, that connects it to a
 * Hilt fragment component. On attach it wraps the host context once and injects the fragment
 * through a component whose manager is created lazily under componentLock. getContext returns the
 * wrapped context, and onGetLayoutInflater clones inflaters around it, so lookups and inflated
 * views find the same component. The default view-model factory is also routed through Hilt.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShoppingListActionsFragment extends TabletSupportedBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Set by the first initContext call and reused afterwards; null before the fragment is first
   * attached or asked for its context.
   */
  public ContextWrapper componentContext;

  /**
   * Stores the flag value read at the first initContext; getContext returns null only while this
   * is false and the base context is missing.
   */
  public boolean contextFixApplied;

  /**
   * volatile so that the lock-free read in componentManager never sees a half-built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  private void initContext() {
    // Only the first call builds a wrapper, so the wrapper stays bound to the first host context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Checked once without the lock for speed and again inside it, so only one manager is ever
    // stored even if two threads race here.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Called only from componentManager, at most once per instance; a subclass may override it since
   * it is public and not final.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    // The flag is set before injecting, so the second of the two onAttach overloads skips
    // injection.
    if (!injected) {
      injected = true;
      ((ShoppingListActionsFragment_GeneratedInjector) generatedComponent()).injectShoppingListActionsFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  public boolean injected = false;

  @Override
  public Context getContext() {
    // With the base context gone and the flag false the method returns null; in every other case
    // it returns the wrapper, creating it here if needed.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The base default factory is handed to Hilt as the delegate, so the returned factory wraps it
    // rather than replacing it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The context is wrapped before injection, following the same order as onAttach(Activity).
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapper around itself so inflated views can reach this fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A retained fragment re-attached to another activity would keep a stale component.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Reached only when the check passes, meaning the fragment is attached for the first time or
    // to the same activity.
    initContext();
    inject();
  }
}
