/*
 * Models a product details page. ProductDetails wraps the product with its promotions, an optional
 * long description, a share link and an ordered list of sections. Each section is either a titled
 * text or a titled table of rows of cells. Every list and text field has an empty default, so a
 * value built from the product alone is complete.
 */
package com.renmero.mobile.android.core.common.domain.model.product

import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference

/**
 * One product as its details page shows it: the product, its promotions, its long description, its sections
 * (texts and tables, such as nutrition) and the link that shares it.
 */
data class ProductDetails(
    val product: ProductItem,
    val promotions: List<Promotion> = emptyList(),
    val detailedDescription: DetailedDescription? = null,
    val sections: List<ProductDetailsSection> = emptyList(),
    val shareUrl: String = "",
) {
    /**
     * A promotion as the details page lists it, with optional title and description texts.
     */
    data class Promotion(
        val reference: PromotionReference,
        val retailerPromotionReference: RetailerPromotionReference,
        val type: PromotionType,
        val presentationMode: PresentationMode,
        val title: String?,
        val description: String?,
        val index: Int,
    )

    data class DetailedDescription(val title: String, val body: String)
}

sealed class ProductDetailsSection {
    data class Detail(val title: String, val body: String) : ProductDetailsSection()

    data class Table(val title: String, val rows: List<Row>) : ProductDetailsSection() {
        data class Row(val cells: List<Cell>) {
            /**
             * isBold marks a cell's text to be shown in bold.
             */
            data class Cell(val text: String, val isBold: Boolean)
        }
    }
}
