/*
 * Keeps composable lambdas in fields of a singleton object. Each is built once through
 * composableLambdaInstance when the object is first used, so callers share one instance instead of
 * making a new lambda on every composition. Three take a leading argument: one forwards to
 * renderItemCardSpacer, and two draw a 16dp Spacer that animates its placement inside a lazy list.
 * Two build sample baskets of BasketSplitGroupUI values plus a SnapshotStateMap of flags, and hand
 * both to checkoutGroups inside a LazyColumn. The rest each wrap a single no-argument preview
 * call, and three backtick-named getters at the end expose the first three fields under hyphenated
 * names.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

/**
 * The opt-in is needed because animateItemPlacement, used by the spacer lambdas below, is marked
 * experimental in Compose Foundation.
 */
@OptIn(ExperimentalFoundationApi::class)
object ComposableSingletonsCheckoutGroupKt {
    @JvmField
    var lambda2: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(-940236367, false, ComposableSingletonsCheckoutGroupKt1.renderItemCardSpacer)

    /**
     * Draws an empty 16dp square. with(items) brings the LazyItemScope receiver into reach,
     * because animateItemPlacement exists only as an extension on that scope; it animates the
     * spacer when its item changes position in the list.
     */
    @JvmField
    var lambda3: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            641975599,
            false,
            @Composable { items: LazyItemScope ->
                Spacer(with(items) { Modifier.size(16.dp).animateItemPlacement() })
            },
        )

    /**
     * Same body as lambda3 but created under a different fixed key, so it is a separate instance
     * that draws the same spacer.
     */
    @JvmField
    var lambda4: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            1538880895,
            false,
            @Composable { items: LazyItemScope ->
                Spacer(with(items) { Modifier.size(16.dp).animateItemPlacement() })
            },
        )

    /**
     * Builds a four-group sample basket (three Regular groups and one OuOfStock group) and emits
     * it as lazy list items. The Composer and Int parameters of this Function2 type are the
     * composer and change bits that the Compose runtime supplies when it invokes the lambda.
     */
    @JvmField
    var lambda5: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            329715467,
            false,
            @Composable {
                // Read once in the composable scope, before the LazyColumn builder starts, and
                // then passed down unchanged as cardConfig.
                val cardConfig = groupCardConfig()

                LazyColumn {
                    // Three detailed order items for the first group, paired below with three
                    // product models whose ids are 1 to 3.
                    val items =
                        listOf(
                            previewOrderItem(),
                            previewOrderItem(),
                            previewOrderItem(),
                        )
                    val productModels =
                        listOf(
                            createProductUIModel(
                                "1",
                            ),
                            createProductUIModel(
                                "2",
                            ),
                            createProductUIModel(
                                "3",
                            ),
                        )
                    // Wraps the three product models in one ProductUIModelsPerGroup with an empty
                    // groupName. The first group receives it as a one-element
                    // itemsDetailedPerGroup list.
                    val model =
                        ProductUIModelsPerGroup(
                            groupName = "",
                            items = productModels,
                        )
                    val label = previewLabelAmountPairs()
                    // The same 40.00€ string feeds both the summary widget and the total price, so
                    // the two figures given for the first group agree. The second and third groups
                    // also reuse one string for both.
                    val summary = previewSummaryContent("40.00€")
                    val totalPrice = previewTotalPrice("40.00€")
                    val checkout =
                        previewCheckoutUiData("a")
                    // itemsCount is set by hand and is not derived from itemsDetailed. The four
                    // groups carry 3, 1, 7 and 3 detailed entries against counts of 3, 5, 10 and
                    // 5. Only the second group sets slotInformation; the other Regular groups pass
                    // null. The OuOfStock group takes previewProduct values and has no totals,
                    // summary or checkout data.
                    val groups =
                        listOf<BasketSplitGroupUI>(
                            BasketSplitGroupUI.Regular(
                                title = "This is the best group in the world",
                                itemsDetailed = items,
                                itemsDetailedPerGroup = listOf(model),
                                isGroupedBySeller = false,
                                itemIndexes = emptyMap(),
                                itemsCount = 3,
                                totalPrice = totalPrice,
                                summaryLines = label,
                                summaryWidgetContent = summary,
                                slotInformation = null,
                                checkoutUiData = checkout,
                            ),
                            BasketSplitGroupUI.Regular(
                                title = "Hello there",
                                itemsDetailed = listOf(previewOrderItem()),
                                itemsDetailedPerGroup =
                                    listOf(
                                        ProductUIModelsPerGroup(
                                            groupName = "",
                                            items =
                                                listOf(
                                                    createProductUIModel(
                                                        "4",
                                                    ),
                                                ),
                                        ),
                                    ),
                                isGroupedBySeller = false,
                                itemIndexes = emptyMap(),
                                itemsCount = 5,
                                totalPrice =
                                    previewTotalPrice("4.04€"),
                                summaryLines = previewLabelAmountPairs(),
                                summaryWidgetContent = previewSummaryContent("4.04€"),
                                slotInformation = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
                                checkoutUiData = previewCheckoutUiData("b"),
                            ),
                            BasketSplitGroupUI.Regular(
                                title = "Obi-Wan Kenobi",
                                itemsDetailed =
                                    listOf(
                                        previewOrderItem(),
                                        previewOrderItem(),
                                        previewOrderItem(),
                                        previewOrderItem(),
                                        previewOrderItem(),
                                        previewOrderItem(),
                                        previewOrderItem(),
                                    ),
                                itemsDetailedPerGroup =
                                    listOf(
                                        ProductUIModelsPerGroup(
                                            groupName = "",
                                            items =
                                                listOf(
                                                    createProductUIModel(
                                                        "5",
                                                    ),
                                                    createProductUIModel(
                                                        "6",
                                                    ),
                                                    createProductUIModel(
                                                        "7",
                                                    ),
                                                    createProductUIModel(
                                                        "8",
                                                    ),
                                                    createProductUIModel(
                                                        "9",
                                                    ),
                                                    createProductUIModel(
                                                        "10",
                                                    ),
                                                    createProductUIModel(
                                                        "11",
                                                    ),
                                                ),
                                        ),
                                    ),
                                isGroupedBySeller = false,
                                itemIndexes = emptyMap(),
                                itemsCount = 10,
                                totalPrice =
                                    previewTotalPrice("35600077.74€"),
                                summaryLines = previewLabelAmountPairs(),
                                summaryWidgetContent = previewSummaryContent("35600077.74€"),
                                slotInformation = null,
                                checkoutUiData = previewCheckoutUiData("c"),
                            ),
                            BasketSplitGroupUI.OuOfStock(
                                title = "Out of stock items",
                                itemsDetailed =
                                    listOf(
                                        previewProduct(),
                                        previewProduct(),
                                        previewProduct(),
                                    ),
                                itemIndexes = emptyMap(),
                                itemsCount = 5,
                            ),
                        )
                    // One flag per group, each starting false. The keys "a", "b" and "c" match the
                    // strings passed to previewCheckoutUiData, and "out_of_stock" covers the
                    // OuOfStock group. Reads from a SnapshotStateMap are tracked by the snapshot
                    // system, so code that reads an entry recomposes when it changes. The map is
                    // made in the builder block without remember, so each run of that block starts
                    // again from these values.
                    val expanded =
                        SnapshotStateMap<Any, Boolean>().apply {
                            put("a", false)
                            put("b", false)
                            put("c", false)
                            put("out_of_stock", false)
                        }
                    // This call runs inside the LazyColumn builder, which cannot call composables,
                    // so checkoutGroups adds list items to the scope rather than drawing directly.
                    checkoutGroups(
                        groups,
                        expanded,
                        cardConfig = cardConfig,
                        onCheckoutClicked = {},
                        onGroupExpandClicked = {},
                    )
                }
            },
        )

    /**
     * Same layout as lambda5, but with only one Regular group, titled as the single checkout
     * group, followed by the same OuOfStock group.
     */
    @JvmField
    var lambda6: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1719796726,
            false,
            @Composable {
                // As in lambda5, the card config is read outside the builder and passed in.
                val cardConfig = groupCardConfig()

                LazyColumn {
                    val items =
                        listOf(
                            previewOrderItem(),
                            previewOrderItem(),
                            previewOrderItem(),
                        )
                    val productModels =
                        listOf(
                            createProductUIModel(
                                "1",
                            ),
                            createProductUIModel(
                                "2",
                            ),
                            createProductUIModel(
                                "3",
                            ),
                        )
                    val model =
                        ProductUIModelsPerGroup(
                            groupName = "",
                            items = productModels,
                        )
                    val totalPrice = previewTotalPrice("40.00€")
                    val label = previewLabelAmountPairs()
                    val summary = previewSummaryContent("40.00€")
                    val checkout =
                        previewCheckoutUiData("a")
                    // Counts again differ from the lists. The Regular group has 3 detailed items
                    // with a count of 3, and the OuOfStock group has 3 products with a count of 5.
                    val groups =
                        listOf<BasketSplitGroupUI>(
                            BasketSplitGroupUI.Regular(
                                title = "This is the single checkout group",
                                itemsDetailed = items,
                                itemsDetailedPerGroup = listOf(model),
                                isGroupedBySeller = false,
                                itemIndexes = emptyMap(),
                                itemsCount = 3,
                                totalPrice = totalPrice,
                                summaryLines = label,
                                summaryWidgetContent = summary,
                                slotInformation = null,
                                checkoutUiData = checkout,
                            ),
                            BasketSplitGroupUI.OuOfStock(
                                title = "Out of stock items",
                                itemsDetailed =
                                    listOf(
                                        previewProduct(),
                                        previewProduct(),
                                        previewProduct(),
                                    ),
                                itemIndexes = emptyMap(),
                                itemsCount = 5,
                            ),
                        )
                    // Only the two keys needed by the groups above are present: "a" and
                    // "out_of_stock". A lookup for any other key returns null rather than false.
                    val expanded =
                        SnapshotStateMap<Any, Boolean>().apply {
                            put("a", false)
                            put("out_of_stock", false)
                        }
                    // Called from the LazyColumn builder, so checkoutGroups contributes list items
                    // rather than composing directly.
                    checkoutGroups(
                        groups,
                        expanded,
                        cardConfig = cardConfig,
                        onCheckoutClicked = {},
                        onGroupExpandClicked = {},
                    )
                }
            },
        )

    /**
     * Each field from here to lambda14 wraps one no-argument composable call, so that call can be
     * passed around as a stored Function2 instance. This one calls CheckoutGroupComposablePreview.
     */
    @JvmField
    var lambda7: Function2<Composer, Int, Any?> =
        composableLambdaInstance(102112082, false, @Composable { CheckoutGroupComposablePreview() })

    /**
     * Wraps CheckoutGroupComposablePostReadyToLeavePreview under its own fixed key.
     */
    @JvmField
    var lambda8: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-880140630, false, @Composable { CheckoutGroupComposablePostReadyToLeavePreview() })

    /**
     * Wraps CheckoutGroupComposablePreviewMultipleSellers under its own fixed key.
     */
    @JvmField
    var lambda9: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1962917982, false, @Composable { CheckoutGroupComposablePreviewMultipleSellers() })

    /**
     * This field and the four after it call renderContent on CheckoutGroupPreview13, then on
     * CheckoutGroupPreview2 to CheckoutGroupPreview5, in that order.
     */
    @JvmField
    var lambda10: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-890062104, false, @Composable { CheckoutGroupPreview13.renderContent() })

    @JvmField
    var lambda11: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-280752062, false, @Composable { CheckoutGroupPreview2.renderContent() })

    @JvmField
    var lambda12: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1189764444, false, @Composable { CheckoutGroupPreview3.renderContent() })

    @JvmField
    var lambda13: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1530623172, false, @Composable { CheckoutGroupPreview4.renderContent() })

    @JvmField
    var lambda14: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1681699810, false, @Composable { CheckoutGroupPreview5.renderContent() })

    /**
     * Read-only aliases for the first three fields under hyphenated names. Each getter reads the
     * field on every access, so reassigning lambda2 also changes what `lambda-2` returns. The
     * fields from lambda5 onward have no alias.
     */
    val `lambda-2`: Function3<Any?, Composer, Int, Any?>
        get() = `lambda2`

    val `lambda-3`: Function3<LazyItemScope, Composer, Int, Any?>
        get() = `lambda3`

    val `lambda-4`: Function3<LazyItemScope, Composer, Int, Any?>
        get() = `lambda4`
}
