/*
 * Lets the Compose-based shop-for-ingredients activity receive its dependencies through Hilt.
 * Construction registers a context listener whose inject() call casts the activity component to
 * ShopForIngredientsComposeActivity_GeneratedInjector and injects this activity; the injected flag
 * makes that call one-shot. componentManager() is the single path to the component and is built
 * lazily and thread-safely. The saved-state holder is attached in onCreate and cleared in
 * onDestroy.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients;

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

public abstract class Hilt_ShopForIngredientsComposeActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Written only inside the synchronized block; volatile makes a fully built manager visible to
     * the unlocked first check.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock;

    public boolean injected;

    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_ShopForIngredientsComposeActivity() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered before any context exists; it fires once the activity gets one during
        // creation.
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

    private void attachSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

            if (savedStateHandleHolder.isInvalid()) {
                // Extras are supplied only when the holder reports itself invalid, so an already
                // valid holder is left untouched.
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first check avoids locking on every call; the second, under the lock, keeps two
        // racing threads from each creating a manager.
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
            injected = true;
            ((ShopForIngredientsComposeActivity_GeneratedInjector) generatedComponent()).injectShopForIngredientsComposeActivity(UnsafeCasts.<ShopForIngredientsComposeActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-aware factory that falls back to the superclass factory for view models it does not
        // handle.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
