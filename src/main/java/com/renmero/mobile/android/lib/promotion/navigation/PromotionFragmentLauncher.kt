package com.renmero.mobile.android.lib.promotion.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.reference.PromotionReference
import java.util.UUID

/** Opens a promotion's page in the calling fragment's navigation host. */
interface PromotionFragmentLauncher {
    fun launchPromotion(fragment: Fragment, promotionId: PromotionReference, promotionType: PromotionType, sourceEventId: UUID?)
}
