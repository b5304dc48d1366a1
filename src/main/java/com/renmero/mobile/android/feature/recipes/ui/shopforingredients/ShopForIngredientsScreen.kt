/*
 * Draws the shop-for-ingredients screen from the view model's state, observed as LiveData. Success
 * shows ingredient results, Loading shows a full-size loading screen, and Error shows a screen
 * whose button calls the view model's reload. The view model is handed down as the product
 * callbacks, so card taps, add clicks and quantity changes all return to it. In the results, each
 * ingredient that has products gets a heading and a horizontally scrolling row of product cards
 * built through ProductUiMapper. Each ingredient without products gets its heading plus an
 * empty-state block.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrError
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.IngredientSearchResults
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import com.renmero.mobile.android.lib.product.ui.composables.ComposableProductCard
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection

@Composable
fun ShopForIngredientsScreen(viewModel: ShopForIngredientsViewModel, productUiMapper: ProductUiMapper) {
    // observeAsState starts from the LiveData's current value, which can be null before anything
    // is posted; the else branch then draws nothing, and it does the same for any state other than
    // the three handled.
    when (val state = viewModel.getState().observeAsState().value) {
        is ShopForIngredientsViewModel.State.Success -> showSearchResults(
            ingredientSearchResults = state.ingredientSearchResults,
            callbacks = viewModel,
            productUiMapper = productUiMapper
        )
        is ShopForIngredientsViewModel.State.Loading -> LoadingScreen(
            modifier = Modifier.fillMaxSize().testTag("shop-for-ingredients-loading-screen")
        )
        is ShopForIngredientsViewModel.State.Error -> ErrorScreenWithButton(
            modifier = Modifier.testTag("shop-for-ingredients-error-screen"),
            onButtonClick = viewModel::reload
        )
        else -> {}
    }
}

/**
 * The same callbacks object serves both as the card callbacks and as the quick-add callbacks, so
 * it must implement both roles. Ingredients are laid out in the order of ingredientResults.
 */
@Composable
fun showSearchResults(
    ingredientSearchResults: IngredientSearchResults,
    callbacks: ShopForIngredientsProductCallbacks,
    productUiMapper: ProductUiMapper
) {
    // Only the modifier from RootContent is used. The whole column scrolls vertically, and padding
    // is added on the start edge only.
    RootContent { modifier, _, _ ->
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .padding(start = SaltTheme.spacing.spacingS0)
                .testTag("shop-for-ingredients-success-screen"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every card on the screen shares one Sectioned analytics list with this screen name
            // and section, so the analytics list does not tell ingredients apart.
            val screenName = ImpressionScreenName.RECIPE_SHOP_FOR_INGREDIENTS
            val screenSection = ImpressionScreenSection.OTHER
            ingredientSearchResults.ingredientResults.forEach { ingredientSearchResult ->
                if (ingredientSearchResult.products.isNotEmpty()) {
                    // The heading passes the ingredient name as the format argument and uses
                    // textStyle6. The heading in the empty branch keeps the default text style.
                    Text(
                        text = stringResource(
                            id = R.string.L,
                            ingredientSearchResult.ingredient.name
                        ),
                        style = SaltTheme.typography.textStyle6
                    )
                    // Each row remembers its own scroll state at its place in the composition, so
                    // scrolling one ingredient's row leaves the others where they are.
                    Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                        // The index restarts for every ingredient. For example, rows of 3 and 2
                        // products give cards indexed 0, 1, 2 and then 0, 1, not 0 to 4.
                        ingredientSearchResult.products.forEachIndexed { index, productItem ->
                            ComposableProductCard(
                                modifier = Modifier.widthIn(max = dimensionResource(id = R.dimen.product_card_width)),
                                productUIModel = productUiMapper.map(
                                    productItem = productItem,
                                    configs = ingredientSearchResults.productUIConfigs
                                ),
                                index = index,
                                callbacks = callbacks,
                                quickAddCallbacks = callbacks,
                                analyticsProductList = AnalyticsProductListImpl.Sectioned(
                                    screen = screenName,
                                    section = screenSection
                                )
                            )
                        }
                    }
                } else {
                    // This tag is put on every ingredient that has no products, so two such
                    // ingredients produce two nodes with the same tag.
                    Column(
                        modifier = Modifier.testTag("shop-for-ingredients-success-screen-with-empty-list"),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(
                                id = R.string.L,
                                ingredientSearchResult.ingredient.name
                            )
                        )
                        // The empty state is capped in width by the c dimension. It has spacingS0
                        // above it and spacingT0 below it, and its title, body, icon and colour
                        // all come from fixed resources.
                        EmptyOrError(
                            title = stringResource(id = R.string.O),
                            modifier = Modifier
                                .widthIn(max = dimensionResource(id = R.dimen.c))
                                .fillMaxSize()
                                .padding(
                                    top = SaltTheme.spacing.spacingS0,
                                    bottom = SaltTheme.spacing.spacingT0
                                ),
                            icon = R.drawable.i,
                            token = colorResource(id = R.color.a),
                            content = stringResource(id = R.string.N)
                        )
                    }
                }
            }
        }
    }
}
