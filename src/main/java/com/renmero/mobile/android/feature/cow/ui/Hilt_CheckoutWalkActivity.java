/*
 * Injects dependencies into CheckoutWalkActivity, which extends BaseActivity. The constructor
 * registers a context listener that triggers inject. inject fetches the activity component through
 * componentManager, casts it to CheckoutWalkActivity_GeneratedInjector and passes it the cast
 * subclass. onCreate binds a SavedStateHandleHolder when the application holds a component, and
 * onDestroy clears it.
 */
package com.renmero.mobile.android.feature.cow.ui;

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

public abstract class Hilt_CheckoutWalkActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Created on first use only; volatile makes the write in componentManager visible to threads
     * that skip the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public Hilt_CheckoutWalkActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first check avoids locking once the manager exists; the second, under the lock,
        // stops a racing thread from creating a second manager.
        if (componentManager == null) {
            synchronized (lock) {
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Injects the activity's members only once, as soon as a context is available.
    public void inject() {
        if (!injected) {
            // The flag flips before the injector runs, so injection happens once even if the
            // context listener fires again.
            injected = true;
            CheckoutWalkActivity_GeneratedInjector injector = ((CheckoutWalkActivity_GeneratedInjector) generatedComponent());
            // UnsafeCasts.unsafeCast is an unchecked cast; it relies on this instance being a
            // CheckoutWalkActivity.
            CheckoutWalkActivity checkoutWalkActivity = UnsafeCasts.unsafeCast(this);
            injector.injectCheckoutWalkActivity(checkoutWalkActivity);
        }
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to the component-aware factory, which falls back to it for
        // ordinary view models.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectSavedStateHandle();
    }

    private void injectSavedStateHandle() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder is invalid, so a holder that is already valid
            // keeps its existing extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Local copy, then a null check: the field is null if the application held no component at
        // onCreate.
        SavedStateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
