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
 * Each preview is stored as a val holding a composable lambda, so one instance is created once and
 * shared by every caller instead of being rebuilt on each recomposition.
 */
@Suppress("FunctionNaming")
internal object ComposableSingletons {

    object ComposableProductCardKt {

        // Item content for a grid of product cards
        val previewItemsAsGrid: @Composable BoxScope.(index: Int, item: ProductUIModel) -> Unit = { index, item ->
            ComposableProductCard(
                model = item,
                index = index,
            )
        }

        val previewDefaultProductCard: @Composable () -> Unit = {
            ComposableProductCard(
                model = createDefaultProductUIModel(),
                index = 1,
            )
        }

        val previewRegularProductCard: @Composable () -> Unit = {
            ComposableProductCard(
                model = createDefaultRegularProductUIModel(false),
                index = 1,
            )
        }

        /**
         * This differs from previewRegularProductCard only by passing true to
         * createDefaultRegularProductUIModel.
         */
        val previewRegularInListProductCard: @Composable () -> Unit = {
            ComposableProductCard(
                model = createDefaultRegularProductUIModel(true),
                index = 1,
            )
        }
    }

    object ProductCardAddButtonKt {
        /**
         * This preview uses the Small style in place of the shared previewButtonSettings style,
         * and sets counterMax to 0 with the ADD state.
         */
        val previewSmallAddButton: @Composable () -> Unit = {
            ProductCardAddButton(
                counterMax = 0,
                state = CounterState.ADD,
                onClick = previewButtonSettings.onClick,
                style = ControlsContainerStyle.Small,
            )
        }

        val previewFullWidthAddButton: @Composable () -> Unit = {
            ProductCardAddButton(
                modifier = Modifier.fillMaxWidth(),
                counterMax = 99,
                state = CounterState.ADD,
                onClick = previewButtonSettings.onClick,
                style = previewButtonSettings.style,
            )
        }

        /**
         * This is the COUNTER state with a maximum of 99, as opposed to the ADD state in the
         * previews above.
         */
        val previewCounterAddButton: @Composable () -> Unit = {
            ProductCardAddButton(
                counterMax = 99,
                state = CounterState.COUNTER,
                onClick = previewButtonSettings.onClick,
                style = previewButtonSettings.style,
            )
        }
    }

    object ProductCardBadgesKt {
        val previewDefaultBadges: @Composable () -> Unit = {
            Badges(
                createDefaultProductUIModel(),
            )
        }

        /**
         * Only the badges list is replaced; every other field keeps the default model's values.
         */
        val previewNutriScoreBadges: @Composable () -> Unit = {
            Badges(
                createDefaultProductUIModel()
                    .copy(badges = nutriScoreBadge()),
            )
        }

        /**
         * Two separate default models are built here. The product item comes from the second one,
         * and only hasDeposit and badges differ from the default.
         */
        val previewDepositBadges: @Composable () -> Unit = {
            Badges(
                createDefaultProductUIModel()
                    .copy(
                        productItem = createDefaultProductUIModel().productItem.copy(hasDeposit = false),
                        badges = lifeStyleIcons(),
                    ),
            )
        }
    }

    object ProductCardCountryOfOriginKt {
        /**
         * A fixed 80.dp width constrains how the country text is laid out.
         */
        val previewCountryOfOrigin: @Composable () -> Unit = {
            countryOfOriginBadge(
                modifier = Modifier.width(80.dp),
                model = ProductCountryOfOriginUIModel(
                    country = "United Kingdom",
                    errorMessage = "",
                    textStyle = ProductUIConfigsSize.Medium,
                ),
            )
        }
    }

    object ProductCardLastBoughtDateKt {
        val previewLastBoughtDate: @Composable () -> Unit = {
            lastBoughtDateBadge(
                modifier = Modifier.width(100.dp),
                date = "Bought 08/06/2023",
            )
        }
    }

    object ProductCardLeftSideKt {
        /**
         * Width comes from the same dimension resource the card uses, and height from
         * getSideSpacing(). Callbacks are null, so no interactions are wired up.
         */
        val previewProductCardLeftSide: @Composable () -> Unit = {
            ProductCardLeftSide(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.product_card_left_side_width))
                    .height(getSideSpacing()),
                model = createDefaultProductUIModel(),
                callbacks = null,
                analyticsData = getDefaultProductListData(),
            )
        }
    }
}
