/*
 * Base view for the home-delivery card that performs Hilt field injection. The constructor calls
 * inject(), which fetches the component through a ViewComponentManager created on first use and
 * hands the view, cast to OrderDetailsHomeDeliveryCardView, to the generated injector.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import android.content.Context;

import com.renmero.mobile.android.core.common.ui.view.AnimatedCollapsibleWithTitleConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OrderDetailsHomeDeliveryCardView extends AnimatedCollapsibleWithTitleConstraintLayout implements GeneratedComponentManagerHolder {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  public Hilt_OrderDetailsHomeDeliveryCardView(Context context) {
    super(context);
    // Injection happens inside the subclass's super(context) call, before the subclass constructor
    // body runs.
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // The manager is built once and reused by every later call.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  public ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  public void inject() {
    if (!injected) {
      // The flag is set first, so a repeated call, even one made during injection, skips the
      // injector.
      injected = true;
      ((OrderDetailsHomeDeliveryCardView_GeneratedInjector) generatedComponent()).injectOrderDetailsHomeDeliveryCardView(UnsafeCasts.<OrderDetailsHomeDeliveryCardView>unsafeCast(this));
    }
  }
}
