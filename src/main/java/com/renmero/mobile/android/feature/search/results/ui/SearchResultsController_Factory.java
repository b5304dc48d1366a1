/*
 * Builds SearchResultsController objects from twelve providers. The constructor and the static
 * create only store the providers. get reads one value from each provider in a fixed order and
 * passes them to newInstance, which calls the controller's constructor. Adding, removing or
 * reordering a dependency means changing the fields, constructor, create, get and newInstance
 * together, because each of them lists all twelve in matching positions.
 */
package com.renmero.mobile.android.feature.search.results.ui;

import android.content.Context;

import com.renmero.mobile.android.core.common.resources.ResourceMapper;
import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.util.epoxy.GridCalculator;
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.FopGridItemsBuilder;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.ProductsAdBannerMapper;
import com.renmero.mobile.android.lib.product.ui.AlternativesControllerDelegate;
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate;
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchResultsController_Factory implements Factory<SearchResultsController> {
  /**
   * The factory passes on whatever Context the binding behind this provider supplies, without
   * changing it.
   */
  public Provider<Context> contextProvider;

  public Provider<ErrorStatePresentationMapper> errorStatePresentationMapperProvider;

  public Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider;

  public Provider<ProductsAdBannerMapper> productsAdBannerMapperProvider;

  public Provider<ResourceMapper> resourceMapperProvider;

  /**
   * Like the other eleven fields, this is public and not final, so it can be reassigned after
   * construction and get will use the new value.
   */
  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  public Provider<GridCalculator> gridCalculatorProvider;

  public Provider<RecyclerViewSpacingsHolder> recyclerViewSpacingsHolderProvider;

  public Provider<ProductCardFactory> productCardFactoryProvider;

  public Provider<AlternativesControllerDelegate> alternativesControllerDelegateProvider;

  public Provider<ComposableFopControllerDelegate> composableFopControllerDelegateProvider;

  public Provider<FopGridItemsBuilder> fopGridItemsBuilderProvider;

  /**
   * Stores the providers without calling get, so creating the factory builds none of the
   * controller's dependencies; a null provider is kept and only fails once get runs.
   */
  public SearchResultsController_Factory(Provider<Context> contextProvider, Provider<ErrorStatePresentationMapper> errorStatePresentationMapperProvider, Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider, Provider<ProductsAdBannerMapper> productsAdBannerMapperProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<GridCalculator> gridCalculatorProvider, Provider<RecyclerViewSpacingsHolder> recyclerViewSpacingsHolderProvider, Provider<ProductCardFactory> productCardFactoryProvider, Provider<AlternativesControllerDelegate> alternativesControllerDelegateProvider, Provider<ComposableFopControllerDelegate> composableFopControllerDelegateProvider, Provider<FopGridItemsBuilder> fopGridItemsBuilderProvider) {
    this.contextProvider = contextProvider;
    this.errorStatePresentationMapperProvider = errorStatePresentationMapperProvider;
    this.bannerImagePresentationMapperProvider = bannerImagePresentationMapperProvider;
    this.productsAdBannerMapperProvider = productsAdBannerMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
    this.gridCalculatorProvider = gridCalculatorProvider;
    this.recyclerViewSpacingsHolderProvider = recyclerViewSpacingsHolderProvider;
    this.productCardFactoryProvider = productCardFactoryProvider;
    this.alternativesControllerDelegateProvider = alternativesControllerDelegateProvider;
    this.composableFopControllerDelegateProvider = composableFopControllerDelegateProvider;
    this.fopGridItemsBuilderProvider = fopGridItemsBuilderProvider;
  }

  /**
   * Static counterpart of the constructor, with the same parameters in the same order; it adds no
   * checks and no caching.
   */
  public static SearchResultsController_Factory create(Provider<Context> contextProvider, Provider<ErrorStatePresentationMapper> errorStatePresentationMapperProvider, Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider, Provider<ProductsAdBannerMapper> productsAdBannerMapperProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<GridCalculator> gridCalculatorProvider, Provider<RecyclerViewSpacingsHolder> recyclerViewSpacingsHolderProvider, Provider<ProductCardFactory> productCardFactoryProvider, Provider<AlternativesControllerDelegate> alternativesControllerDelegateProvider, Provider<ComposableFopControllerDelegate> composableFopControllerDelegateProvider, Provider<FopGridItemsBuilder> fopGridItemsBuilderProvider) {
    return new SearchResultsController_Factory(contextProvider, errorStatePresentationMapperProvider, bannerImagePresentationMapperProvider, productsAdBannerMapperProvider, resourceMapperProvider, isFeatureEnabledUseCaseProvider, gridCalculatorProvider, recyclerViewSpacingsHolderProvider, productCardFactoryProvider, alternativesControllerDelegateProvider, composableFopControllerDelegateProvider, fopGridItemsBuilderProvider);
  }

  @Override
  public SearchResultsController get() {
    // Every call builds a new controller and calls get on all twelve providers, left to right in
    // argument order. If, for example, the fifth provider throws, the last seven are never read
    // and no controller is built.
    return newInstance(contextProvider.get(), errorStatePresentationMapperProvider.get(), bannerImagePresentationMapperProvider.get(), productsAdBannerMapperProvider.get(), resourceMapperProvider.get(), isFeatureEnabledUseCaseProvider.get(), gridCalculatorProvider.get(), recyclerViewSpacingsHolderProvider.get(), productCardFactoryProvider.get(), alternativesControllerDelegateProvider.get(), composableFopControllerDelegateProvider.get(), fopGridItemsBuilderProvider.get());
  }

  /**
   * Can be called directly to build a controller from values already in hand, without any
   * providers.
   */
  public static SearchResultsController newInstance(Context context,
      ErrorStatePresentationMapper errorStatePresentationMapper,
      BannerImagePresentationMapper bannerImagePresentationMapper,
      ProductsAdBannerMapper productsAdBannerMapper, ResourceMapper resourceMapper,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase, GridCalculator gridCalculator,
      RecyclerViewSpacingsHolder recyclerViewSpacingsHolder, ProductCardFactory productCardFactory,
      AlternativesControllerDelegate alternativesControllerDelegate,
      ComposableFopControllerDelegate composableFopControllerDelegate,
      FopGridItemsBuilder fopGridItemsBuilder) {
    // The argument order must match the SearchResultsController constructor exactly; this line is
    // the only place in the file that ties the twelve positions to that constructor.
    return new SearchResultsController(context, errorStatePresentationMapper, bannerImagePresentationMapper, productsAdBannerMapper, resourceMapper, isFeatureEnabledUseCase, gridCalculator, recyclerViewSpacingsHolder, productCardFactory, alternativesControllerDelegate, composableFopControllerDelegate, fopGridItemsBuilder);
  }
}
