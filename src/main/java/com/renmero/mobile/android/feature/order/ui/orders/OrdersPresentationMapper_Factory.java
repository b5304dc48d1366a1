/*
 * A Dagger factory for OrdersPresentationMapper, built from Resources, a feature-flag use case,
 * two formatters and four mappers. The constructor only stores the eight providers. get resolves
 * each one at call time, in the constructor's parameter order, and calls newInstance, which
 * creates a new mapper on every call. create mirrors the constructor for wiring code, and
 * newInstance serves callers that already hold the eight instances.
 */
package com.renmero.mobile.android.feature.order.ui.orders;

import android.content.res.Resources;

import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter;
import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper;
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter;
import com.renmero.mobile.android.feature.order.ui.mapper.OrderTrackingPresentationMapper;
import com.renmero.mobile.android.lib.order.domain.mapper.CardOrderStatusMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OrdersPresentationMapper_Factory implements Factory<OrdersPresentationMapper> {
  // Supplies the Resources handed to the mapper, resolved on each get.
  private final Provider<Resources> resourcesProvider;

  // Supplies the use case that the mapper receives for checking feature flags.
  private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  private final Provider<MoneyPresentationFormatter> moneyPresentationFormatterProvider;

  private final Provider<DateAndTimePresentationFormatter> dateAndTimePresentationFormatterProvider;

  // Supplies the order tracking mapper from the same feature package.
  private final Provider<OrderTrackingPresentationMapper> orderTrackingPresentationMapperProvider;

  // Supplies the mapper that the presentation mapper receives for error states.
  private final Provider<ErrorStatePresentationMapper> errorStatePresentationMapperProvider;

  // Supplies the card order status mapper from the shared order library.
  private final Provider<CardOrderStatusMapper> cardOrderStatusMapperProvider;

  // Supplies the carrier time slot mapper from the shared delivery details UI code.
  private final Provider<CarriersTimeSlotMapper> carriersTimeSlotMapperProvider;

  public OrdersPresentationMapper_Factory(Provider<Resources> resourcesProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<MoneyPresentationFormatter> moneyPresentationFormatterProvider, Provider<DateAndTimePresentationFormatter> dateAndTimePresentationFormatterProvider, Provider<OrderTrackingPresentationMapper> orderTrackingPresentationMapperProvider, Provider<ErrorStatePresentationMapper> errorStatePresentationMapperProvider, Provider<CardOrderStatusMapper> cardOrderStatusMapperProvider, Provider<CarriersTimeSlotMapper> carriersTimeSlotMapperProvider) {
    this.resourcesProvider = resourcesProvider;
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
    this.moneyPresentationFormatterProvider = moneyPresentationFormatterProvider;
    this.dateAndTimePresentationFormatterProvider = dateAndTimePresentationFormatterProvider;
    this.orderTrackingPresentationMapperProvider = orderTrackingPresentationMapperProvider;
    this.errorStatePresentationMapperProvider = errorStatePresentationMapperProvider;
    this.cardOrderStatusMapperProvider = cardOrderStatusMapperProvider;
    this.carriersTimeSlotMapperProvider = carriersTimeSlotMapperProvider;
  }

  // This static entry point is equivalent to the constructor, with the same eight providers in the
  // same order.
  public static OrdersPresentationMapper_Factory create(Provider<Resources> resourcesProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<MoneyPresentationFormatter> moneyPresentationFormatterProvider, Provider<DateAndTimePresentationFormatter> dateAndTimePresentationFormatterProvider, Provider<OrderTrackingPresentationMapper> orderTrackingPresentationMapperProvider, Provider<ErrorStatePresentationMapper> errorStatePresentationMapperProvider, Provider<CardOrderStatusMapper> cardOrderStatusMapperProvider, Provider<CarriersTimeSlotMapper> carriersTimeSlotMapperProvider) {
    return new OrdersPresentationMapper_Factory(resourcesProvider, isFeatureEnabledUseCaseProvider, moneyPresentationFormatterProvider, dateAndTimePresentationFormatterProvider, orderTrackingPresentationMapperProvider, errorStatePresentationMapperProvider, cardOrderStatusMapperProvider, carriersTimeSlotMapperProvider);
  }

  @Override
  public OrdersPresentationMapper get() {
    // All eight providers are read on each call, in constructor order. Adding or reordering a
    // dependency means updating the fields, the constructor, create, this line and newInstance
    // together.
    return newInstance(resourcesProvider.get(), isFeatureEnabledUseCaseProvider.get(), moneyPresentationFormatterProvider.get(), dateAndTimePresentationFormatterProvider.get(), orderTrackingPresentationMapperProvider.get(), errorStatePresentationMapperProvider.get(), cardOrderStatusMapperProvider.get(), carriersTimeSlotMapperProvider.get());
  }

  public static OrdersPresentationMapper newInstance(Resources resources,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase,
      MoneyPresentationFormatter moneyPresentationFormatter,
      DateAndTimePresentationFormatter dateAndTimePresentationFormatter,
      OrderTrackingPresentationMapper orderTrackingPresentationMapper,
      ErrorStatePresentationMapper errorStatePresentationMapper,
      CardOrderStatusMapper cardOrderStatusMapper, CarriersTimeSlotMapper carriersTimeSlotMapper) {
    // Constructs a new OrdersPresentationMapper from the eight arguments, passed through
    // unchanged.
    return new OrdersPresentationMapper(resources, isFeatureEnabledUseCase, moneyPresentationFormatter, dateAndTimePresentationFormatter, orderTrackingPresentationMapper, errorStatePresentationMapper, cardOrderStatusMapper, carriersTimeSlotMapper);
  }
}
