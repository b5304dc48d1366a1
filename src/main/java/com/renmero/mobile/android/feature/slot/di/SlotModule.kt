/*
 * Hilt module that wires the slot feature's reporter, analytics mappers, booking repository and
 * use cases into the singleton component. The repository provider builds its own chain of DTO
 * mappers and a Retrofit client for SlotRestClient. Every use case then receives a
 * SlotBookingRepository from the graph. None of the providers has a scope annotation, so Dagger
 * creates a new instance for each injection.
 */
package com.renmero.mobile.android.feature.slot.di

import com.renmero.mobile.android.core.common.data.dto.mapper.CarrierDetailsDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.ExternalAddressDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.OnDemandPropertiesDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.TimeWindowDtoMapper
import com.renmero.mobile.android.feature.slot.data.SlotBookingRepositoryImpl
import com.renmero.mobile.android.feature.slot.data.SlotRestClient
import com.renmero.mobile.android.feature.slot.data.dto.mapper.AddressDtoMapper
import com.renmero.mobile.android.feature.slot.data.dto.mapper.AvailabilitySlotDtoMapper
import com.renmero.mobile.android.feature.slot.data.dto.mapper.AvailableSlotV2DtoMapper
import com.renmero.mobile.android.feature.slot.data.dto.mapper.UnavailableItemDtoMapperImpl
import com.renmero.mobile.android.feature.slot.data.dto.mapper.OnDemandDetailedPropertiesDtoMapper
import com.renmero.mobile.android.feature.slot.data.dto.mapper.SlotBookedDtoMapper
import com.renmero.mobile.android.feature.slot.domain.BookSlotUseCaseImpl
import com.renmero.mobile.android.feature.slot.domain.CancelSlotUseCaseImpl
import com.renmero.mobile.android.feature.slot.domain.GetAvailabilitySlotsUseCaseImpl
import com.renmero.mobile.android.feature.slot.domain.GetBookedSlotInfoTextUseCaseImpl
import com.renmero.mobile.android.feature.slot.mapper.StandardSlotSubTypeMapper
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import com.renmero.mobile.android.lib.slot.data.SlotBookingRepository
import com.renmero.mobile.android.lib.slot.domain.BookSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.CancelSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.ConfirmSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.GetAvailabilitySlotsUseCase
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.usecase.GetBookedSlotInfoTextUseCase
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import android.content.res.Resources
import com.renmero.mobile.android.feature.slot.analytics.AddressPageEventMapperImpl
import com.renmero.mobile.android.feature.slot.analytics.SlotsPageEventMapperImpl
import com.renmero.mobile.android.feature.slot.reporter.SlotReporterImpl
import com.renmero.mobile.android.lib.slot.analytics.AddressPageEventMapper
import com.renmero.mobile.android.lib.slot.analytics.SlotsPageEventMapper
import com.renmero.mobile.android.lib.slot.reporter.SlotReporter
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
internal abstract class SlotModule {

    /**
     * Binds the SlotReporter interface to SlotReporterImpl, which Dagger must be able to
     * construct.
     */
    @Binds
    abstract fun bindSlotReporter(impl: SlotReporterImpl): SlotReporter

    companion object {
        /**
         * Creates a new analytics mapper on each injection. It needs no dependencies.
         */
        @Provides
        fun provideSlotsPageEventMapper(): SlotsPageEventMapper = SlotsPageEventMapperImpl()

        @Provides
        fun provideAddressPageEventMapper(): AddressPageEventMapper = AddressPageEventMapperImpl()

        /**
         * Builds the repository and its mapper tree by hand. Only StandardSlotSubTypeMapper,
         * OnDemandDetailedPropertiesDtoMapper and AddressDtoMapper are created here, and the other
         * mappers come from the graph. Because the provider is unscoped, each injection creates a
         * new repository and a new Retrofit proxy.
         */
        @Provides
        fun provideSlotBookingRepository(
            retrofit: Retrofit,
            timeWindowDtoMapper: TimeWindowDtoMapper,
            onDemandPropertiesDtoMapper: OnDemandPropertiesDtoMapper,
            carrierDetailsDtoMapper: CarrierDetailsDtoMapper,
            externalAddressDtoMapper: ExternalAddressDtoMapper,
            basketManager: BasketManager,
            productDtoMapper: ProductDtoMapper,
        ): SlotBookingRepository = SlotBookingRepositoryImpl(
            restClient = retrofit.create(SlotRestClient::class.java),
            availabilitySlotDtoMapper = AvailabilitySlotDtoMapper(
                AvailableSlotV2DtoMapper(onDemandPropertiesDtoMapper, timeWindowDtoMapper, StandardSlotSubTypeMapper()),
                carrierDetailsDtoMapper,
            ),
            slotBookedDtoMapper = SlotBookedDtoMapper(
                OnDemandDetailedPropertiesDtoMapper(),
                timeWindowDtoMapper,
                AddressDtoMapper(),
                externalAddressDtoMapper,
                carrierDetailsDtoMapper,
            ),
            basketManager = basketManager,
            unavailableItemDtoMapper = UnavailableItemDtoMapperImpl(productDtoMapper),
        )

        /**
         * Each use case provider takes the repository from the graph, so each one gets its own
         * repository instance.
         */
        @Provides
        fun provideBookSlotUseCase(repository: SlotBookingRepository): BookSlotUseCase = BookSlotUseCaseImpl(repository)

        @Provides
        fun provideGetAvailabilitySlotsUseCase(repository: SlotBookingRepository): GetAvailabilitySlotsUseCase =
            GetAvailabilitySlotsUseCaseImpl(repository)

        /**
         * Passes the basket manager, resources and formatting helpers straight through. The use
         * case reads the current basket only when it is called.
         */
        @Provides
        fun provideGetBookedSlotInfoTextUseCase(
            basketManager: BasketManager,
            resources: Resources,
            dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
            alternatePronunciationStringFactory: AlternatePronunciationString.Factory,
            carriersTimeSlotMapper: CarriersTimeSlotMapper,
        ): GetBookedSlotInfoTextUseCase = GetBookedSlotInfoTextUseCaseImpl(
            basketManager,
            resources,
            dateAndTimePresentationFormatter,
            alternatePronunciationStringFactory,
            carriersTimeSlotMapper,
        )

        @Provides
        fun provideCancelSlotUseCase(repository: SlotBookingRepository): CancelSlotUseCase = CancelSlotUseCaseImpl(repository)

        /**
         * Implemented inline as an anonymous object that forwards every argument to
         * repository.confirmSlot without changing it.
         */
        @Provides
        fun provideConfirmSlotUseCase(repository: SlotBookingRepository): ConfirmSlotUseCase = object : ConfirmSlotUseCase {
            override suspend fun invoke(pageViewId: java.util.UUID?, draftBasketId: String, shippingGroupId: String, addressId: com.renmero.mobile.android.core.common.reference.DeliveryReference) =
                repository.confirmSlot(pageViewId, draftBasketId, shippingGroupId, addressId)
        }
    }
}
