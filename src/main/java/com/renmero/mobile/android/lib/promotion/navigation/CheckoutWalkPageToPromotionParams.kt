/*
 * Carries what a navigator needs to open a promotion page from the checkout walk. The route is
 * fixed to a singleton object, so the navigator can select the handler by route.
 */
package com.renmero.mobile.android.lib.promotion.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import java.util.UUID

/** Opens, from a page of the checkout walk, the promotion [promotionReference]; [originAnalyticsActionId] started it. */
data class CheckoutWalkPageToPromotionParams(
    val activity: Activity,
    val promotionReference: PromotionReference,
    val type: PromotionType,
    val originAnalyticsActionId: UUID?,
) : Navigator.Params {
    override val route: Navigator.Route get() = CheckoutWalkPageToPromotionRoute
}

object CheckoutWalkPageToPromotionRoute : Navigator.Route
