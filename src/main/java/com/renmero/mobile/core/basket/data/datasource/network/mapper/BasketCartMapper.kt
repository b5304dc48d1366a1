/*
 * Implements CartMapper. toBasket maps the light cart answer and toCart maps the grouped cart
 * answer. Both send basket lines through mapItems, which uses the untyped list functions of
 * CommonBasketMapper and keeps only the Basket.Item results. toCart first indexes product details
 * by retailer product id, then each checkout group and the unassigned lines look their products up
 * in that index. Nothing is kept between calls, so one instance can map any number of answers.
 */
package com.renmero.mobile.core.basket.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import com.renmero.mobile.android.core.common.domain.model.BasketInfo
import com.renmero.mobile.android.core.common.domain.model.CheckoutRestrictions
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.toTaxation
import com.renmero.mobile.android.core.common.reference.emptyOrderReference
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.LightCartDto
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Cart
import com.renmero.mobile.core.basket.domain.model.OrderItem
import com.renmero.mobile.core.basket.domain.model.ProductItemsPerGroup
import com.renmero.mobile.core.basket.domain.model.Taxes
import javax.inject.Inject

/**
 * Builds the basket and the cart from the server's answers, sharing the common parts through
 * [CommonBasketMapper]. Cart products are the cart's product details with the line's quantity as
 * their basket quantity; a line whose product has no details is left out.
 */
