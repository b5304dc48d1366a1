/*
 * Gives a checkout fragment a dependency-injection component and keeps it tied to the host. On
 * attach it wraps the host context once, then injects the fragment once through a component
 * manager that componentManager builds lazily and thread-safely. getContext and
 * onGetLayoutInflater return contexts wrapped around this fragment, so lookups and inflated views
 * reach the same component. The default view-model factory is also passed through
 * DefaultViewModelFactories. A second attach to a different activity is rejected.
 */
package com.renmero.mobile.android.feature.cow.ui;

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

public abstract class Hilt_CheckoutWalkPageFragment<VM extends AutoClearViewModel & ProductImpressionReporter> extends ProductFragment<VM>
  implements GeneratedComponentManagerHolder {

  /**
   * Wrapper around the host context. It is built on the first initializeContext call and kept
   * after that. onAttach(Activity) compares its activity with a newly given one.
   */
  public ContextWrapper componentContext;

  /**
   * Result of FragmentGetContextFix.isFragmentGetContextFixDisabled for the host context. When it
   * is false, getContext returns null once the fragment has no host context.
   */
  public boolean contextFixApplied;

  /**
   * Volatile so that the unlocked null check in componentManager sees a reference fully written by
   * another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Lets the two onAttach overloads, and any repeated attach, inject only once.
   */
  public boolean injected = false;

  public Hilt_CheckoutWalkPageFragment() {
  }

  /**
   * Does nothing if a wrapper already exists, so every later call, even after detach, keeps the
   * first wrapper.
   */
  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the common path skips the lock, and the second check inside the lock
    // stops two threads from each creating a manager.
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
   * Creates a new component manager that resolves the component.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    // The flag is set before the injector runs, so a later attach never injects again.
    if (!injected) {
      injected = true;
      ((CheckoutWalkPageFragment_GeneratedInjector) this.generatedComponent()).injectCheckoutWalkPageFragment(UnsafeCasts.<CheckoutWalkPageFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no host context and the flag false, this behaves like a plain fragment and returns
    // null. In every other case it returns the wrapper, creating it if needed.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the fragment and its inherited factory to
    // DefaultViewModelFactories.getFragmentFactory, which returns the factory that is used.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The superclass attach runs first so the host context exists before it is wrapped and the
    // fragment is injected.
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a context wrapped around this fragment so that inflated views see
    // the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * @return The component managed by this.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Passes when no wrapper exists yet or when the wrapper's activity is this same activity. A
    // fragment reattached to a new activity fails the check.
    boolean isValidContext = wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity;
    Preconditions.checkState(isValidContext,
        "onAttach called multiple times with different Context! Hilt Fragments should not "
        + "be retained.");
    initializeContext();
    inject();
  }
}
