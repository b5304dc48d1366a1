/*
 * Filters impressions before they reach the analytics manager. Each report first resolves the
 * current page view id, preferring the provider's value over the last id pushed with
 * updatePageViewId. It then resets the sent set when that id changes. Finally it drops the report
 * when paused or already sent. Products and cards share one sent set, told apart by a kind prefix
 * on each key. Sequences remembered per product override the sequence passed with a product
 * report.
 */
package com.renmero.mobile.android.feature.product.ui

import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.product.analytics.events.ProductImpressionEvent
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.CardImpressionInfo
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent.PageComponent
import com.renmero.mobile.android.service.analytics.util.ProductItemEventMapper
import java.util.UUID
import javax.inject.Inject

/**
 * Reports the products and cards a screen shows, once per product (or card) and page view: a new
 * page view id starts the count again, and nothing is reported while paused or before the screen
 * has a page view id.
 */
class ProductImpressionReporterDelegate @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val config: Config,
) : ProductImpressionReporter {

    private val productItemEventMapper = ProductItemEventMapper()

    /**
     * Returns no id by default, so until a provider or updatePageViewId supplies one, every report
     * is dropped.
     */
    private var pageViewIdProvider: () -> UUID? = { null }
    private var pageViewId: UUID? = null
    private var paused = false
    /**
     * Keys already sent under reportedPageViewId. Cleared when the page view changes or on
     * clearImpressions.
     */
    private val reported = mutableSetOf<String>()
    /**
     * The page view that the reported set belongs to, compared on every report.
     */
    private var reportedPageViewId: UUID? = null
    /**
     * Sequence per retailer product id, set by reportProductSequence. It wins over the caller's
     * sequence in productInfo and survives page view changes; only clearImpressions removes it.
     */
    private val sequences = mutableMapOf<String, Int>()

    /**
     * The provider wins whenever it returns non-null; the pushed id is only the fallback.
     */
    private val currentPageViewId: UUID? get() = pageViewIdProvider() ?: pageViewId

    /**
     * Setting a provider also resumes reporting.
     */
    override fun setPageViewIdProvider(pageViewIdProvider: () -> UUID?) {
        this.pageViewIdProvider = pageViewIdProvider
        paused = false
    }

    override fun updatePageViewId(pageViewId: UUID) {
        // A different pushed id clears the sent set at once, even before the next report reaches
        // startPageView.
        if (this.pageViewId != pageViewId) reported.clear()
        this.pageViewId = pageViewId
        paused = false
    }

    override fun reportCardTypeImpression(cardTypeValue: String, position: Int?) {
        val fields = listOfNotNull(
            PageComponent.Field(PageComponent.Field.Type.CARD_STATUS, cardTypeValue),
            position?.let { PageComponent.Field(PageComponent.Field.Type.SEQUENCE, it.toString()) },
        )
        // The key includes position, so the same card type at positions 2 and 3 is sent twice. A
        // null position makes its own key, ending in ":null".
        reportComponentOnce("type:$cardTypeValue:$position", PageComponent(PageComponent.Type.CARD_IMPRESSION, fields))
    }

    override fun reportCardImpression(cardImpressionInfo: CardImpressionInfo) {
        val fields = listOfNotNull(
            PageComponent.Field(PageComponent.Field.Type.CONTENT_SOURCE, cardImpressionInfo.cardSourceName),
            cardImpressionInfo.cardStatus?.let { PageComponent.Field(PageComponent.Field.Type.CARD_STATUS, it) },
            PageComponent.Field(PageComponent.Field.Type.CARD_ACTIONABLE, cardImpressionInfo.isCardActionable.toString()),
        ) + cardImpressionInfo.cardEntities.map { PageComponent.Field(PageComponent.Field.Type.ENTRY_ID, it) }
        // Keyed by the info's string form, so two infos count as one card only when their toString
        // text matches.
        reportComponentOnce("card:$cardImpressionInfo", PageComponent(PageComponent.Type.CARD_IMPRESSION, fields))
    }

    override fun reportProductImpression(product: ProductItem, sequence: Int, showAlternatives: Boolean) {
        // showAlternatives becomes part of the key, so a product shown once normally and once as
        // an alternative is sent twice.
        reportInfoImpression(productInfo(product, sequence, null), isAlternativeProduct = showAlternatives)
    }

    override fun reportProductSequence(product: ProductItem, sequence: Int) {
        // Only records the sequence; nothing is sent. Later reports for this product use it
        // instead of their own sequence.
        sequences[product.retailerProductReference.id] = sequence
    }

    override fun reportProductListImpression(
        productItem: ProductItem,
        sequence: Int,
        analyticsProductList: AnalyticsProductList,
    ) {
        reportInfoImpression(productInfo(productItem, sequence, analyticsProductList.listName))
    }

    override fun reportInfoImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
        // The page view is checked and the set reset before the pause check. A paused reporter
        // therefore still starts a new page view, but sends nothing.
        val pageViewId = currentPageViewId ?: return
        startPageView(pageViewId)
        if (paused) return
        val key = "product:${impression.retailerProductReference.id}:${impression.productListName}:$isAlternativeProduct"
        // add returns false for a key already present, so each key is sent at most once per page
        // view.
        if (!reported.add(key)) return
        analyticsManager.recordEvent(ProductImpressionEvent(pageViewId, listOf(impression)))
    }

    /**
     * Stays paused until setPageViewIdProvider or updatePageViewId is called.
     */
    override fun pauseImpressions() {
        paused = true
    }

    override fun clearImpressions() {
        // Unlike a page view change, this also forgets the remembered sequences.
        reported.clear()
        sequences.clear()
    }

    private fun reportComponentOnce(key: String, component: PageComponent) {
        val pageViewId = currentPageViewId ?: return
        startPageView(pageViewId)
        // Follows the same order as reportInfoImpression. Each card goes out as its own
        // single-component event.
        if (paused || !reported.add(key)) return
        analyticsManager.recordEvent(PageComponentEvent(pageViewId, listOf(component)))
    }

    private fun startPageView(pageViewId: UUID) {
        if (reportedPageViewId != pageViewId) reported.clear()
        reportedPageViewId = pageViewId
    }

    /**
     * Example: a product remembered at sequence 4 but reported with 9 goes out with sequence 4.
     */
    private fun productInfo(product: ProductItem, sequence: Int, productListName: String?): ProductInfo =
        ProductImpressionEvent.toProductInfo(
            product = productItemEventMapper.toProductItemEvent(product, productListName),
            clusterName = null,
            sequence = sequences[product.retailerProductReference.id] ?: sequence,
        )
}
