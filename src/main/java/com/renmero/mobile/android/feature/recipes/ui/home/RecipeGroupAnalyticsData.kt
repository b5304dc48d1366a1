/*
 * Names the home page group that an item belongs to and turns it into analytics page attributes.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails
import com.renmero.mobile.android.service.analytics.events.PageEvent

data class RecipeGroupAnalyticsData(
    val name: String,
    val sequence: Int,
    val type: RecipeHomePageDetails.HomePageEntityType,
) {
    /**
     * Always gives three attributes in a fixed order. The type uses the enum constant's name and
     * the sequence its decimal text, so 3 becomes "3".
     */
    fun toPageAttributes(): List<PageEvent.PageAttribute> =
        listOf(
            PageEvent.PageAttribute("GROUP_NAME", name),
            PageEvent.PageAttribute("GROUP_TYPE", type.name),
            PageEvent.PageAttribute("GROUP_SEQUENCE", sequence.toString()),
        )
}
