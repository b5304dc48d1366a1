/*
 * Wires SearchResultsFragment into Hilt on attach. Either onAttach overload wraps the host context
 * in a Hilt context wrapper, then runs the one-time member injection through the lazily created
 * component manager. getContext and the layout inflater both hand out Hilt-wrapped contexts, so
 * lookups made through them can reach the fragment's component. The injected flag and the cached
 * wrapper last for the fragment's lifetime, which is why the Activity overload refuses a second
 * attach to a different activity.
 */
package com.renmero.mobile.android.feature.search.results.ui;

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
 * Base class that injects {@link SearchResultsFragment} through its Hilt component when it is attached.
 */
public abstract class Hilt_SearchResultsFragment<VM extends AutoClearViewModel & ProductImpressionReporter> extends ProductFragment<VM> implements GeneratedComponentManagerHolder {
  /**
   * Built from the first attached context and reused afterwards; nothing in this class resets it.
   */
  public ContextWrapper contextWrapper;

  /**
   * True when FragmentGetContextFix reports the fix disabled; in that case getContext keeps
   * returning the wrapper even after super.getContext() becomes null.
   */
  public boolean needsContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Ensures the fields are injected only once, even though both onAttach overloads call
   * injectFragment.
   */
  public boolean injected = false;

  public Hilt_SearchResultsFragment() {
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the same context at the same time the wrapper is first built, so the flag never
      // changes afterwards.
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void injectFragment() {
    if (!injected) {
      // Set before the injector call, so the second onAttach overload finds it true and skips
      // injection.
      injected = true;
      ((SearchResultsFragment_GeneratedInjector) generatedComponent()).injectSearchResultsFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // A detached fragment with the fix active returns null, like a plain fragment. Before any
    // attach, needsContextFix is still false, so an unattached fragment also returns null here.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the base factory from super to Hilt's fragment factory, which builds the factory
    // returned here around it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // The wrapper is created first because injection may look up the component through this
    // fragment's context.
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapped context, so views inflated for this fragment get a
    // context tied to its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Rejects attaching the fragment again to a different activity than the one it was wrapped for.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // A wrapper that already exists must belong to this same activity; attaching again to a
    // different activity fails this check with an IllegalStateException.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }
}
