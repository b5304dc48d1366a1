/*
 * Carries the navigation arguments for a product list. It also derives one id and one name from
 * whichever of tag, category and title is set.
 */
package com.renmero.mobile.android.lib.browse.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/**
 * Opens the products of [category] (or of the tag [tagReference]) from [fragment].
 */
class BrowseItemsParams(
    val fragment: Fragment,
    val title: String?,
    val viewedTagHistory: List<Category>? = null,
    val category: Category? = null,
    val tagReference: CatalogueTagReference? = null,
    val sourceEventId: UUID? = null,
    val source: PageViewEvent.Source? = null,
    val isPromotions: Boolean = false,
) : Navigator.Params {
    override val route: Navigator.Route = BrowseItemsRoute

    /**
     * The explicit tag wins over the category: with both set, the tag's id is used, and the value
     * is null when neither is given.
     */
    val tagReferenceId: String? get() = tagReference?.id ?: category?.id

    /**
     * The name prefers the category over title, the reverse of the id's priority, so a list opened
     * only by tag is named by its title.
     */
    val tagReferenceName: String? get() = category?.name ?: title
}

object BrowseItemsRoute : Navigator.Route
