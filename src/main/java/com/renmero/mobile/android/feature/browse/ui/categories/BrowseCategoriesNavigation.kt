/*
 * Handles one BrowseCategoriesEvent. Catalogue tags and campaign events become Navigator params
 * that are passed to onComposeNavigate. A communications-block event instead launches its URI
 * through launchDeepLink, from the fragment's activity. The fragment is resolved once, before the
 * branch is chosen, and goes into every params object.
 */
package com.renmero.mobile.android.feature.browse.ui.categories

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesEvent.GoToCatalog.Tag
import com.renmero.mobile.android.lib.browse.navigation.BrowseCategoriesParams
import com.renmero.mobile.android.lib.browse.navigation.BrowseItemsParams
import com.renmero.mobile.android.lib.browse.navigation.BrowsePromotionsContainerParams
import com.renmero.mobile.android.lib.menucampaigns.navigation.MenuCampaignParams

/**
 * Turns an event of the category tree into the params of the screen it opens; a communications block opens its
 * link as a deep link. A category opened is recorded through [onCategoryClick].
 */
internal fun navigate(
    event: BrowseCategoriesEvent,
    onComposeNavigate: (Navigator.Params) -> Unit,
    launchDeepLink: LaunchDeepLink,
    onCategoryClick: (Category) -> Unit,
    resolveFragment: () -> Fragment,
) {
    // Resolved for every event, the deep-link case included, because each branch needs the
    // fragment. requireActivity in the deep-link branch throws if the fragment is not attached to
    // an activity.
    val fragment = resolveFragment()
    when (event) {
        is BrowseCategoriesEvent.GoToCatalog -> when (val tag = event.tag) {
            is Tag.CategoryTag -> {
                // Runs before navigating, and only when the tag carries a category. A
                // PromotionsContainerTag never reports its category here.
                tag.category?.let(onCategoryClick)
                // filterIsInstance keeps only the Category entries of viewedTagHistory and drops
                // any other element.
                onComposeNavigate(
                    BrowseCategoriesParams(
                        fragment,
                        tag.title,
                        tag.category,
                        tag.categoryTilesClicked,
                        tag.sourceEventId,
                        tag.viewedTagHistory.filterIsInstance<Category>(),
                    ),
                )
            }
            is Tag.ItemsTag -> {
                tag.category?.let(onCategoryClick)
                // The arguments are positional. Here the filtered history comes before the
                // category, the reverse of the order used for BrowseCategoriesParams above.
                onComposeNavigate(
                    BrowseItemsParams(
                        fragment,
                        tag.title,
                        tag.viewedTagHistory.filterIsInstance<Category>(),
                        tag.category,
                        isPromotions = tag.isPromotions,
                    ),
                )
            }
            is Tag.PromotionsContainerTag -> onComposeNavigate(BrowsePromotionsContainerParams(fragment, tag.category))
        }
        is BrowseCategoriesEvent.GoToCampaign -> onComposeNavigate(
            MenuCampaignParams(fragment, event.menuCampaign, event.menuCampaign.title, event.index),
        )
        is BrowseCategoriesEvent.LaunchCommunicationsBlockDeepLink ->
            launchDeepLink.launch(fragment.requireActivity(), event.uri)
    }
}
