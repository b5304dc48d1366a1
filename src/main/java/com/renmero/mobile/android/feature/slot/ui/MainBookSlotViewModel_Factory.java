/*
 * Creates MainBookSlotViewModel from twenty stored providers plus one ShippingGroupData argument
 * supplied at each call. The class implements no factory interface and its get takes that
 * argument, so the caller must already have the shipping group in hand. The constructor and create
 * only store the providers. get resolves all twenty on every call and passes them, with the
 * shipping group placed seventeenth, to newInstance, which forwards everything to the view model's
 * constructor. Nothing is kept between calls, so each get builds a separate view model with fresh
 * provider lookups.
 */
package com.renmero.mobile.android.feature.slot.ui;

import android.content.res.Resources;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.performance.FirebasePerformanceMeter;
import com.renmero.mobile.android.core.util.UriParser;
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers;
import com.renmero.mobile.android.feature.slot.domain.SetRegionChangeFromUserUseCase;
import com.renmero.mobile.android.lib.address.domain.SetCustomerDeliveryPropositionUseCase;
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter;
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper;
import com.renmero.mobile.android.lib.basket.domain.usecase.GetOrderItemsUseCase;
import com.renmero.mobile.android.lib.order.analytics.OrderItemsAnalyticsMapper;
import com.renmero.mobile.android.lib.order.ui.mapper.OrderItemsPresentationMapper;
import com.renmero.mobile.android.lib.slot.analytics.AddressPageEventMapper;
import com.renmero.mobile.android.lib.slot.deliverychannel.usecase.GetDeliveryChannelUseCase;
import com.renmero.mobile.android.lib.subscription.domain.ClearSubscriptionUseCase;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;
import com.renmero.mobile.core.basket.data.BasketManager;
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData;
import com.renmero.mobile.core.basket.domain.usecase.GetBookedSlotInfoTextUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope and qualifier metadata mark the binding as unscoped and unqualified, matching
 * get building a new view model on every call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainBookSlotViewModel_Factory {
  /** The provider fields are public, set by the constructor. */
  public Provider<ClearSubscriptionUseCase> clearSubscriptionUseCaseProvider;

  /**
   * get reads every provider field at call time, so a provider replaced after construction takes
   * effect on the next get.
   */
  public Provider<GetBookedSlotInfoTextUseCase> getBookedSlotInfoTextUseCaseProvider;

  public Provider<GetDeliveryChannelUseCase> getDeliveryChannelUseCaseProvider;

  /**
   * The banner-related providers (this one, the banner analytics reporter and the UI state mapper)
   * are spread across the list rather than grouped, because the view model's constructor order
   * fixes their positions.
   */
  public Provider<GetAdvertisingBannersUseCase> getAdvertisingBannersUseCaseProvider;

  public Provider<UriParser> uriParserProvider;

  /**
   * Resolved on every get like the rest, so each view model receives whatever dispatcher object
   * the binding returns at that moment.
   */
  public Provider<AppCoroutinesDispatchers> appCoroutinesDispatchersProvider;

  public Provider<FirebasePerformanceMeter> firebasePerformanceMeterProvider;

  /**
   * SlotReporterImpl_Factory also takes PageViewEventReporterHelper and AnalyticsManager. This
   * view model gets its own lookups of both, which are shared objects only if those bindings are
   * scoped.
   */
  public Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider;

  public Provider<BasketManager> basketManagerProvider;

  /**
   * IsFeatureEnabledUseCase is also given to SlotReporterImpl, and each factory resolves it
   * separately.
   */
  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  /**
   * Android Resources also come through a provider, so the view model gets the instance bound at
   * creation time rather than one held by this factory.
   */
  public Provider<Resources> resourcesProvider;

  public Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider;

  public Provider<OrderItemsPresentationMapper> orderItemsPresentationMapperProvider;

  public Provider<SetCustomerDeliveryPropositionUseCase> setCustomerDeliveryPropositionUseCaseProvider;

  public Provider<AddressPageEventMapper> addressPageEventMapperProvider;

  public Provider<SetRegionChangeFromUserUseCase> setRegionChangeFromUserUseCaseProvider;

  /**
   * In get, this lookup is the first to run after the shipping group takes its place in the
   * argument list.
   */
  public Provider<OrderItemsAnalyticsMapper> orderItemsAnalyticsMapperProvider;

  public Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The last provider field. It also feeds the last constructor argument, after the shipping
   * group.
   */
  public Provider<HorizontalBannerUIStateMapper> horizontalBannerUIStateMapperProvider;

  /** Sets the twenty providers, as the component's assisted factory hands them in. */
  public MainBookSlotViewModel_Factory(Provider<ClearSubscriptionUseCase> clearSubscriptionUseCaseProvider, Provider<GetBookedSlotInfoTextUseCase> getBookedSlotInfoTextUseCaseProvider, Provider<GetDeliveryChannelUseCase> getDeliveryChannelUseCaseProvider, Provider<GetAdvertisingBannersUseCase> getAdvertisingBannersUseCaseProvider, Provider<UriParser> uriParserProvider, Provider<AppCoroutinesDispatchers> appCoroutinesDispatchersProvider, Provider<FirebasePerformanceMeter> firebasePerformanceMeterProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<BasketManager> basketManagerProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<Resources> resourcesProvider, Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider, Provider<OrderItemsPresentationMapper> orderItemsPresentationMapperProvider, Provider<SetCustomerDeliveryPropositionUseCase> setCustomerDeliveryPropositionUseCaseProvider, Provider<AddressPageEventMapper> addressPageEventMapperProvider, Provider<SetRegionChangeFromUserUseCase> setRegionChangeFromUserUseCaseProvider, Provider<OrderItemsAnalyticsMapper> orderItemsAnalyticsMapperProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<HorizontalBannerUIStateMapper> horizontalBannerUIStateMapperProvider) {
    // The constructor only assigns and calls no provider, so a binding that would fail does so
    // later, at the first get.
    this.clearSubscriptionUseCaseProvider = clearSubscriptionUseCaseProvider;
    this.getBookedSlotInfoTextUseCaseProvider = getBookedSlotInfoTextUseCaseProvider;
    this.getDeliveryChannelUseCaseProvider = getDeliveryChannelUseCaseProvider;
    this.getAdvertisingBannersUseCaseProvider = getAdvertisingBannersUseCaseProvider;
    this.uriParserProvider = uriParserProvider;
    this.appCoroutinesDispatchersProvider = appCoroutinesDispatchersProvider;
    this.firebasePerformanceMeterProvider = firebasePerformanceMeterProvider;
    this.pageViewEventReporterHelperProvider = pageViewEventReporterHelperProvider;
    this.basketManagerProvider = basketManagerProvider;
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.getOrderItemsUseCaseProvider = getOrderItemsUseCaseProvider;
    this.orderItemsPresentationMapperProvider = orderItemsPresentationMapperProvider;
    this.setCustomerDeliveryPropositionUseCaseProvider = setCustomerDeliveryPropositionUseCaseProvider;
    this.addressPageEventMapperProvider = addressPageEventMapperProvider;
    this.setRegionChangeFromUserUseCaseProvider = setRegionChangeFromUserUseCaseProvider;
    this.orderItemsAnalyticsMapperProvider = orderItemsAnalyticsMapperProvider;
    this.bannerAnalyticsReporterProvider = bannerAnalyticsReporterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.horizontalBannerUIStateMapperProvider = horizontalBannerUIStateMapperProvider;
  }

  /**
   * A static twin of the constructor, with the same twenty parameters in the same order.
   */
  public static MainBookSlotViewModel_Factory create(Provider<ClearSubscriptionUseCase> clearSubscriptionUseCaseProvider, Provider<GetBookedSlotInfoTextUseCase> getBookedSlotInfoTextUseCaseProvider, Provider<GetDeliveryChannelUseCase> getDeliveryChannelUseCaseProvider, Provider<GetAdvertisingBannersUseCase> getAdvertisingBannersUseCaseProvider, Provider<UriParser> uriParserProvider, Provider<AppCoroutinesDispatchers> appCoroutinesDispatchersProvider, Provider<FirebasePerformanceMeter> firebasePerformanceMeterProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<BasketManager> basketManagerProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<Resources> resourcesProvider, Provider<GetOrderItemsUseCase> getOrderItemsUseCaseProvider, Provider<OrderItemsPresentationMapper> orderItemsPresentationMapperProvider, Provider<SetCustomerDeliveryPropositionUseCase> setCustomerDeliveryPropositionUseCaseProvider, Provider<AddressPageEventMapper> addressPageEventMapperProvider, Provider<SetRegionChangeFromUserUseCase> setRegionChangeFromUserUseCaseProvider, Provider<OrderItemsAnalyticsMapper> orderItemsAnalyticsMapperProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<HorizontalBannerUIStateMapper> horizontalBannerUIStateMapperProvider) {
    return new MainBookSlotViewModel_Factory(clearSubscriptionUseCaseProvider, getBookedSlotInfoTextUseCaseProvider, getDeliveryChannelUseCaseProvider, getAdvertisingBannersUseCaseProvider, uriParserProvider, appCoroutinesDispatchersProvider, firebasePerformanceMeterProvider, pageViewEventReporterHelperProvider, basketManagerProvider, isFeatureEnabledUseCaseProvider, resourcesProvider, getOrderItemsUseCaseProvider, orderItemsPresentationMapperProvider, setCustomerDeliveryPropositionUseCaseProvider, addressPageEventMapperProvider, setRegionChangeFromUserUseCaseProvider, orderItemsAnalyticsMapperProvider, bannerAnalyticsReporterProvider, analyticsManagerProvider, horizontalBannerUIStateMapperProvider);
  }

  /**
   * The shipping group is the only per-call input. It is passed on without a null check, so
   * whatever the caller gives, null included, reaches the view model's constructor.
   */
  public MainBookSlotViewModel get(ShippingGroupData shippingGroupData) {
    // Java evaluates the arguments left to right, so the sixteen providers before the shipping
    // group run first, then the last four. If any provider throws, no view model is built and the
    // objects already obtained are dropped. For example, the BannerAnalyticsReporter provider runs
    // only after seventeen earlier providers have succeeded.
    return newInstance(clearSubscriptionUseCaseProvider.get(), getBookedSlotInfoTextUseCaseProvider.get(), getDeliveryChannelUseCaseProvider.get(), getAdvertisingBannersUseCaseProvider.get(), uriParserProvider.get(), appCoroutinesDispatchersProvider.get(), firebasePerformanceMeterProvider.get(), pageViewEventReporterHelperProvider.get(), basketManagerProvider.get(), isFeatureEnabledUseCaseProvider.get(), resourcesProvider.get(), getOrderItemsUseCaseProvider.get(), orderItemsPresentationMapperProvider.get(), setCustomerDeliveryPropositionUseCaseProvider.get(), addressPageEventMapperProvider.get(), setRegionChangeFromUserUseCaseProvider.get(), shippingGroupData, orderItemsAnalyticsMapperProvider.get(), bannerAnalyticsReporterProvider.get(), analyticsManagerProvider.get(), horizontalBannerUIStateMapperProvider.get());
  }

  /**
   * A static path that takes ready objects instead of providers. Each of the twenty-one parameters
   * has its own type, so misplacing one fails to compile rather than binding it to the wrong slot.
   */
  public static MainBookSlotViewModel newInstance(ClearSubscriptionUseCase clearSubscriptionUseCase,
      GetBookedSlotInfoTextUseCase getBookedSlotInfoTextUseCase,
      GetDeliveryChannelUseCase getDeliveryChannelUseCase,
      GetAdvertisingBannersUseCase getAdvertisingBannersUseCase, UriParser uriParser,
      AppCoroutinesDispatchers appCoroutinesDispatchers,
      FirebasePerformanceMeter firebasePerformanceMeter,
      PageViewEventReporterHelper pageViewEventReporterHelper, BasketManager basketManager,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase, Resources resources,
      GetOrderItemsUseCase getOrderItemsUseCase,
      OrderItemsPresentationMapper orderItemsPresentationMapper,
      SetCustomerDeliveryPropositionUseCase setCustomerDeliveryPropositionUseCase,
      AddressPageEventMapper addressPageEventMapper,
      SetRegionChangeFromUserUseCase setRegionChangeFromUserUseCase,
      ShippingGroupData shippingGroupData, OrderItemsAnalyticsMapper orderItemsAnalyticsMapper,
      BannerAnalyticsReporter bannerAnalyticsReporter, AnalyticsManager analyticsManager,
      HorizontalBannerUIStateMapper horizontalBannerUIStateMapper) {
    // The arguments go to the view model's constructor unchanged and in the same order, with the
    // shipping group still seventeenth.
    return new MainBookSlotViewModel(clearSubscriptionUseCase, getBookedSlotInfoTextUseCase, getDeliveryChannelUseCase, getAdvertisingBannersUseCase, uriParser, appCoroutinesDispatchers, firebasePerformanceMeter, pageViewEventReporterHelper, basketManager, isFeatureEnabledUseCase, resources, getOrderItemsUseCase, orderItemsPresentationMapper, setCustomerDeliveryPropositionUseCase, addressPageEventMapper, setRegionChangeFromUserUseCase, shippingGroupData, orderItemsAnalyticsMapper, bannerAnalyticsReporter, analyticsManager, horizontalBannerUIStateMapper);
  }
}
