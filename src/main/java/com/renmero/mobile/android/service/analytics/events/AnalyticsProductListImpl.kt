package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import kotlinx.parcelize.Parcelize

/**
 * The product lists of the app as analytics names them: [screenName] is the screen, [listName] the
 * screen and the part of it the list is in.
 */
sealed class AnalyticsProductListImpl : AnalyticsProductList {

    /** A section of a screen. */
    @Parcelize
    data class Sectioned(
        val screen: ImpressionScreenName,
        val section: ImpressionScreenSection,
    ) : AnalyticsProductListImpl() {
        override val screenName: String get() = screen.value
        override val listName: String get() = "${screen.value}$SEPARATOR${section.value}"
    }

    /** The alternatives carousel of an unavailable product on a screen. */
    @Parcelize
    data class Alternatives(val screen: ImpressionScreenName) : AnalyticsProductListImpl() {
        override val screenName: String get() = screen.value
        override val listName: String get() = "${screen.value}$SEPARATOR${ImpressionScreenSection.ALTERNATIVES.value}"
    }

    /** A screen with one list. */
    @Parcelize
    data class UnSectioned(val screen: ImpressionScreenName) : AnalyticsProductListImpl() {
        override val screenName: String get() = screen.value
        override val listName: String get() = screen.value
    }

    /** The products of the category [categoryName]. */
    @Parcelize
    data class UnSectionedCategory(val categoryName: String) : AnalyticsProductListImpl() {
        override val screenName: String get() = CATEGORY_SCREEN
        override val listName: String get() = categoryName
    }

    /** A section of the products of the category [categoryName]. */
    @Parcelize
    data class Categories(
        val categoryName: String,
        val section: ImpressionScreenSection,
    ) : AnalyticsProductListImpl() {
        override val screenName: String get() = CATEGORY_SCREEN
        override val listName: String get() = "$categoryName$SEPARATOR${section.value}"
    }

    /** A page of the checkout walk, its products chosen by [productsEngine]. */
    @Parcelize
    data class CheckoutWalk(
        val pageKey: String,
        val productsEngine: String?,
    ) : AnalyticsProductListImpl() {
        override val screenName: String get() = CHECKOUT_WALK_SCREEN
        override val listName: String get() = listOfNotNull(pageKey, productsEngine).joinToString(SEPARATOR)
    }

    private companion object {
        const val SEPARATOR = " - "
        const val CATEGORY_SCREEN = "category"
        const val CHECKOUT_WALK_SCREEN = "checkout walk"
    }
}
