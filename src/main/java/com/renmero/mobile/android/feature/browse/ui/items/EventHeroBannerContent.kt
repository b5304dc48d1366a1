/*
 * Renders an event's hero banner inside a padded box and sends its clicks to the browse
 * controller. The controller supplies the cropped image url and the callbacks. The banner supplies
 * the media and headline, and the event adds only its id when a click is forwarded.
 */
package com.renmero.mobile.android.feature.browse.ui.items

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.renmero.mobile.android.core.common.domain.model.browse.CatalogEvent
import com.renmero.mobile.android.core.common.domain.model.browse.EventBanner
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.shopinshop.ui.compose.ShopInShopHeroBanner

internal class EventHeroBannerContent(
    private val controller: BrowseItemsController,
    private val banner: EventBanner,
    private val event: CatalogEvent
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    fun renderEventHeroBanner() {
        // Padding comes from the theme's medium spacing, and wrapContentHeight lets the box take
        // the banner's own height.
        Box(modifier = Modifier.padding(SaltTheme.spacing.medium).wrapContentHeight(), contentAlignment = Alignment.TopStart) {
            // A null productTitle becomes an empty headline, drawn in HEADLINE_COLOR. The click
            // lambda receives a string from the banner and passes it on as imageUrl.
            ShopInShopHeroBanner(
                imageUrl = controller.getImageWithCropParam(banner.media),
                headline = banner.productTitle.orEmpty(),
                headlineColor = HEADLINE_COLOR,
                onBannerClick = { onEventBannerClicked(controller, event, banner, it) },
                onBannerLoaded = {
                    ignoreEventBannerText(it)
                }
            )
        }
    }

    private fun onEventBannerClicked(controller: BrowseItemsController, event: CatalogEvent, banner: EventBanner, imageUrl: String) {
        // While the controller's callbacks are null, a click is dropped. Only the event id and
        // banner are forwarded, not the image url.
        controller.callbacks?.onEventHeroBannerClicked(event.id, banner)
    }

    /**
     * Receives the string given when the banner loads and discards it, so the load callback has no
     * effect.
     */
    @Suppress("UnusedPrivateMember")
    private fun ignoreEventBannerText(imageUrl: String) {
        // no-op
    }
}

/** The headline's colour over the hero image. */
private const val HEADLINE_COLOR = "#FFFFFF"
