/*
 * Connects BrowseItemsFragment to Hilt. It wraps the host context, lazily creates a
 * FragmentComponentManager, and injects the fragment's fields during attach. Both onAttach
 * overloads set up the wrapper and then call injectOnce, whose flag limits injection to a single
 * pass however many attach callbacks arrive. getContext, onGetLayoutInflater and the default
 * view-model factory all hand out Hilt-aware versions, so views and view models created by the
 * fragment resolve dependencies from its component.
 */
package com.renmero.mobile.android.feature.browse.ui.items;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel;
import com.renmero.mobile.android.lib.product.ui.ProductFragment;
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The view-model type must satisfy both bounds, AutoClearViewModel and ProductImpressionReporter,
 * to be used with this fragment.
 */
public abstract class Hilt_BrowseItemsFragment<VM extends AutoClearViewModel & ProductImpressionReporter> extends ProductFragment<VM> implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  /**
   * Holds the result of isFragmentGetContextFixDisabled, recorded when the wrapper is first built.
   * When true, getContext keeps returning the cached wrapper even after super.getContext becomes
   * null.
   */
  public boolean contextFixApplied;

  /**
   * Marked volatile so the unlocked first check in componentManager sees a fully constructed
   * manager that another thread may have written.
   */
  public volatile FragmentComponentManager componentManagerInstance;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  private void initComponentContext() {
    // The wrapper is built once and then reused. That reuse is why onAttach(Activity) verifies it
    // still belongs to the activity being attached.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects this fragment's members the first time it is called.
   */
  public void injectOnce() {
    if (!injected) {
      // The flag is set before the injector runs, so a nested injectOnce call made during
      // injection does nothing.
      injected = true;
      ((BrowseItemsFragment_GeneratedInjector) generatedComponent()).injectBrowseItemsFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no platform context and the flag false, this returns null, as a detached fragment
    // would, instead of handing out the stale wrapper.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass's default factory to Hilt's DefaultViewModelFactories, so view models
    // requested without an explicit factory go through Hilt.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a Hilt context wrapper, so views inflated for this fragment see
    // that wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails with this message if the fragment is attached to a different activity while it still
    // holds its earlier wrapper, because that wrapper would still point at the first activity.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectOnce();
  }
}
