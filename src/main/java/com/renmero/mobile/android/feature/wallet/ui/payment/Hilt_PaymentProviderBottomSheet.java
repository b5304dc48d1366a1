/*
 * Does the same Hilt wiring for a bottom sheet built on TabletSupportedBottomSheetDialogFragment.
 * Each onAttach overload wraps the host context once in a FragmentComponentManager ContextWrapper
 * and then injects the sheet's fields through the PaymentProviderBottomSheet injector. It gets
 * that injector from the lazily created component. getContext returns the wrapper, and
 * onGetLayoutInflater clones the inflater into a wrapped context, so lookups made by the sheet and
 * its views reach its component. The injected flag limits injection to one run, and the ViewModel
 * factory comes from Hilt's fragment factory.
 */
package com.renmero.mobile.android.feature.wallet.ui.payment;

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

public abstract class Hilt_PaymentProviderBottomSheet extends TabletSupportedBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Set from the first host context and never replaced, which is what the activity check in
     * onAttach(Activity) relies on.
     */
    public ContextWrapper componentContext;

    /**
     * When false, getContext returns null after the host context goes away instead of returning
     * the kept wrapper.
     */
    public boolean contextGetFixApplied;

    /**
     * Volatile, paired with componentManagerLock for the double-checked creation in
     * componentManager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * Does nothing once a wrapper exists, so repeated attach calls reuse the same wrapper.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextGetFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
            // The flag is flipped first, so a nested inject call during injection returns without
            // injecting.
            injected = true;
            ((PaymentProviderBottomSheet_GeneratedInjector) generatedComponent()).injectPaymentProviderBottomSheet((PaymentProviderBottomSheet) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, null is returned, as a plain fragment would
        // return.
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
        // Views inflated with the cloned inflater see a context wrapped for this sheet's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Throws if the sheet is attached again to an activity other than the one its kept wrapper
        // belongs to.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
