/*
 * Converts the componentised-area DTO into domain stories top-down: stories, then sections, then
 * components with their images and navigation bar items. Every enum is read through one
 * case-insensitive name lookup with a fallback, and missing strings mostly become empty ones. A
 * component without a layout of its own takes its section's layout.
 */
package com.renmero.mobile.android.feature.home.data.mapper

import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentContainerType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImage
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImageRatio
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentLayout
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentsSection
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBarItem
import com.renmero.mobile.android.generated.dto.ComponentisedAreaDto
import com.renmero.mobile.android.lib.home.domain.model.ComponentisedArea
import javax.inject.Inject

/**
 * Maps the home page's componentised area to its stories. A story, section or component without an id is dropped,
 * as is an image without a url; unknown types read as UNKNOWN, an unknown layout as STRUCTURED and an unknown image
 * ratio as 2:1. Stories and sections left without content are dropped.
 */
class ComponentisedAreaDtoMapper @Inject constructor() {

    /**
     * Story order is kept. A story stays only if at least one of its sections survives, so a story
     * whose sections all lack ids is dropped whole.
     */
    fun map(dto: ComponentisedAreaDto): List<ComponentisedArea> =
        dto.stories.orEmpty().mapNotNull { story ->
            val id = story.id ?: return@mapNotNull null
            val sections = story.sections.orEmpty().mapNotNull(::mapSection)
            if (sections.isEmpty()) null else ComponentisedArea(id = id, title = story.title, sections = sections)
        }

    private fun mapSection(dto: ComponentisedAreaDto.SectionDto): ComponentsSection? {
        val id = dto.id ?: return null
        // The layout is resolved before the components, because each component falls back to it.
        val layout = enumOf(dto.layout, ComponentLayout.STRUCTURED)
        val components = dto.components.orEmpty().mapNotNull { mapComponent(it, layout) }
        // A section whose components all lack ids is dropped, which in turn can drop its story.
        if (components.isEmpty()) return null
        return ComponentsSection(
            id = id,
            type = enumOf(dto.type, ComponentContainerType.UNKNOWN),
            title = dto.title,
            layout = layout,
            components = components,
        )
    }

    /**
     * A null image list stays null, while a list whose images all lack urls becomes an empty list.
     * A missing isSponsored reads as false. A missing navigation bar stays null, while a bar
     * without items becomes an empty one. richText, headlineColor and darkUrl pass through as they
     * are.
     */
    private fun mapComponent(dto: ComponentisedAreaDto.ComponentDto, sectionLayout: ComponentLayout): Component? {
        val id = dto.id ?: return null
        return Component(
            id = id,
            name = dto.name.orEmpty(),
            type = enumOf(dto.type, ComponentType.UNKNOWN),
            layout = enumOf(dto.layout, sectionLayout),
            campaignId = dto.campaignId.orEmpty(),
            title = dto.title.orEmpty(),
            label = dto.label.orEmpty(),
            trackingId = dto.trackingId.orEmpty(),
            images = dto.images?.mapNotNull { image ->
                image.url?.let { url ->
                    ComponentImage(
                        url = url,
                        altText = image.altText.orEmpty(),
                        darkUrl = image.darkUrl,
                        ratio = enumOf(image.ratio, ComponentImageRatio.RATIO_2_1),
                    )
                }
            },
            richText = dto.richText,
            headlineColor = dto.headlineColor,
            link = dto.link.orEmpty(),
            url = dto.url.orEmpty(),
            isSponsored = dto.isSponsored ?: false,
            description = dto.description.orEmpty(),
            navigationBar = dto.navigationBar?.let { bar -> NavigationBar(bar.items.orEmpty().map(::mapNavigationBarItem)) },
        )
    }

    /**
     * Maps children recursively to any depth. Null children stay null rather than becoming empty,
     * and target is passed through unchanged.
     */
    private fun mapNavigationBarItem(dto: ComponentisedAreaDto.NavigationBarItemDto): NavigationBarItem = NavigationBarItem(
        id = dto.id.orEmpty(),
        label = dto.label.orEmpty(),
        campaignId = dto.campaignId.orEmpty(),
        target = dto.target,
        linkType = dto.linkType.orEmpty(),
        children = dto.children?.map(::mapNavigationBarItem),
        icon = dto.icon.orEmpty(),
    )

    /**
     * Scans the enum's constants for a name equal to the input, ignoring case, so "structured"
     * picks STRUCTURED; null or an unmatched name gives the default.
     */
    private inline fun <reified T : Enum<T>> enumOf(name: String?, default: T): T =
        enumValues<T>().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: default
}
