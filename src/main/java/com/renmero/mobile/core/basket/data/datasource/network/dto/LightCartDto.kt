package com.renmero.mobile.core.basket.data.datasource.network.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.reference.CartReference
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.generated.dto.RegionDto
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * The basket without product details, as the basket and checkout endpoints answer.
 */
data class LightCartDto(
    @SerializedName("id") val id: String,
    @SerializedName("orderReference") val orderReference: OrderReference?,
    @SerializedName("cartReference") val cartReference: CartReference?,
    @SerializedName("activeOrderReference") val activeOrderReference: OrderReference?,
    @SerializedName("items") val items: List<BasketDto.ItemDto>?,
    @SerializedName("totals") val totals: BasketDto.TotalsDto,
    @SerializedName("splitTotals") val splitTotals: BasketDto.TotalsDto?,
    @SerializedName("region") val region: RegionDto?,
    @SerializedName("checkout") val checkout: CheckoutDto,
    @SerializedName("delivery") val delivery: DeliveryDto? = null,
    @SerializedName("cutoffExempt") val cutoffExempt: Boolean? = null,
    @SerializedName("cutoffTime") val cutoffTime: DateTime? = null,
    @SerializedName("loyaltyPayment") val loyaltyPayment: LoyaltyPaymentDto? = null,
    @SerializedName("medicalQuestionnaire") val medicalQuestionnaire: BasketDto.MedicalQuestionnaireDto? = null,
    @SerializedName("bufferReservationMessage") val bufferReservationMessage: BasketDto.BufferReservationMessageDto? = null,
    @SerializedName("totalMayChange") val totalMayChange: TotalMayChangeDto? = null,
    @SerializedName("electronicProductsInfo") val electronicProductsInfo: ElectronicProductsInfoDto? = null,
    @SerializedName("paymentChecks") val paymentChecks: BasketDto.PaymentChecksDto? = null,
    @SerializedName("basketPaymentChecks") val basketPaymentChecks: BasketDto.BasketPaymentChecksDto? = null,
    @SerializedName("vouchers") val vouchers: List<VoucherDto>? = null,
) {
    /**
     * A voucher applied to the basket and what it takes off the total.
     */
    data class VoucherDto(
        @SerializedName("id") val id: String,
        @SerializedName("savings") val savings: Money,
    )

    /**
     * Whether loyalty pays part of the order, with the message shown about it.
     */
    data class LoyaltyPaymentDto(
        @SerializedName("applied") val applied: Boolean?,
        @SerializedName("message") val message: String?,
    )

    /**
     * [errors] and [warnings] are the messages that block or qualify checking out.
     */
    data class CheckoutDto(
        @SerializedName("amount") val amount: Money?,
        @SerializedName("vatAmount") val vatAmount: Money?,
        @SerializedName("taxationType") val taxationType: String?,
        @SerializedName("errors") val errors: List<String>?,
        @SerializedName("warnings") val warnings: List<String>?,
        @SerializedName("minimumCheckoutThreshold") val minimumCheckoutThreshold: Money? = null,
        @SerializedName("remainingAmountToThreshold") val remainingAmountToThreshold: Money? = null,
    )
}
