/*
 * Navigates from the slot confirmation screen to a promotion through the generated
 * SlotConfirmationFragmentDirections action. The route and its argument set therefore come from
 * that screen's navigation graph instead of a raw graph id.
 */
package com.renmero.mobile.android.feature.promotion.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.feature.slotconfirmation.ui.SlotConfirmationFragmentDirections
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

class SlotConfirmationToPromotionLauncher {

    fun launchPromotion(
        fragment: Fragment,
        promotionId: PromotionReference,
        sourceEventId: UUID?,
        source: PageViewEvent.Source?,
        promotionType: PromotionType
    ) {
        // This action carries the page-view source as well as the event id. Callers should pass
        // arguments by name, because the parameter order differs from the other launchers and puts
        // the type last.
        fragment.findNavController().navigateSafely(
            fragment,
            SlotConfirmationFragmentDirections.toPromotion(
                promotionId = promotionId,
                promotionType = promotionType,
                sourceEventId = sourceEventId,
                source = source
            )
        )
    }
}
