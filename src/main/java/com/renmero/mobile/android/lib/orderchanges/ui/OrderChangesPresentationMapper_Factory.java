/*
 * A Dagger `Factory` that builds an `OrderChangesPresentationMapper` from six providers: the
 * `Resources`, a money formatter, a date and time formatter, an image URL provider, a spannable
 * provider and a carrier time-slot mapper. `create` wraps the providers. `get` then asks each
 * provider for its current instance on every call and passes them to `newInstance`. Each `get`
 * therefore constructs a new mapper, and whether its dependencies are shared depends on how their
 * providers are scoped. `newInstance` takes ready instances directly, for callers that bypass the
 * providers.
 */
package com.renmero.mobile.android.lib.orderchanges.ui;

import android.content.res.Resources;

import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter;
import com.renmero.mobile.android.core.common.ui.SpannableProvider;
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper;
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter;
import com.renmero.mobile.android.network.ImageUrlProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope and qualifier metadata are empty, so no scope or qualifier is declared and `get` does
 * not cache its result.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OrderChangesPresentationMapper_Factory implements Factory<OrderChangesPresentationMapper> {
  /**
   * The providers are stored as passed, with no null check, and are read only when `get` is
   * called.
   */
  public Provider<Resources> resourcesProvider;

  public Provider<MoneyPresentationFormatter> moneyFormatterProvider;

  public Provider<DateAndTimePresentationFormatter> dateAndTimeFormatterProvider;

  public Provider<ImageUrlProvider> imageUrlProvider;

  public Provider<SpannableProvider> spannableProvider;

  public Provider<CarriersTimeSlotMapper> carriersTimeSlotMapperProvider;

  /**
   * Only stores the six providers; none of them is asked for an instance here.
   */
  public OrderChangesPresentationMapper_Factory(Provider<Resources> resourcesProvider, Provider<MoneyPresentationFormatter> moneyFormatterProvider, Provider<DateAndTimePresentationFormatter> dateAndTimeFormatterProvider, Provider<ImageUrlProvider> imageUrlProvider, Provider<SpannableProvider> spannableProvider, Provider<CarriersTimeSlotMapper> carriersTimeSlotMapperProvider) {
    this.resourcesProvider = resourcesProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.dateAndTimeFormatterProvider = dateAndTimeFormatterProvider;
    this.imageUrlProvider = imageUrlProvider;
    this.spannableProvider = spannableProvider;
    this.carriersTimeSlotMapperProvider = carriersTimeSlotMapperProvider;
  }

  /**
   * Equivalent to the constructor, and kept as a static entry point for the component code.
   */
  public static OrderChangesPresentationMapper_Factory create(Provider<Resources> resourcesProvider, Provider<MoneyPresentationFormatter> moneyFormatterProvider, Provider<DateAndTimePresentationFormatter> dateAndTimeFormatterProvider, Provider<ImageUrlProvider> imageUrlProvider, Provider<SpannableProvider> spannableProvider, Provider<CarriersTimeSlotMapper> carriersTimeSlotMapperProvider) {
    return new OrderChangesPresentationMapper_Factory(resourcesProvider, moneyFormatterProvider, dateAndTimeFormatterProvider, imageUrlProvider, spannableProvider, carriersTimeSlotMapperProvider);
  }

  @Override
  public OrderChangesPresentationMapper get() {
    // The providers are called in the constructor's parameter order. If any provider throws, no
    // mapper is created.
    return newInstance(resourcesProvider.get(), moneyFormatterProvider.get(), dateAndTimeFormatterProvider.get(), imageUrlProvider.get(), spannableProvider.get(), carriersTimeSlotMapperProvider.get());
  }

  public static OrderChangesPresentationMapper newInstance(Resources resources,
      MoneyPresentationFormatter moneyFormatter,
      DateAndTimePresentationFormatter dateAndTimeFormatter, ImageUrlProvider imageUrlProvider,
      SpannableProvider spannableProvider, CarriersTimeSlotMapper carriersTimeSlotMapper) {
    // Passes the six dependencies in order to the mapper's constructor, with no caching or checks.
    return new OrderChangesPresentationMapper(resources, moneyFormatter, dateAndTimeFormatter, imageUrlProvider, spannableProvider, carriersTimeSlotMapper);
  }
}
