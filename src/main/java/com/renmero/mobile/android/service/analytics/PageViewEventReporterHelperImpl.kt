/*
 * Reports page view events, and the events tied to them, against a current page view id kept in
 * memory. createPageViewId drives the main path: sendPageView links the event to a parent page
 * view, stamps it with the basket id and records it through AnalyticsManager. Only when that call
 * returns an id does it send feature, display and basket attribute events and publish the id to
 * PageViewIdHolder. A coroutine started at construction also copies ids observed from the holder
 * into the same field, so reportEvent and getPageViewId see ids set elsewhere as well.
 */
package com.renmero.mobile.android.service.analytics

import com.renmero.mobile.android.core.GetDeviceFontSizeUseCase
import com.renmero.mobile.android.core.common.analytics.PageViewIdHolder
import com.renmero.mobile.android.core.featureflags.domain.usecase.getenabledfeatures.GetEnabledFeaturesUseCase
import com.renmero.mobile.android.service.analytics.events.PageAttributeEvent
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.mapper.BasketToPageAttributesEventMapper
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.usecase.GetCurrentBasketUseCase
import java.util.UUID
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Stateful implementation of helper class for reporting page view events.
 *
 * The current page view id is kept in memory. It is updated right after a page view is reported
 * and also from values observed from [pageViewIdHolder].
 */
@Singleton
class PageViewEventReporterHelperImpl(
    private val pageViewIdHolder: PageViewIdHolder,
    private val getDeviceFontSize: GetDeviceFontSizeUseCase,
    private val getEnabledFeatures: GetEnabledFeaturesUseCase,
    private val currentBasket: GetCurrentBasketUseCase,
    private val analyticsManager: AnalyticsManager,
    private val basketToPageAttributesEventMapper: BasketToPageAttributesEventMapper,
    globalScope: CoroutineScope
) : PageViewEventReporterHelper {

    /**
     * Written from two places: createPageViewId and the holder collector launched in init.
     */
    private var pageViewId: UUID? = null
    /**
     * Holds the id returned by the latest reportEvent call, or null if that call's recordEvent
     * returned null or no call has run yet.
     */
    private var lastEventId: UUID? = null

    init {
        globalScope.launch {
            pageViewIdHolder.observePageViewId().distinctUntilChanged()
                .collect { pageViewId = it }
        }
    }

    /**
     * Reads from the holder, not from the in-memory field.
     */
    override fun observePageViewId(): Flow<UUID?> = pageViewIdHolder.observePageViewId().distinctUntilChanged()

    override fun pageViewIdRecords(): Flow<PageViewIdHolder.PageViewIdRecord> = pageViewIdHolder.observePageViewIdRecords()

    override fun getPageViewId(): UUID? = pageViewId

    override fun createPageViewId(pageViewEventProvider: PageViewEventProvider): UUID? {
        // A null result from recordEvent clears the stored id, so reportEvent drops events until a
        // new id arrives from here or from the holder.
        pageViewId = sendPageView(pageViewEventProvider.getPageViewEvent())
        return pageViewId
    }

    override fun reportEvent(eventGenerator: (pageViewId: UUID) -> Event) {
        // With no current page view id, this returns before eventGenerator runs, so nothing is
        // recorded and lastEventId keeps its old value.
        val event = eventGenerator(pageViewId ?: return)
        lastEventId = analyticsManager.recordEvent(event)
    }

    override fun lastEventId(): UUID? = lastEventId

    private fun reportPageAttributes(
        basket: Basket?,
        pageViewId: UUID
    ) {
        // No event is sent when there is no current basket.
        basket?.let {
            analyticsManager.recordEvent(basketToPageAttributesEventMapper.toPageAttributesEvent(it, pageViewId))
        }
    }

    private fun reportFeatureAttributes(
        pageViewId: UUID
    ) {
        // Enabled features are fetched again for each page view, so the event records those
        // enabled at that moment.
        analyticsManager.recordEvent(
            PageAttributeEvent(
                pageViewId = pageViewId,
                features = getEnabledFeatures()
            )
        )
    }

    private fun reportDisplayAttributes(
        pageViewEvent: PageViewEvent,
        pageViewId: UUID
    ) {
        // Font size is always added, while the parent id and display type are added only when set.
        // For example, a page with no parent and isOffersOnlyDisplay true carries the font size
        // plus DISPLAY_TYPE "offer favorites".
        val pageAttributes = mutableListOf<PageAttributesEvent.Attribute>()
        pageAttributes.add(
            PageAttributesEvent.Attribute(
                type = PageAttributesEvent.Attribute.Type.DEVICE_FONT_SIZE,
                values = listOf(getDeviceFontSize().toString())
            )
        )
        pageViewEvent.parentPageViewId?.let { parentPageViewId ->
            pageAttributes.add(
                PageAttributesEvent.Attribute(
                    type = PageAttributesEvent.Attribute.Type.PARENT_PAGE_VIEW_ID,
                    values = listOf(parentPageViewId.toString())
                )
            )
        }
        // A null value adds no display type, true maps to "offer favorites" and false maps to "all
        // favorites".
        pageViewEvent.isOffersOnlyDisplay?.let { displayType ->
            pageAttributes.add(
                PageAttributesEvent.Attribute(
                    type = PageAttributesEvent.Attribute.Type.DISPLAY_TYPE,
                    values = listOf(if (displayType) "offer favorites" else "all favorites")
                )
            )
        }
        if (pageAttributes.isNotEmpty()) {
            analyticsManager.recordEvent(
                PageAttributesEvent(
                    pageViewId = pageViewId,
                    attributes = pageAttributes
                )
            )
        }
    }

    private fun reportPageViewEvent(
        event: PageViewEvent
    ): UUID? {
        // The page view is recorded first, and its returned id becomes the page view id. Attribute
        // events follow only when that id is non-null.
        val pageViewId = analyticsManager.recordEvent(event)
        pageViewId?.let {
            reportFeatureAttributes(it)
            reportDisplayAttributes(event, it)
        }
        return pageViewId
    }

    private fun sendPageView(
        event: PageViewEvent
    ): UUID? {
        // Unless the event supplies its own parent, even a null one, the page view current before
        // this one becomes the parent. For example, viewing B after A gives B the parentPageViewId
        // of A.
        val parentPageViewId = if (event.hasCustomParentPageViewId) event.parentPageViewId else pageViewId
        var updatedEvent = event.copy(
            parentPageViewId = parentPageViewId
        )
        // The basket is read once, so the same basket stamps the page view and feeds the basket
        // attribute event.
        val basket = currentBasket()
        if (basket != null) {
            updatedEvent = updatedEvent.copy(
                basketId = basket.id
            )
        }
        // Feature and display attributes are sent inside this call, before the basket attributes
        // that follow.
        val newPageViewId = reportPageViewEvent(updatedEvent)
        // When recording yields no id, no basket attributes are sent and the holder is not
        // updated.
        if (newPageViewId != null) {
            reportPageAttributes(basket, newPageViewId)
            // Publishes the new id together with the page name to observers of the holder.
            pageViewIdHolder.update(
                PageViewIdHolder.PageViewIdRecord(
                    pageViewId = newPageViewId,
                    pageName = updatedEvent.pageName,
                ),
            )
        }
        return newPageViewId
    }
}
