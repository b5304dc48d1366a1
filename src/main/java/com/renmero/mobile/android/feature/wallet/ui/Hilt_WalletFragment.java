/*
 * Gives a fragment a Hilt-aware context and runs member injection once, when the fragment
 * attaches. Both onAttach overloads wrap the host context in a ContextWrapper from
 * FragmentComponentManager. They then call inject, which casts the lazily built component to the
 * WalletFragment injector and fills the fragment's fields. getContext and onGetLayoutInflater hand
 * out wrapped contexts, so lookups and inflated views see this fragment's component. The default
 * ViewModel factory is routed through Hilt's fragment factory. Because of the injected flag, a
 * second attach skips injection.
 */
package com.renmero.mobile.android.feature.wallet.ui;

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

public abstract class Hilt_WalletFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built from the first host context seen and then kept; getContext returns this wrapper rather
     * than the raw host context.
     */
    public ContextWrapper componentContext;

    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the host context. When
     * false, getContext returns null once the fragment has no host context.
     */
    public boolean contextGetFixApplied;

    /**
     * Volatile so the double-checked lock in componentManager publishes a fully built manager to
     * other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * Does work only while componentContext is null, so later calls keep the first wrapper even if
     * super.getContext() changes.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextGetFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the injector runs, so a nested call to inject made during
            // injection returns at once.
            injected = true;
            ((WalletFragment_GeneratedInjector) generatedComponent()).injectWalletFragment((WalletFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no host context, null is returned unless the flag allows the stale wrapper to be
        // handed out.
        if (super.getContext() == null && !contextGetFixApplied) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a wrapper of the inflater's context, so views inflated through it resolve
        // against this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Fails when a second attach brings a different activity, because componentContext would
        // still wrap the first one.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
