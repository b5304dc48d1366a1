/*
 * Implements CommonBasketMapper without state, turning DTO pieces shared by the basket and the
 * cart into domain values. Missing values get defaults: null flags become false, missing counts
 * become 0 and missing texts become empty. A block that lacks its core part (a message, a slot or
 * its timings) maps to null rather than to a half-filled object. Delivery data flows from
 * mapFulfillment through mapSlot to mapOnDemandProperties, and the method string is parsed first
 * by mapDeliveryMethod. Item lists pass through mapDtoList and then mapItemList, and callers
 * narrow the untyped results back to their types.
 */
package com.renmero.mobile.core.basket.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.data.datasource.network.dto.TaxesTotalsDto
import com.renmero.mobile.android.core.common.data.datasource.network.dto.loyalty.LoyaltyDto
import com.renmero.mobile.android.core.common.data.dto.SlotDetailsDto
import com.renmero.mobile.android.core.common.datamodel.loyalty.Loyalty
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmount
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyDisplayType
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.QuantityRestrictionGroup
import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.domain.model.Tax
import com.renmero.mobile.android.core.common.domain.model.TaxDetails
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.common.domain.model.toApiValue
import com.renmero.mobile.android.core.common.domain.toTaxation
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.DeliveryDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.ElectronicProductsInfoDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.TotalMayChangeDto
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder
import com.renmero.mobile.core.basket.domain.model.Fulfillment
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import com.renmero.mobile.core.basket.domain.model.PaymentChecks
import com.renmero.mobile.core.basket.domain.model.Taxes
import com.renmero.mobile.core.basket.domain.model.Totals
import javax.inject.Inject
import org.joda.money.Money

/**
 * Maps the parts the basket and the cart answers share. Lists typed as Any hold basket item DTOs
 * on the way in and [Basket.Item]s or [Taxes] on the way out.
 */
class CommonBasketMapperImpl @Inject constructor() : CommonBasketMapper {

    /**
     * Null in gives null out. amount and earnings are mapped separately, and each stays null when
     * it is absent.
     */
    override fun mapLoyalty(dto: LoyaltyDto?): Loyalty? =
        dto?.let {
            Loyalty(
                amount = it.amount?.let(::mapLoyaltyAmount),
                earnings = it.earnings?.let(::mapLoyaltyAmount),
            )
        }

    /**
     * Missing savings become zero in the currency of total, so a EUR total gives 0.00 EUR of
     * savings. The taxation summary exists only when taxationType is present, and it wraps the
     * total, not the sub-total.
     */
    override fun mapTotals(totals: BasketDto.TotalsDto): Totals {
        // Parsed once and shared by deliveryCost and the taxation summary.
        val taxation = totals.taxationType.toTaxation()
        return Totals(
            total = totals.total,
            subTotal = totals.subTotal,
            savings = totals.savings ?: Money.zero(totals.total.currencyUnit),
            deliveryCost = totals.deliveryCost?.let { TaxationMoney(it, taxation) },
            depositTotal = totals.depositTotal,
            taxation = totals.taxationType?.let { TaxationMoney(totals.total, taxation) },
        )
    }

    /**
     * Removes null entries. A null list stays null, so callers can tell an absent list from an
     * empty one.
     */
    override fun mapDtoList(dto: List<Any?>?): List<Any>? = dto?.filterNotNull()

    /**
     * One entry per tax name, each over the basket's taxed sub-total; without a sub-total there
     * is nothing to show.
     */
    override fun mapTaxes(dto: TaxesTotalsDto?): List<Any> {
        // Returns early when the block or its sub-total is missing, even if tax lines are present.
        val subTotal = dto?.subTotal ?: return emptyList()
        // Groups tax lines by displayName in order of first appearance. For example, two lines
        // named VAT at 9% and 21% plus one named Levy give two entries: VAT with two lines and
        // Levy with one, both sharing the same subTotal and note.
        return dto.taxes.orEmpty()
            .groupBy { it.displayName }
            .map { (name, taxes) ->
                Taxes(
                    name = name,
                    details = TaxDetails(
                        subTotal = subTotal,
                        note = dto.note,
                        taxes = taxes.map { Tax(amount = it.amount, rate = it.rate, displayName = it.displayName) },
                    ),
                )
            }
    }

    /**
     * Both flags default to false, even when the whole DTO is null, so a value is always returned.
     */
    override fun mapMedicalQuestionnaire(medicalQuestionnaireDto: BasketDto.MedicalQuestionnaireDto?): Basket.MedicalQuestionnaire =
        Basket.MedicalQuestionnaire(
            isRequired = medicalQuestionnaireDto?.required ?: false,
            isCompleted = medicalQuestionnaireDto?.completed ?: false,
        )

