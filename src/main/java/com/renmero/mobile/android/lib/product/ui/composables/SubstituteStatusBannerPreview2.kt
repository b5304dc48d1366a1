/*
 * Shows the product card's substitute status banner for the REJECTED status in the Compose preview
 * pane.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus

/** Composable preview sample for [ProductCardSubstituteStatusBanner]. */
internal object SubstituteStatusBannerPreview2 {

    @Preview
    @Composable
    private fun rejectedContent() {
        // The status is the banner's only input here, so this sample differs from the ACCEPTED and
        // BEFORE_DELIVERY samples only in that value.
        ProductCardSubstituteStatusBanner(
            substituteStatus = SubstituteStatus.REJECTED,
        )
    }
}
