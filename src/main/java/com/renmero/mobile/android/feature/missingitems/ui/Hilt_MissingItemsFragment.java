/*
 * Adds Hilt injection to MissingItemsFragment on top of ProductFragment, whose view model type
 * must be both an AutoClearViewModel and a ProductImpressionReporter. During attach it builds a
 * component-aware context wrapper. It then injects once through a lazily created
 * FragmentComponentManager whose component is cast to the MissingItemsFragment entry point.
 * getContext and the cloned layout inflater expose that wrapper so lookups and views reach the
 * fragment component. View model creation goes through Hilt's default factory.
 */
package com.renmero.mobile.android.feature.missingitems.ui;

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

public abstract class Hilt_MissingItemsFragment<VM extends AutoClearViewModel & ProductImpressionReporter> extends ProductFragment<VM> implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix together with the wrapper. When true, getContext returns the
     * wrapper even after the framework context is gone.
     */
    public boolean contextFixed;
    /**
     * Volatile so that the lock-free read in componentManager never sees a partly built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    /**
     * Initializes the lock and the injected flag in the constructor, so both are ready before any
     * lifecycle callback can run.
     */
    public Hilt_MissingItemsFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        // Checked and set first, so that the two onAttach overloads running for one attach inject
        // only once.
        if (!this.injected) {
            this.injected = true;
            MissingItemsFragment_GeneratedInjector generatedInjector = (MissingItemsFragment_GeneratedInjector)this.generatedComponent();
            MissingItemsFragment fragment = (MissingItemsFragment) UnsafeCasts.unsafeCast(this);
            generatedInjector.injectMissingItemsFragment(fragment);
        }

    }

    @Override
    public Context getContext() {
        // Null is returned only when the framework context is missing and the fix is off.
        // Otherwise callers always receive the component wrapper.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        } else {
            this.ensureComponentContext();
            return this.componentContext;
        }
    }

    private void ensureComponentContext() {
        // Created once and then reused, which makes a later attach to a different activity
        // invalid. onAttach(Activity) checks for that case.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the framework default factory to Hilt, which supplies the factory this fragment
        // uses for view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a component-aware wrapper, so views inflated by this fragment
        // can look up its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws when the cached wrapper belongs to another activity, because the wrapper and
        // injected fields would still refer to the previous host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        this.inject();
    }
}
