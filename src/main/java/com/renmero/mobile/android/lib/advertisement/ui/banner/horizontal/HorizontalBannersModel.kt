package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.ui.MarginValues
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy.HorizontalBannerEpoxyViewModelModel_

/**
 * Adds a list's horizontal banners as one Epoxy item with [id], the banner row
 * ([HorizontalBannerEpoxyViewModelModel_]) that turns them over: the banner on show is
 * [HorizontalBannerCallbacks.onBannerShown], a tap [HorizontalBannerCallbacks.onBannerClicked].
 * [margins] pad the row (none without them); an empty state adds nothing.
 */
fun EpoxyController.horizontalBannersModel(
    id: CharSequence,
    horizontalBannerState: HorizontalBannerState,
    callbacks: HorizontalBannerCallbacks,
    margins: MarginValues? = null,
    spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback? = null,
) {
    if (horizontalBannerState.banners.isEmpty()) return
    HorizontalBannerEpoxyViewModelModel_()
        .id(id)
        .spanSizeOverride(spanSizeOverride)
        .horizontalBannerState(horizontalBannerState)
        .horizontalBannerCallbacks(callbacks)
        .margins(margins)
        .addTo(this)
}
