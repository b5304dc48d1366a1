/*
 * Both kinds expose the same abstract members, so shared code reads ids, titles, products and
 * positions without checking which kind a group is. The screen tells the kinds apart by type.
 */
package com.renmero.mobile.android.feature.basket.ui.split.model

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice
import com.renmero.mobile.android.lib.summarywidget.widget.AmountData
import com.renmero.mobile.android.lib.summarywidget.widget.LabelData

/**
 * One group of the split basket as the screen shows it: a checkout group with its own checkout
 * button ([Regular]) or the products that can't be delivered ([OuOfStock]). [itemIndexes] gives
 * each product its position across the whole basket.
 */
sealed class BasketSplitGroupUI {
    /**
     * Regular takes it from its shipping group, and OuOfStock uses OUT_OF_STOCK_ID.
     */
    abstract val id: String
    abstract val title: String
    abstract val itemsDetailed: List<ProductUIModel>
    abstract val itemsDetailedPerGroup: List<ProductUIModelsPerGroup>
    /**
     * Keyed by product reference. SmartShopItemsAnalyticsMapper falls back to the index in
     * itemsDetailed when a product has no entry here.
     */
    abstract val itemIndexes: Map<RetailerProductReference, Int>
    /**
     * Held separately and not computed from itemsDetailed.
     */
    abstract val itemsCount: Int

    /**
     * isLoading defaults to false; summaryWidgetContent and slotInformation may be null.
     */
    data class Regular(
        override val title: String,
        override val itemsDetailed: List<ProductUIModel>,
        override val itemsDetailedPerGroup: List<ProductUIModelsPerGroup>,
        val isGroupedBySeller: Boolean,
        override val itemIndexes: Map<RetailerProductReference, Int>,
        override val itemsCount: Int,
        val totalPrice: SummaryWidgetTotalPrice,
        val summaryLines: List<Pair<LabelData, AmountData>>,
        val summaryWidgetContent: SummaryWidgetContent?,
        val slotInformation: CharSequence?,
        val checkoutUiData: CheckoutUiData,
        val isLoading: Boolean = false,
    ) : BasketSplitGroupUI() {
        /**
         * A getter, so id isn't a constructor property and plays no part in equals apart from
         * checkoutUiData itself.
         */
        override val id: String get() = checkoutUiData.groupData.shippingGroupId
    }

    data class OuOfStock(
        override val title: String,
        override val itemsDetailed: List<ProductUIModel>,
        override val itemIndexes: Map<RetailerProductReference, Int>,
        override val itemsCount: Int,
    ) : BasketSplitGroupUI() {
        override val id: String get() = OUT_OF_STOCK_ID
        /**
         * Out-of-stock products have no sub-sections, so this list is always empty.
         */
        override val itemsDetailedPerGroup: List<ProductUIModelsPerGroup> get() = emptyList()
    }

    companion object {
        /**
         * Shared by every OuOfStock instance.
         */
        const val OUT_OF_STOCK_ID = "out_of_stock"
    }
}
