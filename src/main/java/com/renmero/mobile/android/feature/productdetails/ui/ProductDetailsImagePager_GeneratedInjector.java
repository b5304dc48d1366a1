/*
 * Declares the Hilt entry point, installed in the view component, whose single method takes a
 * ProductDetailsImagePager and injects its dependencies into it.
 */
package com.renmero.mobile.android.feature.productdetails.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(
    topLevelClass = ProductDetailsImagePager.class
)
@GeneratedEntryPoint
@SuppressWarnings("deprecation")
public interface ProductDetailsImagePager_GeneratedInjector {
  void injectProductDetailsImagePager(ProductDetailsImagePager productDetailsImagePager);
}
