/*
 * Base for ShoppingListsFragment that connects it to Hilt. On attach it wraps the fragment's
 * Context so lookups go through this fragment, then injects the fragment's members once. The
 * FragmentComponentManager is created lazily with double-checked locking and supplies the
 * generated component that performs the injection. getContext returns the wrapper, and the layout
 * inflater is cloned onto a wrapper as well. View models come from Hilt's fragment factory, which
 * wraps the default factory.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list;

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

public abstract class Hilt_ShoppingListsFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created once from the base Context in initContext and reused afterwards.
     */
    public ContextWrapper componentContext;
    /**
     * Read when the wrapper is created; decides whether getContext still answers once the base
     * Context is gone.
     */
    public boolean disableGetContextFix;
    /**
     * volatile together with componentManagerLock gives double-checked creation in
     * componentManager().
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Ensures the injector runs at most once even though both onAttach overloads call inject.
     */
    public boolean injected = false;

    public Hilt_ShoppingListsFragment(int i) {
        super(i);
    }

    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while the base Context is null, unless the fix is disabled; then it returns
        // the wrapper created earlier.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes only when no wrapper exists yet or the wrapper belongs to this same activity, so
        // a fragment reattached to a different activity fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a wrapper so views inflated for this fragment reach the same
        // component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Second null check inside the lock stops two threads from each creating a
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook that componentManager calls once.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injector runs, so a later attach does not inject again
            // even if the first injection threw.
            this.injected = true;
            ((ShoppingListsFragment_GeneratedInjector) generatedComponent()).injectShoppingListsFragment((ShoppingListsFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
