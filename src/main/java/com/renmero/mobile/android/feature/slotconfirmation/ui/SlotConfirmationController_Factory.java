/*
 * Builds SlotConfirmationController instances for dependency injection from eight providers: the
 * order changes presentation mapper, product card factory, spacings holder, context, grid
 * calculator, resource mapper, and the alternatives and composable Fop controller delegates. The
 * constructor or create only stores the providers. get pulls one value from each, in that order,
 * and passes them to newInstance, which calls the controller's constructor with the same argument
 * order. newInstance can also be called directly when all eight dependencies are already at hand.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui;

import android.content.Context;

import com.renmero.mobile.android.core.common.resources.ResourceMapper;
import com.renmero.mobile.android.core.util.epoxy.GridCalculator;
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder;
import com.renmero.mobile.android.lib.orderchanges.ui.OrderChangesPresentationMapper;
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
public final class SlotConfirmationController_Factory implements Factory<SlotConfirmationController> {
  /**
   * Each field holds a provider rather than a value, so get asks for dependencies on every call
   * instead of reusing ones fixed at construction.
   */
  public Provider<OrderChangesPresentationMapper> mapperProvider;

  public Provider<ProductCardFactory> productCardFactoryProvider;

  public Provider<RecyclerViewSpacingsHolder> spacingsHolderProvider;

  /**
   * The context comes in like any other dependency. Which context it is depends on the binding
   * behind this provider.
   */
  public Provider<Context> contextProvider;

  public Provider<GridCalculator> gridCalculatorProvider;

  public Provider<ResourceMapper> resourceMapperProvider;

  public Provider<AlternativesControllerDelegate> alternativesDelegateProvider;

  public Provider<ComposableFopControllerDelegate> composableFopDelegateProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get runs.
   */
  public SlotConfirmationController_Factory(Provider<OrderChangesPresentationMapper> mapperProvider, Provider<ProductCardFactory> productCardFactoryProvider, Provider<RecyclerViewSpacingsHolder> spacingsHolderProvider, Provider<Context> contextProvider, Provider<GridCalculator> gridCalculatorProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<AlternativesControllerDelegate> alternativesDelegateProvider, Provider<ComposableFopControllerDelegate> composableFopDelegateProvider) {
    this.mapperProvider = mapperProvider;
    this.productCardFactoryProvider = productCardFactoryProvider;
    this.spacingsHolderProvider = spacingsHolderProvider;
    this.contextProvider = contextProvider;
    this.gridCalculatorProvider = gridCalculatorProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.alternativesDelegateProvider = alternativesDelegateProvider;
    this.composableFopDelegateProvider = composableFopDelegateProvider;
  }

  public static SlotConfirmationController_Factory create(Provider<OrderChangesPresentationMapper> mapperProvider, Provider<ProductCardFactory> productCardFactoryProvider, Provider<RecyclerViewSpacingsHolder> spacingsHolderProvider, Provider<Context> contextProvider, Provider<GridCalculator> gridCalculatorProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<AlternativesControllerDelegate> alternativesDelegateProvider, Provider<ComposableFopControllerDelegate> composableFopDelegateProvider) {
    return new SlotConfirmationController_Factory(mapperProvider, productCardFactoryProvider, spacingsHolderProvider, contextProvider, gridCalculatorProvider, resourceMapperProvider, alternativesDelegateProvider, composableFopDelegateProvider);
  }

  @Override
  public SlotConfirmationController get() {
    // Each provider is called once per get, left to right. Two get calls therefore ask each
    // provider twice, and whether the same object comes back depends on that provider's scope.
    return newInstance(mapperProvider.get(), productCardFactoryProvider.get(), spacingsHolderProvider.get(), contextProvider.get(), gridCalculatorProvider.get(), resourceMapperProvider.get(), alternativesDelegateProvider.get(), composableFopDelegateProvider.get());
  }

  public static SlotConfirmationController newInstance(OrderChangesPresentationMapper mapper,
      ProductCardFactory productCardFactory, RecyclerViewSpacingsHolder spacingsHolder,
      Context context, GridCalculator gridCalculator, ResourceMapper resourceMapper,
      AlternativesControllerDelegate alternativesDelegate,
      ComposableFopControllerDelegate composableFopDelegate) {
    // The arguments reach the controller's constructor in the order they were received.
    return new SlotConfirmationController(mapper, productCardFactory, spacingsHolder, context, gridCalculator, resourceMapper, alternativesDelegate, composableFopDelegate);
  }
}
