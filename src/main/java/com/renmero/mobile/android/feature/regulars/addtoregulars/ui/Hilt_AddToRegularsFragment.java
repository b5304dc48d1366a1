/*
 * Base for AddToRegularsFragment so that Hilt can inject the bottom sheet. On attach it wraps the
 * host context, then casts the lazily built fragment component to
 * AddToRegularsFragment_GeneratedInjector to fill the fragment's fields once. getContext and the
 * layout inflater hand out wrapped contexts, and the default ViewModel factory is routed through
 * Hilt. The cached wrapper, the component manager and the injected flag are shared state kept for
 * the instance's lifetime.
 */
package com.renmero.mobile.android.feature.regulars.addtoregulars.ui;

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

public abstract class Hilt_AddToRegularsFragment extends TabletSupportedBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean contextFixApplied;

  public volatile FragmentComponentManager componentManager;

  /**
   * Used only while the component manager is first created; the volatile field lets later reads
   * skip the lock.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AddToRegularsFragment() {}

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
      // Set from FragmentGetContextFix during this first build only; getContext reads it to choose
      // between null and the cached wrapper once the fragment's own context is gone.
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Runs the generated injector only once per instance.
  public void injectMembers() {
    if (!injected) {
      // Set before the call, so an injection that throws is not retried on a later attach.
      injected = true;
      ((AddToRegularsFragment_GeneratedInjector) ((Object) generatedComponent())).injectAddToRegularsFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach, both the super context and the flag are unset, so this returns
    // null. After detach it returns null unless the flag was set true, in which case it returns
    // the cached wrapper.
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
    // Reattaching an already wrapped fragment to a different activity fails this check; a first
    // attach passes because the wrapper is still null.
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
