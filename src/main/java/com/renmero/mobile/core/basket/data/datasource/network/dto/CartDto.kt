/*
 * Gson-mapped shapes of the grouped cart answer. Checkout groups and unassigned products list
 * basket item DTOs that carry only ids and quantities. BasketCartMapper joins these lines with
 * products by retailer product id, so a line whose id is missing from products is dropped. Each
 * group's totals reuse BasketDto.TotalsDto, and its taxationType also sets the taxation of the
 * group's minimum threshold.
 */
package com.renmero.mobile.core.basket.data.datasource.network.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import com.renmero.mobile.android.core.common.data.datasource.network.dto.TaxesTotalsDto
import com.renmero.mobile.android.core.common.data.datasource.network.dto.loyalty.LoyaltyDto
import com.renmero.mobile.android.core.common.data.dto.SlotDetailsDto
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.OrderReference
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * The cart split into checkout groups, each with its own slot, totals and payment. Products come
 * as ids and quantities; [products] holds the details of each of them once.
 */
data class CartDto(
    @SerializedName("deliveryDestinationId") val deliveryDestinationId: DeliveryReference?,
    @SerializedName("isOrderEdit") val isOrderEdit: Boolean?,
    @SerializedName("checkoutGroups") val checkoutGroups: List<CheckoutGroupDto>?,
    @SerializedName("unassignedProducts") val unassignedProducts: List<BasketDto.ItemDto>?,
    @SerializedName("taxesNotIncludedMessage") val taxesNotIncludedMessage: String?,
    @SerializedName("products") val products: List<ProductDto>? = null,
) {
    /**
     * One order within the cart. The mapper keeps only the checkoutRestrictions strings it
     * recognizes, falls back to shippingGroupType when shippingGroupTypeDisplayName is null, and
     * reads null flags as false. It builds the group's fulfillment from delivery, and that
     * fulfillment is null when the delivery has no usable slot.
     */
    data class CheckoutGroupDto(
        @SerializedName("orderId") val orderId: OrderReference,
        @SerializedName("itemGroups") val itemGroups: List<ItemGroupDto>?,
        @SerializedName("totals") val totals: BasketDto.TotalsDto,
        @SerializedName("minimumCheckoutThreshold") val minimumCheckoutThreshold: Money,
        @SerializedName("remainingAmountToThreshold") val remainingAmountToThreshold: Money,
        @SerializedName("checkoutRestrictions") val checkoutRestrictions: List<String>?,
        @SerializedName("delivery") val delivery: DeliveryDto?,
        @SerializedName("loyalty") val loyalty: LoyaltyDto?,
        @SerializedName("isCheckedOut") val isCheckedOut: Boolean?,
        @SerializedName("orderEditChangesBy") val orderEditChangesBy: DateTime?,
        @SerializedName("shippingGroupType") val shippingGroupType: String,
        @SerializedName("shippingGroupTypeDisplayName") val shippingGroupTypeDisplayName: String?,
        @SerializedName("taxes") val taxes: TaxesTotalsDto?,
        @SerializedName("splitByGroupsEnabled") val splitByGroupsEnabled: Boolean?,
        @SerializedName("nextAvailableSlot") val nextAvailableSlot: SlotDetailsDto? = null,
    )

    /**
     * Products of one item group; a null [group] holds those outside any group.
     */
    data class ItemGroupDto(
        @SerializedName("group") val group: String?,
        @SerializedName("items") val items: List<BasketDto.ItemDto>,
    )
}
