package com.renmero.mobile.android.lib.cow.domain.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem

/**
 * The pre-checkout walk: the pages of offers and forgotten products shown between the basket's checkout and the
 * checkout summary, in the order they are walked through.
 */
data class CheckoutWalk(val pages: List<CheckoutWalkPage>) {

    /**
     * One page: [pageKey] names it for analytics, [name] is reported when it is selected, [tabTitle] heads the
     * screen and [title] the page's list.
     */
    data class CheckoutWalkPage(
        val pageKey: String,
        val name: String,
        val title: String,
        val tabTitle: String,
        val sections: List<CheckoutWalkSection>,
    ) {
        /** A page of one section lists its products straight; one of several shows a titled carousel each. */
        val isSingleSection: Boolean get() = sections.size == 1

        val hasFopProducts: Boolean get() = sections.any { it.products.isNotEmpty() }

        /** Products that one engine ([sectionProductsEngine]) picked, under [sectionName]. */
        data class CheckoutWalkSection(
            val sectionName: String?,
            val sectionProductsEngine: String?,
            val products: List<ProductItem>,
        ) {
            val title: String get() = sectionName.orEmpty()
            val productsEngine: String get() = sectionProductsEngine.orEmpty()
        }
    }
}
