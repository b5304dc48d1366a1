/*
 * Turns network cart payloads into domain models: a light cart becomes a Basket and a full cart
 * becomes a Cart. The light path builds one Basket from the items, the totals and a single
 * checkout, and sets every field the light payload does not supply to an empty list or null. The
 * full path maps each checkout group: it splits the group's products into named groups, maps
 * totals, checkout, slot and times, and hands delivery details, delivery methods and service
 * conditions to the shared CommonBasketMapperImpl. The class keeps no mutable state of its own.
 * Slot mapping and product grouping throw when a payload is inconsistent.
 */
package com.renmero.mobile.android.feature.basket.data.mapper

import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import com.renmero.mobile.android.core.common.data.datasource.network.mapper.OrderSummaryDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.CarrierDetailsDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.OnDemandPropertiesDtoMapper
import com.renmero.mobile.android.core.common.data.dto.mapper.TimeWindowDtoMapper
import com.renmero.mobile.android.core.common.domain.model.QuantityRestrictionGroup
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.toTaxation
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.emptyOrderReference
import com.renmero.mobile.android.generated.dto.QuantityRestrictionGroupDto
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import com.renmero.mobile.android.lib.productdetail.data.mapper.toProduct
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartCheckoutGroupDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartItemDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartItemGroup
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartSlotDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartTotalsDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.LightCartCheckoutGroupDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.LightCartDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.LightCartTotalsDto
import com.renmero.mobile.core.basket.data.datasource.network.mapper.CartMapper
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Cart
import com.renmero.mobile.core.basket.domain.model.ProductItemsPerGroup
import com.renmero.mobile.core.basket.domain.model.Totals

/**
 * Holds only the injected sub-mappers; nothing here changes between calls.
 */
