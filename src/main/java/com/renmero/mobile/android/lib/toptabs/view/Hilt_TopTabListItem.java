/*
 * Base view for TopTabListItem that requests Hilt field injection as soon as it is constructed.
 * inject gets the component through componentManager, which builds a ViewComponentManager on first
 * use and caches it. It then passes this view, cast to TopTabListItem, to that component's
 * injector.
 */
package com.renmero.mobile.android.lib.toptabs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TopTabListItem extends ConstraintLayout implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;
    /**
     * Guards inject so that each view is injected at most once; it is set before the injector
     * call.
     */
    public boolean injected;

    public Hilt_TopTabListItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((TopTabListItem_GeneratedInjector) generatedComponent()).injectTopTabListItem((TopTabListItem) UnsafeCasts.unsafeCast(this));
        }
    }
}
