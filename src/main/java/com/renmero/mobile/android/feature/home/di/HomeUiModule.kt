/*
 * Registers the home UI layer's dependencies in the app component. The abstract methods map four
 * interfaces to their implementations, and the companion object builds three presentation and
 * analytics objects from other bindings. None of them carries a scope, so each injection gets a
 * new instance.
 */
package com.renmero.mobile.android.feature.home.di

import android.content.Context
import com.renmero.mobile.android.core.common.domain.usecase.IsUserDetailsAvailableUseCase
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.home.analytics.HomePageEventReporter
import com.renmero.mobile.android.feature.home.domain.usecase.IsUserDetailsAvailableUseCaseImpl
import com.renmero.mobile.android.feature.home.ui.HomePresentationMapper
import com.renmero.mobile.android.feature.order.domain.usecase.GetFailedPaymentsUseCaseImpl
import com.renmero.mobile.android.feature.order.domain.usecase.GetRecentOrdersUseCaseImpl
import com.renmero.mobile.android.feature.order.ui.mapper.OrdersViewStateMapperImpl
import com.renmero.mobile.android.feature.slot.mapper.BookedSlotPresentationMapperImpl
import com.renmero.mobile.android.lib.order.domain.usecase.GetRecentOrdersUseCase
import com.renmero.mobile.android.lib.order.ui.mapper.OrdersViewStateMapper
import com.renmero.mobile.android.lib.payment.usecase.GetFailedPaymentsUseCase
import com.renmero.mobile.android.lib.slot.mapper.BookedSlotPresentationMapper
import com.renmero.mobile.android.network.ImageUrlProvider
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class HomeUiModule {

    @Binds
    abstract fun bindIsUserDetailsAvailableUseCase(impl: IsUserDetailsAvailableUseCaseImpl): IsUserDetailsAvailableUseCase

    @Binds
    abstract fun bindGetRecentOrdersUseCase(impl: GetRecentOrdersUseCaseImpl): GetRecentOrdersUseCase

    @Binds
    abstract fun bindGetFailedPaymentsUseCase(impl: GetFailedPaymentsUseCaseImpl): GetFailedPaymentsUseCase

    @Binds
    abstract fun bindOrdersViewStateMapper(impl: OrdersViewStateMapperImpl): OrdersViewStateMapper

    companion object {
        /**
         * Built with the application context and with whatever OrdersViewStateMapper is bound
         * above, which is OrdersViewStateMapperImpl.
         */
        @Provides
        fun provideHomePresentationMapper(
            @ApplicationContext context: Context,
            imageUrlProvider: ImageUrlProvider,
            ordersViewStateMapper: OrdersViewStateMapper,
        ): HomePresentationMapper = HomePresentationMapper(context, imageUrlProvider, ordersViewStateMapper)

        /**
         * Takes the page-view helper and the analytics manager as they are provided elsewhere.
         */
        @Provides
        fun provideHomePageEventReporter(
            pageViewEventReporterHelper: PageViewEventReporterHelper,
            analyticsManager: AnalyticsManager,
        ): HomePageEventReporter = HomePageEventReporter(pageViewEventReporterHelper, analyticsManager)

        /**
         * Returns the interface type while constructing the Impl directly, so callers depend only
         * on BookedSlotPresentationMapper. The Impl gets the application context, the date and
         * time formatter and the alternate pronunciation string factory.
         */
        @Provides
        fun provideBookedSlotPresentationMapper(
            @ApplicationContext context: Context,
            dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
            alternatePronunciationStringFactory: AlternatePronunciationString.Factory,
        ): BookedSlotPresentationMapper =
            BookedSlotPresentationMapperImpl(context, dateAndTimePresentationFormatter, alternatePronunciationStringFactory)
    }
}
