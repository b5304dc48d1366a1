/*
 * Shows the product card's substitute status banner for the BEFORE_DELIVERY status in the Compose
 * preview pane.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus

/** Composable preview sample for [ProductCardSubstituteStatusBanner]. */
internal object SubstituteStatusBannerPreview3 {

    @Preview
    @Composable
    private fun beforeDeliveryContent() {
        // The status is the banner's only input here, so this sample differs from the ACCEPTED and
        // REJECTED samples only in that value.
        ProductCardSubstituteStatusBanner(
            substituteStatus = SubstituteStatus.BEFORE_DELIVERY,
        )
    }
}
