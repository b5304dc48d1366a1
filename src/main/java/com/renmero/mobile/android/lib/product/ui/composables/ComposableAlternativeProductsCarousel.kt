/*
 * Draws a carousel of alternative products for one item in a product list, and holds preview data
 * for it. AlternativeProductsCarousel shows the carousel only when the view state allows
 * alternatives and its parent id matches one of the given products. It maps each alternative
 * through ProductUiMapper and passes the results to ProductCardsCarouselContent. Clicks go through
 * onCarouselItemClick to ProductCallbacks.onAlternativesClick. The preview values and the stub
 * mapper build fixed sample data, using three copies of one product that share one id.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.common.domain.model.BasketInfo
import com.renmero.mobile.android.core.common.domain.model.Price
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.lib.product.ui.model.ProductImageUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductPriceUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductTitleUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import org.joda.money.CurrencyUnit
import org.joda.money.Money

/**
 * Emits nothing when alternatives are hidden or their parent is not among productsWithIds. The
 * callback arguments, configs and analytics list are optional and are passed on unchanged.
 */
@Composable
fun AlternativeProductsCarousel(
    productsWithIds: List<ProductItemWithId>,
    alternativesViewState: AlternativesViewState,
    productUiMapper: ProductUiMapper,
    callbacks: ProductCallbacks? = null,
    quickAddCallbacks: QuickAddCallbacks? = null,
    configs: ProductUIConfigs? = null,
    isEligibleForQuickAdd: Boolean = false,
    analyticsProductList: AnalyticsProductList? = null,
) {
    // Returns before stringResource is read, so a hidden carousel does no resource lookup.
    if (!alternativesViewState.shouldShowAlternatives) {
        return
    }

    // Matching uses ProductId equality, and the first match wins. With three entries that share
    // one id, as buildProductItemsWithIds makes, the first entry is chosen. A null parent only
    // matches an entry whose productId is null.
    val idOfReplacedItem = productsWithIds.firstOrNull { it.productId == alternativesViewState.parent }

    if (idOfReplacedItem == null) {
        return
    } else {
        val alternativesTitle = stringResource(R.string.product_alternatives_title)

        // Keeps only the product items, so the alternatives' own ProductIds are not passed to the
        // carousel.
        val alternativeProductItems = alternativesViewState.alternativesList.map { it.productItem }

        // Every card in the carousel gets the same click handler. Whichever card is tapped, the
        // callback receives the matched parent item, not the tapped alternative.
        ProductCardsCarouselContent(
            title = alternativesTitle,
            products =
                alternativeProductItems.map { productUiMapper.map(it, isEligibleForQuickAdd = isEligibleForQuickAdd, configs = configs) },
            onCarouselItemClick = {
                onCarouselItemClick(alternativesViewState, callbacks, idOfReplacedItem)
            },
            callbacks = callbacks,
            quickAddCallbacks = quickAddCallbacks,
            analyticsProductList = analyticsProductList,
        )
    }
}

/**
 * Does nothing when the state has no parent or no callbacks were given. Otherwise it sends the
 * parent's product, its position and its id to onAlternativesClick.
 */
private fun onCarouselItemClick(
    alternativesViewState: AlternativesViewState,
    callbacks: ProductCallbacks?,
    indexedItem: ProductItemWithId,
) {
    alternativesViewState.parent?.let { _ ->
        callbacks?.let {
            // The position comes from the item's ProductId, not from the card's place in the
            // carousel. For previewProductId it is 1.
            val position = indexedItem.productId.position
            val productData = indexedItem.productItem
            val productsData = indexedItem.productId

            callbacks.onAlternativesClick(
                productData,
                position,
                productsData,
            )
        }
    }
}

/**
 * A fixed sample product for previews. Its regular and promotion prices are both 1.0 GBP, and it
 * has one image and no alternatives.
 */
internal val previewProductItem =
    ProductItem(
        productId = "e88d9cfe-fabd-41f5-81db-fa88485750d8",
        retailerProductId = RetailerProductReference("104557735"),
        description = "Greenleaf Grocers Green Pesto",
        productSize = "190g",
        isFeatured = false,
        price =
            Price(
                promotionCallToAction = null,
                regularCallToAction = "£0.53 per 100g",
                regularPrice = Money.of(CurrencyUnit.GBP, 1.0),
                promotionPrice = Money.of(CurrencyUnit.GBP, 1.0),
            ),
        grossPrice = null,
        isFavorite = false,
        isInList = false,
        quantityRestrictionGroup = null,
        brand = "Greenleaf Grocers",
        leadPromotion = null,
        timeRestricted = false,
        timeRestriction = null,
        inCurrentCatalog = true,
        imageIds = listOf(ImageReference("9dda18d1-d9f3-4086-bb45-61f25b541e7e")),
        guaranteedProductLife = null,
        available = true,
        promotedCampaign = null,
        basketInfo = BasketInfo.empty(),
        isCatchWeightItem = false,
        depositPrice = null,
        additionalProductCharge = null,
        numberOfAlternatives = 0,
        isVerifiedPurchase = false,
        categoryPath = emptyList(),
    )

/**
 * The shared id used as the parent of the preview states. It is also the id of every generated
 * preview entry.
 */
private val previewProductId = ProductId(reference = RetailerProductReference("product-id-retailerId"), position = 1)

/**
 * The parent matches the id of every entry that buildProductItemsWithIds makes, so a carousel
 * given this state finds its parent and shows three identical alternatives.
 */
private val previewAlternativesState =
    AlternativesViewState(
        parent = previewProductId,
        viewState = ProductAlternativesViewState.DISPLAYING_ALTERNATIVES,
        alternativesList = buildProductItemsWithIds(previewProductId),
    )

/**
 * Takes the parent, view state and list in that order, as in the state above, but keeps only the
 * first of the three entries.
 */
private val previewAlternativesStateWithFirst =
    AlternativesViewState(
        previewProductId,
        ProductAlternativesViewState.DISPLAYING_ALTERNATIVES,
        listOf(buildProductItemsWithIds(previewProductId)[0]),
    )

/**
 * A stub mapper for previews. The price text comes from toString on price.current, and the image
 * has no URL and a size of 0.
 */
private val productUiMapperForPreview =
    object : ProductUiMapper {
        override fun map(
            productItem: ProductItem,
            alternativesState: ProductAlternativesViewState?,
            isEligibleForQuickAdd: Boolean,
            orderQuantity: String?,
            configs: ProductUIConfigs?,
            orderQuantityAccessibilityDescription: String?,
            showPrices: Boolean?,
            carouselProductCard: Boolean,
            substituteStatus: SubstituteStatus?,
            missingQuantity: Int?,
            canRemoveIfUnavailable: Boolean,
            regularsEnabled: Boolean,
            showMissingBanner: Boolean,
        ): ProductUIModel {
            // Returns a plain model of productItem alone. Every other argument is ignored.
            return ProductUIModel(
                product = productItem,
                title = ProductTitleUIModel(productItem.description),
                image = ProductImageUIModel(imageUrl = null, imageSize = 0),
                price = ProductPriceUIModel(
                    null, productItem.price.current.toString(), null, null, 0, false, "", productItem.productSize,
                    null, null, null, null, null, null,
                ),
            )
        }
    }

/**
 * Always returns three entries, each with the same id and item. The default item is
 * previewProductItem.
 */
fun buildProductItemsWithIds(
    productId: ProductId,
    item: ProductItem = previewProductItem,
) = listOf(
    ProductItemWithId(productId, item),
    ProductItemWithId(productId, item),
    ProductItemWithId(productId, item),
)
