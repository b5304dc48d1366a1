/*
 * Base fragment that connects the slot confirmation fragment to Hilt's fragment component. On
 * attach, it wraps the host context and then injects the fragment once through
 * SlotConfirmationFragment_GeneratedInjector. getContext and the layout inflater hand out that
 * wrapped context, and view models get Hilt's default factory built on the fragment's own. The
 * component manager is created lazily under a lock and is shared by every generatedComponent call.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SlotConfirmationFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile and paired with the lock below, so the double-checked creation in componentManager
   * publishes a single manager to all threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public ContextWrapper wrapper;

  public boolean contextFixEnabled;

  public Hilt_SlotConfirmationFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    if (wrapper == null) {
      // Built only on the first call, and both the wrapper and the flag are read from the host
      // context at that moment.
      wrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so a later onAttach call through either overload does
      // not inject a second time.
      injected = true;
      ((SlotConfirmationFragment_GeneratedInjector) generatedComponent()).injectSlotConfirmationFragment((SlotConfirmationFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // While the fragment has no host context, this returns null unless contextFixEnabled is set.
    // Otherwise it returns the wrapper, creating it on first use.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    initContextWrapper();
    return wrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // The wrapper is built before injection, and injectIfNecessary limits injection to once even
    // though both onAttach overloads call it.
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a Hilt-wrapped context, so views inflated for this fragment see
    // that wrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The second null check inside the lock stops two threads that both saw null from each
    // creating a manager.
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
   * Creates the component manager. This method can be overridden by the implementor to provide a custom component manager.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = this.wrapper;
    // Fails if the fragment, once wrapped, is attached to a different activity than before, which
    // is what reattaching a retained instance would cause.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContextWrapper();
    injectIfNecessary();
  }
}
