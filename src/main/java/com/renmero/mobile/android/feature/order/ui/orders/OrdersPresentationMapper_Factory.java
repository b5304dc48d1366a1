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
  // Eight providers, each required before get(). An unassigned one throws NullPointerException.
  public Provider<Resources> resourcesProvider;

  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  public Provider<MoneyPresentationFormatter> moneyPresentationFormatterProvider;

  public Provider<DateAndTimePresentationFormatter> dateAndTimePresentationFormatterProvider;

  public Provider<OrderTrackingPresentationMapper> orderTrackingPresentationMapperProvider;

  public Provider<ErrorStatePresentationMapper> errorStatePresentationMapperProvider;

  public Provider<CardOrderStatusMapper> cardOrderStatusMapperProvider;

  public Provider<CarriersTimeSlotMapper> carriersTimeSlotMapperProvider;

  @Override
  public OrdersPresentationMapper get() {
    return newInstance(resourcesProvider.get(), isFeatureEnabledUseCaseProvider.get(), moneyPresentationFormatterProvider.get(), dateAndTimePresentationFormatterProvider.get(), orderTrackingPresentationMapperProvider.get(), errorStatePresentationMapperProvider.get(), cardOrderStatusMapperProvider.get(), carriersTimeSlotMapperProvider.get());
  }

  // Mirrors the constructor's parameter order. Static, so a mapper can be built from ready
  // dependencies without any provider.
  public static OrdersPresentationMapper newInstance(Resources resources,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase,
      MoneyPresentationFormatter moneyPresentationFormatter,
      DateAndTimePresentationFormatter dateAndTimePresentationFormatter,
      OrderTrackingPresentationMapper orderTrackingPresentationMapper,
      ErrorStatePresentationMapper errorStatePresentationMapper,
      CardOrderStatusMapper cardOrderStatusMapper, CarriersTimeSlotMapper carriersTimeSlotMapper) {
    return new OrdersPresentationMapper(resources, isFeatureEnabledUseCase, moneyPresentationFormatter, dateAndTimePresentationFormatter, orderTrackingPresentationMapper, errorStatePresentationMapper, cardOrderStatusMapper, carriersTimeSlotMapper);
  }
}
