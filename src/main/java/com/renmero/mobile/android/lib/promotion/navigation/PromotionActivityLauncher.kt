/*
 * Implementations receive the promotion's id and type to open its page, together with the event id
 * that led there, which may be null.
 */
package com.renmero.mobile.android.lib.promotion.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.reference.PromotionReference
import java.util.UUID

/** Opens a promotion's page from an activity. */
interface PromotionActivityLauncher {
    fun launchPromotion(activity: Activity, promotionId: PromotionReference, promotionType: PromotionType, sourceEventId: UUID?)
}
