/*
 * Holds ready-built composable lambdas that draw parts of a product card with sample data, grouped
 * into one nested object for each composable being shown. The grid item lambda gets its index and
 * ProductUIModel from its BoxScope caller. The other lambdas build their own inputs, mostly from
 * createDefaultProductUIModel and related helpers, and then make a single call. Each lambda is a
 * val of an object, so it is created when that object is first accessed and the same instance is
 * returned on every later read.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.CounterState
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize
import com.renmero.mobile.android.lib.product.ui.model.ProductCountryOfOriginUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel

/**
 * The suppression covers this object and every nested object inside it, so it applies to all the
 * lambdas below.
 */
@Suppress("FunctionNaming")
internal object ComposableSingletons {

    /**
     * All three single previews pass index 1. They differ only in the model factory they use and,
     * for the two regular previews, in the Boolean given to createDefaultRegularProductUIModel:
     * false for one and true for the other.
     */
    object ComposableProductCardKt {

        // Item content for a grid of product cards
        val previewItemsAsGrid: @Composable BoxScope.(index: Int, item: ProductUIModel) -> Unit = { index, item ->
            ComposableProductCard(
                productUIModel = item,
                index = index,
            )
        }

        val previewDefaultProductCard: @Composable () -> Unit = {
            ComposableProductCard(
                productUIModel = createDefaultProductUIModel(),
                index = 1,
            )
        }

        val previewRegularProductCard: @Composable () -> Unit = {
            ComposableProductCard(
                productUIModel = createDefaultRegularProductUIModel(false),
                index = 1,
            )
        }

        val previewRegularInListProductCard: @Composable () -> Unit = {
            ComposableProductCard(
                productUIModel = createDefaultRegularProductUIModel(true),
                index = 1,
            )
        }
    }

    /**
     * Every button preview passes size = null and an onClick that does nothing. The full-width and
     * counter previews both use quantity 99 with the Default style. They differ only in
     * counterState (ADD versus COUNTER) and in the fillMaxWidth modifier, which the counter
     * preview leaves out.
     */
    object ProductCardAddButtonKt {
        /**
         * This preview uses the Small style in place of the Default style of the others,
         * and sets quantity to 0 with the ADD state.
         */
        val previewSmallAddButton: @Composable () -> Unit = {
            ProductCardAddButton(
                quantity = 0,
                counterState = CounterState.ADD,
                onClick = {},
                size = null,
                styleConfig = ControlsContainerStyle.Small,
            )
        }

        val previewFullWidthAddButton: @Composable () -> Unit = {
            ProductCardAddButton(
                modifier = Modifier.fillMaxWidth(),
                quantity = 99,
                counterState = CounterState.ADD,
                onClick = {},
                size = null,
                styleConfig = ControlsContainerStyle.Default,
            )
        }

        val previewCounterAddButton: @Composable () -> Unit = {
            ProductCardAddButton(
                quantity = 99,
                counterState = CounterState.COUNTER,
                onClick = {},
                size = null,
                styleConfig = ControlsContainerStyle.Default,
            )
        }
    }

    object ProductCardBadgesKt {
        /**
         * This is the unchanged default model that the other two badge previews start from before
         * copying in their changes.
         */
        val previewDefaultBadges: @Composable () -> Unit = {
            Badges(
                createDefaultProductUIModel(),
            )
        }

        /**
         * Only the legal badge is replaced; every other field keeps the default model's values.
         */
        val previewNutriScoreBadges: @Composable () -> Unit = {
            Badges(
                createDefaultProductUIModel()
                    .copy(legalBadge = nutriScoreBadge),
            )
        }

        /**
         * Two separate default models are built here. The product item comes from the second one,
         * and only depositPrice and lifeStyleIcons differ from the default.
         */
        val previewDepositBadges: @Composable () -> Unit = {
            Badges(
                createDefaultProductUIModel()
                    .copy(
                        product = createDefaultProductUIModel().product.copy(depositPrice = null),
                        lifeStyleIcons = lifeStyleIcons,
                    ),
            )
        }
    }

    object ProductCardCountryOfOriginKt {
        /**
         * The fixed 80.dp width limits how much room the country text has. The text and its Medium
         * size style come in through the ProductCountryOfOriginUIModel rather than as separate
         * arguments.
         */
        val previewCountryOfOrigin: @Composable () -> Unit = {
            countryOfOriginBadge(
                modifier = Modifier.width(80.dp),
                countryOfOrigin = ProductCountryOfOriginUIModel(
                    text = "United Kingdom",
                    contentDescription = "",
                    textStyleType = ProductUIConfigsSize.Medium,
                ),
            )
        }
    }

    object ProductCardLastBoughtDateKt {
        /**
         * The date text is passed in already formatted, so this preview shows only the layout of
         * the text at a fixed 100.dp width.
         */
        val previewLastBoughtDate: @Composable () -> Unit = {
            lastBoughtDateBadge(
                modifier = Modifier.width(100.dp),
                lastBoughtDate = "Bought 08/06/2023",
            )
        }
    }

    object ProductCardLeftSideKt {
        /**
         * The width comes from the left-side dimension resource and the height from
         * getSideSpacing(). No callbacks object is passed, and the list data comes from
         * getDefaultProductListData.
         */
        val previewProductCardLeftSide: @Composable () -> Unit = {
            ProductCardLeftSide(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.product_card_left_side_width))
                    .height(getSideSpacing()),
                uiModel = createDefaultProductUIModel(),
                callbacks = null,
                productListData = getDefaultProductListData(),
            )
        }
    }
}
