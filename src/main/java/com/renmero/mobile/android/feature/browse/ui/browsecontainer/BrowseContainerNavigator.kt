/*
 * Turns each browse container UI event into an action: a communication block opens an external
 * URI, and the other events navigate with typed params. The fragment is resolved once at the start
 * and shared by every branch. The Navigator dispatches on the params type it receives.
 */
package com.renmero.mobile.android.feature.browse.ui.browsecontainer

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.browse.ui.browsecontainer.BrowseContainerViewModel.BrowseContainersEvent
import com.renmero.mobile.android.feature.browse.ui.browsecontainer.BrowseContainerViewModel.BrowseContainersEvent.CommunicationsBlockClickedEvent
import com.renmero.mobile.android.feature.browse.ui.browsecontainer.BrowseContainerViewModel.BrowseContainersEvent.OpenBrowseCategoriesEvent
import com.renmero.mobile.android.feature.browse.ui.browsecontainer.BrowseContainerViewModel.BrowseContainersEvent.OpenBrowseItemsEvent
import com.renmero.mobile.android.feature.browse.ui.browsecontainer.BrowseContainerViewModel.BrowseContainersEvent.OpenBrowsePromotionsContainerEvent
import com.renmero.mobile.android.lib.browse.navigation.BrowseCategoriesParams
import com.renmero.mobile.android.lib.browse.navigation.BrowseItemsParams
import com.renmero.mobile.android.lib.browse.navigation.BrowsePromotionsContainerParams
import com.renmero.mobile.android.service.ExternalUriService
import com.renmero.mobile.android.service.analytics.events.PageViewEvent

fun handleEvent(
    event: BrowseContainersEvent,
    navigator: Navigator,
    externalUriService: ExternalUriService,
    resolveFragment: () -> Fragment,
) {
    // The fragment is resolved before the branch is chosen, even for events that only need its
    // activity.
    val fragment = resolveFragment()
    when (event) {
        is CommunicationsBlockClickedEvent -> {
            // The URI is opened in the fragment's activity and tagged with the communication block
            // page-view source. requireActivity throws if the fragment is detached.
            externalUriService.openUri(
                fragment.requireActivity(),
                event.targetUri,
                event.eventId,
                PageViewEvent.Source.COMMUNICATION_BLOCK,
            )
        }
        is OpenBrowseCategoriesEvent -> {
            // The arguments are positional, so their order must match BrowseCategoriesParams'
            // constructor. Swapping same-typed fields would compile yet send wrong values.
            navigator.navigate(
                params = BrowseCategoriesParams(
                    fragment,
                    event.title,
                    event.category,
                    event.categoryTilesClicked,
                    event.sourceEventId,
                    event.viewedTagHistory,
                    event.showCommunicationBlock,
                ),
            )
        }
        is OpenBrowseItemsEvent -> {
            // These arguments are positional too, ordered as fragment, title, tag history,
            // category, tag reference, source event id, source and promotions flag.
            navigator.navigate(
                params = BrowseItemsParams(
                    fragment,
                    event.title,
                    event.tagHistory,
                    event.category,
                    event.tagReference,
                    event.sourceEventId,
                    event.source,
                    event.isPromotions,
                ),
            )
        }
        is OpenBrowsePromotionsContainerEvent -> {
            // Only the fragment and category are forwarded to the promotions container.
            navigator.navigate(
                params = BrowsePromotionsContainerParams(
                    fragment,
                    event.category,
                ),
            )
        }
    }
}
