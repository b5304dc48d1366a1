/*
 * Wires Hilt dependency injection into a tablet-aware bottom sheet dialog fragment. On attach it
 * wraps the host context in a component-aware ContextWrapper and then injects the fragment, at
 * most once, through its fragment component. The component manager is created lazily, on first
 * use, and shared through componentManager() and generatedComponent(). getContext and
 * onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views resolve against the
 * fragment's component.
 */
package com.renmero.mobile.android.feature.email.ui;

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

public abstract class Hilt_SendEmailBottomSheetDialogFragment extends TabletSupportedBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once in setupComponentContext and reused afterwards; it stays null until the fragment
   * has a host context.
   */
  public ContextWrapper componentContext;

  public boolean needsContextFix;

  /**
   * Volatile so that the double-checked locking in componentManager() publishes a fully built
   * manager to other threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards inject() so the injection runs only once, even when both onAttach overloads are called
   * for the same attach.
   */
  public boolean injected = false;

  private void setupComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is computed once, together with the wrapper, and getContext reads it later.
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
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

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((SendEmailBottomSheetDialogFragment_GeneratedInjector) generatedComponent()).injectSendEmailBottomSheetDialogFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no host context, this returns null, as a plain fragment does, unless needsContextFix is
    // set; in that case the cached wrapper is returned.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    setupComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that ViewModels known to Hilt can be created for this fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    setupComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a wrapped context so that views inflated by this fragment can reach
    // its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A repeat attach is accepted only when the existing wrapper belongs to the same activity; a
    // fragment reattached to a different activity fails this check.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, 
    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    setupComponentContext();
    inject();
  }
}
