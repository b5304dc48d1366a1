/*
 * Declares the injection method that Hilt's ActivityComponent provides for
 * ProductListFromUriActivity. Calling it on the cast component fills every injected field of the
 * activity.
 */
package com.renmero.mobile.android.common.activity.productlistfromuri;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which Hilt_ProductListFromUriActivity injects the activity, reached via generatedComponent().
 */
@OriginatingElement(
    topLevelClass = ProductListFromUriActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface ProductListFromUriActivity_GeneratedInjector {
  void injectProductListFromUriActivity(ProductListFromUriActivity activity);
}
