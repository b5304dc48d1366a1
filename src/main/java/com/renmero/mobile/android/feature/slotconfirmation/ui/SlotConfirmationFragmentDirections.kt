/*
 * Builds the navigation action that leads from the slot confirmation to the promotion page,
 * packing the promotion's arguments into the form the navigation component reads.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.feature.promotion.ui.PromotionFragmentArgs
import com.renmero.mobile.android.feature.slotconfirmation.R
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/** The slot confirmation's actions: the promotion page of a product's promotion. */
class SlotConfirmationFragmentDirections private constructor() {

    /**
     * The action id picks the destination in the graph; the arguments are the promotion args' own
     * bundle.
     */
    data class ToPromotion(val args: PromotionFragmentArgs) : NavDirections {
        override fun getActionId(): Int = R.id.toPromotion

        override fun getArguments(): Bundle = args.toBundle()
    }

    companion object {
        /**
         * The source event id and the source may both be null; they are passed by name, the
         * promotion id and type by position.
         */
        fun toPromotion(
            promotionId: PromotionReference,
            promotionType: PromotionType,
            sourceEventId: UUID?,
            source: PageViewEvent.Source?,
        ): NavDirections = ToPromotion(PromotionFragmentArgs(promotionId, promotionType, sourceEventId = sourceEventId, source = source))
    }
}
