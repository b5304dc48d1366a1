/*
 * Connects the recipe search results activity to Hilt. The constructor registers a listener that
 * calls inject() once the activity has a context. inject() reaches the activity component through
 * the lazily built componentManager() and passes the activity to the component's injector.
 * onCreate then attaches the component's SavedStateHandleHolder and onDestroy clears it, while
 * view models come from a Hilt-aware factory that wraps the default one.
 */
package com.renmero.mobile.android.feature.recipes.ui.search;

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

public abstract class Hilt_RecipeSearchResultsActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Built once, on first use, by componentManager(); it is volatile so that a reference set
     * under the lock is seen by threads that read it outside the lock.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock;

    /**
     * Guards inject() so the fields are set only once, even if the context listener fires again.
     */
    public boolean injected;

    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_RecipeSearchResultsActivity() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registering in the constructor makes injection run during creation, before the
        // subclass's own code that follows its super.onCreate call.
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
        // Without a Hilt application the holder stays null, and onDestroy allows for that.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

            // Only a holder that reports itself invalid is given the activity's default creation
            // extras; a valid one keeps what it has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the locked check stops two threads from both creating one.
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
            ((RecipeSearchResultsActivity_GeneratedInjector) generatedComponent()).injectRecipeSearchResultsActivity(UnsafeCasts.<RecipeSearchResultsActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
