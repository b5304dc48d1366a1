/*
 * Builds a domain CatalogEvent from a catalogue page response, turning the hero image into a
 * banner and the sub-categories into positioned categories. EventMediaPresentationMapper gives
 * each parsed media size a safe area and then picks the media item that matches the current
 * window, so the banner depends on the window size at mapping time.
 */
package com.renmero.mobile.android.lib.browse.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.domain.model.browse.CatalogEvent
import com.renmero.mobile.android.core.common.domain.model.browse.EventBanner
import com.renmero.mobile.android.core.common.domain.model.browse.EventCategory
import com.renmero.mobile.android.core.common.domain.model.browse.EventMedia
import com.renmero.mobile.android.core.common.domain.model.browse.EventMediaSize
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.generated.dto.CatalogPageDtoV3
import com.renmero.mobile.android.generated.dto.HeroImageDto
import com.renmero.mobile.android.generated.dto.MediaDto
import com.renmero.mobile.android.generated.dto.SubCategoryDto
import dagger.Reusable
import javax.inject.Inject

@Reusable
@OpenForTesting
open class CatalogEventMapper @Inject constructor(
    val eventMediaPresentationMapper: EventMediaPresentationMapper,
) {

    /**
     * Returns null when the page carries no event; a missing sub-category list becomes an empty
     * list, and each sub-category's position is its list index, so [A, B] yields positions 0 and
     * 1.
     */
    fun toCatalogEvent(dto: CatalogPageDtoV3): CatalogEvent? = with(dto) {
        val event = this.event ?: return null
        CatalogEvent(
            id = event.id,
            eventTag = event.eventTag,
            banner = event.content.heroImage.toEventBanner(),
            categories = event.content.subCategories
                ?.mapIndexed { index, category -> category.toEventCategory(index) }
                ?: emptyList()
        )
    }

    /**
     * The inner return null leaves this whole function, so the banner is null both when the hero
     * image is absent and when no media fits the window.
     */
    fun HeroImageDto?.toEventBanner(): EventBanner? {
        return this?.let {
            EventBanner(
                productTag = it.productTag,
                productId = it.productId,
                productTitle = it.productTitle,
                // No banner when no media fits the current window size
                media = it.media.map { media -> media.toEventMedia() }
                    .let(eventMediaPresentationMapper::findMediaForWindow)
                    ?: return null,
                actionUrl = it.actionUrl,
                actionType = it.actionType
            )
        }
    }

    fun SubCategoryDto.toEventCategory(index: Int) = EventCategory(
        tagId = tagId,
        isEnabled = isEnabled,
        maxSavings = maxSavings,
        categoryName = categoryName,
        longDescription = longDescription,
        shortDescription = shortDescription,
        position = index
    )

    fun MediaDto.toEventMedia(): EventMedia {
        // valueOf throws IllegalArgumentException for a size name not in EventMediaSize; because
        // every media item is converted before the window match, one unknown size fails the whole
        // event even if another item would fit.
        val mediaSize = EventMediaSize.valueOf(size.value)
        return EventMedia(
            format = format,
            mediaSize = mediaSize,
            safeArea = eventMediaPresentationMapper.safeAreaFor(mediaSize)
        )
    }
}
