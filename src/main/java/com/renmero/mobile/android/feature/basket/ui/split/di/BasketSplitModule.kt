/*
 * A Hilt module in the singleton component that builds four basket objects by hand: two interfaces
 * bound to their implementations and two mappers built from their dependencies.
 * CheckoutGroupsMapper depends on the summary use case and the slot mapper provided here, so
 * Dagger wires those two into it. Every other argument comes from other bindings in the graph. No
 * method is scoped, so Dagger calls a method again for each injection that asks for its type.
 */
package com.renmero.mobile.android.feature.basket.ui.split.di

import android.content.Context
import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.feature.basket.domain.usecase.GetSummaryWidgetContentFromCartUseCaseImpl
import com.renmero.mobile.android.feature.basket.ui.mapper.CheckoutGroupsMapper
import com.renmero.mobile.android.feature.basket.ui.mapper.ProductToOrderItemUiModelMapper
import com.renmero.mobile.android.feature.basket.ui.mapper.SlotPresentationMapper
import com.renmero.mobile.android.feature.slot.mapper.NextAvailableSlotPresentationMapperImpl
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.slot.mapper.NextAvailableSlotPresentationMapper
import com.renmero.mobile.android.lib.summarywidget.usecase.GetSummaryWidgetContentFromCartUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/** The basket screens' mappers (the edit-order basket's next-slot card too) and the order summary of its checkout groups. */
@Module
@InstallIn(SingletonComponent::class)
object BasketSplitModule {

    /**
     * Binds GetSummaryWidgetContentFromCartUseCase to the basket feature's implementation.
     * Arguments go to its constructor in the order shown, so a changed constructor has to be
     * matched here.
     */
    @Provides
    fun provideGetSummaryWidgetContentFromCartUseCase(
        isFeatureEnabled: IsFeatureEnabledUseCase,
        config: Config,
        taxPresentationFormatter: TaxPresentationFormatter,
        moneyFormatter: MoneyPresentationFormatter,
        resources: Resources,
    ): GetSummaryWidgetContentFromCartUseCase =
        GetSummaryWidgetContentFromCartUseCaseImpl(isFeatureEnabled, config, taxPresentationFormatter, moneyFormatter, resources)

    /**
     * Binds NextAvailableSlotPresentationMapper to the slot feature's implementation. It gets the
     * application Context, which lives as long as the app rather than any one screen.
     */
    @Provides
    fun provideNextAvailableSlotPresentationMapper(
        @ApplicationContext context: Context,
        dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
        alternatePronunciationStringFactory: AlternatePronunciationString.Factory,
    ): NextAvailableSlotPresentationMapper =
        NextAvailableSlotPresentationMapperImpl(context, dateAndTimePresentationFormatter, alternatePronunciationStringFactory)

    /**
     * SlotPresentationMapper is a concrete class, built directly, and it also gets the application
     * Context.
     */
    @Provides
    fun provideSlotPresentationMapper(
        @ApplicationContext context: Context,
        dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
        carriersTimeSlotMapper: CarriersTimeSlotMapper,
    ): SlotPresentationMapper = SlotPresentationMapper(context, dateAndTimePresentationFormatter, carriersTimeSlotMapper)

    @Provides
    fun provideCheckoutGroupsMapper(
        getSummaryWidgetContentFromCart: GetSummaryWidgetContentFromCartUseCase,
        moneyFormatter: MoneyPresentationFormatter,
        productUiMapper: ProductUiMapper,
        productToOrderItemUiModelMapper: ProductToOrderItemUiModelMapper,
        slotPresentationMapper: SlotPresentationMapper,
        resources: Resources,
    ): CheckoutGroupsMapper =
        CheckoutGroupsMapper(
            getSummaryWidgetContentFromCart,
            moneyFormatter,
            productUiMapper,
            productToOrderItemUiModelMapper,
            slotPresentationMapper,
            resources,
        )
}
