/*
 * Opens the promotion navigation graph from an activity by handing MainActivity.openGraph a bundle
 * built from PromotionFragmentArgs, which holds the promotion reference, its type, the id of the
 * originating event and the page-view source; the launcher keeps no state of its own.
 */
package com.renmero.mobile.android.feature.promotion.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.promotion.ui.PromotionFragmentArgs
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import fr.monoprix.ocommerce.R
import java.util.UUID

class CheckoutWalkPageToPromotionLauncher {

    fun launchPromotion(
        fromActivity: Activity,
        promotionId: PromotionReference,
        promotionType: PromotionType,
        sourceEventId: UUID?,
        source: PageViewEvent.Source?
    ) {
        // The nullable event id and source go into PromotionFragmentArgs as given; nothing here
        // replaces a null with another value.
        MainActivity.openGraph(
            activity = fromActivity,
            destinationGraph = R.id.nav_graph_promotion,
            arguments = PromotionFragmentArgs(
                promotionReference = promotionId,
                promotionType = promotionType,
                sourceEventId = sourceEventId,
                source = source
            ).toBundle()
        )
    }
}
