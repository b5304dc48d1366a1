package com.renmero.mobile.android.util.link

import android.net.Uri
import com.renmero.mobile.android.core.common.reference.PromotionReference

/**
 * Reads the promotion a catalogue promotion link names: renmero://shop/{storeId}/offers/{promotionId} gives the
 * promotion {promotionId}, its last path segment.
 */
class CataloguePromotionUriParser {

    fun parse(uri: Uri): PromotionReference = PromotionReference.CREATOR.fromId(uri.lastPathSegment.orEmpty())
}
