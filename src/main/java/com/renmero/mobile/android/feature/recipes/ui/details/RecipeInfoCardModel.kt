/*
 * Immutable card content: an icon drawable, a title, an optional description and a tag.
 */
package com.renmero.mobile.android.feature.recipes.ui.details

import androidx.annotation.DrawableRes

data class RecipeInfoCardModel(
    @DrawableRes val iconResId: Int,
    val title: String,
    val description: String?,
    val tag: String,
)
