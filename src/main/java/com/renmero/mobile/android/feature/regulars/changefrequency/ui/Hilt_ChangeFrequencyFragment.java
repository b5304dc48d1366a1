/*
 * Base for ChangeFrequencyFragment so that Hilt can inject the bottom sheet. When attached it
 * wraps the host context, then casts the lazily built fragment component to
 * ChangeFrequencyFragment_GeneratedInjector to fill the fragment's fields a single time.
 * getContext and the layout inflater return wrapped contexts, and the default ViewModel factory
 * goes through Hilt. The cached wrapper, the component manager and the injected flag are shared
 * state kept for the instance's lifetime.
 */
package com.renmero.mobile.android.feature.regulars.changefrequency.ui;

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

public abstract class Hilt_ChangeFrequencyFragment extends TabletSupportedBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean contextFixApplied;

  public volatile FragmentComponentManager componentManager;

  /**
   * Guards only the first creation of the component manager; because the field is volatile, later
   * reads need no lock.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ChangeFrequencyFragment() {}

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Lazily created with double-checked locking.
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

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from FragmentGetContextFix only when the wrapper is first built; getContext uses it
      // to decide between null and the cached wrapper after the fragment's own context is gone.
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Runs the generated injector only once per instance.
  public void injectMembers() {
    if (!injected) {
      // Flipped before the call, so if injection throws it is not attempted again on a later
      // attach.
      injected = true;
      ((ChangeFrequencyFragment_GeneratedInjector) ((Object) generatedComponent())).injectChangeFrequencyFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before any attach, the super context and the flag are both unset, so this yields null. After
    // detach it yields null unless the flag was set true, in which case the cached wrapper comes
    // back.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    // A first attach passes because no wrapper exists yet; attaching an already wrapped fragment
    // to another activity fails the check.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectMembers();
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
