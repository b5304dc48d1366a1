/*
 * Implements PromotionFragmentLauncher by navigating with the fragment's own NavController to the
 * promotion graph, rather than going through MainActivity the way the activity-based launchers do.
 */
package com.renmero.mobile.android.feature.promotion.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.feature.promotion.ui.PromotionFragmentArgs
import com.renmero.mobile.android.lib.promotion.navigation.PromotionFragmentLauncher
import fr.monoprix.ocommerce.R
import java.util.UUID

internal class PromotionFragmentLauncherImpl : PromotionFragmentLauncher {
    override fun launchPromotion(
        fragment: Fragment,
        promotionId: PromotionReference,
        promotionType: PromotionType,
        sourceEventId: UUID?
    ) {
        // findNavController throws if the fragment is not inside a navigation host. navigateSafely
        // receives the current fragment together with the controller and the graph id, and the
        // arguments are built the same way as in the activity launcher.
        navigateSafely(
            navController = fragment.findNavController(),
            currentFragment = fragment,
            destinationGraph = R.id.nav_graph_promotion,
            arguments = PromotionFragmentArgs(promotionId, promotionType, sourceEventId = sourceEventId).toBundle()
        )
    }
}
