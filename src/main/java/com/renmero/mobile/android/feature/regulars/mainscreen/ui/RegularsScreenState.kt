/*
 * Turns the view model's listing state into the ordered rows the regulars screen shows. Until a
 * section exists, only a full-screen loading or error row can appear. Once it exists, the regular
 * products come first, then the other products, then footer rows chosen by state and the more
 * flag. Every product is mapped with regularsEnabled set to true, and the index counts from zero
 * again in each group.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel
import com.renmero.mobile.android.core.common.domain.model.ProductItem

data class RegularsScreenState(
    val items: List<Item>,
) {
    sealed class Item {
        data object MainLoading : Item()
        data object MainError : Item()
        data object NoRegularsSection : Item()
        data object RegularProductsHeader : Item()
        data class RegularsProduct(val productUiModel: ProductUIModel, val index: Int) : Item()
        data object OtherProductsHeader : Item()
        data class OtherProduct(val productUiModel: ProductUIModel, val index: Int) : Item()
        data object MoreLoading : Item()
        data object MoreLoadTrigger : Item()
        data object ListError : Item()
    }

    companion object {
        /**
         * Example: two regular products, no others, state IDLE and more true give
         * RegularProductsHeader, RegularsProduct at 0 and 1, MoreLoading, MoreLoadTrigger.
         */
        fun fromListingState(
            listingState: RegularsViewModel.RegularsListingState,
            productUiMapper: ProductUiMapper,
        ) = buildList {
            if (listingState.section == null) {
                when (listingState.state) {
                    RegularsViewModel.State.LOADING -> add(Item.MainLoading)
                    RegularsViewModel.State.ERROR -> add(Item.MainError)
                    RegularsViewModel.State.IDLE -> Unit
                }
            } else {
                // An empty regulars group still adds its placeholder row, even when other products
                // follow.
                if (listingState.section.regularProducts.isEmpty()) {
                    add(Item.NoRegularsSection)
                } else {
                    add(Item.RegularProductsHeader)
                    listingState.section.regularProducts.forEachIndexed { index, regularItem ->
                        add(
                            Item.RegularsProduct(
                                productUiModel = productUiMapper.map(regularItem as ProductItem, regularsEnabled = true),
                                index = index
                            )
                        )
                    }
                }
                if (listingState.section.otherProducts.isNotEmpty()) {
                    add(Item.OtherProductsHeader)
                    listingState.section.otherProducts.forEachIndexed { index, otherItem ->
                        add(
                            Item.OtherProduct(
                                productUiModel = productUiMapper.map(otherItem as ProductItem, regularsEnabled = true),
                                index = index
                            )
                        )
                    }
                }
                // LOADING adds MoreLoading whatever the more flag says. ERROR and IDLE add footer
                // rows only while more is true, and with more false the list ends after the
                // products.
                when (listingState.state) {
                    RegularsViewModel.State.LOADING -> add(Item.MoreLoading)
                    RegularsViewModel.State.ERROR -> if (listingState.section.more) add(Item.ListError).also { add(Item.MoreLoadTrigger) }
                    RegularsViewModel.State.IDLE -> if (listingState.section.more) add(Item.MoreLoading).also { add(Item.MoreLoadTrigger) }
                }
            }
        }.let(::RegularsScreenState)
    }
}
