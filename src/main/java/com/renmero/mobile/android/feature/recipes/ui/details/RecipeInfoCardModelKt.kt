/*
 * Builds the ordered list of info cards for a recipe's details screen from its durations and
 * servings. It is composable because its texts come from stringResource, so it can only be called
 * during composition and its strings follow the current configuration. The total time card is
 * always added, while the other three cards appear only when their field is non-null, so the list
 * holds one to four cards.
 */
package com.renmero.mobile.android.feature.recipes.ui.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.RecipeDurationPresentation
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeDetails

@Composable
fun RecipeDetails.recipeInfoCards(): List<RecipeInfoCardModel> =
    mutableListOf<RecipeInfoCardModel>().apply {
        // Total time is added first and unconditionally, so it is the one card every list starts
        // with.
        add(
            RecipeInfoCardModel(
                iconResId = R.drawable.ic_total_time,
                title = RecipeDurationPresentation.formatDuration(totalTime),
                description = stringResource(R.string.recipe_details_total_time),
                tag = "recipe-details-card-total-time",
            ),
        )
        // When quantity is null the servings card still appears, but with a null description; a
        // fractional quantity is cut to a whole number by toInt().
        servings
            ?.let { info ->
                add(
                    RecipeInfoCardModel(
                        iconResId = R.drawable.ic_servings,
                        title = stringResource(R.string.recipe_details_servings, info.unit),
                        description = info.quantity?.let { portionQuantity ->
                            stringResource(R.string.recipe_details_portion_quantity, portionQuantity.toInt())
                        },
                        tag = "recipe-details-card-servings",
                    ),
                )
            }
        preparationTime
            ?.let { prepTime ->
                add(
                    RecipeInfoCardModel(
                        iconResId = R.drawable.ic_timer,
                        title = RecipeDurationPresentation.formatDuration(prepTime),
                        description = stringResource(R.string.recipe_details_prep_time),
                        tag = "recipe-details-card-prep-time",
                    ),
                )
            }
        // Prep and cooking share the timer icon, so only their descriptions and tags tell them
        // apart. For example, with only cookingTime set, the list is total time and then cooking
        // time.
        cookingTime
            ?.let { cookingTime ->
                add(
                    RecipeInfoCardModel(
                        iconResId = R.drawable.ic_timer,
                        title = RecipeDurationPresentation.formatDuration(cookingTime),
                        description = stringResource(R.string.recipe_details_cooking_time),
                        tag = "recipe-details-card-cooking-time",
                    ),
                )
            }
    }
