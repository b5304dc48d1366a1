/*
 * Base view for the click-and-collect card that performs Hilt field injection. Its constructor
 * calls inject(), which gets the component from a lazily created ViewComponentManager and passes
 * the view, cast to OrderDetailsClickAndCollectCardView, to the generated injector.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import android.content.Context;

import com.renmero.mobile.android.core.common.ui.view.AnimatedCollapsibleWithTitleConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OrderDetailsClickAndCollectCardView extends AnimatedCollapsibleWithTitleConstraintLayout implements GeneratedComponentManagerHolder {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  public Hilt_OrderDetailsClickAndCollectCardView(Context context) {
    super(context);
    // This runs while the subclass constructor is still calling super, so injected fields are set
    // before the subclass constructor body starts.
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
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
      // The flag is set before the injector call, so any later inject() call does nothing.
      injected = true;
      ((OrderDetailsClickAndCollectCardView_GeneratedInjector) generatedComponent()).injectOrderDetailsClickAndCollectCardView(UnsafeCasts.<OrderDetailsClickAndCollectCardView>unsafeCast(this));
    }
  }
}
