/*
 * Creates ProductsWithPositionedBannersMapper objects for Dagger; the mapper takes no
 * dependencies, so get delegates to newInstance, which calls the no-argument constructor.
 */
package com.renmero.mobile.android.lib.advertisement.ui.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProductsWithPositionedBannersMapper_Factory implements Factory<ProductsWithPositionedBannersMapper> {
  @Override
  public ProductsWithPositionedBannersMapper get() {
    return newInstance();
  }

  public static ProductsWithPositionedBannersMapper newInstance() {
    return new ProductsWithPositionedBannersMapper();
  }

  /**
   * One shared factory, created lazily when the JVM first initialises this holder class; it has no
   * fields, so sharing it is enough.
   */
  public static final class InstanceHolder {
    public static final ProductsWithPositionedBannersMapper_Factory INSTANCE = new ProductsWithPositionedBannersMapper_Factory();
  }
}
