/*
 * Holds one composable lambda that builds a fixed browse-categories state from hard-coded sample
 * values and draws browseCategoriesScreen with it. Values flow one way: the background feeds the
 * communications block, the block feeds its UI model, and that model joins one category list, one
 * menu campaign and an "allCategory" entry in the state. Every callback given to the screen does
 * nothing, so taps and retries change nothing.
 */
package com.renmero.mobile.android.feature.browse.ui.categories

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlockUiModel
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.reference.CatalogueTagReference
import com.renmero.mobile.android.feature.browse.R
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsBrowseCategoriesScreenKt {
  val `contentLambda$feature_browse_release`: @Composable () -> Unit =
    @Composable {
      // All four background fields are null.
      val back = CommunicationsBlock.Background(null, null, null, null)
      val communicationsBlock =
        CommunicationsBlock(
          "communicationBlock", "communicationBlock", back, null, null, null,
        )
      val communicationBlockUiModel =
        CommunicationsBlockUiModel(
          communicationsBlock, true, 0, 0, 0, null, "communicationBlock",
        )
      // One-entry list of categories, kept apart from the "allCategory" item that the state
      // receives as its own argument.
      val list2: List<Category> = listOf(
        Category(
          CatalogueTagReference("categories"),
          "categories",
          1,
          1,
          null,
          R.drawable.ic_product,
          null,
          CategoryType.DefaultCategory,
        ),
      )
      // One campaign whose trailing list is empty.
      val menuCampaigns =
        listOf(
          MenuCampaign(
            "MenuCampaign", "MenuCampaign", "MenuCampaign", "MenuCampaign", listOf(),
          ),
        )
      // Marks the state as Success, so the screen gets the loaded data rather than a failure.
      val browseCategoriesState =
        BrowseCategoriesState(
          BrowseCategoriesState.Success,
          Category(
            CatalogueTagReference("allCategory"),
            "allCategory",
            1,
            1,
            null,
            R.drawable.ic_product,
            null,
            CategoryType.DefaultCategory,
          ),
          false, list2, menuCampaigns, communicationBlockUiModel,
        )
      // rememberLazyListState keeps the list's scroll position across recompositions, and
      // rememberUpdatedState(null) passes a State whose value stays null.
      browseCategoriesScreen(
        browseCategoriesState,
        rememberLazyListState(),
        rememberUpdatedState(null),
        onCategoryClick = { },
        onCampaignClick = { _, _ ->
        },
        onCommunicationsBlockClick = { },
        onRetry = { },
        mapper = mapper(),
      )
    }
}
