/*
 * Builds CarrierBookSlotViewModel from five values known only at call time, plus twenty-five
 * injected dependencies. Unlike the no-argument factories, it does not implement Factory, because
 * get needs those runtime values; CarrierBookSlotViewModel_Factory_Impl forwards create calls to
 * it. get resolves each provider field in declaration order and passes everything to newInstance.
 * newInstance calls the thirty-argument constructor with the runtime values first.
 */
package com.renmero.mobile.android.feature.carriers.ui;

import android.content.res.Resources;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers;
import com.renmero.mobile.android.feature.addresslist.AddressSelectViewModelDelegate;
import com.renmero.mobile.android.feature.carriers.domain.usecase.GetPriceRangeForCouriersUseCase;
import com.renmero.mobile.android.feature.carriers.domain.usecase.GetSlotGroupingTypeUseCase;
import com.renmero.mobile.android.feature.carriers.ui.mapper.CarrierLayoutPresentationMapper;
import com.renmero.mobile.android.feature.carriers.ui.mapper.CarrierSelectorPresentationMapper;
import com.renmero.mobile.android.feature.carriers.ui.mapper.MethodLayoutPresentationMapper;
import com.renmero.mobile.android.feature.carriers.ui.mapper.MethodSelectorPresentationMapper;
import com.renmero.mobile.android.feature.slot.domain.SetRegionChangeFromUserUseCase;
import com.renmero.mobile.android.feature.slot.ui.SlotSelectionViewModelDelegate;
import com.renmero.mobile.android.lib.address.domain.SetCustomerDeliveryPropositionUseCase;
import com.renmero.mobile.android.lib.address.domain.analytics.DeliverySelectorPageViewReporter;
import com.renmero.mobile.android.lib.address.mapper.AddressMapper;
import com.renmero.mobile.android.lib.basket.domain.usecase.GetOrderItemsUseCase;
import com.renmero.mobile.android.lib.order.analytics.OrderItemsAnalyticsMapper;
import com.renmero.mobile.android.lib.order.ui.mapper.OrderItemsPresentationMapper;
import com.renmero.mobile.android.lib.slot.analytics.AddressPageEventMapper;
import com.renmero.mobile.android.lib.slot.domain.GetAvailabilitySlotsUseCase;
import com.renmero.mobile.android.lib.subscription.domain.GetDeliveryPassUseCase;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;
import com.renmero.mobile.core.basket.data.BasketManager;
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData;
import com.renmero.mobile.core.basket.domain.model.SlotConfiguration;
import com.renmero.mobile.core.basket.domain.usecase.GetBookedSlotInfoTextUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CarrierBookSlotViewModel_Factory {
  /**
   * Slot selection delegate, resolved on every get call like the other twenty-four providers, so
   * each view model gets whatever this provider returns at that moment.
   */
  public Provider<SlotSelectionViewModelDelegate> slotSelectionDelegateProvider;

  public Provider<AddressSelectViewModelDelegate> addressSelectDelegateProvider;

  public Provider<CarrierSelectorPresentationMapper> carrierSelectorMapperProvider;

  public Provider<MethodSelectorPresentationMapper> methodSelectorMapperProvider;

  public Provider<CarrierLayoutPresentationMapper> carrierLayoutMapperProvider;

  public Provider<MethodLayoutPresentationMapper> methodLayoutMapperProvider;

  public Provider<DeliverySelectorPageViewReporter> deliverySelectorReporterProvider;

  public Provider<GetDeliveryPassUseCase> getDeliveryPassUseCaseProvider;

  public Provider<GetAvailabilitySlotsUseCase> getAvailabilitySlotsUseCaseProvider;

  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  /**
   * The field name differs from its type; this provider feeds the sixteenth constructor argument,
   * a GetPriceRangeForCouriersUseCase.
   */
  public Provider<GetPriceRangeForCouriersUseCase> priceRangeUseCaseProvider;

  public Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider;

  public Provider<SetCustomerDeliveryPropositionUseCase> setDeliveryPropositionUseCaseProvider;

  public Provider<SetRegionChangeFromUserUseCase> setRegionChangeUseCaseProvider;

  public Provider<OrderItemsPresentationMapper> orderItemsPresentationMapperProvider;

  public Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider;

  public Provider<OrderItemsAnalyticsMapper> orderItemsAnalyticsMapperProvider;

  public Provider<AddressMapper> addressMapperProvider;

  public Provider<AddressPageEventMapper> addressPageEventMapperProvider;

  public Provider<BasketManager> basketManagerProvider;

  public Provider<AppCoroutinesDispatchers> dispatchersProvider;

  public Provider<Resources> resourcesProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<GetBookedSlotInfoTextUseCase> bookedSlotInfoTextUseCaseProvider;

  /**
   * Last provider; its value becomes the thirtieth and final constructor argument.
   */
  public Provider<GetSlotGroupingTypeUseCase> slotGroupingTypeUseCaseProvider;

  /**
   * Takes the runtime values in constructor order, with shippingGroupData before
   * slotConfiguration, and passes maxCarriers and the two flags through as given. Example:
   * get(data, config, 3, true, false) builds a view model with maxCarriers 3, activeOrder true and
   * isEditingOrder false, after querying the twenty-five providers in field order.
   */
  public CarrierBookSlotViewModel get(ShippingGroupData shippingGroupData,
      SlotConfiguration slotConfiguration, int maxCarriers, boolean activeOrder,
      boolean isEditingOrder) {
    return newInstance(shippingGroupData, slotConfiguration, maxCarriers, activeOrder, isEditingOrder, slotSelectionDelegateProvider.get(), addressSelectDelegateProvider.get(), carrierSelectorMapperProvider.get(), methodSelectorMapperProvider.get(), carrierLayoutMapperProvider.get(), methodLayoutMapperProvider.get(), deliverySelectorReporterProvider.get(), getDeliveryPassUseCaseProvider.get(), getAvailabilitySlotsUseCaseProvider.get(), isFeatureEnabledUseCaseProvider.get(), priceRangeUseCaseProvider.get(), getOrderItemsUseCaseProvider.get(), setDeliveryPropositionUseCaseProvider.get(), setRegionChangeUseCaseProvider.get(), orderItemsPresentationMapperProvider.get(), pageViewEventReporterHelperProvider.get(), orderItemsAnalyticsMapperProvider.get(), addressMapperProvider.get(), addressPageEventMapperProvider.get(), basketManagerProvider.get(), dispatchersProvider.get(), resourcesProvider.get(), analyticsManagerProvider.get(), bookedSlotInfoTextUseCaseProvider.get(), slotGroupingTypeUseCaseProvider.get());
  }

  /**
   * Direct constructor call for callers that hold every dependency. Because activeOrder and
   * isEditingOrder are adjacent booleans, swapping them still compiles, so their order has to be
   * kept by hand.
   */
  public static CarrierBookSlotViewModel newInstance(ShippingGroupData shippingGroupData,
      SlotConfiguration slotConfiguration, int maxCarriers, boolean activeOrder,
      boolean isEditingOrder, SlotSelectionViewModelDelegate slotSelectionDelegate,
      AddressSelectViewModelDelegate addressSelectDelegate,
      CarrierSelectorPresentationMapper carrierSelectorMapper,
      MethodSelectorPresentationMapper methodSelectorMapper,
      CarrierLayoutPresentationMapper carrierLayoutMapper,
      MethodLayoutPresentationMapper methodLayoutMapper,
      DeliverySelectorPageViewReporter deliverySelectorReporter,
      GetDeliveryPassUseCase getDeliveryPassUseCase,
      GetAvailabilitySlotsUseCase getAvailabilitySlotsUseCase,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase,
      GetPriceRangeForCouriersUseCase priceRangeUseCase,
      GetOrderItemsUseCase getOrderItemsUseCase,
      SetCustomerDeliveryPropositionUseCase setDeliveryPropositionUseCase,
      SetRegionChangeFromUserUseCase setRegionChangeUseCase,
      OrderItemsPresentationMapper orderItemsPresentationMapper,
      PageViewEventReporterHelper pageViewEventReporterHelper,
      OrderItemsAnalyticsMapper orderItemsAnalyticsMapper, AddressMapper addressMapper,
      AddressPageEventMapper addressPageEventMapper, BasketManager basketManager,
      AppCoroutinesDispatchers dispatchers, Resources resources, AnalyticsManager analyticsManager,
      GetBookedSlotInfoTextUseCase bookedSlotInfoTextUseCase,
      GetSlotGroupingTypeUseCase slotGroupingTypeUseCase) {
    return new CarrierBookSlotViewModel(shippingGroupData, slotConfiguration, maxCarriers, activeOrder, isEditingOrder, slotSelectionDelegate, addressSelectDelegate, carrierSelectorMapper, methodSelectorMapper, carrierLayoutMapper, methodLayoutMapper, deliverySelectorReporter, getDeliveryPassUseCase, getAvailabilitySlotsUseCase, isFeatureEnabledUseCase, priceRangeUseCase, getOrderItemsUseCase, setDeliveryPropositionUseCase, setRegionChangeUseCase, orderItemsPresentationMapper, pageViewEventReporterHelper, orderItemsAnalyticsMapper, addressMapper, addressPageEventMapper, basketManager, dispatchers, resources, analyticsManager, bookedSlotInfoTextUseCase, slotGroupingTypeUseCase);
  }
}
