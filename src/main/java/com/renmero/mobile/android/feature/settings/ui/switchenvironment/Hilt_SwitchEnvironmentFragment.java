/*
 * Hooks Hilt injection into the fragment lifecycle. On attach it builds a component-aware context
 * wrapper once, then injects the fragment through the generated entry point at most once, guarded
 * by a flag. A lazily created component manager backs generatedComponent(). getContext() and
 * onGetLayoutInflater() hand out wrapped contexts, so lookups and inflated views see the
 * fragment's component.
 */
package com.renmero.mobile.android.feature.settings.ui.switchenvironment;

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

public abstract class Hilt_SwitchEnvironmentFragment extends Fragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;
    /**
     * Holds the flag result computed from the base context when the wrapper is first built; while
     * it is false, getContext() returns null whenever the base fragment has no context.
     */
    public boolean contextFixEnabled;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Calls {@link Fragment#Fragment(int)}.
     */
    public Hilt_SwitchEnvironmentFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked creation: the unlocked check skips the lock once the volatile field is
        // set, and the locked recheck stops two threads from each creating a manager.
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
        // Only the first call builds the wrapper, so later calls keep the wrapper of the first
        // attached context.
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
        // Fails if a wrapper already exists for a different activity, so one fragment instance
        // cannot be attached under a new activity while keeping the old wrapper.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNecessary();
    }

    public void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so the two onAttach overloads, which can both run
            // for one attach, inject only once.
            injected = true;
            ((SwitchEnvironmentFragment_GeneratedInjector) generatedComponent()).injectSwitchEnvironmentFragment((SwitchEnvironmentFragment) UnsafeCasts.unsafeCast(this));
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
        // The inflater is cloned around a component-aware wrapper so views inflated here resolve
        // against this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
