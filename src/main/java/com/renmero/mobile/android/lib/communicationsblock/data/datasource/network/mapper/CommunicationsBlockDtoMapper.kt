/*
 * Converts a network CommunicationsBlockDto into the domain CommunicationsBlock, field by field,
 * including its nested background, banner images, width ranges, safe areas and text.
 * toCommunicationsBlock is the entry point and calls the other helpers, using the injected
 * UriParser only for the optional deep link string. Each nullable input (deep link, image
 * alignment, image list, text) yields null rather than a default. Only text gets a rule beyond
 * copying fields.
 */
package com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.mapper

import com.renmero.mobile.android.core.common.domain.model.bannerimage.BannerImage
import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.core.common.domain.model.bannerimage.WidthRange
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.dto.CommunicationsBlockDto
import com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.dto.CommunicationsBlockDto.BackgroundDto
import com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.dto.CommunicationsBlockDto.ImageDto
import com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.dto.CommunicationsBlockDto.SafeAreaDto
import com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.dto.CommunicationsBlockDto.TextDto
import com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.dto.CommunicationsBlockDto.WidthRangeDto
import java.util.Locale

internal class CommunicationsBlockDtoMapper(
    private val uriParser: UriParser
) {

    fun toCommunicationsBlock(dto: CommunicationsBlockDto) =
        CommunicationsBlock(
            id = dto.id,
            name = dto.name,
            background = toBackground(dto.background),
            text = toText(dto.text),
            deepLink = dto.deepLink?.let { uriParser(it) },
            track = dto.track
        )

    private fun toBackground(background: BackgroundDto) =
        CommunicationsBlock.Background(
            color = background.color,
            imageAlignment = toImageAlignment(background.imageAlignment),
            click = background.click,
            bannerImages = toBannerImages(background.images)
        )

    fun toImageAlignment(imageAlignment: String?) =
        imageAlignment?.let {
            // Lowercasing with the fixed Locale.US keeps the match independent of the device
            // locale. Any other non-null value, such as "Top" or "", falls back to CENTER, while a
            // null alignment stays null.
            when (it.lowercase(Locale.US)) {
                "left" -> CommunicationsBlock.ImageAlignment.LEFT
                "right" -> CommunicationsBlock.ImageAlignment.RIGHT
                else -> CommunicationsBlock.ImageAlignment.CENTER
            }
        }

    /**
     * A null list gives null rather than an empty list. An empty list stays empty, and the order
     * of the images is kept.
     */
    fun toBannerImages(images: List<ImageDto>?) =
        images?.map {
            BannerImage(
                url = it.url,
                widthRange = toWidthRange(it.widthRange),
                safeArea = toSafeArea(it.safeArea)
            )
        }

    fun toWidthRange(widthRange: WidthRangeDto) =
        WidthRange(
            from = widthRange.from,
            to = widthRange.to
        )

    /**
     * The arguments are positional, so the top-then-bottom order must match SafeArea's
     * constructor.
     */
    fun toSafeArea(safeArea: SafeAreaDto) =
        SafeArea(
            safeArea.top,
            safeArea.bottom
        )

    private fun toText(text: TextDto?) =
        text?.let {
            // For example, selectedValue "On" with nonSelectedValue null gives selectedValue null
            // and nonSelectedValue "On". When both are set, both pass through unchanged.
            CommunicationsBlock.Text(
                value = it.value,
                // Without a non-selected value, the selected value is used as the non-selected one
                selectedValue = if (it.nonSelectedValue != null) it.selectedValue else null,
                nonSelectedValue = it.nonSelectedValue ?: it.selectedValue,
                alignment = it.alignment,
                color = it.color
            )
        }
}
