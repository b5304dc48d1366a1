/*
 * Builds BrowseItemsController objects for Dagger from fourteen providers, one for each argument
 * of the controller's constructor. The constructor and create only store the providers, so nothing
 * is resolved while the object graph is wired. get is the one place that pulls a value from each
 * provider, in a fixed order, and hands them to newInstance, which calls the controller's
 * constructor. Because get calls new every time, each call returns a distinct controller even when
 * the providers hand out shared instances. newInstance can also be called directly with ready-made
 * values, without any provider.
 */
package com.renmero.mobile.android.feature.browse.ui.items;

import android.content.Context;

import com.renmero.mobile.android.core.common.resources.ResourceMapper;
import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.util.epoxy.GridCalculator;
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder;
import com.renmero.mobile.android.core.util.epoxy.shopinshop.ComponentPresentationMapper;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.FopGridItemsBuilder;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.ProductsAdBannerMapper;
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper;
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
public final class BrowseItemsController_Factory implements Factory<BrowseItemsController> {
  /**
   * The provider fields are read only inside get, once per call. Storing a provider whose binding
   * is not yet usable is harmless until the first get.
   */
  public Provider<ErrorStatePresentationMapper> errorStateMapperProvider;

  public Provider<ResourceMapper> resourceMapperProvider;

  public Provider<GridCalculator> gridCalculatorProvider;

  public Provider<RecyclerViewSpacingsHolder> spacingsHolderProvider;

  /**
   * Which Context the controller receives is decided entirely by the binding behind this provider.
   * This factory never inspects it.
   */
  public Provider<Context> contextProvider;

  public Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider;

  public Provider<ProductCardFactory> productCardFactoryProvider;

  public Provider<BannerImagePresentationMapper> bannerImageMapperProvider;

  public Provider<CommunicationsBlockPresentationMapper> communicationsBlockMapperProvider;

  public Provider<ComponentPresentationMapper> componentPresentationMapperProvider;

  public Provider<FopGridItemsBuilder> fopGridItemsBuilderProvider;

  public Provider<ProductsAdBannerMapper> productsAdBannerMapperProvider;

  public Provider<AlternativesControllerDelegate> alternativesDelegateProvider;

  public Provider<ComposableFopControllerDelegate> composableFopDelegateProvider;

  /**
   * Assigns each provider to the field of the same name and does nothing else. A null provider is
   * accepted here and only surfaces as a NullPointerException when get reaches it.
   */
  public BrowseItemsController_Factory(Provider<ErrorStatePresentationMapper> errorStateMapperProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<GridCalculator> gridCalculatorProvider, Provider<RecyclerViewSpacingsHolder> spacingsHolderProvider, Provider<Context> contextProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<ProductCardFactory> productCardFactoryProvider, Provider<BannerImagePresentationMapper> bannerImageMapperProvider, Provider<CommunicationsBlockPresentationMapper> communicationsBlockMapperProvider, Provider<ComponentPresentationMapper> componentPresentationMapperProvider, Provider<FopGridItemsBuilder> fopGridItemsBuilderProvider, Provider<ProductsAdBannerMapper> productsAdBannerMapperProvider, Provider<AlternativesControllerDelegate> alternativesDelegateProvider, Provider<ComposableFopControllerDelegate> composableFopDelegateProvider) {
    this.errorStateMapperProvider = errorStateMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.gridCalculatorProvider = gridCalculatorProvider;
    this.spacingsHolderProvider = spacingsHolderProvider;
    this.contextProvider = contextProvider;
    this.featureEnabledUseCaseProvider = featureEnabledUseCaseProvider;
    this.productCardFactoryProvider = productCardFactoryProvider;
    this.bannerImageMapperProvider = bannerImageMapperProvider;
    this.communicationsBlockMapperProvider = communicationsBlockMapperProvider;
    this.componentPresentationMapperProvider = componentPresentationMapperProvider;
    this.fopGridItemsBuilderProvider = fopGridItemsBuilderProvider;
    this.productsAdBannerMapperProvider = productsAdBannerMapperProvider;
    this.alternativesDelegateProvider = alternativesDelegateProvider;
    this.composableFopDelegateProvider = composableFopDelegateProvider;
  }

