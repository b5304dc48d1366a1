/*
 * Builds the basket's split-checkout UI groups from domain checkout groups. mapGroups runs
 * mapCheckoutGroups to make one Regular group per checkout group that has products. It then
 * appends an OuOfStock group for unassigned products, if there are any. Both steps share one
 * running index space, so each product gets its own position across the whole list, and the
 * out-of-stock offset comes from the sizes of the regular groups already built. mapSimpleGroups is
 * a separate, lighter path that maps every group to order items only.
 */
package com.renmero.mobile.android.feature.basket.ui.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupSimpleUI
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.feature.basket.ui.split.model.CheckoutUiData
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup
import com.renmero.mobile.android.lib.summarywidget.usecase.GetSummaryWidgetContentFromCartUseCase
import com.renmero.mobile.android.lib.summarywidget.widget.LabelData
import com.renmero.mobile.android.lib.summarywidget.widget.compose.amountData
import com.renmero.mobile.core.basket.domain.model.Cart.CheckoutGroup
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import com.renmero.mobile.feature.basket.R as basketR

class CheckoutGroupsMapper(
    private val getSummaryWidgetContentFromCart: GetSummaryWidgetContentFromCartUseCase,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val productUiMapper: ProductUiMapper,
    private val productToOrderItemUiModelMapper: ProductToOrderItemUiModelMapper,
    private val slotPresentationMapper: SlotPresentationMapper,
    private val resources: Resources,
) {

    /**
     * Output order is the regular groups in input order, then at most one out-of-stock group last;
     * the result is a read-only copy of the working list.
     */
    fun mapGroups(
        checkoutGroups: List<CheckoutGroup>,
        unassignedProducts: List<ProductItem>,
        productUIConfigs: ProductUIConfigs?,
    ): List<BasketSplitGroupUI> {
        val groups = mapCheckoutGroups(checkoutGroups, productUIConfigs).toMutableList()
        // addIfNotNull changes groups in place and returns it; mapOutOfStockGroup must receive the
        // finished regular groups because it takes its index offset from them.
        return groups.addIfNotNull(mapOutOfStockGroup(groups, unassignedProducts, productUIConfigs))
            .toList()
    }

    private fun mapCheckoutGroups(
        checkoutGroups: List<CheckoutGroup>,
        productUIConfigs: ProductUIConfigs?,
    ): List<BasketSplitGroupUI> = buildList {
        // Running product count, so indices continue across groups
        var index = 0

        for (group in checkoutGroups) {
            // offset is this group's first global index; index moves on before a possible skip,
            // which has no effect because only empty groups are skipped. Example: groups of 3 and
            // 2 products get offsets 0 and 3.
            val offset = index
            index += group.products.size

            // mapProducts returns null only for an empty product list, so empty groups produce no
            // UI entry.
            val (_, modelsItems) = mapProducts(group.products, productUIConfigs = productUIConfigs) ?: continue

            val footerData = getSummaryWidgetContentFromCart(
                group,
                false,
                false,
            )
            val promotionItems = footerData.primaryLines
            // Each promotion group keeps the mapped models whose retailer reference appears in it,
            // in modelsItems order; a null group name becomes an empty title, and one product may
            // appear in several groups.
            val promotionGroupProducts = group.itemsPerGroup.map { promotionGroup ->
                val title = promotionGroup.group.orEmpty()
                val products = modelsItems.filter { product ->
                    promotionGroup.products.any {
                        it.retailerProductReference == product.product.retailerProductReference
                    }
                }

                ProductUIModelsPerGroup(title, products)
            }
            // Maps each retailer reference to its global index; if two products share a reference,
            // toMap keeps the later index.
            val promotionsIndexed = modelsItems
                .mapIndexed { index, basketItem ->
                    basketItem.product.retailerProductReference to index + offset
                }
                .toMap()

            val checkoutUIData = CheckoutUiData(
                isCheckedOut = group.isCheckedOut,
                groupData = ShippingGroupData(
                    shippingGroupId = group.shippingGroupType,
                    shippingGroupName = group.shippingGroupTypeDisplayName,
                    productIds = group.products.map { it.retailerProductReference },
                    fulfillment = group.checkout.fulfillment,
                    orderId = group.orderId,
                ),
                hasSlotOrPriceChanged = group.checkout.fulfillment?.slot?.deliveryPriceChanged ?: false,
                checkoutRestrictions = group.checkout.checkoutRestrictions.orEmpty(),
                minimumCheckoutThreshold = group.checkout.minimumCheckoutThreshold,
                remainingAmountToThreshold = group.checkout.remainingAmountToThreshold,
                isSplitCheckout = checkoutGroups.size > 1,
            )

            add(
                BasketSplitGroupUI.Regular(
                    title = group.shippingGroupTypeDisplayName,
                    itemsDetailed = modelsItems,
                    itemsDetailedPerGroup = promotionGroupProducts,
                    isGroupedBySeller = group.splitByGroupsEnabled,
                    itemIndexes = promotionsIndexed,
                    itemsCount = group.products.sumOf { it.basketInfo.itemQuantity },
                    totalPrice = footerData.totalPrice,
                    summaryLines = promotionItems.map { promo ->
                        LabelData(promo.label, promo.note, false) to promo.amountData(moneyFormatter)
                    },
                    summaryWidgetContent = footerData,
                    slotInformation = slotPresentationMapper.formatSlotText(
                        bookedSlot = group.checkout.fulfillment?.slot,
                        nextAvailableSlot = group.nextAvailableSlot,
                    ),
                    checkoutUiData = checkoutUIData,
                ),
            )
        }
    }

    /**
     * Returns null when there are no unassigned products. Indices start after all regular groups'
     * items: with regular groups of 3 and 2 items, the first out-of-stock product gets index 5.
     */
    private fun mapOutOfStockGroup(
        checkoutGroupsUI: List<BasketSplitGroupUI>,
        unassignedProducts: List<ProductItem>,
        productUIConfigs: ProductUIConfigs?,
    ): BasketSplitGroupUI.OuOfStock? {
        // Products are copied as unavailable with zero max quantity before UI mapping, so they
        // render as out of stock.
        val (_, modelsItems) = mapProducts(unassignedProducts, isOutOfStockItems = true, productUIConfigs) ?: return null
        val productsPerPromotion = modelsItems
            .mapIndexed { index, basketItem ->
                basketItem.product.retailerProductReference to index + checkoutGroupsUI.fold(0) { acc, checkoutGroup -> acc + checkoutGroup.itemsDetailed.size }
            }
            .toMap()

        return BasketSplitGroupUI.OuOfStock(
            title = resources.getString(basketR.string.out_of_stock_group_title),
            itemsDetailed = modelsItems,
            itemIndexes = productsPerPromotion,
            itemsCount = unassignedProducts.sumOf { it.basketInfo.itemQuantity },
        )
    }

    /**
     * Unlike mapGroups, keeps empty groups, adds no out-of-stock group and builds no summary or
     * index data.
     */
    fun mapSimpleGroups(checkoutGroups: List<CheckoutGroup>): List<BasketSplitGroupSimpleUI> {
        return checkoutGroups.map { group ->
            BasketSplitGroupSimpleUI(
                title = group.shippingGroupTypeDisplayName,
                products = group.products.map { product -> productToOrderItemUiModelMapper.map(product) },
                productsCount = group.products.sumOf { it.basketInfo.itemQuantity },
            )
        }
    }

    /**
     * Each product goes through both mappers, so both lists match the input length; the result is
     * null exactly when the input is empty.
     */
    private fun mapProducts(
        products: List<ProductItem>,
        isOutOfStockItems: Boolean = false,
        productUIConfigs: ProductUIConfigs?,
    ): Pair<ArrayList<Any>, ArrayList<ProductUIModel>>? {
        val generalItems = ArrayList<Any>(products.size)
        val modelsItems = ArrayList<ProductUIModel>(products.size)
        products.forEach { product ->
            generalItems += productToOrderItemUiModelMapper.map(product)
            modelsItems += productUiMapper.map(
                productItem = if (isOutOfStockItems) product.toOutOfStockItem() else product,
                configs = productUIConfigs,
            )
        }
        return if (generalItems.isNotEmpty() && modelsItems.isNotEmpty()) {
            generalItems to modelsItems
        } else {
            null
        }
    }
}
