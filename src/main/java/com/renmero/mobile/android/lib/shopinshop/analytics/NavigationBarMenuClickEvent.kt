/*
 * Records a tap on the navigation menu button as an analytics event that only has a web form.
 * toWebEvent builds a PageEvent of type NAV_MENU_CLICKED with one TOTAL_ITEMS attribute and lets
 * that PageEvent format it. Equality and hashing both use the page view id and the item count.
 */
package com.renmero.mobile.android.lib.shopinshop.analytics

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

class NavigationBarMenuClickEvent(
    private val pageViewId: UUID,
    private val totalItems: Int,
) : Event(), WebReportable {

    override fun toWebEvent(services: WebReporterServices): String {
        val type = PageEvent.Type("NAV_MENU_CLICKED", "User clicked on the navigation menu button")
        val attributes = listOf(
            PageEvent.PageAttribute("TOTAL_ITEMS", totalItems.toString()),
        )

        return PageEvent(
            pageViewId,
            type,
            attributes,
        ).toWebEvent(services)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationBarMenuClickEvent) return false

        if (pageViewId != other.pageViewId) return false
        return totalItems == other.totalItems
    }

    override fun hashCode(): Int {
        var result = pageViewId.hashCode()
        // The Int count is added as its own hash value.
        result = 31 * result + totalItems
        return result
    }

    override fun toString(): String =
        "NavigationBarMenuClickEvent(pageViewId=$pageViewId, totalItems=$totalItems)"
}
