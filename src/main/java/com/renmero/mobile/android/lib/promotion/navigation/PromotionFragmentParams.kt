/*
 * Carries what is needed to open a promotion page from a fragment. The route getter returns the
 * same object every time, and the source event id defaults to null when the caller has none.
 */
package com.renmero.mobile.android.lib.promotion.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import java.util.UUID

/** Opens, from [fragment], the page of the promotion [promotionReference] of [promotionType]; [sourceEventId] started it. */
data class PromotionFragmentParams(
    val fragment: Fragment,
    val promotionReference: PromotionReference,
    val promotionType: PromotionType,
    val sourceEventId: UUID? = null,
) : Navigator.Params {
    override val route: Navigator.Route get() = PromotionFragmentRoute
}

object PromotionFragmentRoute : Navigator.Route
