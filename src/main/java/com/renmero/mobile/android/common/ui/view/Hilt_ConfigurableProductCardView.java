/*
 * Base for ConfigurableProductCardView that lets Hilt inject a BannerEpoxyView subclass. The
 * constructor calls inject right after the superclass constructor, so injection happens before the
 * subclass's field initialisers and constructor body run. inject gets the view component through a
 * lazily created ViewComponentManager and passes the view to
 * ConfigurableProductCardView_GeneratedInjector.
 */
package com.renmero.mobile.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renmero.mobile.android.lib.advertisement.ui.BannerEpoxyView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ConfigurableProductCardView extends BannerEpoxyView implements GeneratedComponentManagerHolder {
  public ViewComponentManager componentManager;

  /**
   * Defaults to false; inject sets it before injecting, so any later or nested call returns at
   * once.
   */
  public boolean injected;

  public Hilt_ConfigurableProductCardView(Context context, AttributeSet attrs, int style) {
    super(context, attrs, style);

    inject();
  }

  /**
   * @return The ComponentManager for this context.
   */
  @Override
  public final ViewComponentManager componentManager() {
    // Created on first use without locking, unlike the activity base, and reused afterwards.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  public ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((ConfigurableProductCardView_GeneratedInjector) ((Object)
          generatedComponent())).injectConfigurableProductCardView((ConfigurableProductCardView) UnsafeCasts.<ConfigurableProductCardView>unsafeCast(
          this));
    }
  }
}
