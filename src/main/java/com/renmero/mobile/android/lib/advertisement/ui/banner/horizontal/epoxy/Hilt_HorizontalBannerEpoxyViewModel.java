/*
 * Base LinearLayout for the horizontal banner view that runs dependency injection during
 * construction. The constructor calls inject(), which gets the view's component through a
 * ViewComponentManager created on first use. It then casts that component to
 * HorizontalBannerEpoxyViewModel_GeneratedInjector and passes this view as a
 * HorizontalBannerEpoxyViewModel. The injected flag keeps injection to once per instance.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HorizontalBannerEpoxyViewModel extends LinearLayout implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;
    public boolean injected;

    public Hilt_HorizontalBannerEpoxyViewModel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inject();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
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
            // The flag is set before the injector call, so a nested call to inject() returns at
            // once.
            this.injected = true;
            ((HorizontalBannerEpoxyViewModel_GeneratedInjector) generatedComponent()).injectHorizontalBannerEpoxyViewModel((HorizontalBannerEpoxyViewModel) UnsafeCasts.unsafeCast(this));
        }
    }
}
