package com.renmero.mobile.android.lib.product.domain.usecase

import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import javax.inject.Inject

/**
 * Product impressions reach Firebase as one "view_item_list" event per batch; a batch that lists no
 * items says nothing and is not sent. Any other event passes.
 */
class ShouldProductImpressionBeReportedToFirebaseUseCase @Inject constructor() {

    operator fun invoke(event: FirebaseAnalyticsEvent): Boolean {
        if (event.name != PRODUCT_IMPRESSION_EVENT) return true
        @Suppress("DEPRECATION")
        val items = event.bundle.get(ITEMS)
        return when (items) {
            is Collection<*> -> items.isNotEmpty()
            is Array<*> -> items.isNotEmpty()
            else -> false
        }
    }

    private companion object {
        const val PRODUCT_IMPRESSION_EVENT = "view_item_list"
        const val ITEMS = "items"
    }
}
