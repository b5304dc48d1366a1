/*
 * Holds the immutable product-details screen state and derives the add-to-basket counter state
 * from the shown product. Each with* method returns a copy, a fresh instance or this, and never
 * mutates, so callers replace the whole state. INITIAL starts in loading, withProductDetails
 * clears loading and error, and withError discards everything but the error. withRegular,
 * withProduct and withProductAndLists return the state unchanged while productDetails is null, so
 * they only take effect after withProductDetails. Counter state comes from counterStateFor, which
 * reads isEditingOrder from the instance it runs on.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.Regular
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlockUiModel
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.ui.ComposeCounterState
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs

data class ProductDetailsViewState(
    val loading: Boolean = false,
    val error: Throwable? = null,
    val productDetails: ProductDetails? = null,
    val certificationLabels: List<CertificationLabel> = emptyList(),
    val quickAddEnabled: Boolean = false,
    val productUIConfigs: ProductUIConfigs? = null,
    val isRegularEnabled: Boolean = false,
    val adBanners: AdvertisingBanners? = null,
    val horizontalBannerStateTop: HorizontalBannerState? = null,
    val horizontalBannerStateBottom: HorizontalBannerState? = null,
    val similarProducts: List<ProductItem> = emptyList(),
    val relatedAndFeaturedProducts: List<ProductItem> = emptyList(),
    val isKoreanCountryOfOriginEnabled: Boolean = false,
    val legalBadge: LegalBadge? = null,
    val isBlockingUnverifiedReviewsEnabled: Boolean = false,
    val communicationsBlockUiModel: CommunicationsBlockUiModel? = null,
    val financingPlans: FinancingPlans? = null,
    val isEditingOrder: Boolean = false,
    val counterState: ComposeCounterState = ComposeCounterState.Add,
) {
    /**
     * Clears loading and error, then derives counterState from the basket quantity. counterStateOf
     * reads isEditingOrder from the updated copy, so the argument passed here applies.
     */
    fun withProductDetails(
        productDetails: ProductDetails,
        isRegularEnabled: Boolean,
        isKoreanCountryOfOriginEnabled: Boolean,
        certificationLabels: List<CertificationLabel>,
        productUIConfigs: ProductUIConfigs?,
        legalBadge: LegalBadge?,
        isBlockingUnverifiedReviewsEnabled: Boolean,
        isEditingOrder: Boolean,
    ) = copy(
        loading = false,
        error = null,
        productDetails = productDetails,
        certificationLabels = certificationLabels,
        productUIConfigs = productUIConfigs,
        isRegularEnabled = isRegularEnabled,
        isKoreanCountryOfOriginEnabled = isKoreanCountryOfOriginEnabled,
        legalBadge = legalBadge,
        isBlockingUnverifiedReviewsEnabled = isBlockingUnverifiedReviewsEnabled,
        isEditingOrder = isEditingOrder,
    ).let { updated ->
        updated.copy(counterState = updated.counterStateOf(productDetails.product))
    }

    fun withQuickAddEnabled(quickAddEnabled: Boolean) = copy(
        quickAddEnabled = quickAddEnabled,
    )

    /**
     * Replaces only the regular field on the shown product, and counterState is not recomputed
     * here.
     */
    fun withRegular(regular: Regular?): ProductDetailsViewState {
        val details = productDetails
        return if (details == null) {
            this
        } else {
            copy(
                productDetails = details.copy(
                    product = details.product.copy(regular = regular),
                ),
            )
        }
    }

    fun withSimilarProducts(similarProducts: List<ProductItem>) = copy(
        similarProducts = similarProducts,
    )

    fun withRelatedAndFeaturedProducts(relatedAndFeaturedProducts: List<ProductItem>) = copy(
        relatedAndFeaturedProducts = relatedAndFeaturedProducts,
    )

    /**
     * Swaps in the whole product item but keeps the current counterState, unlike
     * withProductAndLists.
     */
    fun withProduct(item: ProductItem): ProductDetailsViewState {
        val details = productDetails
        return if (details == null) {
            this
        } else {
            copy(
                productDetails = details.copy(
                    product = item,
                ),
            )
        }
    }

    /**
     * Updates the product and both lists in one copy and recomputes counterState from
     * item.basketInfo.itemQuantity, using the current isEditingOrder.
     */
    fun withProductAndLists(
        item: ProductItem,
        similarProducts: List<ProductItem>,
        relatedProducts: List<ProductItem>,
    ): ProductDetailsViewState {
        val details = productDetails
        return if (details == null) {
            this
        } else {
            copy(
                productDetails = details.copy(
                    product = item,
                ),
                similarProducts = similarProducts,
                relatedAndFeaturedProducts = relatedProducts,
                counterState = counterStateOf(item),
            )
        }
    }

    /**
     * Builds a fresh default state rather than a copy, so productDetails, lists, banners and flags
     * are all dropped and loading is false, leaving only the error.
     */
    fun withError(error: Throwable): ProductDetailsViewState = ProductDetailsViewState(
        error = error,
    )

    /**
     * Uses the caller's quantity instead of the basket quantity. For example, a local change to 3
     * on an available, uncapped, unrestricted product in the catalog yields Counter(3).
     */
    fun withCounterState(
        product: ProductItem,
        newQuantity: Int,
    ) = copy(
        counterState = counterStateFor(product, newQuantity),
    )

    fun withFinancingPlans(financingPlans: FinancingPlans) =
        copy(
            financingPlans = financingPlans,
        )

    fun withCommunicationsBlock(communicationsBlockUiModel: CommunicationsBlockUiModel?) =
        copy(
            communicationsBlockUiModel = communicationsBlockUiModel,
        )

    /**
     * Defaults the quantity to what is already in the basket, for callers that have no pending
     * change.
     */
    private fun counterStateOf(productItem: ProductItem, quantity: Int = productItem.basketInfo.itemQuantity): ComposeCounterState {
        return counterStateFor(productItem, quantity)
    }

    /**
     * True only when neither loading nor an error is set, so INITIAL and any state from withError
     * are not idle.
     */
    val isIdle: Boolean
        get() = !loading && error == null

    /**
     * Branches are checked in order and the first match wins. A product outside the current
     * catalog is NotAvailable even if it is also unavailable, and while editing an order an
     * unavailable product shows CounterRemoveOnly(quantity) instead of OutOfStock.
     */
    private fun counterStateFor(
        product: ProductItem,
        quantity: Int,
    ): ComposeCounterState = when {
        !product.isInCurrentCatalog -> ComposeCounterState.NotAvailable
        !product.isAvailable && isEditingOrder -> ComposeCounterState.CounterRemoveOnly(quantity)
        !product.isAvailable -> ComposeCounterState.OutOfStock
        // Applies only when the flag is set and a restriction object is present. The flag alone
        // falls through to the quantity checks.
        product.isTimeRestricted && product.timeRestriction != null -> ComposeCounterState.TimeRestricted
        // At the maximum, the count still shows when something is in the basket: quantity 5 gives
        // CounterMaxQuantity(5), while 0 gives MaxQuantityReached.
        product.basketInfo.maxQuantityReached -> if (quantity > 0) {
            ComposeCounterState.CounterMaxQuantity(quantity)
        } else {
            ComposeCounterState.MaxQuantityReached
        }
        else -> if (quantity > 0) ComposeCounterState.Counter(quantity) else ComposeCounterState.Add
    }

    companion object {
        val INITIAL = ProductDetailsViewState(
            loading = true,
        )
    }
}
