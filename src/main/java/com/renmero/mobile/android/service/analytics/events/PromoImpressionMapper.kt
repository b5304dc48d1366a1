/*
 * Turns a promotion shown on a product page into a CARD_IMPRESSION page component.
 */
package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent.PageComponent

/** A promotion seen on a product's page, as the page component its impression reports. */
object PromoImpressionMapper {
    /**
     * The product id goes in as LIST_ID, a missing title is sent as "", and the position is sent
     * as text; for example, 2 becomes "2".
     */
    fun toPromoImpression(productId: String, position: Int, promotion: ProductDetails.Promotion): PageComponent =
        PageComponent(
            type = PageComponent.Type.CARD_IMPRESSION,
            fields = listOf(
                PageComponent.Field(PageComponent.Field.Type.ENTRY_ID, promotion.reference.id),
                PageComponent.Field(PageComponent.Field.Type.ENTRY_NAME, promotion.title.orEmpty()),
                PageComponent.Field(PageComponent.Field.Type.LIST_ID, productId),
                PageComponent.Field(PageComponent.Field.Type.SEQUENCE, position.toString()),
            ),
        )
}
