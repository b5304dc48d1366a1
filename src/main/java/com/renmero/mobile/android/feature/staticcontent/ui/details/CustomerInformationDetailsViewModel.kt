/*
 * Loads a static content page and exposes it as a view state flow, along with one-shot navigation
 * events and analytics reporting. The init block picks the source. If a page id is present and the
 * type is Componentized, a coroutine use case fetches a shop-in-shop page. If a page id is present
 * otherwise, an Rx stream fetches static content. With no page id, the passed-in content is shown
 * directly. Every path ends by setting state to Success or GeneralError. The click, impression and
 * rich-text handlers record analytics only while the page view id is non-null.
 */
package com.renmero.mobile.android.feature.staticcontent.ui.details

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ShopInShopPage
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.staticcontent.domain.usecase.GetStaticComponentizedContentByPageIdUseCase
import com.renmero.mobile.android.feature.staticcontent.domain.usecase.GetStaticContentByPageIdUseCaseImpl
import com.renmero.mobile.android.lib.shopinshop.analytics.ComponentImpressionEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.HeroImageClickEvent
import com.renmero.mobile.android.lib.staticcontent.analytics.RichTextLinkClickEvent
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticPageType
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Collections
import java.util.HashSet
import java.util.UUID

/**
 * The three assisted parameters come from Factory.create at creation time; the other dependencies
 * are injected.
 */
internal class CustomerInformationDetailsViewModel @AssistedInject constructor(
    @Assisted private val pageId: String?,
    @Assisted private val staticPageType: StaticPageType?,
    @Assisted private val staticContent: StaticContent,
    private val schedulers: AppSchedulers,
    private val getStaticContentByPageId: GetStaticContentByPageIdUseCaseImpl,
    private val getStaticComponentizedContentByPageId: GetStaticComponentizedContentByPageIdUseCase,
    private val uriParser: UriParser,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val analyticsManager: AnalyticsManager,
) : AutoClearViewModel() {

    /**
     * Starts as Loading, so the UI shows loading until one of the init paths replaces it.
     */
    private val state = MutableStateFlow<CustomerInformationDetailsViewState>(CustomerInformationDetailsViewState.Loading)

    /**
     * No replay is configured, so an event emitted while nothing collects is dropped rather than
     * delivered later.
     */
    private val events = MutableSharedFlow<Event<CustomerInformationDetailsEvent>>()

    val viewState: StateFlow<CustomerInformationDetailsViewState>
        get() = state

    val viewEvents: SharedFlow<Event<CustomerInformationDetailsEvent>>
        get() = events

    /**
     * Re-read from the helper on every access; it may be null, and each analytics call below then
     * records nothing.
     */
    val pageViewId: UUID?
        get() = pageViewEventReporterHelper.getPageViewId()

    /**
     * Ids of components whose impression has already been handled, making each impression count
     * once per view model instance.
     */
    private var trackedComponentIds: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    init {
        // The staticContent argument is only used when pageId is null.
        if (pageId != null) {
            if (staticPageType == StaticPageType.Componentized) {
                loadComponentizedContent(pageId)
            } else {
                loadPage(pageId)
            }
        } else {
            loadStaticContent(staticContent)
        }
    }

    fun reportPageAttributes(title: String) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            PageAttributesEvent(
                pageViewId = pageViewId,
                listOf(
                    PageAttributesEvent.Attribute(
                        type = PageAttributesEvent.Attribute.Type.STATIC_CONTENT_PAGE,
                        values = listOf(title),
                    ),
                ),
            )
        }
    }

    fun loadComponentizedContent(pageId: String) {
        state.value = CustomerInformationDetailsViewState.Loading

        viewModelScope.launch {
            // Cancellation is rethrown; any other failure is turned into a failed result
            val result = try {
                Result.success(getStaticComponentizedContentByPageId(pageId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result
                .onSuccess { showShopInShopPage(it) }
                .onFailure { showGeneralError(it) }
        }
    }

    /**
     * Does not set Loading first and relies on the initial state; an empty htmlContent string
     * leads to GeneralError.
     */
    fun loadStaticContent(staticContent: StaticContent) {
        viewModelScope.launch {
            if (staticContent.htmlContent.isEmpty()) {
                Timber.w("Extra htmlContent should not be null")
                state.value = CustomerInformationDetailsViewState.GeneralError
            } else {
                state.value = CustomerInformationDetailsViewState.Success(staticContent = staticContent)
            }
        }
    }

    /**
     * The use case runs on the io scheduler and delivers on the ui scheduler, so state is written
     * from the ui thread. autoClear ties the subscription to the view model so it is disposed when
     * the view model is cleared.
     */
    fun loadPage(pageId: String) {
        state.value = CustomerInformationDetailsViewState.Loading

        val disposable = getStaticContentByPageId(pageId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe(::showContent, ::showGeneralError)
        autoClear(disposable)
    }

    /**
     * A non-blank link emits a deeplink event with GRID_IMAGE as the source. The hero-image check
     * below is independent, so a hero image with a link both navigates and records a click.
     */
    fun onComponentClicked(component: Component) {
        if (component.link.isNotBlank()) {
            viewModelScope.launch {
                events.emit(
                    Event(
                        CustomerInformationDetailsEvent.LaunchDeeplink(
                            deeplink = component.link.let(uriParser::invoke),
                            source = PageViewEvent.Source.GRID_IMAGE,
                            pageViewId = pageViewId,
                        ),
                    ),
                )
            }
        }
        if (component.type == ComponentType.HERO_IMAGE) {
            pageViewId?.let { analyticsManager.recordEvent(HeroImageClickEvent(it, component, CategoryType.DefaultCategory)) }
        }
    }

    fun trackComponentImpression(component: Component) {
        // add returns false for an id already in the set, so a repeat impression records nothing.
        // The id is stored even when pageViewId is null, so that impression is never reported
        // later.
        if (trackedComponentIds.add(component.id)) {
            pageViewId?.let {
                analyticsManager.recordEvent(
                    ComponentImpressionEvent(
                        pageViewId = it,
                        component = component,
                    ),
                )
            }
        }
    }

    fun trackRichTextLinkClick(target: Uri, component: Component, richTextLinkIndex: Int) {
        // Link clicks are recorded only for RICH_TEXT components; other types are ignored.
        if (component.type == ComponentType.RICH_TEXT) {
            pageViewId?.let {
                analyticsManager.recordEvent(RichTextLinkClickEvent(it, component, target, richTextLinkIndex))
            }
        }
    }

    private fun showContent(content: StaticContent) {
        state.value = CustomerInformationDetailsViewState.Success(staticContent = content)
    }

    private fun showShopInShopPage(shopInShopPage: ShopInShopPage) {
        // staticContent is null here, so Success.title falls back to the page's title.
        state.value = CustomerInformationDetailsViewState.Success(staticContent = null, shopInShopPage = shopInShopPage)
    }

    /**
     * Shared by both remote loaders as their failure path; the error is logged at debug level and
     * replaced by a generic error state.
     */
    fun showGeneralError(err: Throwable) {
        Timber.d(err)

        state.value = CustomerInformationDetailsViewState.GeneralError
    }

    @AssistedFactory
    internal interface Factory {
        fun create(
            pageId: String?,
            staticPageType: StaticPageType?,
            staticContent: StaticContent,
        ): CustomerInformationDetailsViewModel
    }
}
