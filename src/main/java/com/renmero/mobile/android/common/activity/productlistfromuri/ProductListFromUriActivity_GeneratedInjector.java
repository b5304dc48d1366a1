package com.renmero.mobile.android.common.activity.productlistfromuri;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which Hilt_ProductListFromUriActivity injects the activity, reached via r().
 */
@OriginatingElement(
    topLevelClass = ProductListFromUriActivity.class
)
@InstallIn
@GeneratedEntryPoint
public interface ProductListFromUriActivity_GeneratedInjector {
  void injectActivity(ProductListFromUriActivity activity);
}
