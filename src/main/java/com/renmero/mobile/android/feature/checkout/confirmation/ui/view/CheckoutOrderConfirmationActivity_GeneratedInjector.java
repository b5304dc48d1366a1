/*
 * Declares the single method through which Hilt's activity component injects a
 * CheckoutOrderConfirmationActivity. Hilt_CheckoutOrderConfirmationActivity casts its generated
 * component to this interface and calls that method.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CheckoutOrderConfirmationActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CheckoutOrderConfirmationActivity_GeneratedInjector {
  void injectCheckoutOrderConfirmationActivity(CheckoutOrderConfirmationActivity checkoutOrderConfirmationActivity);
}
