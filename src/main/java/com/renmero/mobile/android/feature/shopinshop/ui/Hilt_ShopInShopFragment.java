/*
 * Hooks Hilt injection into a product fragment's lifecycle. Attaching builds a component-aware
 * context wrapper once and injects the fragment through the generated entry point at most once.
 * The component manager is made lazily and backs generatedComponent(). getContext() and
 * onGetLayoutInflater() return wrapped contexts, so inflated views and lookups resolve against
 * this fragment's component.
 */
package com.renmero.mobile.android.feature.shopinshop.ui;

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
 * The view model type parameter must satisfy both bounds at once.
 */
public abstract class Hilt_ShopInShopFragment<VM extends AutoClearViewModel & ProductImpressionReporter> extends ProductFragment<VM> implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;
    /**
     * Computed from the base context when the wrapper is first built; while false, getContext()
     * returns null whenever the base fragment has no context.
     */
    public boolean contextFixEnabled;

    /**
     * Volatile for the double-checked creation in componentManager().
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set when injection starts and never cleared, so a fragment instance is injected at most
     * once.
     */
    public boolean injected = false;

    public Hilt_ShopInShopFragment() {
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private void ensureContext() {
        // Only the first call builds the wrapper; later attaches reuse it, which is why
        // onAttach(Activity) checks that it still points at the same activity.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no base context and the flag false this returns null; otherwise it returns the
        // wrapper, building it on demand.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A previously built wrapper whose activity differs from the new one fails this check,
        // rejecting a fragment reused under another activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNecessary();
    }

    public void injectIfNecessary() {
        if (!injected) {
            // Marking before injecting keeps the overlapping onAttach overloads from injecting
            // twice; the cast requires this instance to be a ShopInShopFragment.
            injected = true;
            ((ShopInShopFragment_GeneratedInjector) generatedComponent()).injectShopInShopFragment((ShopInShopFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