    /**
     * Gives a value only when message is present. externalMessageDismissed always starts as false.
     */
    override fun mapBufferReservationMessage(reservationAlertDto: BasketDto.BufferReservationMessageDto?): Basket.BufferReservationMessage? =
        reservationAlertDto?.message?.let { message ->
            Basket.BufferReservationMessage(
                modal = Basket.Modal(
                    title = reservationAlertDto.modalTitle.orEmpty(),
                    content = reservationAlertDto.modalContent.orEmpty(),
                ),
                message = message,
                externalPaymentMessage = reservationAlertDto.externalPaymentMessage,
                externalMessageDismissed = false,
            )
        }

    /**
     * A slot without a stated method is a home delivery one; an on-demand slot takes its method
     * from its properties. Incomplete timings give no slot.
     */
    override fun mapSlot(slotDetails: SlotDetailsDto?, deliveryMethod: DeliveryMethod?, carrierInfo: CarrierInfo?, deliveryPriceChanged: Boolean): Slot? {
        val details = slotDetails ?: return null
        // Matches the type string against SlotType names, ignoring case. A missing or unknown type
        // falls back to ON_DEMAND when on-demand properties exist and to STANDARD otherwise. For
        // example, "standard" gives STANDARD, and a null type with onDemandProperties gives
        // ON_DEMAND.
        val type = SlotType.entries.firstOrNull { it.name.equals(details.type, ignoreCase = true) }
            ?: if (details.onDemandProperties != null) SlotType.ON_DEMAND else SlotType.STANDARD
        // This when has no else branch and is used as an expression, so adding a SlotType entry
        // stops compilation until the new entry gets a branch.
        return when (type) {
            SlotType.STANDARD -> {
                // A standard slot needs both ends of its window, and a missing end yields null.
                val start = details.startTime ?: return null
                val end = details.endTime ?: return null
                // A null method defaults to home delivery.
                Slot.Standard(
                    deliveryMethod = deliveryMethod ?: DeliveryMethod.HOME_DELIVERY,
                    carrierInfo = carrierInfo,
                    deliveryPriceChanged = deliveryPriceChanged,
                    timeWindow = TimeWindow(from = start, to = end),
                )
            }
            SlotType.ON_DEMAND -> {
                // Yields null when the properties are missing or when mapOnDemandProperties
                // rejects them.
                val properties = details.onDemandProperties ?: return null
                Slot.OnDemand(
                    deliveryPriceChanged = deliveryPriceChanged,
                    onDemandProperties = mapOnDemandProperties(properties, deliveryMethod) ?: return null,
                    carrierInfo = carrierInfo,
                )
            }
        }
    }

    /**
     * A delivery without a slot it can be fulfilled in is not booked.
     */
    override fun mapFulfillment(deliveryDto: DeliveryDto?): Fulfillment? {
        val delivery = deliveryDto ?: return null
        // If the slot cannot be mapped, the whole fulfillment is null, and the address, reference
        // and expiry are dropped with it.
        val slot = mapSlot(
            slotDetails = delivery.slot,
            deliveryMethod = mapDeliveryMethod(delivery.deliveryMethod),
            carrierInfo = null,
            deliveryPriceChanged = delivery.deliveryPriceChanged ?: false,
        ) ?: return null
        // The delivery method is taken from the mapped slot, not directly from the parsed string.
        return Fulfillment(
            slot = slot,
            deliveryMethod = slot.deliveryMethod,
            addressNickname = delivery.addressNickname,
            deliveryReference = delivery.deliveryReference,
            expiryTime = delivery.expiryTime,
        )
    }

    /**
     * Keeps only basket item DTOs and skips anything else without error. A null alreadyPurchased
     * becomes 0 and a null alreadyCanceled becomes false.
     */
    override fun mapItemList(items: List<Any>): List<Any> =
        items.filterIsInstance<BasketDto.ItemDto>().map { item ->
            Basket.Item(
                id = RetailerProductReference(item.retailerProductId),
                quantity = item.quantity,
                alreadyPurchased = item.alreadyPurchased ?: 0,
                alreadyCanceled = item.alreadyCanceled ?: false,
                quantityRestrictionGroup = mapQuantityRestrictionGroup(item.quantityRestrictionGroup),
            )
        }

    /**
     * Like the buffer reservation message, it gives a value only when message is present, and the
     * modal texts default to empty.
     */
    override fun mapTotalMayChange(totalMayChange: TotalMayChangeDto?): Basket.TotalMayChange? =
        totalMayChange?.message?.let { message ->
            Basket.TotalMayChange(
                modal = Basket.Modal(
                    title = totalMayChange.modalTitle.orEmpty(),
                    content = totalMayChange.modalContent.orEmpty(),
                ),
                message = message,
            )
        }

