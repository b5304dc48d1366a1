/*
 * Draws the left half of a product card in Compose by stacking layers in one Box: the product
 * image at the back, a top column holding the icons and the optional country-of-origin badge, and
 * a bottom-start column holding the badges and either a last-bought date or a rating. Semantics
 * control how a screen reader walks the card. It skips the image and reads the two columns as
 * groups in traversal order 0, then 1. Tapping the top icons passes the product and the given
 * analytics list data to the optional callbacks, and nothing happens when callbacks is null.
 * getSideSpacing works out a horizontal spacing from a core dimension resource.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.rating.RatingBadge
import com.renmero.mobile.android.core.ui.rating.RatingBadgeState
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.ui.composables.helpers.toPaddingValues
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductCountryOfOriginUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductRatingBadgeAndBoughtDateUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel

val defaultProductListData = AnalyticsProductListData(null, 0)

@Suppress("CyclomaticComplexity")
@Composable
internal fun ProductCardLeftSide(
    modifier: Modifier = Modifier,
    uiModel: ProductUIModel,
    callbacks: ProductCallbacks?,
    productListData: AnalyticsProductListData,
) {
    // Making the outer Box a traversal group means the traversalIndex values of its children are
    // ordered only against each other, not against the rest of the screen.
    Box(
        modifier = modifier.semantics {
            isTraversalGroup = true
        },
    ) {
        // Merging descendants and marking them invisibleToUser hides the whole image subtree from
        // accessibility services, so focus goes straight to the text-bearing columns layered on
        // top.
        Box(
            modifier = Modifier
                .semantics(mergeDescendants = true) {
                    invisibleToUser()
                }
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = R.dimen.k),
                ),
        ) {
            ProductImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(uiModel.image.paddings.toPaddingValues()),
                uiModel = uiModel.image,
            )
        }
        // This column has no alignment, so it sits at the Box's top-start. Its index 0 makes
        // screen readers visit it before the bottom column at index 1.
        Column(
            modifier = Modifier
                .semantics {
                    traversalIndex = 0f
                    isTraversalGroup = true
                },
        ) {
            val areIconsVisible = uiModel.topIcons.isVisible()
            if (areIconsVisible) {
                ProductCardTopIcons(
                    modifier = Modifier
                        .semantics {
                            traversalIndex = 0f
                            isTraversalGroup = true
                        },
                    topIcons = uiModel.topIcons,
                    onTopIconsClickCallback = {
                        callbacks?.onProductClicked(
                            product = uiModel.product,
                            analyticsData = productListData,
                        )
                    },
                )
            }
            val isCountryOfOriginVisible = uiModel.isCountryOfOriginVisible()
            // The gap is added only when both the icons and the country-of-origin badge are shown,
            // so a single item gets no stray space above or below it.
            if (areIconsVisible && isCountryOfOriginVisible) {
                Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingO0))
            }
            // focusable plus mergeDescendants turns the badge into one focus stop, announced with
            // the model's own description instead of its child texts.
            uiModel.countryOfOrigin?.let {
                countryOfOriginBadge(
                    modifier = Modifier
                        .focusable()
                        .semantics(mergeDescendants = true) {
                            traversalIndex = 1f
                            contentDescription = it.contentDescription
                        },
                    countryOfOrigin = it,
                )
            }
        }
        // This column is pinned to the bottom-start corner over the image, and spacedBy puts
        // spacingO0 between the badges and the date or rating row.
        Column(
            modifier = Modifier
                .semantics {
                    traversalIndex = 1f
                    isTraversalGroup = true
                }
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.spacedBy(
                space = SaltTheme.spacing.spacingO0,
            ),
        ) {
            Badges(uiModel = uiModel)
            if (uiModel.ratingBadgeAndBoughtDate.isVisible()) {
                ProductRatingBadgeAndBoughtDate(uiModel.ratingBadgeAndBoughtDate)
            }
        }
    }
}

@Composable
private fun ProductRatingBadgeAndBoughtDate(
    model: ProductRatingBadgeAndBoughtDateUIModel,
) {
    // A non-null date always wins, and when both the date and the rating are null nothing is
    // drawn. Because of the null check here, lastBoughtDate can serve as both the description and
    // the badge text.
    when {
        model.lastBoughtDate != null -> {
            lastBoughtDateBadge(
                modifier = Modifier
                    .focusable()
                    .semantics(mergeDescendants = true) {
                        traversalIndex = 1f
                        contentDescription = model.lastBoughtDate
                    },
                lastBoughtDate = model.lastBoughtDate,
            )
        }
        else -> {
            // The rating is shown only when there is no last bought date
            model.rating?.let {
                RatingBadge(
                    modifier = Modifier
                        .focusable()
                        .semantics(mergeDescendants = true) {
                            traversalIndex = 1f
                            contentDescription = it.contentDescription
                        },
                    state = it,
                )
            }
        }
    }
}

/**
 * Returns dimension p minus 8 dp, so if p resolves to 16 dp the result is 8 dp. The function must
 * be called during composition because dimensionResource reads the current resources.
 */
@Composable
fun getSideSpacing() = dimensionResource(id = com.renmero.mobile.android.core.ui.R.dimen.p) - 8.dp
