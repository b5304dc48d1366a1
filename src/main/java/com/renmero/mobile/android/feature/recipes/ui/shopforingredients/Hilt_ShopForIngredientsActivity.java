/*
 * Performs Hilt field injection for the shop-for-ingredients activity and ties its view models to
 * the activity component. inject() runs from a listener registered in the constructor and sets the
 * fields once, through the injector interface that the component implements. The manager behind
 * that component is created on first access under componentManagerLock and reused afterwards. The
 * saved-state holder is looked up after super.onCreate and cleared in onDestroy.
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

public abstract class Hilt_ShopForIngredientsActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock;

    public boolean injected;

    /**
     * Stays null unless onCreate runs with a Hilt application.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_ShopForIngredientsActivity() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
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
                // Gives the holder the activity's default creation extras, which view models use
                // to build a SavedStateHandle.
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Public so that a subclass can supply a different manager; componentManager() calls it at
     * most once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // injected becomes true before the cast, so a failed injection is not retried on a
            // later call.
            injected = true;
            ((ShopForIngredientsActivity_GeneratedInjector) generatedComponent()).injectShopForIngredientsActivity(UnsafeCasts.<ShopForIngredientsActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // super.getDefaultViewModelProviderFactory() is kept as the fallback for view models that
        // Hilt does not create.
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
            // Releases what the holder keeps for this activity once the activity is destroyed.
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
