/*
 * Turns ingredient search results into an Epoxy list: for each ingredient, a title row, then
 * either a horizontal carousel of product cards or an empty-state row. buildModels walks the
 * results, and the private builders add their models to this controller in that order. The
 * callbacks and quickAddCallbacks properties are read during each build, so cards only receive the
 * values set at that time. Product callbacks are wrapped per ingredient so that basket actions
 * report that ingredient's id as their section. The layout manager's scroll state is saved on
 * detach and restored on the next attach.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients

import android.content.res.Resources
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.ui.CarouselWithIndicatorModel_
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.IngredientSearchResults
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ShopForIngredientsController @Inject constructor(
    private val productCardFactory: ProductCardFactory,
    private val resources: Resources,
) : TypedEpoxyController<IngredientSearchResults>() {

    /**
     * Layout manager state captured on detach; null until the first detach, so the first attach
     * restores nothing.
     */
    private var savedRecyclerState: Parcelable? = null

    /**
     * When null at build time, no wrapper is created and cards get no product callbacks.
     */
    var callbacks: ProductCallbacks? = null

    var quickAddCallbacks: QuickAddCallbacks? = null

    /**
     * A null data or null ingredientResults builds no models. Each ingredient's index keys its
     * models so ids stay unique across sections: ingredient 2 yields "ingredients-section-title-2"
     * and then either "category_carousel_2" or "ingredients-section-2".
     */
    override fun buildModels(data: IngredientSearchResults?) {
        if (data != null) {
            data.ingredientResults?.forEachIndexed { index, ingredientResult ->
                buildSectionTitle(index, ingredientResult.ingredient.name)

                if (ingredientResult.products.isNotEmpty()) {
                    buildIngredientsSection(
                        index = index,
                        ingredientSection = ingredientResult,
                        productUIConfigs = data.productUIConfigs,
                        isQuickAddEnabled = data.quickAddEnabled,
                    )
                } else {
                    buildEmptySection(index)
                }
            }
        }
    }

    private fun buildSectionTitle(index: Int, sectionTitle: String) {
        // The string resource is formatted with the ingredient name as its argument.
        IngredientsSectionTitleModelModel_()
            .id("ingredients-section-title-$index")
            .title(resources.getString(R.string.L, sectionTitle))
            .addTo(this)
    }

    private fun buildIngredientsSection(
        index: Int,
        ingredientSection: IngredientSearchResults.IngredientResult,
        productUIConfigs: ProductUIConfigs,
        isQuickAddEnabled: Boolean,
    ) {
        // The ingredient id becomes the section that basket actions from these cards are
        // attributed to.
        buildIngredientSectionCarousel(
            sectionIndex = index,
            products = ingredientSection.products,
            addedFromSection = ingredientSection.ingredient.id,
            productUIConfigs = productUIConfigs,
            isQuickAddEnabled = isQuickAddEnabled,
        )
    }

    private fun buildEmptySection(index: Int) {
        IngredientsSectionEmptyModelModel_()
            .id("ingredients-section-$index")
            .addTo(this)
    }

    private fun buildIngredientSectionCarousel(
        sectionIndex: Int,
        products: List<ProductItem>,
        addedFromSection: String,
        productUIConfigs: ProductUIConfigs,
        isQuickAddEnabled: Boolean,
    ) {
        // One wrapper per ingredient is shared by every card in this carousel.
        val callbacksWithAddedFromSection = callbacks?.let { callbacks ->
            CallbacksWithAddedFromSection(
                productCallbacks = callbacks,
                addedFromSection = addedFromSection,
            )
        }
        // All carousels share the same screen and section for impression analytics.
        val analyticsProductList = AnalyticsProductListImpl.Sectioned(
            screen = ImpressionScreenName.RECIPE_SHOP_FOR_INGREDIENTS,
            section = ImpressionScreenSection.OTHER,
        )

        // onUnbind clears the nested models, so an unbound carousel view holds no product cards
        // from this build.
        CarouselWithIndicatorModel_()
            .id("category_carousel_$sectionIndex")
            .setCarouselModels(
                products.mapIndexed { productIndex, product ->
                    createFopViewModel(
                        sectionIndex = sectionIndex,
                        productIndex = productIndex,
                        product = product,
                        addedFromSection = addedFromSection,
                        callbacksWithAddedFromSection = callbacksWithAddedFromSection,
                        analyticsProductList = analyticsProductList,
                        productUIConfigs = productUIConfigs,
                        isQuickAddEnabled = isQuickAddEnabled,
                    )
                },
            )
            .onUnbind { _, view -> view.setCarouselModels(emptyList()) }
            .addTo(this)
    }

    /**
     * The model id joins section index, retailer product reference and position. For example,
     * section 1, reference "abc" and position 3 give "1-abc-3", so the same product under two
     * ingredients still gets distinct ids. If sectionIndex is omitted, the id starts with "null".
     * itemPosition looks up the card's adapter position when it is called.
     */
    private fun createFopViewModel(
        sectionIndex: Int? = null,
        productIndex: Int,
        product: ProductItem,
        addedFromSection: String,
        callbacksWithAddedFromSection: CallbacksWithAddedFromSection?,
        analyticsProductList: AnalyticsProductListImpl.Sectioned,
        productUIConfigs: ProductUIConfigs,
        isQuickAddEnabled: Boolean,
    ) = productCardFactory.productCard(
        product = product,
        id = { item -> item.id("$sectionIndex-${product.retailerProductReference}-$productIndex") },
        itemPosition = { adapter.getModelPosition(it) },
        callbacks = callbacksWithAddedFromSection,
        index = productIndex,
        showCartActionButton = true,
        analyticsProductList = analyticsProductList,
        addedFromSection = addedFromSection,
        productUIConfigs = productUIConfigs,
        isEligibleForQuickAdd = isQuickAddEnabled,
        quickAddCallbacks = quickAddCallbacks,
    )

    /**
     * Reapplies the last saved scroll state when attached again; nothing happens if the layout
     * manager is null.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        savedRecyclerState?.let {
            recyclerView.layoutManager?.onRestoreInstanceState(it)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // A null layout manager here clears the saved state.
        savedRecyclerState = recyclerView.layoutManager?.onSaveInstanceState()
    }

    /**
     * Forwards every ProductCallbacks member to productCallbacks, except the basket calls below,
     * which replace the incoming sectionEngine with addedFromSection.
     */
    class CallbacksWithAddedFromSection(
        val productCallbacks: ProductCallbacks,
        val addedFromSection: String,
    ) : ProductCallbacks by productCallbacks {
        override fun onAddToBasket(
            product: ProductItem,
            sectionEngine: String?,
            analyticsData: AnalyticsProductListData,
        ) {
            productCallbacks.onAddToBasket(product, addedFromSection, analyticsData)
        }

        /**
         * Reports a removal as a quantity change of -1 attributed to addedFromSection.
         */
        fun onRemoveProduct(
            product: ProductItem,
            sectionEngine: String?,
            analyticsData: AnalyticsProductListData,
        ) {
            productCallbacks.onQuantityChanged(-1, product, addedFromSection, analyticsData)
        }

        /**
         * The sectionEngine argument is ignored. For example, a +1 tap in the carousel for
         * ingredient id "x" is forwarded with sectionEngine "x".
         */
        override fun onQuantityChanged(
            delta: Int,
            product: ProductItem,
            sectionEngine: String?,
            analyticsData: AnalyticsProductListData,
        ) {
            productCallbacks.onQuantityChanged(
                delta = delta,
                product = product,
                sectionEngine = addedFromSection,
                analyticsData = analyticsData,
            )
        }
    }
}
