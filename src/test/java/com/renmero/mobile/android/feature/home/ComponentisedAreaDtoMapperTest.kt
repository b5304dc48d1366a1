/*
 * Feeds the mapper one hand-built DTO tree and checks which stories, sections, components and
 * images survive, and how unknown type strings map. Each level that loses all of its children is
 * dropped, and so is any part without an id.
 */
package com.renmero.mobile.android.feature.home

import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentContainerType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentLayout
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentType
import com.renmero.mobile.android.feature.home.data.mapper.ComponentisedAreaDtoMapper
import com.renmero.mobile.android.generated.dto.ComponentisedAreaDto
import com.renmero.mobile.android.generated.dto.ComponentisedAreaDto.ComponentDto
import com.renmero.mobile.android.generated.dto.ComponentisedAreaDto.ImageDto
import com.renmero.mobile.android.generated.dto.ComponentisedAreaDto.SectionDto
import com.renmero.mobile.android.generated.dto.ComponentisedAreaDto.StoryDto
import org.junit.Assert.assertEquals
import org.junit.Test

class ComponentisedAreaDtoMapperTest {

    @Test
    fun `parts without an id and stories left empty are dropped, unknown kinds read as unknown`() {
        // Traced: in story kept, section s1 keeps only c1 because the GRID_TILE component has no
        // id. Section s2's only component has no id, so s2 goes. Story empty has one section with
        // no components and goes. The id-less story goes even though its section holds a component
        // with an id. That leaves one story, one section and one component.
        val stories = ComponentisedAreaDtoMapper().map(
            ComponentisedAreaDto(
                listOf(
                    StoryDto(
                        id = "kept", sections = listOf(
                            SectionDto(
                                id = "s1", type = "video_wall", layout = "three_items", components = listOf(
                                    ComponentDto(id = "c1", type = "hologram", images = listOf(ImageDto(url = null), ImageDto(url = "u"))),
                                    ComponentDto(id = null, type = "GRID_TILE"),
                                )
                            ),
                            SectionDto(id = "s2", components = listOf(ComponentDto(id = null))),
                        )
                    ),
                    StoryDto(id = "empty", sections = listOf(SectionDto(id = "s3", components = emptyList()))),
                    StoryDto(id = null, sections = listOf(SectionDto(id = "s4", components = listOf(ComponentDto(id = "c4"))))),
                )
            )
        )

        val section = stories.single().sections.single()
        assertEquals("kept", stories.single().id)
        // video_wall is not a known container type, so it maps to UNKNOWN. The layout string
        // three_items maps to THREE_ITEMS.
        assertEquals(ComponentContainerType.UNKNOWN, section.type)
        assertEquals(ComponentLayout.THREE_ITEMS, section.layout)
        val component = section.components.single()
        assertEquals(ComponentType.UNKNOWN, component.type)
        // c1 sets no layout of its own yet reads THREE_ITEMS, so a component takes its section's
        // layout.
        assertEquals(ComponentLayout.THREE_ITEMS, component.layout)
        // The image whose url is null is removed, leaving only u.
        assertEquals(listOf("u"), component.images!!.map { it.url })
    }
}
