/*
 * Holds eight prebuilt composable lambdas that each render ProductCardLeftSide in the same frame:
 * width from the product_card_left_side_width dimension, height from getSideSpacing(), no
 * callbacks and the default product list data. Only the uiModel changes from one lambda to the
 * next. Each starts from createDefaultProductUIModel() and copies in overrides for the rating row,
 * priority badge, legal badge, top icons or lifestyle icons. All eight are read-only vals built
 * once when the object is initialised, so they share no mutable state and need no call order.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.ui.rating.RatingBadgeState
import com.renmero.mobile.android.core.ui.salt.legacy.badge.BadgeVariant
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import com.renmero.mobile.android.lib.product.ui.model.ProductCardPriorityBadge
import com.renmero.mobile.android.lib.product.ui.model.ProductRatingBadgeAndBoughtDateUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductTopIconsUIModel

internal object ComposableSingletonsProductCardLeftSideKt {
    @JvmField
    val `lambda-1` = composableLambdaInstance(
        196695518,
        false,
        @Composable
    {
        // This is the baseline case: the default model unchanged, against which each other lambda
        // here shows its overrides.
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardLeftSide(
            // Set the width to fixed value
            modifier = Modifier.width(
                dimensionResource(
                    id = R.dimen.product_card_left_side_width
                )
            ).height(
                getSideSpacing()
            ),
            uiModel = createDefaultProductUIModel(),
            callbacks = null,
            productListData = getDefaultProductListData()
        )
    }
    )

    /**
     * Builds a new rating-and-date model from only its two named fields instead of copying the
     * default one, unlike lambda-3.
     */
    @JvmField
    val `lambda-2` = composableLambdaInstance(
        619987163,
        false,
        @Composable
    {
        // Shows a rating of 3.5 with no bought date. The review count is already formatted text,
        // and its content description is empty.
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardLeftSide(
            // Set the width to fixed value
            modifier = Modifier.width(
                dimensionResource(
                    id = R.dimen.product_card_left_side_width
                )
            ).height(
                getSideSpacing()
            ),
            uiModel = createDefaultProductUIModel().copy(
                ratingBadgeAndBoughtDate = ProductRatingBadgeAndBoughtDateUIModel(
                    lastBoughtDate = null,
                    rating = RatingBadgeState(
                        rating = 3.5f,
                        text = "(255)",
                        contentDescription = ""
                    )
                )
            ),
            callbacks = null,
            productListData = getDefaultProductListData()
        )
    }
    )

    /**
     * Calls createDefaultProductUIModel() twice. The outer result is the model being copied, and
     * the inner one only supplies the rating-and-date value whose remaining fields survive the
     * nested copy.
     */
    @JvmField
    val `lambda-3` = composableLambdaInstance(
        2014780969,
        false,
        @Composable
    {
        // Keeps the default badge's other fields but clears both the
        // date and the rating, so neither one is shown.
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardLeftSide(
            // Set the width to fixed value
            modifier = Modifier.width(
                dimensionResource(
                    id = R.dimen.product_card_left_side_width
                )
            ).height(
                getSideSpacing()
            ),
            uiModel = createDefaultProductUIModel().copy(
                ratingBadgeAndBoughtDate = createDefaultProductUIModel().ratingBadgeAndBoughtDate.copy(
                    lastBoughtDate = null,
                    rating = null
                )
            ),
            callbacks = null,
            productListData = getDefaultProductListData()
        )
    }
    )

    /**
     * Sets the priority badge with an explicit Promotion variant. Its visible text is a short
     * price label, while its content description spells the charge out for screen readers.
     */
    @JvmField
    val `lambda-4` = composableLambdaInstance(
        -1869220550,
        false,
        @Composable
    {
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardLeftSide(
            // Set the width to fixed value
            modifier = Modifier.width(
                dimensionResource(
                    id = R.dimen.product_card_left_side_width
                )
            ).height(
                getSideSpacing()
            ),
            uiModel = createDefaultProductUIModel().copy(
                priorityBadge = ProductCardPriorityBadge(
                    text = "Deposit £0.20",
                    contentDescription = "20 pence deposit charge will be applied",
                    variant = BadgeVariant.Promotion
                )
            ),
            callbacks = null,
            productListData = getDefaultProductListData()
        )
    }
    )

    /**
     * Builds the legal badge inline from a remote image URL and a description, whereas lambda-6
     * reuses the shared nutriScoreBadge value.
     */
    @JvmField
    val `lambda-5` = composableLambdaInstance(
        1873727900,
        false,
        @Composable
    {
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardLeftSide(
            // Set the width to fixed value
            modifier = Modifier.width(
                dimensionResource(
                    id = R.dimen.product_card_left_side_width
                )
            ).height(
                getSideSpacing()
            ),
            uiModel = createDefaultProductUIModel().copy(
                legalBadge = LegalBadge(
                    imageUrl = "https://images.example/images-v3/439caf8d-c672-4596-b3c3-9d3bde5c980b/4ef8ef36-ea95-42d2-99b4-ee4872192c79/108x108.jpg",
                    contentDescription = "Nutri-score A"
                )
            ),
            callbacks = null,
            productListData = getDefaultProductListData()
        )
    }
    )

    /**
     * Its priority badge uses the same string for both the visible text and the content
     * description.
     */
    @JvmField
    val `lambda-6` = composableLambdaInstance(
        -1501620147,
        false,
        @Composable
    {
        // Combines three overrides at once: no rating or date, a priority badge left
        // at its default variant, and the nutri-score badge.
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardLeftSide(
            // Set the width to fixed value
            modifier = Modifier.width(
                dimensionResource(
                    id = R.dimen.product_card_left_side_width
                )
            ).height(
                getSideSpacing()
            ),
            uiModel = createDefaultProductUIModel().copy(
                ratingBadgeAndBoughtDate = ProductRatingBadgeAndBoughtDateUIModel(
                    lastBoughtDate = null,
                    rating = null
                ),
                priorityBadge = ProductCardPriorityBadge(
                    text = "Out of stock",
                    contentDescription = "Out of stock"
                ),
                legalBadge = nutriScoreBadge
            ),
            callbacks = null,
            productListData = getDefaultProductListData()
        )
    }
    )

    /**
     * The four ProductTopIconsUIModel flags are passed by position, so what each false turns off
     * depends on that constructor's parameter order.
     */
    @JvmField
    val `lambda-7` = composableLambdaInstance(
        1200118412,
        false,
        @Composable
    {
        // All four top-icon flags are false, and the rating row is empty.
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardLeftSide(
            // Set the width to fixed value
            modifier = Modifier.width(
                dimensionResource(
                    id = R.dimen.product_card_left_side_width
                )
            ).height(
                getSideSpacing()
            ),
            uiModel = createDefaultProductUIModel().copy(
                topIcons = ProductTopIconsUIModel(false, false, false, false),
                ratingBadgeAndBoughtDate = ProductRatingBadgeAndBoughtDateUIModel(
                    lastBoughtDate = null,
                    rating = null
                )
            ),
            callbacks = null,
            productListData = getDefaultProductListData()
        )
    }
    )

    /**
     * Overrides only the lifestyle icons and the guaranteed-life badge, taking both from the
     * lifeStyleIcons and guaranteedLifeBadge values referenced by name. Every other field keeps
     * its default.
     */
    @JvmField
    val `lambda-8` = composableLambdaInstance(
        -440136519,
        false,
        @Composable
    {
        com.renmero.mobile.android.lib.product.ui.composables.ProductCardLeftSide(
            // Set the width to fixed value
            modifier = Modifier.width(
                dimensionResource(
                    id = R.dimen.product_card_left_side_width
                )
            ).height(
                getSideSpacing()
            ),
            uiModel = createDefaultProductUIModel().copy(
                lifeStyleIcons = lifeStyleIcons,
                guaranteedLifeBadge = guaranteedLifeBadge
            ),
            callbacks = null,
            productListData = getDefaultProductListData()
        )
    }
    )
}
