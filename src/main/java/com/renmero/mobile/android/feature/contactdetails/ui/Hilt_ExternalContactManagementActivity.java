/*
 * Injects dependencies into ExternalContactManagementActivity and ties it to an activity-scoped
 * component. The constructor registers a context listener whose callback runs inject. inject gets
 * the component through the lazily built component manager and passes the subclass to its
 * injector. onCreate then attaches a SavedStateHandleHolder when the application holds a
 * component, and onDestroy clears it.
 */
package com.renmero.mobile.android.feature.contactdetails.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.DynamicFormBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ExternalContactManagementActivity extends DynamicFormBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked test in componentManager never sees a half-built manager
     * written by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public Hilt_ExternalContactManagementActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Added in the constructor so the listener is in place before the context arrives, which
        // is the point where members are injected.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final ActivityComponentManager componentManager() {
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
            // Set before injecting, so any later context callback does nothing.
            injected = true;
            // The unchecked cast on the next line assumes this object is an
            // ExternalContactManagementActivity.
            ExternalContactManagementActivity_GeneratedInjector injector = ((ExternalContactManagementActivity_GeneratedInjector) generatedComponent());
            ExternalContactManagementActivity externalContactManagementActivity = UnsafeCasts.unsafeCast(this);
            injector.injectExternalContactManagementActivity(externalContactManagementActivity);
        }
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory along as the fallback for view models that the component
        // does not supply.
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
            // An invalid holder receives the default creation extras, which the view models'
            // SavedStateHandles are built from.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = savedStateHandleHolder;
        // Stays null when the application held no component, because onCreate then skips the
        // holder.
        if (holder != null) {
            holder.clear();
        }
    }
}
