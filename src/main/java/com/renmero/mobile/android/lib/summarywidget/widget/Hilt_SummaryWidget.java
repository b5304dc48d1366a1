package com.renmero.mobile.android.lib.summarywidget.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base view for SummaryWidget. Hilt injection runs from this constructor, so it finishes before
 * any SummaryWidget constructor body runs.
 */
public abstract class Hilt_SummaryWidget extends ConstraintLayout implements GeneratedComponentManagerHolder {

    // Component manager for this view
    public ViewComponentManager componentManager;

    // Boolean to check if we've injected already
    public boolean injected;

    public Hilt_SummaryWidget(Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // Then injects this view
        inject();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // This returns the cached ViewComponentManager if it's already been computed or
        // create the ViewComponentManager if it hasn't been created or cached yet
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    public void inject() {
        // The flag is set before injecting, so a repeated call does nothing, even if the first
        // injection threw.
        if (!injected) {
            injected = true;
            ((SummaryWidget_GeneratedInjector) generatedComponent())
                    .injectSummaryWidget((SummaryWidget) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
