/*
 * Lays down the Hilt injection groundwork for the orders fragment. On either onAttach overload it
 * creates a component-aware Context wrapper once and injects members once through
 * OrdersFragment_GeneratedInjector. getContext and onGetLayoutInflater hand out that wrapped
 * Context, so lookups and inflated views see the fragment's component. The component manager is
 * created lazily under double-checked locking on lock.
 */
package com.renmero.mobile.android.feature.order.ui.orders;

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

/**
 * A fragment with Hilt injection. The constructor takes the layout ID of the fragment view.
 */
public abstract class Hilt_OrdersFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * This field is volatile so the unlocked read in componentManager sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManagerCache;

    public final Object lock = new Object();

    /**
     * This flag guards against repeat injection, because both onAttach overloads call inject.
     */
    public boolean injected = false;

    public Hilt_OrdersFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public ContextWrapper componentContextWrapper;

    public boolean contextFixDisabled;

    /**
     * The wrapper and the context-fix flag are computed only on the first call. Later calls keep
     * the first wrapper.
     */
    private void initContext() {
        if (componentContextWrapper == null) {
            componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so a reentrant call does not inject a second time.
            injected = true;
            ((OrdersFragment_GeneratedInjector) generatedComponent()).injectOrdersFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // When the fragment has no host Context and the fix is enabled, this returns null rather
        // than a wrapper left over from a previous attach.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContext();
        return componentContextWrapper;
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
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around the wrapped Context so that views inflated for this
        // fragment can reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the {@link FragmentComponentManager}, creating it on first use.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // The first check avoids the lock once the manager exists. The second check, inside the
        // lock, stops two threads from each creating one.
        if (componentManagerCache == null) {
            synchronized (lock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * Creates a new component manager instance. Override if need custom instance of FragmentComponentManager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    @SuppressWarnings("deprecation") // onAttach(Activity) deprecation
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContextWrapper;
        // An existing wrapper must belong to the same activity. A fragment reattached to a
        // different activity fails this check with the message given.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
