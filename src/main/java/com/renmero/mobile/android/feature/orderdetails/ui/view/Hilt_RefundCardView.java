/*
 * FrameLayout base for the refund card that performs Hilt field injection from its three-argument
 * constructor. inject() gets the component from a ViewComponentManager created on first request
 * and passes the view, cast to RefundCardView, to the generated injector.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RefundCardView extends FrameLayout implements GeneratedComponentManagerHolder {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  public Hilt_RefundCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Because this runs within the subclass's super call, injected fields are ready before the
    // subclass constructor body runs.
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
      // Because the flag is set before injecting, each instance is injected at most once.
      injected = true;
      ((RefundCardView_GeneratedInjector) generatedComponent()).injectRefundCardView(UnsafeCasts.<RefundCardView>unsafeCast(this));
    }
  }
}
