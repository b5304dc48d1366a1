/*
 * A Dagger factory for OrdersViewStateMapperImpl, which needs a Context, a slot mapper, three
 * formatters and two factory objects. The constructor stores seven providers. get resolves all of
 * them at call time, in the constructor's parameter order, and hands them to newInstance, which
 * builds a new mapper each time. Two of the dependencies are themselves factories,
 * AlternatePronunciationString.Factory and SingleUpcomingOrderMapper.Factory. The mapper therefore
 * receives the means to create those objects rather than ready instances of them.
 */
package com.renmero.mobile.android.feature.order.ui.mapper;

import android.content.Context;

import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter;
import com.renmero.mobile.android.core.util.AlternatePronunciationString;
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter;
import com.renmero.mobile.android.core.util.TaxPresentationFormatter;
import com.renmero.mobile.android.lib.slot.mapper.NextAvailableSlotPresentationMapper;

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
public final class OrdersViewStateMapperImpl_Factory implements Factory<OrdersViewStateMapperImpl> {
  // Supplies the Context handed to the mapper. Which Context it is depends on the binding behind
  // this provider.
  private final Provider<Context> contextProvider;

  private final Provider<NextAvailableSlotPresentationMapper> nextAvailableSlotPresentationMapperProvider;

  private final Provider<MoneyPresentationFormatter> moneyPresentationFormatterProvider;

  private final Provider<TaxPresentationFormatter> taxPresentationFormatterProvider;

  private final Provider<DateAndTimePresentationFormatter> dateAndTimePresentationFormatterProvider;

  // Yields a factory for AlternatePronunciationString values, not a single string.
  private final Provider<AlternatePronunciationString.Factory> alternatePronunciationStringFactoryProvider;

  // Yields a factory for SingleUpcomingOrderMapper, so the view state mapper can create those
  // mappers itself.
  private final Provider<SingleUpcomingOrderMapper.Factory> singleUpcomingOrderMapperFactoryProvider;

  public OrdersViewStateMapperImpl_Factory(Provider<Context> contextProvider, Provider<NextAvailableSlotPresentationMapper> nextAvailableSlotPresentationMapperProvider, Provider<MoneyPresentationFormatter> moneyPresentationFormatterProvider, Provider<TaxPresentationFormatter> taxPresentationFormatterProvider, Provider<DateAndTimePresentationFormatter> dateAndTimePresentationFormatterProvider, Provider<AlternatePronunciationString.Factory> alternatePronunciationStringFactoryProvider, Provider<SingleUpcomingOrderMapper.Factory> singleUpcomingOrderMapperFactoryProvider) {
    this.contextProvider = contextProvider;
    this.nextAvailableSlotPresentationMapperProvider = nextAvailableSlotPresentationMapperProvider;
    this.moneyPresentationFormatterProvider = moneyPresentationFormatterProvider;
    this.taxPresentationFormatterProvider = taxPresentationFormatterProvider;
    this.dateAndTimePresentationFormatterProvider = dateAndTimePresentationFormatterProvider;
    this.alternatePronunciationStringFactoryProvider = alternatePronunciationStringFactoryProvider;
    this.singleUpcomingOrderMapperFactoryProvider = singleUpcomingOrderMapperFactoryProvider;
  }

  // This static entry point is equivalent to the constructor. It takes the same seven providers in
  // the same order.
  public static OrdersViewStateMapperImpl_Factory create(Provider<Context> contextProvider, Provider<NextAvailableSlotPresentationMapper> nextAvailableSlotPresentationMapperProvider, Provider<MoneyPresentationFormatter> moneyPresentationFormatterProvider, Provider<TaxPresentationFormatter> taxPresentationFormatterProvider, Provider<DateAndTimePresentationFormatter> dateAndTimePresentationFormatterProvider, Provider<AlternatePronunciationString.Factory> alternatePronunciationStringFactoryProvider, Provider<SingleUpcomingOrderMapper.Factory> singleUpcomingOrderMapperFactoryProvider) {
    return new OrdersViewStateMapperImpl_Factory(contextProvider, nextAvailableSlotPresentationMapperProvider, moneyPresentationFormatterProvider, taxPresentationFormatterProvider, dateAndTimePresentationFormatterProvider, alternatePronunciationStringFactoryProvider, singleUpcomingOrderMapperFactoryProvider);
  }

  @Override
  public OrdersViewStateMapperImpl get() {
    // All seven providers are resolved on every call, in constructor order. Changing the
    // constructor's parameters requires changing this list and newInstance together.
    return newInstance(contextProvider.get(), nextAvailableSlotPresentationMapperProvider.get(), moneyPresentationFormatterProvider.get(), taxPresentationFormatterProvider.get(), dateAndTimePresentationFormatterProvider.get(), alternatePronunciationStringFactoryProvider.get(), singleUpcomingOrderMapperFactoryProvider.get());
  }

  public static OrdersViewStateMapperImpl newInstance(Context context,
      NextAvailableSlotPresentationMapper nextAvailableSlotPresentationMapper,
      MoneyPresentationFormatter moneyPresentationFormatter,
      TaxPresentationFormatter taxPresentationFormatter,
      DateAndTimePresentationFormatter dateAndTimePresentationFormatter,
      AlternatePronunciationString.Factory alternatePronunciationStringFactory,
      SingleUpcomingOrderMapper.Factory singleUpcomingOrderMapperFactory) {
    // Builds a new mapper on each call. The arguments are passed through unchanged.
    return new OrdersViewStateMapperImpl(context, nextAvailableSlotPresentationMapper, moneyPresentationFormatter, taxPresentationFormatter, dateAndTimePresentationFormatter, alternatePronunciationStringFactory, singleUpcomingOrderMapperFactory);
  }
}
