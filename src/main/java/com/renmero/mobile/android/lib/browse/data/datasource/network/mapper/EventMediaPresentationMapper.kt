/*
 * Ties event media sizes to window types and safe areas, so the current window size from
 * WindowSizeProvider decides which media item is shown.
 */
package com.renmero.mobile.android.lib.browse.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.core.common.domain.model.browse.EventMedia
import com.renmero.mobile.android.core.common.domain.model.browse.EventMediaSize
import com.renmero.mobile.android.core.common.ui.WindowSizeProvider
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.testing.OpenForTesting
import dagger.Reusable
import javax.inject.Inject

@Reusable
@OpenForTesting
open class EventMediaPresentationMapper @Inject constructor(
    private val windowSizeProvider: WindowSizeProvider,
) {
    /**
     * Returns the first item whose size maps to the current window type, or null if none does; the
     * window size is read again for each item checked.
     */
    fun findMediaForWindow(mediaList: List<EventMedia>): EventMedia? =
        mediaList.find { windowSizeProvider.getWindowSize().windowType == toWindowType(it.mediaSize) }

    /**
     * Sizes other than TINY, SMALL and MEDIUM fall to the else branch, so they all share 2976 by
     * 900 here and IMMENSE in toWindowType.
     */
    open fun safeAreaFor(mediaSize: EventMediaSize) = when (mediaSize) {
        EventMediaSize.TINY -> SafeArea(960, 600)
        EventMediaSize.SMALL -> SafeArea(1728, 900)
        EventMediaSize.MEDIUM -> SafeArea(2304, 900)
        else -> SafeArea(2976, 900)
    }

    private fun toWindowType(size: EventMediaSize) = when (size) {
        EventMediaSize.TINY -> WindowType.COMPACT
        EventMediaSize.SMALL -> WindowType.MEDIUM
        EventMediaSize.MEDIUM -> WindowType.EXPANDED
        else -> WindowType.IMMENSE
    }
}
