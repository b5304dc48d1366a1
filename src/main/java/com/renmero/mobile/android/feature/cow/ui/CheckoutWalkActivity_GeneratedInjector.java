/*
 * Entry point installed in the activity component, with one method that injects
 * CheckoutWalkActivity. Hilt_CheckoutWalkActivity casts its component to this type and calls that
 * method.
 */
package com.renmero.mobile.android.feature.cow.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CheckoutWalkActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CheckoutWalkActivity_GeneratedInjector {
  void injectCheckoutWalkActivity(CheckoutWalkActivity activity);
}
