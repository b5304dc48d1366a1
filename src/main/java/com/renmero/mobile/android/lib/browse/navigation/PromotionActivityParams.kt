package com.renmero.mobile.android.lib.browse.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import java.util.UUID

/**
 * Opens the products of the promotion [promotionReference] from [source], the event [sourceEventId] having led there.
 */
class PromotionActivityParams(
    val source: Activity,
    val promotionReference: PromotionReference,
    val promotionType: PromotionType,
    val sourceEventId: UUID?,
) : Navigator.Params {
    override val route: Navigator.Route = PromotionActivityRoute
}

object PromotionActivityRoute : Navigator.Route
