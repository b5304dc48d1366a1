/*
 * Builds FavoritesController from eleven dependencies: an Android Context, mappers for error
 * states, resources and ad banners, grid and spacing helpers, a product card factory, two product
 * controller delegates, a grid item builder and a feature-flag use case. Each is stored as a
 * Provider and resolved only inside get(), which passes them by position to newInstance. get()
 * constructs a new controller on every call. FavoritesFragment is given a
 * Provider<FavoritesController> instead of a controller, so it can ask for one whenever it needs
 * it.
 */
package com.renmero.mobile.android.feature.favorites.ui;

import android.content.Context;

import com.renmero.mobile.android.core.common.resources.ResourceMapper;
import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.util.epoxy.GridCalculator;
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.FopGridItemsBuilder;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.ProductsAdBannerMapper;
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate;
import com.renmero.mobile.android.lib.product.ui.IAlternativesControllerDelegate;
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FavoritesController_Factory implements Factory<FavoritesController> {
  public Provider<Context> contextProvider;

  public Provider<ErrorStatePresentationMapper> errorMapperProvider;

  public Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider;

  public Provider<ResourceMapper> resourceMapperProvider;

  public Provider<GridCalculator> gridCalculatorProvider;

  public Provider<RecyclerViewSpacingsHolder> spacingsHolderProvider;

  public Provider<ProductCardFactory> productCardFactoryProvider;

  /**
   * Held as the IAlternativesControllerDelegate interface, so any implementation bound to it is
   * passed through unchanged.
   */
  public Provider<IAlternativesControllerDelegate> alternativesDelegateProvider;

  /**
   * ComposableFopControllerDelegate and FopGridItemsBuilder are concrete types, unlike the
   * alternatives delegate, so their bindings must produce those classes or subclasses of them.
   */
  public Provider<ComposableFopControllerDelegate> composableFopDelegateProvider;

  public Provider<ProductsAdBannerMapper> productsAdBannerMapperProvider;

  public Provider<FopGridItemsBuilder> fopGridItemsBuilderProvider;

  /**
   * This parameter order fixes the order of create(), newInstance() and get(); adding a dependency
   * means changing all four together. All eleven types differ, so a misordered argument fails to
   * compile instead of binding silently to the wrong parameter.
   */
  public FavoritesController_Factory(Provider<Context> contextProvider, Provider<ErrorStatePresentationMapper> errorMapperProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<GridCalculator> gridCalculatorProvider, Provider<RecyclerViewSpacingsHolder> spacingsHolderProvider, Provider<ProductCardFactory> productCardFactoryProvider, Provider<IAlternativesControllerDelegate> alternativesDelegateProvider, Provider<ComposableFopControllerDelegate> composableFopDelegateProvider, Provider<ProductsAdBannerMapper> productsAdBannerMapperProvider, Provider<FopGridItemsBuilder> fopGridItemsBuilderProvider) {
    this.contextProvider = contextProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.featureEnabledUseCaseProvider = featureEnabledUseCaseProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.gridCalculatorProvider = gridCalculatorProvider;
    this.spacingsHolderProvider = spacingsHolderProvider;
    this.productCardFactoryProvider = productCardFactoryProvider;
    this.alternativesDelegateProvider = alternativesDelegateProvider;
    this.composableFopDelegateProvider = composableFopDelegateProvider;
    this.productsAdBannerMapperProvider = productsAdBannerMapperProvider;
    this.fopGridItemsBuilderProvider = fopGridItemsBuilderProvider;
  }

  /**
   * Stores the providers only; no dependency is created until get() runs.
   */
  public static FavoritesController_Factory create(Provider<Context> contextProvider, Provider<ErrorStatePresentationMapper> errorMapperProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<GridCalculator> gridCalculatorProvider, Provider<RecyclerViewSpacingsHolder> spacingsHolderProvider, Provider<ProductCardFactory> productCardFactoryProvider, Provider<IAlternativesControllerDelegate> alternativesDelegateProvider, Provider<ComposableFopControllerDelegate> composableFopDelegateProvider, Provider<ProductsAdBannerMapper> productsAdBannerMapperProvider, Provider<FopGridItemsBuilder> fopGridItemsBuilderProvider) {
    return new FavoritesController_Factory(contextProvider, errorMapperProvider, featureEnabledUseCaseProvider, resourceMapperProvider, gridCalculatorProvider, spacingsHolderProvider, productCardFactoryProvider, alternativesDelegateProvider, composableFopDelegateProvider, productsAdBannerMapperProvider, fopGridItemsBuilderProvider);
  }

  /**
   * Lets callers build a controller from values they already have, skipping the providers.
   * Parameter names such as errorMapper and spacingsHolder mirror the field names without the
   * Provider suffix.
   */
  public static FavoritesController newInstance(Context context,
      ErrorStatePresentationMapper errorMapper, IsFeatureEnabledUseCase isFeatureEnabledUseCase,
      ResourceMapper resourceMapper, GridCalculator gridCalculator,
      RecyclerViewSpacingsHolder spacingsHolder, ProductCardFactory productCardFactory,
      IAlternativesControllerDelegate alternativesDelegate,
      ComposableFopControllerDelegate composableFopDelegate,
      ProductsAdBannerMapper productsAdBannerMapper, FopGridItemsBuilder fopGridItemsBuilder) {
    return new FavoritesController(context, errorMapper, isFeatureEnabledUseCase, resourceMapper, gridCalculator, spacingsHolder, productCardFactory, alternativesDelegate, composableFopDelegate, productsAdBannerMapper, fopGridItemsBuilder);
  }

  @Override
  public FavoritesController get() {
    // Resolves the eleven providers left to right. If one throws, the later providers are not
    // queried and no controller is made. Each call yields a distinct FavoritesController.
    return newInstance(contextProvider.get(), errorMapperProvider.get(), featureEnabledUseCaseProvider.get(), resourceMapperProvider.get(), gridCalculatorProvider.get(), spacingsHolderProvider.get(), productCardFactoryProvider.get(), alternativesDelegateProvider.get(), composableFopDelegateProvider.get(), productsAdBannerMapperProvider.get(), fopGridItemsBuilderProvider.get());
  }
}
