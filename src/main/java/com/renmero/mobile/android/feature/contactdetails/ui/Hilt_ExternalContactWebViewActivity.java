/*
 * Injects dependencies into ExternalContactWebViewActivity on top of BaseActivity. A listener
 * added in the constructor calls inject once the context is available. inject reads the component
 * from a component manager that is created under a lock on first use, then injects the subclass
 * through its injector interface. onCreate fills a SavedStateHandleHolder only when the
 * application holds a component, and onDestroy clears whatever holder was set.
 */
package com.renmero.mobile.android.feature.contactdetails.ui;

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

public abstract class Hilt_ExternalContactWebViewActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public Hilt_ExternalContactWebViewActivity() {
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
        // Double-checked locking: the unlocked test skips the lock once the manager exists, and
        // the locked test stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Hook that componentManager calls at most once per activity to build the manager.
     */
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
            // Marked first, so repeated context callbacks do not inject twice.
            injected = true;
            // The component must implement this activity's injector interface, or the cast throws
            // ClassCastException.
            ExternalContactWebViewActivity_GeneratedInjector injector = ((ExternalContactWebViewActivity_GeneratedInjector) generatedComponent());
            ExternalContactWebViewActivity externalContactWebViewActivity = UnsafeCasts.unsafeCast(this);
            injector.injectExternalContactWebViewActivity(externalContactWebViewActivity);
        }
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectSavedStateHandle();
    }

    private void injectSavedStateHandle() {
        // The holder is fetched only when the application is a component manager; otherwise the
        // field stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = savedStateHandleHolder;
        // Null when onCreate skipped the holder; otherwise the holder is cleared after
        // super.onDestroy has run.
        if (holder != null) {
            holder.clear();
        }
    }
}
