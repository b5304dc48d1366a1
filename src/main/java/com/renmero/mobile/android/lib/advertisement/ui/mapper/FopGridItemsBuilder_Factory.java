/*
 * Supplies FopGridItemsBuilder objects for Dagger, each wired to a
 * ProductsWithPositionedBannersMapper taken from the stored provider. The provider is kept by
 * create or the constructor and read only inside get, which passes its value to newInstance.
 * newInstance can also be called directly with a mapper to build one outside the graph.
 */
package com.renmero.mobile.android.lib.advertisement.ui.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FopGridItemsBuilder_Factory implements Factory<FopGridItemsBuilder> {
  public Provider<ProductsWithPositionedBannersMapper> productsWithPositionedBannersMapperProvider;

  public FopGridItemsBuilder_Factory(Provider<ProductsWithPositionedBannersMapper> productsWithPositionedBannersMapperProvider) {
    this.productsWithPositionedBannersMapperProvider = productsWithPositionedBannersMapperProvider;
  }

  public static FopGridItemsBuilder_Factory create(Provider<ProductsWithPositionedBannersMapper> productsWithPositionedBannersMapperProvider) {
    return new FopGridItemsBuilder_Factory(productsWithPositionedBannersMapperProvider);
  }

  @Override
  public FopGridItemsBuilder get() {
    // The mapper is fetched per call, so each builder gets whatever instance the provider's
    // binding yields at that moment.
    return newInstance(productsWithPositionedBannersMapperProvider.get());
  }

  public static FopGridItemsBuilder newInstance(
      ProductsWithPositionedBannersMapper productsWithPositionedBannersMapper) {
    return new FopGridItemsBuilder(productsWithPositionedBannersMapper);
  }
}
