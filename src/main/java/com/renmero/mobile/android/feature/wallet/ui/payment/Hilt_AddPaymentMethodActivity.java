/*
 * Adds Hilt injection and saved-state support to an activity built on BaseActivity. The
 * constructor registers a context-available listener, so inject runs when the activity's context
 * becomes available during creation. inject fills the activity's fields from the component that
 * componentManager builds lazily. After super.onCreate, the SavedStateHandleHolder is taken from
 * the component manager and, if invalid, given the default view model creation extras; onDestroy
 * clears it. The default ViewModel factory is routed through Hilt's activity factory.
 */
package com.renmero.mobile.android.feature.wallet.ui.payment;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.renmero.mobile.android.core.common.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddPaymentMethodActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Stays null until onCreate. It also stays null when the Application is not a
     * GeneratedComponentManager, which is why onDestroy checks it.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public boolean injected = false;

    public Hilt_AddPaymentMethodActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initializeSavedStateHandleHolder() {
        // Only an application that implements GeneratedComponentManager has a component to supply
        // the holder; otherwise this step is skipped.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no extras yet, so it receives this activity's default view
            // model creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking on componentManagerLock; the volatile field makes the manager
        // built by one thread visible to others.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // Set before injecting, so the listener and any later call cannot inject a second
            // time.
            injected = true;
            ((AddPaymentMethodActivity_GeneratedInjector) generatedComponent()).injectAddPaymentMethodActivity((AddPaymentMethodActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Copied to a local and null-checked because initializeSavedStateHandleHolder may have
        // left the field null.
        SavedStateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
