/*
 * Builds the Epoxy list for one checkout walk page from the page and optional product UI configs.
 * It adds a title, then either the product cards of the page's first section laid out directly, or
 * a section title and a horizontal carousel for each section. An optional continue button follows,
 * and then a divider and pharmacy badge when products exist and the resource mapper allows them.
 * The COMPOSE_FOP flag picks composable or classic cards for each product. The callbacks and
 * shouldShowContinueButton fields are read during each build, and the layout manager's state is
 * saved on detach and restored on attach.
 */
package com.renmero.mobile.android.feature.cow.ui

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.Typed2EpoxyController
import com.renmero.mobile.android.core.common.domain.model.CheckoutWalkInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.resources.ResourceMapper
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.epoxy.PharmacyBadgeEpoxyViewModel_
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.salt.divider.SaltDividerViewModel_
import com.renmero.mobile.android.feature.cow.R
import com.renmero.mobile.android.feature.cow.ui.views.CheckoutProductsCarouselModel_
import com.renmero.mobile.android.feature.cow.ui.views.CheckoutWalkPageTitleModelModel_
import com.renmero.mobile.android.feature.cow.ui.views.CheckoutWalkSectionTitleModelModel_
import com.renmero.mobile.android.feature.cow.ui.views.UnpinnedButtonModel_
import com.renmero.mobile.android.lib.cow.domain.model.CheckoutWalk
import com.renmero.mobile.android.lib.cow.domain.model.CheckoutWalk.CheckoutWalkPage
import com.renmero.mobile.android.lib.cow.domain.model.CheckoutWalk.CheckoutWalkPage.CheckoutWalkSection
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Built through Factory, which supplies only the continue button listener; the other constructor
 * arguments come from injection. Calls to ComposableFopControllerDelegate methods are forwarded to
 * the injected delegate.
 */