    /**
     * A null, empty or whitespace-only shortDescription gives null. extendedDescription passes
     * through and may be null.
     */
    override fun mapElectronicProducts(dto: ElectronicProductsInfoDto?): Basket.ElectronicProductCollection? =
        dto?.shortDescription?.takeIf { it.isNotBlank() }?.let { shortDescription ->
            Basket.ElectronicProductCollection(
                shortDescription = shortDescription,
                extendedDescription = dto.extendedDescription,
            )
        }

    /**
     * Always builds a PaymentChecks, turning null check lists into empty ones.
     */
    override fun mapPaymentChecks(paymentChecksDto: BasketDto.PaymentChecksDto, basketPaymentChecksDto: BasketDto.BasketPaymentChecksDto?): PaymentChecks? =
        PaymentChecks(
            checks = paymentChecksDto.checks.orEmpty().map(::mapPaymentCheck),
            notRedeemableChecks = paymentChecksDto.notRedeemableChecks.orEmpty().map(::mapPaymentCheck),
            maxAmount = paymentChecksDto.maxAmount,
            checksUsedInOrder = basketPaymentChecksDto?.let {
                // checksUsedInOrder is null when the basket block is absent, and holds empty lists
                // when only its lists are absent.
                ChecksUsedInOrder(
                    redeemed = it.redeemed.orEmpty().map(::mapPaymentCheck),
                    removed = it.removed.orEmpty().map(::mapPaymentCheck),
                )
            },
        )

    /**
     * Reads the method by its name or by the value analytics and the backend use for it.
     */
    fun mapDeliveryMethod(deliveryMethod: String?): DeliveryMethod? =
        DeliveryMethod.entries.firstOrNull {
            // An entry matches by its name or its toApiValue(), ignoring case. The first match in
            // declaration order wins, and a null or unknown string gives null.
            it.name.equals(deliveryMethod, ignoreCase = true) || it.toApiValue().equals(deliveryMethod, ignoreCase = true)
        }

    /**
     * A missing name becomes empty, a missing unitValue becomes 1.0 and a missing groupLimit
     * becomes 0.0.
     */
    fun mapQuantityRestrictionGroup(dto: BasketDto.QuantityRestrictionGroupDto?): QuantityRestrictionGroup? =
        dto?.let {
            QuantityRestrictionGroup(
                id = it.id,
                name = it.name.orEmpty(),
                unitValue = it.unitValue ?: 1.0,
                groupLimit = it.groupLimit ?: 0.0,
            )
        }

    private fun mapOnDemandProperties(dto: SlotDetailsDto.OnDemandPropertiesDto, deliveryMethod: DeliveryMethod?): OnDemandProperties? {
        // Counts as a collection when the type text contains COLLECTION in any case. Without a
        // type, the delivery method decides, and only CUSTOMER_COLLECTION counts as a collection.
        val isCollection = dto.type?.contains("COLLECTION", ignoreCase = true)
            ?: (deliveryMethod == DeliveryMethod.CUSTOMER_COLLECTION)
        return if (isCollection) {
            // A collection needs a collection time, and a missing delivery time falls back to it.
            // For example, a collection time of 30 with a null delivery time gives 30 for both.
            val collectionTime = dto.collectionTimeInMinutes ?: return null
            OnDemandProperties.Collection(
                collectionTimeInMinutes = collectionTime,
                deliveryTimeInMinutes = dto.deliveryTimeInMinutes ?: collectionTime,
            )
        } else {
            // A delivery needs a delivery time, and without one the result is null.
            OnDemandProperties.Delivery(deliveryTimeInMinutes = dto.deliveryTimeInMinutes ?: return null)
        }
    }

    /**
     * A missing unitsAmount becomes 0, and a missing or unknown displayType falls back to MONEY.
     */
    private fun mapLoyaltyAmount(dto: LoyaltyDto.LoyaltyAmountDto): LoyaltyAmount =
        LoyaltyAmount(
            amount = dto.amount,
            unitsAmount = dto.unitsAmount ?: 0,
            displayType = LoyaltyDisplayType.entries.firstOrNull { it.name.equals(dto.displayType, ignoreCase = true) }
                ?: LoyaltyDisplayType.MONEY,
        )

    private fun mapPaymentCheck(dto: BasketDto.PaymentCheckDto): PaymentCheck =
        PaymentCheck(
            id = dto.id,
            amount = dto.amount,
            remainingAmount = dto.remainingAmount,
            expiryDate = dto.expiryDate,
        )
}
