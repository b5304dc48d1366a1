/*
 * Books, confirms and cancels delivery slots through the slot use cases, and turns their outcomes
 * into Result values for a view model to branch on. bookSlot returns one of three outcomes:
 * another checkout group changed, order changes required, or confirmed. Only the first of these
 * stores its response in bookSlotResponse. confirmSlot and cancelBooking read the draft basket id
 * from that stored response, so one of them must follow such a booking. The region update and the
 * booking report run after a confirmed booking or a successful confirmation.
 */
package com.renmero.mobile.android.feature.slot.ui

import com.renmero.mobile.android.core.common.RegionChangeHandler
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.awaitResult
import com.renmero.mobile.android.feature.slot.domain.SetRegionChangeFromUserUseCase
import com.renmero.mobile.android.feature.slot.ui.mapper.BookSlotErrorsMapper
import com.renmero.mobile.android.lib.slot.domain.BookSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.CancelSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.ConfirmSlotUseCase
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.android.lib.slot.reporter.SlotReporter
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import org.joda.money.Money
import java.util.concurrent.CancellationException
import javax.inject.Inject

class SlotSelectionViewModelDelegate @Inject constructor(
    private val cancelSlot: CancelSlotUseCase,
    private val bookDeliverySlot: BookSlotUseCase,
    private val confirmSlot: ConfirmSlotUseCase,
    private val setRegionChangeFromUser: SetRegionChangeFromUserUseCase,
    private val regionChangeHandler: RegionChangeHandler,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val slotReporter: SlotReporter,
    private val bookSlotErrorMapper: BookSlotErrorsMapper,
) {

    /**
     * Set only by bookSlot when otherCheckoutGroupChanged is true, and never cleared here. While
     * it or its draftBasketId is null, confirmSlot and cancelBooking throw
     * IllegalArgumentException.
     */
    var bookSlotResponse: BookSlotResponse? = null

    /**
     * Throws IllegalArgumentException before any call when the address or its deliveryReference is
     * null, and requireNotNull does the same for a null slotReference.
     */
    suspend fun bookSlot(
        deliveryAddress: DeliveryAddress?,
        slotReference: SlotReference?,
        orderId: OrderReference?,
        isCheckingOut: Boolean,
        pageId: PageId?,
        shippingGroupType: String?,
    ): Result<SlotBookingResult, SlotBookingError> {
        val deliveryReference =
            deliveryAddress?.deliveryReference ?: throw IllegalArgumentException("deliveryReference is null, did you select address first?")

        // awaitResult suspends until the booking use case finishes, so failures come back as
        // Result.Failure rather than as thrown exceptions.
        val result = bookDeliverySlot(
            deliveryReference = deliveryReference,
            slotReference = requireNotNull(slotReference),
            externalAddress = null,
            shippingGroupType = shippingGroupType,
        )
            .awaitResult()

        if (result is Result.Failure) {
            // The mapper turns the use case error into the message that the caller shows inside
            // SlotBookingError.
            val errorMessage = bookSlotErrorMapper.map(result.error)
            return Result.Failure(SlotBookingError(errorMessage))
        }

        val bookSlotResponse = (result as Result.Success).value
        // The flag is nullable, so null counts as false. On this branch there is no region update
        // and no report.
        if (bookSlotResponse.otherCheckoutGroupChanged == true) {
            this.bookSlotResponse = bookSlotResponse
            return Result.Success(SlotBookingResult.OtherCheckoutGroupChanged(bookSlotResponse))
        }
        // Runs before the order-change check, so the region changes even when the result is
        // OrderChangesRequired.
        updateRegion(bookSlotResponse.bookedSlot.region)
        // For example, with removedItems empty but one entry in changedItems, the result is
        // OrderChangesRequired and nothing is reported.
        if (requiresOrderChanges(bookSlotResponse)) {
            return Result.Success(SlotBookingResult.OrderChangesRequired(bookSlotResponse, deliveryAddress))
        }
        reportBooking(
            bookedSlot = bookSlotResponse.bookedSlot,
            itemPriceAfterPromos = bookSlotResponse.itemPriceAfterPromos?.money,
            orderId = orderId,
            isCheckingOut = isCheckingOut,
            pageId = pageId,
        )
        // Reached only when no order changes are needed. It is the one path in bookSlot that
        // reports the booking.
        return Result.Success(SlotBookingResult.Confirmed(bookedSlot = bookSlotResponse.bookedSlot))
    }

    suspend fun cancelBooking(
        shippingGroup: String?,
        deliveryReference: DeliveryReference?,
    ) {
        // The checks run in order, so a missing booking response is reported before a missing
        // delivery reference.
        val draftBasketId =
            bookSlotResponse?.draftBasketId ?: throw IllegalArgumentException("draftBasketId is null, did you make a slot booking first?")
        val groupId = deliveryReference ?: throw IllegalArgumentException("deliveryReference is null, did you select address first?")

        // The current page view id comes from the helper at the moment of the call.
        cancelSlot.cancel(pageViewEventReporterHelper.getPageViewId(), draftBasketId, shippingGroup, groupId)
    }

    suspend fun confirmSlot(
        isCheckingOut: Boolean,
        shippingGroupType: String?,
        orderId: OrderReference?,
        deliveryAddress: DeliveryAddress?,
        pageId: PageId?,
    ): Result<SlotConfirmationResult, SlotBookingError> {
        val bookSlotResponse = bookSlotResponse ?: throw IllegalArgumentException("booked slot is null, did you make a slot booking first?")
        // The response is read once into a local, so the rest of this call uses the same snapshot
        // even if the field changes.
        val draftBasketId = bookSlotResponse.draftBasketId ?: throw IllegalArgumentException("draftBasketId is null, did you make a slot booking first?")
        val deliveryReference =
            deliveryAddress?.deliveryReference ?: throw IllegalArgumentException("deliveryReference is null, did you select address first?")

        // Cancellation is rethrown so the coroutine stops; any other error becomes a failure.
        val confirmation = try {
            // A null shippingGroupType is sent as an empty string.
            confirmSlot(pageViewEventReporterHelper.getPageViewId(), draftBasketId, shippingGroupType.orEmpty(), deliveryReference)
            kotlin.Result.success(Unit)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            kotlin.Result.failure(throwable)
        }

        if (confirmation.isFailure) {
            // isFailure was checked just above, so exceptionOrNull returns the thrown error here.
            val errorMessage = bookSlotErrorMapper.map(confirmation.exceptionOrNull())
            return Result.Failure(SlotBookingError(errorMessage))
        }
        // The region and the report use the stored booking response, not fresh data from the
        // confirmation.
        updateRegion(bookSlotResponse.bookedSlot.region)
        reportBooking(
            bookedSlot = bookSlotResponse.bookedSlot,
            itemPriceAfterPromos = bookSlotResponse.itemPriceAfterPromos?.money,
            orderId = orderId,
            isCheckingOut = isCheckingOut,
            pageId = pageId,
        )
        // A successful confirmation always returns OrderChangesRequired, carrying the stored
        // response and the address as passed in.
        return Result.Success(SlotConfirmationResult.OrderChangesRequired(bookSlotResponse, deliveryAddress))
    }

    private fun updateRegion(region: Region?) {
        // The user-change use case always runs before the region handler, and the change is always
        // flagged as manual.
        setRegionChangeFromUser()
        regionChangeHandler.changeRegion(region, isManual = true)
    }

    /**
     * True when any one of the four signals is set. All four must be empty or false for a plain
     * confirmation.
     */
    private fun requiresOrderChanges(bookSlotResponse: BookSlotResponse) =
        bookSlotResponse.removedItems.isNotEmpty() ||
                bookSlotResponse.changedItems.isNotEmpty() ||
                bookSlotResponse.hasBasketChanges ||
                bookSlotResponse.hasOrderChanges

    private fun reportBooking(
        bookedSlot: BookedSlot,
        orderId: OrderReference?,
        isCheckingOut: Boolean,
        pageId: PageId?,
        itemPriceAfterPromos: Money?,
    ) {
        // reportBooked takes its arguments in a different order from this method's parameters, so
        // they are placed here by position.
        slotReporter.reportBooked(bookedSlot, isCheckingOut, pageId, itemPriceAfterPromos, orderId)
    }
}
