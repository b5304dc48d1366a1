package com.renmero.mobile.android.feature.browse.ui.categories

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.feature.browse.R

/**
 * The texts and image of a category row: a category with sub-categories shows how many it has.
 */
class BrowseCategoriesPresentationMapper(private val resources: Resources) {

    fun titleFor(category: Category): String = category.name

    fun allCategoryTitleFor(category: Category): String =
        resources.getString(R.string.browse_categories_all, category.name)

    fun subtitleFor(category: Category): String? =
        category.childCount.takeIf { it > 0 }?.toString()

    fun subtitleContentDescriptionFor(category: Category): String? =
        category.childCount.takeIf { it > 0 }?.let {
            resources.getQuantityString(R.plurals.browse_categories_subcategories, it, it)
        }

    fun imageUrlFor(category: Category): String? = category.imagePath
}

/** The mapper over the composition's resources, for the screen's preview (ComposableSingletonsBrowseCategoriesScreenKt). */
@Composable
internal fun mapper() = BrowseCategoriesPresentationMapper(LocalContext.current.resources)
