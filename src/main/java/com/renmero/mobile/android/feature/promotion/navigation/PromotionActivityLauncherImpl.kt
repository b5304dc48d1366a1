/*
 * Implements the PromotionActivityLauncher interface from the promotion library by opening the
 * promotion navigation graph on the given activity through MainActivity.openGraph.
 */
package com.renmero.mobile.android.feature.promotion.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.promotion.ui.PromotionFragmentArgs
import com.renmero.mobile.android.lib.promotion.navigation.PromotionActivityLauncher
import fr.monoprix.ocommerce.R
import java.util.UUID

internal class PromotionActivityLauncherImpl : PromotionActivityLauncher {
    override fun launchPromotion(
        activity: Activity,
        promotionId: PromotionReference,
        promotionType: PromotionType,
        sourceEventId: UUID?
    ) {
        // The reference and type are passed positionally, so they must remain the first two
        // parameters of PromotionFragmentArgs. The event id is passed by name, and no source is
        // given.
        MainActivity.openGraph(
            activity = activity,
            destinationGraph = R.id.nav_graph_promotion,
            arguments = PromotionFragmentArgs(promotionId, promotionType, sourceEventId = sourceEventId).toBundle()
        )
    }
}