class CheckoutWalkPageController @AssistedInject constructor(
    private val resourceMapper: ResourceMapper,
    private val productCardFactory: ProductCardFactory,
    @Assisted private val onCheckoutButtonClicked: View.OnClickListener,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    composableFopControllerDelegate: ComposableFopControllerDelegate,
) : Typed2EpoxyController<CheckoutWalk.CheckoutWalkPage, ProductUIConfigs?>(),
    ComposableFopControllerDelegate by composableFopControllerDelegate {

    // Scroll position kept while the list is detached, restored on re-attach
    private var savedRecyclerState: Parcelable? = null

    /**
     * This is handed to every product card built afterwards. The legal footer reads it when
     * tapped, and a null value makes that tap do nothing.
     */
    var callbacks: ProductCallbacks? = null

    /**
     * This controls both the continue button and the title's alert banner. It is read only inside
     * buildModels, so a change shows only after the next build.
     */
    var shouldShowContinueButton = false

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // On the first attach no state has been saved yet, so nothing is restored.
        if (savedRecyclerState != null) {
            recyclerView.layoutManager?.onRestoreInstanceState(savedRecyclerState)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // The saved state stays until the next detach overwrites it. Without a layout manager null
        // is stored, and the next attach skips restoring.
        savedRecyclerState = recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun buildModels(checkoutWalkPage: CheckoutWalkPage, externalData: ProductUIConfigs?) {
        // Single-section pages place product cards directly in the list; all other pages get one
        // titled carousel per section.
        if (checkoutWalkPage.isSingleSection) {
            buildSingleSection(checkoutWalkPage, externalData)
        } else {
            buildMultiSection(checkoutWalkPage, externalData)
        }

        // The order of the adds is the order on screen: page content, then the optional button,
        // and the footer last.
        if (shouldShowContinueButton) {
            buildContinueButton()
        }

        buildLegalFooter(checkoutWalkPage)
    }

    private fun buildSingleSection(page: CheckoutWalkPage, externalData: ProductUIConfigs?) {
        addPageTitle(page.title)
        // Only the first section is rendered on this path.
        addSingleSectionProducts(
            pageKey = page.pageKey,
            section = page.sections.first(),
            externalData = externalData,
        )
    }

    private fun buildMultiSection(page: CheckoutWalkPage, externalData: ProductUIConfigs?) {
        addPageTitle(page.title)
        // The section index makes the title and carousel ids unique across sections, for example
        // section_title_0 and category_carousel_0.
        page.sections.forEachIndexed { index, section ->
            addSection(
                sectionIndex = index,
                pageKey = page.pageKey,
                section = section,
                externalData = externalData,
            )
        }
    }

    private fun buildContinueButton() {
        // A fixed id works here because the button is added at most once per build.
        UnpinnedButtonModel_()
            .id("continueCheckoutWalkButton")
            .setClickListener(onCheckoutButtonClicked)
            .addTo(this)
    }

    private fun buildLegalFooter(page: CheckoutWalkPage) {
        // The footer needs at least one product across all sections. A page whose sections are all
        // empty gets neither the divider nor the badge, whatever the resource mapper returns.
        if (page.sections.flatMap { it.products }.isNotEmpty() && resourceMapper.shouldShowLegalFooter()) {
            SaltDividerViewModel_()
                .id("legalSeparator")
                .setMargins(
                    Margins(
                        horizontal = R.dimen.legal_separator_margin_horizontal,
                        vertical = R.dimen.legal_separator_margin_vertical,
                    ),
                )
                .addTo(this)

            PharmacyBadgeEpoxyViewModel_()
                .id("pharmacyBadgeEpoxyView")
                .clickListener { _ ->
                    callbacks?.onLegalFooterClicked()
                }
                .addTo(this)
        }
    }

    private fun addPageTitle(title: String) {
        CheckoutWalkPageTitleModelModel_()
            .id("cow_page_title")
            .setPageTitle(title)
            .apply {
                // The qualified this is needed because inside apply the receiver is the model. The
                // banner is shown only together with the continue button; otherwise it is set to
                // null explicitly.
                if (this@CheckoutWalkPageController.shouldShowContinueButton) {
                    setAlertBannerRes(R.string.checkout_walk_alert_banner)
                } else {
                    setAlertBanner(null)
                }
            }
            .addTo(this)
    }

    private fun addSingleSectionProducts(pageKey: String, section: CheckoutWalkSection, externalData: ProductUIConfigs?) {
        // These cards are not in a carousel and carry no section name or index, so their ids begin
        // with the text null, for example null-<reference>-0.
        section.products.forEachIndexed { index, product ->
            createFopViewModel(
                pageKey = pageKey,
                sectionProductsEngine = section.sectionProductsEngine,
                productIndex = index,
                product = product,
                carouselFop = false,
                externalData = externalData,
            ).addTo(this)
        }
    }

    private fun addSection(
        sectionIndex: Int,
        pageKey: String,
        section: CheckoutWalkSection,
        externalData: ProductUIConfigs?,
    ) {
        // The title is added before the carousel, so each section heading sits directly above its
        // products.
        addMultiSectionTitle(sectionIndex, section.sectionName)
        addMultiSectionItems(
            sectionName = section.sectionName,
            sectionIndex = sectionIndex,
            pageKey = pageKey,
            sectionProductsEngine = section.sectionProductsEngine,
            section.products,
            externalData = externalData,
        )
    }

    private fun addMultiSectionTitle(sectionIndex: Int, title: String?) {
        CheckoutWalkSectionTitleModelModel_()
            .id("section_title_$sectionIndex")
            .title(title)
            .addTo(this)
    }

    private fun addMultiSectionItems(
        sectionName: String?,
        sectionIndex: Int,
        pageKey: String,
        sectionProductsEngine: String?,
        products: List<ProductItem>,
        externalData: ProductUIConfigs?,
    ) {
        // Carousel cards are collected first and handed to a single carousel model, rather than
        // being added to the controller one by one.
        val carouselProductModels = products.mapIndexed { i, product ->
            createFopViewModel(
                sectionName = sectionName,
                sectionIndex = sectionIndex,
                pageKey = pageKey,
                sectionProductsEngine = sectionProductsEngine,
                productIndex = i,
                product = product,
                carouselFop = true,
                externalData = externalData,
            )
        }

        CheckoutProductsCarouselModel_()
            .id("category_carousel_$sectionIndex")
            .setCarouselModels(carouselProductModels)
            .addTo(this)
    }

    private fun createFopViewModel(
        sectionName: String? = null,
        sectionIndex: Int? = null,
        pageKey: String,
        sectionProductsEngine: String?,
        productIndex: Int,
        product: ProductItem,
        carouselFop: Boolean,
        externalData: ProductUIConfigs?,
    ): EpoxyModel<*> {
        // A missing engine becomes an empty string here, while the analytics list below receives
        // the raw nullable value.
        val checkoutWalkInfo = CheckoutWalkInfo(
            sectionName = sectionName,
            sectionIndex = sectionIndex,
            sectionProductsEngine = sectionProductsEngine.orEmpty(),
        )

        val analyticsProductList = AnalyticsProductListImpl.CheckoutWalk(
            pageKey = pageKey,
            productsEngine = sectionProductsEngine,
        )

        // The flag is checked for each product on every build, so a change to the flag applies
        // from the next build.
        return if (isFeatureEnabled(FeatureFlag.COMPOSE_FOP)) {
            // Quick add, product id and span size overrides are all turned off for composable
            // cards.
            createComposableFopEpoxyModel(
                index = productIndex,
                product = product,
                isEligibleForQuickAdd = false,
                quickAddClickCallbacks = null,
                productUIConfigs = externalData,
                productId = null,
                callbacks = callbacks,
                analyticsProductList = analyticsProductList,
                spanSizeOverrideCallback = null,
                checkoutWalkInfo = checkoutWalkInfo,
            ).id("$sectionIndex-${product.retailerProductReference}-$productIndex")
        } else {
            // Classic cards receive their id through a lambda. The adapter position lambda looks
            // up the model's current position each time it is called.
            productCardFactory.productCard(
                product = product,
                id = { model -> model.id("$sectionIndex-${product.retailerProductReference}-$productIndex") },
                itemPosition = { carouselModel -> adapter.getModelPosition(carouselModel) },
                index = productIndex,
                callbacks = callbacks,
                isCarousel = carouselFop,
                checkoutWalkInfo = checkoutWalkInfo,
                analyticsProductList = analyticsProductList,
                productUIConfigs = externalData,
            )
        }
    }

    /**
     * Callers pass only the continue button listener; Dagger fills in the remaining dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(onCheckoutButtonClicked: View.OnClickListener): CheckoutWalkPageController
    }
}
