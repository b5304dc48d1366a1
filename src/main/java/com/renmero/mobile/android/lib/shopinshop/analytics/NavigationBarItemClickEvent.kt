/*
 * Turns a tap on a shop-in-shop navigation bar item into an analytics event that has two forms.
 * toFirebaseEvent builds the "shop_in_shop_navigation" event from a bundle. toWebEvent wraps the
 * values in a PageEvent of type NAV_ITEM_CLICKED and hands formatting to that PageEvent. Both
 * forms read the same four constructor values. equals, hashCode and toString are written by hand
 * over those values, so events with the same page view, item, category and location compare equal.
 */
package com.renmero.mobile.android.lib.shopinshop.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBarItem
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

class NavigationBarItemClickEvent(
    private val pageViewId: UUID,
    private val navigationBarItem: NavigationBarItem,
    private val categoryType: CategoryType,
    private val itemLocation: List<Int>,
) : Event(), WebReportable, FirebaseReportable {

    /**
     * The services argument is not read here, and the bundle holds only values taken from the
     * item, the category and the location.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            "shop_in_shop_navigation",
            bundleOf(
                "id" to navigationBarItem.id,
                "name" to navigationBarItem.label,
                "navigation" to "navigation",
                "index" to (itemLocation.lastOrNull() ?: -1).toString(),
                "location" to itemLocation.joinToString("_"),
                "type" to categoryType.componentClickType(),
                "link_type" to navigationBarItem.linkType,
                "target" to navigationBarItem.target,
            ),
        )

    override fun toWebEvent(services: WebReporterServices): String {
        val type = PageEvent.Type(
            "NAV_ITEM_CLICKED",
            "User clicked on a navigation item",
        )
        val attributes = listOf(
            PageEvent.PageAttribute("ITEM_ID", navigationBarItem.id),
            PageEvent.PageAttribute("LABEL", navigationBarItem.label),
            PageEvent.PageAttribute("ITEM_TYPE", "BOTTOM_SHEET_ITEM"),
            PageEvent.PageAttribute("CAMPAIGN_ID", navigationBarItem.campaignId),
            PageEvent.PageAttribute("LOCATION", itemLocation.joinToString("_")),
            PageEvent.PageAttribute("LINK_TYPE", navigationBarItem.linkType),
            PageEvent.PageAttribute("LINK_VALUE", navigationBarItem.target ?: "ERROR"),
        )
        return PageEvent(
            pageViewId,
            type,
            attributes,
        ).toWebEvent(services)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationBarItemClickEvent) return false

        if (pageViewId != other.pageViewId) return false
        if (navigationBarItem != other.navigationBarItem) return false
        if (categoryType != other.categoryType) return false
        if (itemLocation != other.itemLocation) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four values that equals compares, so equal events always have equal
        // hashes.
        var result = pageViewId.hashCode()
        result = 31 * result + navigationBarItem.hashCode()
        result = 31 * result + categoryType.hashCode()
        result = 31 * result + itemLocation.hashCode()
        return result
    }

    override fun toString(): String =
        "NavigationBarItemClickEvent(" +
            "pageViewId=$pageViewId, " +
            "navigationBarItem=$navigationBarItem, " +
            "categoryType=$categoryType, " +
            "itemLocation=$itemLocation" +
            ")"
}
