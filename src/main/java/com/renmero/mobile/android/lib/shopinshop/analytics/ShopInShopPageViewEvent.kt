/*
 * Describes a shop-in-shop page view as a Firebase-only analytics event named "view_shop_in_shop".
 * Its bundle holds the shop name, the shop id and a type derived from the category. equals,
 * hashCode and toString are written by hand over the three constructor values, so two views of the
 * same shop with the same category compare equal.
 */
package com.renmero.mobile.android.lib.shopinshop.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices

class ShopInShopPageViewEvent(
    private val shopInShopName: String,
    private val shopInShopId: String,
    private val categoryType: CategoryType,
) : Event(), FirebaseReportable {

    /**
     * The services argument is not read, so the event is built only from the constructor values.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
        FirebaseAnalyticsEvent(
            "view_shop_in_shop",
            bundleOf(
                "name" to shopInShopName,
                "id" to shopInShopId,
                "type" to categoryType.componentClickType(),
            ),
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShopInShopPageViewEvent) return false

        if (shopInShopName != other.shopInShopName) return false
        if (shopInShopId != other.shopInShopId) return false
        if (categoryType != other.categoryType) return false

        return true
    }

    /**
     * Hashes the same three values in the same order that equals compares them.
     */
    override fun hashCode(): Int {
        var result = shopInShopName.hashCode()
        result = 31 * result + shopInShopId.hashCode()
        result = 31 * result + categoryType.hashCode()
        return result
    }

    override fun toString(): String =
        "ShopInShopPageViewEvent(" +
            "shopInShopName=$shopInShopName, " +
            "shopInShopId=$shopInShopId, " +
            "categoryType=$categoryType" +
            ")"
}
