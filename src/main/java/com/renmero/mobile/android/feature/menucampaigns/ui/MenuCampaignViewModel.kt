/*
 * Records analytics for a menu campaign page and turns a tapped campaign item into a deeplink
 * state that observers can act on. The navigation args are resolved from the saved state when the
 * ViewModel is built. reportPageViewEvent creates a page-view id and then reports a view event for
 * the campaign and index in those args. launchItemDeeplink reports a select event, reads the id of
 * the last reported event and publishes a LaunchDeeplink state carrying the parsed link and that
 * id. clearState resets the state to null and empties pendingIds.
 */
package com.renmero.mobile.android.feature.menucampaigns.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.lib.menucampaigns.analytics.event.SelectMenuCampaignItemEvent
import com.renmero.mobile.android.lib.menucampaigns.analytics.event.ViewMenuCampaignEvent
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaignItem
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Collections
import java.util.HashSet
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
internal class MenuCampaignViewModel @Inject constructor(
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val uriParser: UriParser,
    savedStateHandle: SavedStateHandle,
    argsResolver: MenuCampaignArgsResolver,
) : AutoClearViewModel() {

    /**
     * targetPart is the host of the item's link as parsed by uriParser, while targetUrl is copied
     * from the item unchanged. The reporter supplies pageViewId when it invokes the lambda given
     * to reportEvent.
     */
    private fun createSelectItemEvent(
        item: MenuCampaignItem,
        index: Int,
        menuCampaignId: String,
        pageViewId: UUID,
    ): Event = uriParser(item.link).host.let { host ->
        SelectMenuCampaignItemEvent(
            pageViewId = pageViewId,
            targetUrl = item.targetUrl,
            headerText = item.headerText,
            bodyText = item.bodyText,
            imageUrl = item.imageUrl,
            targetPart = host,
            index = index,
            menuCampaignId = menuCampaignId,
        )
    }

    /**
     * Unlike the select event, this one carries no body text, target part or campaign id, only
     * fields of the campaign itself plus its index.
     */
    private fun createViewCampaignEvent(meuCampaign: MenuCampaign, index: Int, pageViewId: UUID): Event =
        ViewMenuCampaignEvent(
            pageViewId = pageViewId,
            targetUrl = meuCampaign.targetUrl,
            headerText = meuCampaign.headerText,
            imageUrl = meuCampaign.imageUrl,
            index = index,
        )

    /**
     * This is resolved once, during construction, so the campaign argument must already be in the
     * saved state or the resolver's rules decide what happens.
     */
    internal val args: MenuCampaignsFragmentArgs = argsResolver.resolveArgs(savedStateHandle)

    /**
     * It starts at null, which stands for no pending action.
     */
    private val state: MutableLiveData<MenuCampaignState?> = MutableLiveData<MenuCampaignState?>(null)

    internal fun getState(): LiveData<MenuCampaignState?> = state

    internal fun launchItemDeeplink(item: MenuCampaignItem, menuCampaignId: String, index: Int) {
        // The select event is reported first so that lastEventId on the next line returns this
        // event's id and not an earlier one.
        pageViewEventReporterHelper.reportEvent { pageViewId -> createSelectItemEvent(item, index, menuCampaignId, pageViewId) }
        // This may be null, because the state's sourceEventId is declared as UUID?.
        val sourceEventId = pageViewEventReporterHelper.lastEventId()
        state.value = MenuCampaignState.LaunchDeeplink(
            uri = uriParser(item.link),
            sourceEventId = sourceEventId,
        )
    }

    internal fun clearState() {
        state.value = null
        pendingIds.clear()
    }

    internal fun reportCampaignView(meuCampaign: MenuCampaign, index: Int) {
        pageViewEventReporterHelper.reportEvent { pageViewId -> createViewCampaignEvent(meuCampaign, index, pageViewId) }
    }

    /**
     * The page-view id is created before the campaign view is reported, and that report goes
     * through the same reporter using args.campaign and args.index.
     */
    internal fun reportPageViewEvent() {
        pageViewEventReporterHelper.createPageViewId(object : PageViewEventProvider {
            override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.MENU_CAMPAIGN)
        })
        reportCampaignView(
            meuCampaign = args.campaign,
            index = args.index,
        )
    }

    /**
     * LaunchDeeplink is the only subtype, so any non-null state is a deeplink to launch.
     */
    internal sealed class MenuCampaignState {
        data class LaunchDeeplink(
            val uri: Uri,
            val sourceEventId: UUID?,
        ) : MenuCampaignState()
    }

    /**
     * The set is wrapped by Collections.synchronizedSet and accepts null entries. clearState
     * empties it.
     */
    internal var pendingIds: MutableSet<UUID?> = Collections.synchronizedSet(HashSet())
}
