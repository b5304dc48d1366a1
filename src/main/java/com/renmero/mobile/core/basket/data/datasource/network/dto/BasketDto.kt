/*
 * Gson-mapped shapes of the basket the server returns, plus nested types for its lines, totals,
 * messages and payment checks. Each property is bound to its JSON key by @SerializedName, so a
 * Kotlin property can be renamed without changing the key. LightCartDto and CartDto reuse the
 * nested types, and CommonBasketMapperImpl turns them into domain values.
 */
package com.renmero.mobile.core.basket.data.datasource.network.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.datasource.network.dto.TaxesTotalsDto
import com.renmero.mobile.android.core.common.data.datasource.network.dto.loyalty.LoyaltyDto
import com.renmero.mobile.android.core.common.reference.CartReference
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.generated.dto.RegionDto
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * The basket as the backend sends it.
 */
data class BasketDto(
    @SerializedName("id") val id: String,
    @SerializedName("orderReference") val orderReference: OrderReference,
    @SerializedName("cartReference") val cartReference: CartReference?,
    @SerializedName("activeOrderReference") val activeOrderReference: OrderReference?,
    @SerializedName("items") val items: List<ItemDto>?,
    @SerializedName("totals") val totals: TotalsDto,
    @SerializedName("splitTotals") val splitTotals: TotalsDto?,
    @SerializedName("taxes") val taxes: TaxesTotalsDto?,
    @SerializedName("region") val region: RegionDto?,
    @SerializedName("delivery") val delivery: DeliveryDto?,
    @SerializedName("loyalty") val loyalty: LoyaltyDto?,
    @SerializedName("medicalQuestionnaire") val medicalQuestionnaire: MedicalQuestionnaireDto?,
    @SerializedName("bufferReservationMessage") val bufferReservationMessage: BufferReservationMessageDto?,
    @SerializedName("totalMayChange") val totalMayChange: TotalMayChangeDto?,
    @SerializedName("electronicProductsInfo") val electronicProductsInfo: ElectronicProductsInfoDto?,
    @SerializedName("paymentChecks") val paymentChecks: PaymentChecksDto?,
    @SerializedName("basketPaymentChecks") val basketPaymentChecks: BasketPaymentChecksDto?,
) {
    /**
     * One basket line with its product id and quantity. The common mapper reads a null
     * alreadyPurchased as 0 and a null alreadyCanceled as false. It maps the restriction group
     * only when one is present.
     */
    data class ItemDto(
        @SerializedName("retailerProductId") val retailerProductId: String,
        @SerializedName("quantity") val quantity: Int,
        @SerializedName("alreadyPurchased") val alreadyPurchased: Int?,
        @SerializedName("alreadyCanceled") val alreadyCanceled: Boolean?,
        @SerializedName("quantityRestrictionGroup") val quantityRestrictionGroup: QuantityRestrictionGroupDto? = null,
    )

    /**
     * Products sharing a group share one maximum quantity; each unit counts [unitValue] towards it.
     */
    data class QuantityRestrictionGroupDto(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String?,
        @SerializedName("unitValue") val unitValue: Double?,
        @SerializedName("groupLimit") val groupLimit: Double? = null,
    )

    /**
     * Money amounts of a basket or checkout group. taxationType is a raw string that the mappers
     * parse with toTaxation. A missing savings becomes zero in the currency of total.
     */
    data class TotalsDto(
        @SerializedName("total") val total: Money,
        @SerializedName("subTotal") val subTotal: Money,
        @SerializedName("savings") val savings: Money?,
        @SerializedName("deliveryCost") val deliveryCost: Money?,
        @SerializedName("depositTotal") val depositTotal: Money?,
        @SerializedName("taxationType") val taxationType: String?,
    )

    /**
     * Both flags are optional. The common mapper reads null as false, so a missing block means not
     * required and not completed.
     */
    data class MedicalQuestionnaireDto(
        @SerializedName("required") val required: Boolean?,
        @SerializedName("completed") val completed: Boolean?,
    )

    /**
     * Reservation texts. The common mapper drops the whole block when message is null, and it uses
     * empty strings for a missing modal title or content.
     */
    data class BufferReservationMessageDto(
        @SerializedName("message") val message: String?,
        @SerializedName("externalPaymentMessage") val externalPaymentMessage: String?,
        @SerializedName("modalTitle") val modalTitle: String?,
        @SerializedName("modalContent") val modalContent: String?,
    )

    /**
     * One payment check with its full and remaining amount. The same type describes the customer's
     * checks and those redeemed or removed on the order.
     */
    data class PaymentCheckDto(
        @SerializedName("id") val id: String,
        @SerializedName("amount") val amount: Money,
        @SerializedName("remainingAmount") val remainingAmount: Money,
        @SerializedName("expiryDate") val expiryDate: DateTime?,
    )

    /**
     * The customer's checks.
     */
    data class PaymentChecksDto(
        @SerializedName("checks") val checks: List<PaymentCheckDto>?,
        @SerializedName("notRedeemableChecks") val notRedeemableChecks: List<PaymentCheckDto>?,
        @SerializedName("maxAmount") val maxAmount: Money,
    )

    /**
     * The checks used on this basket's order.
     */
    data class BasketPaymentChecksDto(
        @SerializedName("redeemed") val redeemed: List<PaymentCheckDto>?,
        @SerializedName("removed") val removed: List<PaymentCheckDto>?,
    )
}