class BasketCartMapper @Inject constructor(
    private val commonBasketMapper: CommonBasketMapper,
    private val productDtoMapper: ProductDtoMapper,
) : CartMapper {

    /**
     * Maps field by field with these defaults: a null orderReference becomes
     * emptyOrderReference(), a null cutoffExempt becomes false and null vouchers become an empty
     * list. hasOrder is true exactly when activeOrderReference is present.
     */
    override fun toBasket(lightCartDto: LightCartDto): Basket =
        Basket(
            id = lightCartDto.id,
            items = mapItems(lightCartDto.items),
            totals = commonBasketMapper.mapTotals(lightCartDto.totals),
            checkout = mapCheckout(lightCartDto.checkout),
            orderReference = lightCartDto.orderReference ?: emptyOrderReference(),
            region = Region.fromDto(lightCartDto.region),
            cartReference = lightCartDto.cartReference,
            activeOrderReference = lightCartDto.activeOrderReference,
            splitTotals = lightCartDto.splitTotals?.let(commonBasketMapper::mapTotals),
            loyaltyPayment = lightCartDto.loyaltyPayment?.let {
                // Any loyalty payment block marks loyalty as enabled. Its message becomes the
                // discount only when applied is true, so false or null leaves the discount null.
                Basket.LoyaltyPayment(isEnabled = true, discount = if (it.applied == true) it.message else null)
            },
            bufferReservationMessage = commonBasketMapper.mapBufferReservationMessage(lightCartDto.bufferReservationMessage),
            totalMayChange = commonBasketMapper.mapTotalMayChange(lightCartDto.totalMayChange),
            electronicProductCollection = commonBasketMapper.mapElectronicProducts(lightCartDto.electronicProductsInfo),
            medicalQuestionnaire = commonBasketMapper.mapMedicalQuestionnaire(lightCartDto.medicalQuestionnaire),
            paymentChecks = lightCartDto.paymentChecks?.let {
                // Payment checks are mapped only when the customer's checks block is present. The
                // checks used in the order are passed along and may be null.
                commonBasketMapper.mapPaymentChecks(it, lightCartDto.basketPaymentChecks)
            },
            details = Basket.Details(fulfillment = commonBasketMapper.mapFulfillment(lightCartDto.delivery)),
            isCutoffExempt = lightCartDto.cutoffExempt ?: false,
            hasOrder = lightCartDto.activeOrderReference != null,
            cutoffTime = lightCartDto.cutoffTime,
            vouchers = lightCartDto.vouchers.orEmpty().map { Basket.Voucher(id = it.id, savings = it.savings) },
        )

    /**
     * A null isOrderEdit becomes false, and null group or line lists become empty.
     */
    override fun toCart(cartDto: CartDto): Cart {
        // If two details share an id, associateBy keeps the last one. With a null or empty
        // products list no line finds its details, so every group and the unassigned list come out
        // without products.
        val productsById = cartDto.products.orEmpty().associateBy { it.retailerProductId }
        return Cart(
            deliveryDestinationId = cartDto.deliveryDestinationId,
            isOrderEdit = cartDto.isOrderEdit ?: false,
            checkoutGroups = cartDto.checkoutGroups.orEmpty().map { mapCheckoutGroup(it, productsById) },
            unassignedProducts = mapProducts(cartDto.unassignedProducts, productsById),
            taxesNotIncludedMessage = cartDto.taxesNotIncludedMessage,
        )
    }

    /**
     * Nulls are filtered out first, each DTO becomes a Basket.Item through the common mapper, and
     * the untyped result is narrowed back to Basket.Item. A null input gives an empty list.
     */
    private fun mapItems(items: List<BasketDto.ItemDto>?): List<Basket.Item> =
        commonBasketMapper.mapDtoList(items)
            ?.let(commonBasketMapper::mapItemList)
            ?.filterIsInstance<Basket.Item>()
            .orEmpty()

    /**
     * vatSummary exists only when vatAmount is present, and it pairs that amount with the taxation
     * parsed from taxationType. errors and warnings pass through unchanged, nulls included.
     */
    private fun mapCheckout(checkout: LightCartDto.CheckoutDto): Basket.Checkout =
        Basket.Checkout(
            amount = checkout.amount,
            vatSummary = checkout.vatAmount?.let { TaxationMoney(it, checkout.taxationType.toTaxation()) },
            errors = checkout.errors,
            warnings = checkout.warnings,
            minimumCheckoutThreshold = checkout.minimumCheckoutThreshold,
            remainingAmountToThreshold = checkout.remainingAmountToThreshold,
        )

    private fun mapCheckoutGroup(dto: CartDto.CheckoutGroupDto, productsById: Map<String, ProductDto>): Cart.CheckoutGroup {
        // Computed once because both the checkout and the next available slot's delivery method
        // use it.
        val fulfillment = commonBasketMapper.mapFulfillment(dto.delivery)
        // summary and paymentSplit are always empty here. The threshold takes its taxation from
        // the group's totals, and unrecognized restriction strings are dropped by mapNotNull.
        return Cart.CheckoutGroup(
            itemsPerGroup = dto.itemGroups.orEmpty().map { itemGroup ->
                ProductItemsPerGroup(
                    group = itemGroup.group,
                    products = mapProducts(itemGroup.items, productsById),
                )
            },
            totals = commonBasketMapper.mapTotals(dto.totals),
            checkout = Cart.Checkout(
                checkoutRestrictions = dto.checkoutRestrictions?.mapNotNull(::mapCheckoutRestriction),
                minimumCheckoutThreshold = TaxationMoney(dto.minimumCheckoutThreshold, dto.totals.taxationType.toTaxation()),
                remainingAmountToThreshold = dto.remainingAmountToThreshold,
                fulfillment = fulfillment,
            ),
            loyalty = commonBasketMapper.mapLoyalty(dto.loyalty),
            orderId = dto.orderId,
            summary = emptyList(),
            paymentSplit = emptyList(),
            isCheckedOut = dto.isCheckedOut ?: false,
            orderEditChangesBy = dto.orderEditChangesBy,
            nextAvailableSlot = commonBasketMapper.mapSlot(
                slotDetails = dto.nextAvailableSlot,
                deliveryMethod = fulfillment?.deliveryMethod,
                carrierInfo = null,
                deliveryPriceChanged = false,
            ),
            shippingGroupType = dto.shippingGroupType,
            shippingGroupTypeDisplayName = dto.shippingGroupTypeDisplayName ?: dto.shippingGroupType,
            taxes = commonBasketMapper.mapTaxes(dto.taxes).filterIsInstance<Taxes>(),
            splitByGroupsEnabled = dto.splitByGroupsEnabled ?: false,
        )
    }

    /**
     * Each line is looked up by the id of its product reference, and the matching details are
     * mapped to a product that takes the line's quantity. For example, a line for id 42 with
     * quantity 3 and details for 42 becomes that product with itemQuantity 3. A line whose id has
     * no details is skipped.
     */
    private fun mapProducts(items: List<BasketDto.ItemDto>?, productsById: Map<String, ProductDto>): List<OrderItem> =
        mapItems(items).mapNotNull { item ->
            productsById[item.retailerProductReference.id]?.let { productDto ->
                val product = productDtoMapper.toProductItem(productDto)
                // maxQuantityReached is always false here. The line's restriction group takes
                // precedence, and the product's own group is kept only when the line has none.
                product.copy(
                    basketInfo = BasketInfo(itemQuantity = item.quantity, maxQuantityReached = false),
                    quantityRestrictionGroup = item.quantityRestrictionGroup ?: product.quantityRestrictionGroup,
                )
            }
        }

    /**
     * Compares in upper case, so "invalid_slot" and "INVALID_SLOT" both match. Any other string
     * gives null, which the caller drops.
     */
    private fun mapCheckoutRestriction(restriction: String): CheckoutRestrictions? =
        when (restriction.uppercase()) {
            MINIMUM_CHECKOUT_NOT_REACHED -> CheckoutRestrictions.NotReachedThreshold
            INVALID_SLOT -> CheckoutRestrictions.InvalidSlot
            else -> null
        }

    /**
     * The restriction strings recognized by mapCheckoutRestriction, written in upper case to match
     * the uppercased input.
     */
    private companion object {
        const val MINIMUM_CHECKOUT_NOT_REACHED = "MINIMUM_CHECKOUT_NOT_REACHED"
        const val INVALID_SLOT = "INVALID_SLOT"
    }
}
