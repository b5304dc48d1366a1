/*
 * Base class for AdBannerEpoxyView that ties Hilt injection to construction. The constructor calls
 * inject, which gets the view component through a ViewComponentManager created on first use and
 * has it inject this view.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy;

import android.content.Context;
import android.util.AttributeSet;

import com.renmero.mobile.android.lib.advertisement.ui.BannerEpoxyView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AdBannerEpoxyView extends BannerEpoxyView implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;
    public boolean injected;

    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ViewComponentManager componentManager() {
        // The manager is created on first use and then kept, so every later call returns the same
        // manager and component.
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    public void inject() {
        // This guard makes injection run at most once per instance, even if inject is called
        // again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((AdBannerEpoxyView_GeneratedInjector) generatedComponent()).injectAdBannerEpoxyView((AdBannerEpoxyView) UnsafeCasts.unsafeCast(this));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public Hilt_AdBannerEpoxyView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Injection runs only after the superclass constructor returns, so code in
        // BannerEpoxyView's constructor cannot rely on injected fields.
        inject();
    }
}