class CartMapperImpl(
    private val orderSummaryDtoMapper: OrderSummaryDtoMapper,
    private val commonBasketMapper: CommonBasketMapperImpl,
    private val productDtoMapper: ProductDtoMapper,
    private val timeWindowDtoMapper: TimeWindowDtoMapper,
    private val onDemandPropertiesDtoMapper: OnDemandPropertiesDtoMapper,
    private val carrierDetailsDtoMapper: CarrierDetailsDtoMapper,
) : CartMapper {
    /**
     * groupedBySlot is always true, and coupons, offers, conflicts, slot, oddbox and pantry are
     * always empty or null. orderReference falls back to emptyOrderReference() when the DTO has
     * none. deliveryPassReference comes from checkout.orderReference, not from a separate pass
     * field. totalPotentialCheckout goes through the same light-totals mapping, and only when it
     * is present.
     */
    override fun toBasket(lightCartDto: LightCartDto): Basket =
        Basket(
            groupedBySlot = true,
            items = mapItems(items = lightCartDto.items),
            totals = mapLightTotals(lightTotalsDto = lightCartDto.totals),
            checkout = mapBasketCheckout(checkoutGroupDto = lightCartDto.checkout),
            coupons = emptyList(),
            slot = null,
            orderReference = lightCartDto.orderReference?.let { OrderReference(it) } ?: emptyOrderReference(),
            deliveryPassReference = lightCartDto.checkout.orderReference ?: emptyOrderReference(),
            originalOrderReference = null,
            reminderType = lightCartDto.reminderType,
            itemCount = lightCartDto.itemCount,
            upToServingSpots = lightCartDto.upToServingSpots,
            timestamp = lightCartDto.timestamp,
            deliveryContractsFromDate = null,
            region = Region.fromDto(region = lightCartDto.region),
            couponConflicts = emptyList(),
            forceSelectedCoupons = emptyList(),
            acceptedOffers = emptyList(),
            oddbox = null,
            pantry = null,
            deliveryReference = lightCartDto.deliveryReference,
            migrationPassReference = lightCartDto.checkout.migrationPassReference,
            potentialCheckout = lightCartDto.potentialCheckout?.orderReference,
            totalPotentialCheckout = lightCartDto.totalPotentialCheckout?.let { mapLightTotals(lightTotalsDto = it) },
            cartReference = lightCartDto.cartReference,
        )

    /**
     * cartReference is filled from the DTO's deliveryReference and expirationTime from expired.
     * Checkout groups and top-level products are mapped separately, so an exception from mapSlot
     * or groupItemsByGroup aborts the whole call.
     */
    override fun toCart(cartDto: CartDto): Cart =
        Cart(
            cartReference = cartDto.deliveryReference,
            expirationTime = cartDto.expired,
            checkoutGroups = mapCheckoutGroups(checkoutGroups = cartDto.checkoutGroups),
            products = mapProducts(products = cartDto.products),
            addressInformation = cartDto.addressInformation,
        )

    /**
     * Pairs the VAT amount with the taxation derived from taxationType into one TaxationMoney.
     * removedItemGroups is always null on this path.
     */
    fun mapBasketCheckout(checkoutGroupDto: LightCartCheckoutGroupDto): Basket.Checkout =
        Basket.Checkout(
            amount = checkoutGroupDto.amount,
            vatSummary = TaxationMoney(
                value = checkoutGroupDto.vatAmount,
                taxation = checkoutGroupDto.taxationType.toTaxation(),
            ),
            deliveryContract = checkoutGroupDto.deliveryContract,
            deliveryDetails = commonBasketMapper.toDeliveryDetails(dto = checkoutGroupDto.deliveryDetails),
            removedItemGroups = null,
            splitDeliveryContract = checkoutGroupDto.splitDeliveryContract,
        )

    /**
     * Same mapping as mapBasketCheckout, minus removedItemGroups and splitDeliveryContract. Each
     * full-cart group's checkout also arrives as the light checkout DTO type.
     */
    fun mapCartCheckout(checkoutGroupDto: LightCartCheckoutGroupDto): Cart.Checkout =
        Cart.Checkout(
            amount = checkoutGroupDto.amount,
            vatSummary = TaxationMoney(
                value = checkoutGroupDto.vatAmount,
                taxation = checkoutGroupDto.taxationType.toTaxation(),
            ),
            deliveryContract = checkoutGroupDto.deliveryContract,
            deliveryDetails = commonBasketMapper.toDeliveryDetails(dto = checkoutGroupDto.deliveryDetails),
        )

    /**
     * Produces one Cart.CheckoutGroup per DTO, in input order. orderReference falls back to
     * emptyOrderReference(), and deliveryReference falls back to an empty string. isOddbox is true
     * only when itemGroups is non-null and non-empty. That is the same condition under which
     * groupItemsByGroup splits products by group name instead of returning one unnamed group.
     */
    fun mapCheckoutGroups(checkoutGroups: List<CartCheckoutGroupDto>): List<Cart.CheckoutGroup> =
        checkoutGroups.map { checkoutGroupDto ->
            Cart.CheckoutGroup(
                products = groupItemsByGroup(
                    items = checkoutGroupDto.products,
                    itemGroups = checkoutGroupDto.itemGroups,
                ),
                totals = mapTotals(totalsDto = checkoutGroupDto.totals),
                checkout = mapCartCheckout(checkoutGroupDto = checkoutGroupDto.checkout),
                deliveryMethod = commonBasketMapper.toDeliveryMethod(deliveryMethodDto = checkoutGroupDto.deliveryMethod),
                orderReference = checkoutGroupDto.checkout.orderReference ?: emptyOrderReference(),
                interval = orderSummaryDtoMapper.map(dto = checkoutGroupDto.times.interval),
                migrationTime = orderSummaryDtoMapper.map(dto = checkoutGroupDto.times.migrationTime),
                deliveryRestrictions = checkoutGroupDto.deliveryRestrictions,
                deliveryRestrictionText = checkoutGroupDto.deliveryRestrictionText,
                slot = mapSlot(dto = checkoutGroupDto.slot),
                deliveryPassReference = checkoutGroupDto.checkout.migrationPassReference,
                deliveryReference = checkoutGroupDto.checkout.deliveryReference ?: "",
                serviceConditions = commonBasketMapper.toServiceConditions(
                    dto = checkoutGroupDto
                        .totals
                        .serviceConditions,
                ),
                isOddbox = checkoutGroupDto.itemGroups?.isNotEmpty() == true,
            )
        }

    /**
     * Every item gets alreadyPurchased = 0 and alreadyCanceled = false. Only id, quantity and the
     * restriction group come from the DTO.
     */
    fun mapItems(items: List<CartItemDto>): List<Basket.Item> =
        if (items.isEmpty()) {
            emptyList()
        } else {
            items.map { itemDto ->
                Basket.Item(
                    id = itemDto.id,
                    quantity = itemDto.quantity,
                    alreadyPurchased = 0,
                    alreadyCanceled = false,
                    quantityRestrictionGroup = mapQuantityRestriction(group = itemDto.quantityRestrictionGroup),
                )
            }
        }

    /**
     * A null DTO gives null. The slot kind follows slotDetails.type. STANDARD requires
     * slotDetails.window and ON_DEMAND requires slotDetails.onDemandProperties. If the required
     * part is null, an IllegalArgumentException propagates out through mapCheckoutGroups and
     * toCart. A missing cancellable becomes false.
     */
    fun mapSlot(dto: CartSlotDto?): Slot? =
        dto?.let {
            // Computed once and shared by both slot kinds; null carrierDetails gives null
            // deliverySlotProperties.
            val carrierInfo = it.carrierDetails?.let(carrierDetailsDtoMapper::toCarrierInfo)
            // This when is the value of the let block, so it must cover every SlotType. A new type
            // will not compile until it gets a branch here.
            when (it.slotDetails.type) {
                SlotType.STANDARD ->
                    Slot.Standard(
                        deliveryMethod = it.deliveryMethod,
                        deliverySlotProperties = carrierInfo,
                        cancellable = it.cancellable ?: false,
                        deliveryWindow = timeWindowDtoMapper
                            .toTimeWindow(
                                dto = it.slotDetails.window
                                    ?: throw IllegalArgumentException("SlotWindow cannot be null for Standard slots!"),
                            ),
                    )
                // The on-demand mapper receives the slot's deliveryMethod together with the
                // properties.
                SlotType.ON_DEMAND ->
                    Slot.OnDemand(
                        cancellable = it.cancellable ?: false,
                        deliveryWindow = onDemandPropertiesDtoMapper.toOnDemandProperties(
                            dto = it.slotDetails.onDemandProperties
                                ?: throw IllegalArgumentException("OnDemandProperties cannot be null for OnDemand slots!"),
                            slotDto = it.deliveryMethod,
                        ),
                        deliverySlotProperties = carrierInfo,
                    )
            }
        }

    /**
     * When itemGroups is non-empty, products are bucketed by the name of the first group that
     * lists their productId. The output follows itemGroups order and drops groups with no
     * productIds or an empty bucket. Example: groups A[1,2] and B[2,3] with items 1, 2, 3 give A
     * with items 1 and 2 and B with item 3. If B were [2], it would get nothing and be dropped.
     * Groups that share a name share one bucket, so each of them emits the combined list.
     */
    fun groupItemsByGroup(
        items: List<ProductDto>,
        itemGroups: List<CartItemGroup>?,
    ): List<ProductItemsPerGroup> {
        // isNullOrEmpty smart-casts itemGroups to non-null inside this branch, so first and
        // mapNotNull need no null handling.
        return if (!itemGroups.isNullOrEmpty()) {
            // Each item belongs to the first group listing its product id; an item without a group throws.
            val productsByGroup = items.groupBy { item ->
                itemGroups.first { group -> group.productIds.any { it == item.productId } }.name
            }
            // The productIds check runs before the lookup, so a group listing no ids is skipped
            // even if another group with the same name filled the bucket.
            itemGroups.mapNotNull { itemGroup ->
                itemGroup
                    .takeIf { group -> group.productIds.isNotEmpty() }
                    ?.let { group ->
                        productsByGroup[group.name]
                            ?.takeIf { groupItems -> groupItems.isNotEmpty() }
                            ?.let { groupItems ->
                                ProductItemsPerGroup(
                                    group = group.name,
                                    products = mapProducts(products = groupItems),
                                )
                            }
                    }
            }
        } else {
            // Without groups, the result is always one entry with group = null, even when items is
            // empty. The grouped branch, by contrast, drops empty groups.
            listOf(
                ProductItemsPerGroup(
                    group = null,
                    products = mapProducts(products = items),
                ),
            )
        }
    }

    /**
     * Keeps the size and order of the input, with one domain product per DTO via the toProduct
     * extension.
     */
    fun mapProducts(products: List<ProductDto>) =
        products.map { productDto ->
            productDtoMapper.toProduct(productDto)
        }

    /**
     * A null group stays null; only id and name are copied.
     */
    fun mapQuantityRestriction(group: QuantityRestrictionGroupDto?): QuantityRestrictionGroup? =
        group?.let {
            QuantityRestrictionGroup(
                id = it.id,
                name = it.name,
            )
        }

    /**
     * Field-for-field copy, with taxation derived from taxationType. mapLightTotals does the same
     * for the light DTO.
     */
    fun mapTotals(totalsDto: CartTotalsDto): Totals =
        Totals(
            valueTaxed = totalsDto.valueTaxed,
            savings = totalsDto.savings,
            totalToPay = totalsDto.totalToPay,
            totalValue = totalsDto.totalValue,
            totalProductValue = totalsDto.totalProductValue,
            taxation = totalsDto.taxationType.toTaxation(),
        )

    /**
     * Used for both the light cart's totals and its optional totalPotentialCheckout.
     */
    fun mapLightTotals(lightTotalsDto: LightCartTotalsDto): Totals =
        Totals(
            valueTaxed = lightTotalsDto.valueTaxed,
            savings = lightTotalsDto.savings,
            totalToPay = lightTotalsDto.totalToPay,
            totalValue = lightTotalsDto.totalValue,
            totalProductValue = lightTotalsDto.totalProductValue,
            taxation = lightTotalsDto.taxationType.toTaxation(),
        )
}
