/*
 * Builds CheckoutWalkViewModel from one runtime argument, the booked slot, plus sixteen
 * dependencies held as providers. get reads every provider on each call, in the same order as the
 * parameters of newInstance. newInstance forwards all seventeen arguments to the view model
 * constructor unchanged. Each call therefore yields a new view model, and nothing is cached here.
 */
package com.renmero.mobile.android.feature.cow.ui;

import android.content.res.Resources;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController;
import com.renmero.mobile.android.core.util.BookedSlot;
import com.renmero.mobile.android.core.util.rx.AppSchedulers;
import com.renmero.mobile.android.feature.cow.domain.usecase.GetCheckoutWalkUseCase;
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase;
import com.renmero.mobile.android.lib.cow.domain.usecase.GetCheckoutSummaryUseCase;
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver;
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter;
import com.renmero.mobile.android.lib.product.ui.ProductNotifications;
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate;
import com.renmero.mobile.android.lib.slot.mapper.BookedSlotPresentationMapper;
import com.renmero.mobile.android.lib.summarywidget.usecase.GetSummaryWidgetContentFromBasketUseCase;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.core.basket.data.BasketManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckoutWalkViewModel_Factory {
  /**
   * Each provider field feeds exactly one constructor argument, and their declaration order
   * matches the argument order after bookedSlot.
   */
  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<GetCheckoutWalkUseCase> getCheckoutWalkUseCaseProvider;

  public Provider<GetCheckoutSummaryUseCase> getCheckoutSummaryUseCaseProvider;

  public Provider<BasketManager> basketManagerProvider;

  public Provider<GetSummaryWidgetContentFromBasketUseCase> getSummaryWidgetContentFromBasketUseCaseProvider;

  public Provider<AppSchedulers> appSchedulersProvider;

  /**
   * The slot presentation mapper is passed alongside the raw bookedSlot; this class does not map
   * the slot itself.
   */
  public Provider<BookedSlotPresentationMapper> bookedSlotPresentationMapperProvider;

  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  public Provider<DynamicProductUpdateObserver> dynamicProductUpdateObserverProvider;

  /**
   * This is a raw BehaviorSubject: no element type is fixed here, so whatever the provider returns
   * is passed through unchecked.
   */
  public Provider<BehaviorSubject> behaviorSubjectProvider;

  public Provider<ObserveBasketQuantityUseCase> observeBasketQuantityUseCaseProvider;

  /**
   * Resources is injected as an object, so the view model receives resource access without a
   * Context argument.
   */
  public Provider<Resources> resourcesProvider;

  public Provider<ProductImpressionReporter> productImpressionReporterProvider;

  public Provider<ProductUIConfigsObserverDelegate> productUIConfigsObserverDelegateProvider;

  public Provider<ProductNotifications> productNotificationsProvider;

  public Provider<NotificationController> notificationControllerProvider;

  /**
   * bookedSlot is the only per-call value. For example, two calls with different slots produce two
   * view models that share whatever instances the providers return.
   */
  public CheckoutWalkViewModel get(BookedSlot bookedSlot) {
    return newInstance(bookedSlot, analyticsManagerProvider.get(), getCheckoutWalkUseCaseProvider.get(), getCheckoutSummaryUseCaseProvider.get(), basketManagerProvider.get(), getSummaryWidgetContentFromBasketUseCaseProvider.get(), appSchedulersProvider.get(), bookedSlotPresentationMapperProvider.get(), isFeatureEnabledUseCaseProvider.get(), dynamicProductUpdateObserverProvider.get(), behaviorSubjectProvider.get(), observeBasketQuantityUseCaseProvider.get(), resourcesProvider.get(), productImpressionReporterProvider.get(), productUIConfigsObserverDelegateProvider.get(), productNotificationsProvider.get(), notificationControllerProvider.get());
  }

  /**
   * Takes bookedSlot first, then the sixteen dependencies in provider declaration order; it can be
   * called directly when all values are already at hand.
   */
  public static CheckoutWalkViewModel newInstance(BookedSlot bookedSlot,
      AnalyticsManager analyticsManager, GetCheckoutWalkUseCase getCheckoutWalkUseCase,
      GetCheckoutSummaryUseCase getCheckoutSummaryUseCase, BasketManager basketManager,
      GetSummaryWidgetContentFromBasketUseCase getSummaryWidgetContentFromBasketUseCase,
      AppSchedulers appSchedulers, BookedSlotPresentationMapper bookedSlotPresentationMapper,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase,
      DynamicProductUpdateObserver dynamicProductUpdateObserver,
      BehaviorSubject behaviorSubject,
      ObserveBasketQuantityUseCase observeBasketQuantityUseCase, Resources resources,
      ProductImpressionReporter productImpressionReporter,
      ProductUIConfigsObserverDelegate productUIConfigsObserverDelegate,
      ProductNotifications productNotifications,
      NotificationController notificationController) {
    // Arguments are forwarded by position, so any reordering of the view model constructor
    // parameters must be mirrored here and in get.
    return new CheckoutWalkViewModel(bookedSlot, analyticsManager, getCheckoutWalkUseCase, getCheckoutSummaryUseCase, basketManager, getSummaryWidgetContentFromBasketUseCase, appSchedulers, bookedSlotPresentationMapper, isFeatureEnabledUseCase, dynamicProductUpdateObserver, behaviorSubject, observeBasketQuantityUseCase, resources, productImpressionReporter, productUIConfigsObserverDelegate, productNotifications, notificationController);
  }
}
