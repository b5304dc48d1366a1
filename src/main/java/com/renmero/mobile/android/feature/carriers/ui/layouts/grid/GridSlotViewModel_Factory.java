/*
 * Builds GridSlotViewModel objects for Dagger from thirteen providers. They cover the slot and
 * impression delegates, the display-variant and banner use cases, the slot and banner mappers,
 * analytics reporters, coroutine dispatchers and a URI parser. create and the constructor only
 * keep the providers. get resolves all thirteen in field order and passes them to newInstance,
 * which calls the view model constructor with the same argument order. Every parameter list here
 * uses thirteen distinct types, so reordering one list without the others fails to compile rather
 * than silently mixing dependencies.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.grid;

import com.renmero.mobile.android.core.util.UriParser;
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers;
import com.renmero.mobile.android.feature.slot.ui.mapper.MultiDaySlotsPresentationMapper;
import com.renmero.mobile.android.feature.slot.ui.mapper.OnDemandSlotsPresentationMapper;
import com.renmero.mobile.android.lib.address.domain.analytics.DeliverySelectorPageViewReporter;
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter;
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper;
import com.renmero.mobile.android.lib.slot.analytics.SlotsPageEventMapper;
import com.renmero.mobile.android.lib.slot.domain.GetSlotsDisplayVariantUseCase;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GridSlotViewModel_Factory implements Factory<GridSlotViewModel> {
  /**
   * SlotsGridViewModelDelegate_Factory in this package is a Factory of this type, so it can fill
   * this slot; if it does, every get call here also builds a new delegate.
   */
  public Provider<SlotsGridViewModelDelegate> slotsGridViewModelDelegateProvider;

  public Provider<SlotImpressionsViewModelDelegate> slotImpressionsViewModelDelegateProvider;

  public Provider<GetSlotsDisplayVariantUseCase> getSlotsDisplayVariantUseCaseProvider;

  public Provider<GetAdvertisingBannersUseCase> getAdvertisingBannersUseCaseProvider;

  /**
   * The on-demand and multi-day slot mappers are separate types, each with its own provider, so
   * get obtains both on every call.
   */
  public Provider<OnDemandSlotsPresentationMapper> onDemandSlotsPresentationMapperProvider;

  public Provider<MultiDaySlotsPresentationMapper> multiDaySlotsPresentationMapperProvider;

  public Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider;

  public Provider<SlotsPageEventMapper> slotsPageEventMapperProvider;

  /**
   * SlotsGridViewModelDelegate_Factory also asks for AppCoroutinesDispatchers. With that factory
   * in the delegate slot, one get here requests dispatchers twice: once for the delegate and once
   * for the view model.
   */
  public Provider<AppCoroutinesDispatchers> appCoroutinesDispatchersProvider;

  public Provider<DeliverySelectorPageViewReporter> deliverySelectorPageViewReporterProvider;

  public Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider;

  public Provider<UriParser> uriParserProvider;

  public Provider<HorizontalBannerUIStateMapper> horizontalBannerUIStateMapperProvider;

  /**
   * The fields are public and not final, so reassigning one after construction changes which
   * provider later get calls use.
   */
  public GridSlotViewModel_Factory(Provider<SlotsGridViewModelDelegate> slotsGridViewModelDelegateProvider, Provider<SlotImpressionsViewModelDelegate> slotImpressionsViewModelDelegateProvider, Provider<GetSlotsDisplayVariantUseCase> getSlotsDisplayVariantUseCaseProvider, Provider<GetAdvertisingBannersUseCase> getAdvertisingBannersUseCaseProvider, Provider<OnDemandSlotsPresentationMapper> onDemandSlotsPresentationMapperProvider, Provider<MultiDaySlotsPresentationMapper> multiDaySlotsPresentationMapperProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<SlotsPageEventMapper> slotsPageEventMapperProvider, Provider<AppCoroutinesDispatchers> appCoroutinesDispatchersProvider, Provider<DeliverySelectorPageViewReporter> deliverySelectorPageViewReporterProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<UriParser> uriParserProvider, Provider<HorizontalBannerUIStateMapper> horizontalBannerUIStateMapperProvider) {
    this.slotsGridViewModelDelegateProvider = slotsGridViewModelDelegateProvider;
    this.slotImpressionsViewModelDelegateProvider = slotImpressionsViewModelDelegateProvider;
    this.getSlotsDisplayVariantUseCaseProvider = getSlotsDisplayVariantUseCaseProvider;
    this.getAdvertisingBannersUseCaseProvider = getAdvertisingBannersUseCaseProvider;
    this.onDemandSlotsPresentationMapperProvider = onDemandSlotsPresentationMapperProvider;
    this.multiDaySlotsPresentationMapperProvider = multiDaySlotsPresentationMapperProvider;
    this.pageViewEventReporterHelperProvider = pageViewEventReporterHelperProvider;
    this.slotsPageEventMapperProvider = slotsPageEventMapperProvider;
    this.appCoroutinesDispatchersProvider = appCoroutinesDispatchersProvider;
    this.deliverySelectorPageViewReporterProvider = deliverySelectorPageViewReporterProvider;
    this.bannerAnalyticsReporterProvider = bannerAnalyticsReporterProvider;
    this.uriParserProvider = uriParserProvider;
    this.horizontalBannerUIStateMapperProvider = horizontalBannerUIStateMapperProvider;
  }

  /**
   * Returns a new factory on each call. Nothing is checked here, so a null provider only fails
   * later, when get dereferences it.
   */
  public static GridSlotViewModel_Factory create(Provider<SlotsGridViewModelDelegate> slotsGridViewModelDelegateProvider, Provider<SlotImpressionsViewModelDelegate> slotImpressionsViewModelDelegateProvider, Provider<GetSlotsDisplayVariantUseCase> getSlotsDisplayVariantUseCaseProvider, Provider<GetAdvertisingBannersUseCase> getAdvertisingBannersUseCaseProvider, Provider<OnDemandSlotsPresentationMapper> onDemandSlotsPresentationMapperProvider, Provider<MultiDaySlotsPresentationMapper> multiDaySlotsPresentationMapperProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<SlotsPageEventMapper> slotsPageEventMapperProvider, Provider<AppCoroutinesDispatchers> appCoroutinesDispatchersProvider, Provider<DeliverySelectorPageViewReporter> deliverySelectorPageViewReporterProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<UriParser> uriParserProvider, Provider<HorizontalBannerUIStateMapper> horizontalBannerUIStateMapperProvider) {
    return new GridSlotViewModel_Factory(slotsGridViewModelDelegateProvider, slotImpressionsViewModelDelegateProvider, getSlotsDisplayVariantUseCaseProvider, getAdvertisingBannersUseCaseProvider, onDemandSlotsPresentationMapperProvider, multiDaySlotsPresentationMapperProvider, pageViewEventReporterHelperProvider, slotsPageEventMapperProvider, appCoroutinesDispatchersProvider, deliverySelectorPageViewReporterProvider, bannerAnalyticsReporterProvider, uriParserProvider, horizontalBannerUIStateMapperProvider);
  }

  @Override
  public GridSlotViewModel get() {
    // Each view model costs thirteen provider calls, made left to right. If one throws, the calls
    // before it have already run and the view model constructor is never reached. Nothing is
    // cached, so two get calls give two distinct view models.
    return newInstance(slotsGridViewModelDelegateProvider.get(), slotImpressionsViewModelDelegateProvider.get(), getSlotsDisplayVariantUseCaseProvider.get(), getAdvertisingBannersUseCaseProvider.get(), onDemandSlotsPresentationMapperProvider.get(), multiDaySlotsPresentationMapperProvider.get(), pageViewEventReporterHelperProvider.get(), slotsPageEventMapperProvider.get(), appCoroutinesDispatchersProvider.get(), deliverySelectorPageViewReporterProvider.get(), bannerAnalyticsReporterProvider.get(), uriParserProvider.get(), horizontalBannerUIStateMapperProvider.get());
  }

  /**
   * Bypasses the providers entirely, so callers can pass ready-made objects. They reach the
   * constructor unchanged and in the same order.
   */
  public static GridSlotViewModel newInstance(SlotsGridViewModelDelegate slotsGridViewModelDelegate,
      SlotImpressionsViewModelDelegate slotImpressionsViewModelDelegate,
      GetSlotsDisplayVariantUseCase getSlotsDisplayVariantUseCase,
      GetAdvertisingBannersUseCase getAdvertisingBannersUseCase,
      OnDemandSlotsPresentationMapper onDemandSlotsPresentationMapper,
      MultiDaySlotsPresentationMapper multiDaySlotsPresentationMapper,
      PageViewEventReporterHelper pageViewEventReporterHelper,
      SlotsPageEventMapper slotsPageEventMapper, AppCoroutinesDispatchers appCoroutinesDispatchers,
      DeliverySelectorPageViewReporter deliverySelectorPageViewReporter,
      BannerAnalyticsReporter bannerAnalyticsReporter, UriParser uriParser,
      HorizontalBannerUIStateMapper horizontalBannerUIStateMapper) {
    // The GridSlotViewModel constructor must take exactly these thirteen parameters in this order.
    // Adding a dependency means changing the field list, both the constructor and create parameter
    // lists, get and this call together.
    return new GridSlotViewModel(slotsGridViewModelDelegate, slotImpressionsViewModelDelegate, getSlotsDisplayVariantUseCase, getAdvertisingBannersUseCase, onDemandSlotsPresentationMapper, multiDaySlotsPresentationMapper, pageViewEventReporterHelper, slotsPageEventMapper, appCoroutinesDispatchers, deliverySelectorPageViewReporter, bannerAnalyticsReporter, uriParser, horizontalBannerUIStateMapper);
  }
}
