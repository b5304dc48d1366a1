/*
 * Base fragment that connects BrowsePromotionsContainerFragment to its dependency component. On
 * attach it wraps the host context through FragmentComponentManager. It then injects the fragment
 * once, through BrowsePromotionsContainerFragment_GeneratedInjector, which it gets from a
 * component manager created lazily. getContext and onGetLayoutInflater hand out contexts wrapped
 * for this fragment, and getDefaultViewModelProviderFactory sends view model creation through the
 * component's factories.
 */
package com.renmero.mobile.android.feature.browse.ui.promotionscontainer;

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

public abstract class Hilt_BrowsePromotionsContainerFragment extends Fragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  /**
   * Set when the wrapper is first built, from a flag read on the base context. While it is false,
   * getContext returns null whenever the base fragment has no context.
   */
  public boolean contextFixed;

  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  /**
   * Set before the injector call, so the second attach callback, or any later call, skips
   * injection.
   */
  public boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((BrowsePromotionsContainerFragment_GeneratedInjector) generatedComponent()).injectBrowsePromotionsContainerFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Apart from the null case, it returns contextWrapper and builds it on first need, so repeated
   * calls share one wrapper object.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the base fragment's factory in as the fallback for view models that the component's
    // factory does not handle.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // onAttach(Activity) also injects, and the injected flag keeps the second call from injecting
    // again.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone see a context wrapped for this fragment instead of the
    // plain host context.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check under the lock stops two threads from both building a manager.
    if (componentManager == null) {
      synchronized (lock) {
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

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // A wrapper left from an earlier attach must belong to this same activity. Attaching to a
    // different activity fails this check instead of silently keeping the old context.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
