/*
 * Adds Hilt dependency injection to MenuCampaignsFragment. On attach, it wraps the host context in
 * a component-aware ContextWrapper and then injects the fragment once through a
 * FragmentComponentManager. That manager is created lazily, and at most once, under componentLock.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views can
 * reach the fragment component. The default ViewModel factory is also routed through Hilt. The
 * attach callbacks fill componentContext, contextFixed, componentManager and injected before the
 * subclass can rely on its injected fields.
 */
package com.renmero.mobile.android.feature.menucampaigns.ui;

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

public abstract class Hilt_MenuCampaignsFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Null until the first ensureComponentContext call, which usually happens during onAttach.
     */
    public ContextWrapper componentContext;
    /**
     * Taken from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
     * returning the wrapper even after the framework context has become null.
     */
    public boolean contextFixed;
    /**
     * Volatile so that the unlocked null check in componentManager sees a fully constructed
     * manager published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject, because one attach can run both onAttach overloads and each of them calls
     * inject.
     */
    public boolean injected = false;

    /**
     * Builds the wrapper only the first time, and later calls keep it. This is why
     * onAttach(Activity) checks that a re-attach targets the same activity.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so any nested or repeated call returns without
            // injecting twice.
            this.injected = true;
            // The component for this fragment implements the entry-point interface installed in
            // FragmentComponent, which makes this cast valid.
            MenuCampaignsFragment_GeneratedInjector generatedInjector = (MenuCampaignsFragment_GeneratedInjector)this.generatedComponent();
            MenuCampaignsFragment fragment = (MenuCampaignsFragment) UnsafeCasts.unsafeCast(this);
            generatedInjector.injectMenuCampaignsFragment(fragment);
        }

    }

    @Override
    public Context getContext() {
        // Returns null only when the fragment has no framework context and the context fix is off.
        // In every other case the caller gets the component wrapper.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        } else {
            this.ensureComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the framework default factory to Hilt, which returns the factory used for view
        // models requested through this fragment.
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
        // Clones the inflater around a component-aware wrapper, so views inflated for this
        // fragment can find its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the first check avoids taking the lock once the manager exists,
        // and the second stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Overridable hook; componentManager calls it once and caches the result.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails when a wrapper already exists for a different activity, because the cached wrapper
        // and the injected state would still belong to the old host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        this.inject();
    }
}
