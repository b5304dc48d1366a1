/*
 * Supplies the deep-link handler for promotion links. The provider it returns turns an incoming
 * Uri into a promotion reference with the injected parser, then opens the promotion graph on the
 * given activity. The same parser instance is used for every link that provider opens.
 */
package com.renmero.mobile.android.feature.promotion.navigation

import android.app.Activity
import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.promotion.ui.PromotionFragmentArgs
import com.renmero.mobile.android.service.ExternalUriService
import com.renmero.mobile.android.util.link.CataloguePromotionUriParser
import fr.monoprix.ocommerce.R

internal class DeepLinkPromotionLauncher(private val cataloguePromotionUriParser: CataloguePromotionUriParser) :
    PromotionLauncher {

    override fun createDeepLinkIntentProvider(): ExternalUriService.DeepLinkIntentProvider {
        return object : ExternalUriService.DeepLinkIntentProvider {
            override fun openDeepLink(uri: Uri, activity: Activity) {
                // A deep link carries no type, event id or source, so the type is always OFFER and
                // the event id and source are not passed. The parsed reference depends entirely on
                // what CataloguePromotionUriParser returns for the Uri.
                MainActivity.openGraph(
                    activity = activity,
                    destinationGraph = R.id.nav_graph_promotion,
                    arguments = PromotionFragmentArgs(
                        promotionReference = cataloguePromotionUriParser.parse(uri),
                        promotionType = PromotionType.OFFER
                    ).toBundle()
                )
            }
        }
    }
}
