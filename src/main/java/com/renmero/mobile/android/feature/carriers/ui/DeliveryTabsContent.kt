/*
 * Builds a fixed list of two carrier options from the collection and home delivery method ids and
 * passes it to DeliveryMethodTabs. Nothing is remembered between compositions, so each
 * recomposition builds the same list again.
 */
package com.renmero.mobile.android.feature.carriers.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.feature.carriers.ui.components.model.DeliveryOptionViewState

/**
 * Sample [DeliveryMethodTabs] with a collection and a delivery option, the first one selected.
 * Selection changes are ignored.
 */
internal object DeliveryTabsContent {
    @Composable
    fun renderTabs() {
        // Subtitles and image URLs are empty strings, so the two tabs differ only in id and title.
        val carriers = listOf(
            DeliveryOptionViewState.Carrier(
                id = DeliveryMethod.CUSTOMER_COLLECTION.id,
                title = "Collection",
                subtitle = "",
                imageUrl = "",
            ),
            DeliveryOptionViewState.Carrier(
                id = DeliveryMethod.HOME_DELIVERY.id,
                title = "Delivery",
                subtitle = "",
                imageUrl = "",
            ),
        )

        // selectedCarrierId is always the first id and is never updated, so tapping Delivery
        // leaves Collection selected.
        DeliveryMethodTabs(
            carriers = carriers,
            selectedCarrierId = carriers.first().id,
            onCarrierChange = { ignoreSelection(it) },
        )
    }

    /**
     * The body is empty: the chosen option is received and discarded, which keeps the tabs static.
     */
    fun ignoreSelection(carrier: DeliveryOptionViewState) {}
}
