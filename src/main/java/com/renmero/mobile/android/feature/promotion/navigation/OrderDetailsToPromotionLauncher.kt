/*
 * Opens the promotion graph from an activity with a promotion reference, a type and an optional
 * originating event id, and leaves the navigation itself to MainActivity.openGraph.
 */
package com.renmero.mobile.android.feature.promotion.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.promotion.ui.PromotionFragmentArgs
import fr.monoprix.ocommerce.R
import java.util.UUID

class OrderDetailsToPromotionLauncher {

    fun launchPromotion(
        fromActivity: Activity,
        promotionId: PromotionReference,
        promotionType: PromotionType,
        sourceEventId: UUID? = null
    ) {
        // Unlike the checkout-walk launcher, no page-view source is passed here. Callers without
        // an event id can omit it because the parameter defaults to null.
        MainActivity.openGraph(
            activity = fromActivity,
            destinationGraph = R.id.nav_graph_promotion,
            arguments = PromotionFragmentArgs(
                promotionReference = promotionId,
                promotionType = promotionType,
                sourceEventId = sourceEventId
            ).toBundle()
        )
    }
}