  /**
   * Same as calling the constructor with the same argument order. It adds no caching, so two
   * create calls give two independent factories that share nothing but the providers passed in.
   */
  public static BrowseItemsController_Factory create(Provider<ErrorStatePresentationMapper> errorStateMapperProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<GridCalculator> gridCalculatorProvider, Provider<RecyclerViewSpacingsHolder> spacingsHolderProvider, Provider<Context> contextProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<ProductCardFactory> productCardFactoryProvider, Provider<BannerImagePresentationMapper> bannerImageMapperProvider, Provider<CommunicationsBlockPresentationMapper> communicationsBlockMapperProvider, Provider<ComponentPresentationMapper> componentPresentationMapperProvider, Provider<FopGridItemsBuilder> fopGridItemsBuilderProvider, Provider<ProductsAdBannerMapper> productsAdBannerMapperProvider, Provider<AlternativesControllerDelegate> alternativesDelegateProvider, Provider<ComposableFopControllerDelegate> composableFopDelegateProvider) {
    return new BrowseItemsController_Factory(errorStateMapperProvider, resourceMapperProvider, gridCalculatorProvider, spacingsHolderProvider, contextProvider, featureEnabledUseCaseProvider, productCardFactoryProvider, bannerImageMapperProvider, communicationsBlockMapperProvider, componentPresentationMapperProvider, fopGridItemsBuilderProvider, productsAdBannerMapperProvider, alternativesDelegateProvider, composableFopDelegateProvider);
  }

  /**
   * Runs each time a controller is needed. Nothing is cached between calls.
   */
  @Override
  public BrowseItemsController get() {
    // Java evaluates these arguments left to right, so the error-state mapper is fetched first and
    // the composable delegate last. If any provider throws, the providers after it are never asked
    // and no controller is built. Whether a get returns a shared or a new dependency depends on
    // that provider's binding, not on this class.
    return newInstance(errorStateMapperProvider.get(), resourceMapperProvider.get(), gridCalculatorProvider.get(), spacingsHolderProvider.get(), contextProvider.get(), featureEnabledUseCaseProvider.get(), productCardFactoryProvider.get(), bannerImageMapperProvider.get(), communicationsBlockMapperProvider.get(), componentPresentationMapperProvider.get(), fopGridItemsBuilderProvider.get(), productsAdBannerMapperProvider.get(), alternativesDelegateProvider.get(), composableFopDelegateProvider.get());
  }

  /**
   * Takes plain values instead of providers, so a caller that already holds every dependency can
   * build a controller without going through Dagger. It does no validation: null arguments reach
   * the constructor as given.
   */
  public static BrowseItemsController newInstance(ErrorStatePresentationMapper errorStateMapper,
      ResourceMapper resourceMapper, GridCalculator gridCalculator,
      RecyclerViewSpacingsHolder spacingsHolder, Context context,
      IsFeatureEnabledUseCase featureEnabledUseCase, ProductCardFactory productCardFactory,
      BannerImagePresentationMapper bannerImageMapper,
      CommunicationsBlockPresentationMapper communicationsBlockMapper,
      ComponentPresentationMapper componentPresentationMapper,
      FopGridItemsBuilder fopGridItemsBuilder, ProductsAdBannerMapper productsAdBannerMapper,
      AlternativesControllerDelegate alternativesDelegate,
      ComposableFopControllerDelegate composableFopDelegate) {
    // Values are passed by position and must follow the BrowseItemsController constructor's
    // parameter order exactly. Adding, removing or reordering a constructor parameter needs the
    // same change here, in get, and in both provider parameter lists above.
    return new BrowseItemsController(errorStateMapper, resourceMapper, gridCalculator, spacingsHolder, context, featureEnabledUseCase, productCardFactory, bannerImageMapper, communicationsBlockMapper, componentPresentationMapper, fopGridItemsBuilder, productsAdBannerMapper, alternativesDelegate, composableFopDelegate);
  }
}
