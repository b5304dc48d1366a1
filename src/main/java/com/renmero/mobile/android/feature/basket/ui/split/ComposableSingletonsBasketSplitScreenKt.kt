/*
 * Holds ready-made composable lambdas for the basket split screen: two 16 dp spacers meant to be
 * used as LazyItemScope item content, and two preview lambdas. previewLambda draws BasketSplit
 * with three groups built from the preview helpers: a Regular group with one item, a Regular group
 * with seven items, and an out-of-stock group with three items. bannerLambda draws
 * CheckoutGroupScreen for one seven-item Regular group, flagged as the last group, with checkout
 * enabled and its button visible. Every callback interface handed to these screens is an anonymous
 * object whose methods only return Unit, so user actions in the previews change no state. Because
 * the lambdas are vals of an object, each one is built once when the object initialises, and every
 * read returns that same instance.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.feature.basket.ui.split.callbacks.EmptyCartCallbacks
import com.renmero.mobile.android.feature.basket.ui.split.callbacks.RemoveRegularItemsCallbacks
import com.renmero.mobile.android.feature.basket.ui.split.callbacks.RemoveSmartShopItemsCallbacks
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

/**
 * Composable lambdas of the basket split screen.
 *
 * @see BasketSplit
 */
@Suppress("LongParameterList", "LongMethod")
internal object ComposableSingletonsBasketSplitScreenKt {
    /**
     * Spacer item [LazyItemScope] content.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.size(16.dp),
        )
    }

    /**
     * Second spacer item [LazyItemScope] content.
     */
    val secondSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.size(16.dp),
        )
    }

    /**
     * BasketSplit preview.
     */
    @Suppress("LongMethod")
    val previewLambda: @Composable (() -> Unit) = {
        BasketSplit(
            basketSplitGroups =
                listOf(
                    BasketSplitGroupUI.Regular(
                        collectionSlotInfo = "Hello there",
                        deliveryDescription = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
                        itemsPerGroup =
                            listOf(
                                previewOrderItem(),
                            ),
                        productsPerGroup =
                            listOf(
                                ProductUIModelsPerGroup(
                                    "",
                                    listOf(
                                        createProductUIModel("4"),
                                    ),
                                ),
                            ),
                        totalPrice = previewTotalPrice("4.04€"),
                        amounts = previewSummaryAmounts(),
                        summaryContent = previewSummaryContent("4.04€"),
                        checkoutUiData = previewCheckoutUiData("b"),
                        requiresAgeVerification = false,
                        extras = emptyMap(),
                        id = 5,
                    ),
                    BasketSplitGroupUI.Regular(
                        collectionSlotInfo = "Obi-Wan Kenobi",
                        itemsPerGroup =
                            listOf(
                                previewOrderItem(),
                                previewOrderItem(),
                                previewOrderItem(),
                                previewOrderItem(),
                                previewOrderItem(),
                                previewOrderItem(),
                                previewOrderItem(),
                            ),
                        productsPerGroup =
                            listOf(
                                ProductUIModelsPerGroup(
                                    "",
                                    listOf(
                                        createProductUIModel("5"),
                                        createProductUIModel("6"),
                                        createProductUIModel("7"),
                                        createProductUIModel("8"),
                                        createProductUIModel("9"),
                                        createProductUIModel("10"),
                                        createProductUIModel("11"),
                                    ),
                                ),
                            ),
                        totalPrice = previewTotalPrice("35600077.74€"),
                        amounts = previewSummaryAmounts(),
                        summaryContent = previewSummaryContent("35600077.74€"),
                        checkoutUiData = previewCheckoutUiData("c"),
                        requiresAgeVerification = false,
                        extras = emptyMap(),
                        id = 10,
                    ),
                    BasketSplitGroupUI.OuOfStock(
                        title = "Out of stock items",
                        items =
                            listOf(
                                previewOrderItem(),
                                previewOrderItem(),
                                previewOrderItem(),
                            ),
                        productsPerGroup =
                            listOf(
                                previewProduct(),
                                previewProduct(),
                                previewProduct(),
                            ),
                        extras = emptyMap(),
                        id = 5,
                    ),
                ),
            isEnabledCheckout = true,
            isVisibleCheckoutButton = true,
            emptyStateScreenCallbacks =
                object : EmptyCartCallbacks {
                    // The preview passes three non-empty groups, and this start-shopping handler
                    // returns Unit, so tapping it triggers no navigation or state change.
                    override fun onStartShoppingClicked() = Unit

                    // Returns Unit: picking from favourites is a no-op in the preview.
                    override fun onPickFromFavouritesClicked() = Unit

                    // Cancelling the empty-cart flow only returns Unit, so nothing the preview
                    // renders changes.
                    override fun onCancelClicked() = Unit

                    // Dismissal is ignored as well, so this object holds no state of its own.
                    override fun onDismissed() = Unit
                },
            smartShopRemoveCallbacks =
                object : RemoveSmartShopItemsCallbacks {
                    // Smart-shop removal callbacks follow the same pattern: each member only
                    // returns Unit.
                    override fun onSmartShopDismissClicked() = Unit

                    // The buttonClicked flag is accepted to satisfy the interface but is never
                    // read, so both true and false results lead to the same outcome.
                    override fun onSmartShopRemoveResult(buttonClicked: Boolean) = Unit

                    // Confirming the smart-shop removal removes nothing, because the preview data
                    // is fixed inside this lambda.
                    override fun onSmartShopRemoveConfirmed() = Unit
                },
            removeRegularItemsCallbacks =
                object : RemoveRegularItemsCallbacks {
                    // Regular-item removal callbacks are no-ops too, so dismissing the prompt
                    // leaves the groups unchanged.
                    override fun onDismissClicked() = Unit

                    // buttonClicked is discarded, so the removal result has no effect whatever its
                    // value.
                    override fun onRemoveItemsResult(buttonClicked: Boolean) = Unit

                    // Confirming removal leaves all seven items of the second group and the single
                    // item of the first in place.
                    override fun onRemoveItemsConfirmed() = Unit
                },
            isLoading = false,
        )
    }

    /**
     * CheckoutGroupScreen preview.
     */
    val bannerLambda: @Composable (() -> Unit) = {
        CheckoutGroupScreen(
            group =
                BasketSplitGroupUI.Regular(
                    collectionSlotInfo = "Obi-Wan Kenobi",
                    itemsPerGroup =
                        listOf(
                            previewOrderItem(),
                            previewOrderItem(),
                            previewOrderItem(),
                            previewOrderItem(),
                            previewOrderItem(),
                            previewOrderItem(),
                            previewOrderItem(),
                        ),
                    productsPerGroup =
                        listOf(
                            ProductUIModelsPerGroup(
                                "",
                                listOf(
                                    createProductUIModel("5"),
                                    createProductUIModel("6"),
                                    createProductUIModel("7"),
                                    createProductUIModel("8"),
                                    createProductUIModel("9"),
                                    createProductUIModel("10"),
                                    createProductUIModel("11"),
                                ),
                            ),
                        ),
                    totalPrice = previewTotalPrice("35600077.74€"),
                    amounts = previewSummaryAmounts(),
                    summaryContent = previewSummaryContent("35600077.74€"),
                    checkoutUiData = previewCheckoutUiData("c"),
                    requiresAgeVerification = false,
                    extras = emptyMap(),
                    id = 10,
                ),
            isEnabledCheckout = true,
            isLastGroup = true,
            isVisibleCheckoutButton = true,
            emptyBasketCallbacks =
                object : EmptyCartCallbacks {
                    // This object repeats the empty-cart no-ops for CheckoutGroupScreen, where the
                    // parameter is named emptyBasketCallbacks instead of
                    // emptyStateScreenCallbacks.
                    override fun onStartShoppingClicked() = Unit

                    // Returns Unit and does nothing.
                    override fun onPickFromFavouritesClicked() = Unit

                    // Returns Unit; cancelling does not alter the group shown.
                    override fun onCancelClicked() = Unit

                    // Returns Unit; dismissal is ignored.
                    override fun onDismissed() = Unit
                },
            smartShopRemoveCallbacks =
                object : RemoveSmartShopItemsCallbacks {
                    // Smart-shop dismiss click does nothing in this preview.
                    override fun onSmartShopDismissClicked() = Unit

                    // The Boolean result is not read.
                    override fun onSmartShopRemoveResult(buttonClicked: Boolean) = Unit

                    // Confirmation returns Unit, so the shown group keeps its items.
                    override fun onSmartShopRemoveConfirmed() = Unit
                },
            removeRegularItemsCallbacks =
                object : RemoveRegularItemsCallbacks {
                    // Regular-item dismiss returns Unit.
                    override fun onDismissClicked() = Unit

                    // buttonClicked is ignored, so true and false lead to the same outcome.
                    override fun onRemoveItemsResult(buttonClicked: Boolean) = Unit

                    // After this object, verifyAgeCheckoutButtonCallbacks is null, which is
                    // consistent with requiresAgeVerification being false, and banner actions go
                    // to HorizontalBannerCallbacks.empty().
                    override fun onRemoveItemsConfirmed() = Unit
                },
            verifyAgeCheckoutButtonCallbacks = null,
            horizontalBannerCallbacks = HorizontalBannerCallbacks.empty(),
        )
    }
}
