/*
 * Hosts the menu campaign screen in a ComposeView and turns its clicks into deeplink launches. The
 * campaign comes from the navigation args. On each click, the uri and the optional source event id
 * are passed to the injected launcher together with an extras map.
 */
package com.renmero.mobile.android.feature.menucampaigns.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import com.renmero.mobile.android.core.common.ui.WindowSizeProvider
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class MenuCampaignsFragment : Hilt_MenuCampaignsFragment() {

    private val args: MenuCampaignsFragmentArgs by navArgs()

    @Inject
    internal lateinit var windowSizeProvider: WindowSizeProvider

    @Inject
    internal lateinit var deeplinkLauncher: LaunchDeepLink

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, which ties it
        // to the fragment's view and not to window detachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SaltTheme {
                MenuCampaignScreen(
                    args.campaign,
                    onClickEvent = ::navigate,
                )
            }
        }
    }

    /**
     * The extras always carry the IMAGE_CLICKED source. sourceEventId is added only when it is
     * non-null, because the map's values are typed Any and cannot be null. requireActivity throws
     * if the fragment is not attached.
     */
    private fun navigate(clickEvent: OnClickEvent) {
        val extras = mutableMapOf<String, Any>(
            "source" to PageViewEvent.Source.IMAGE_CLICKED,
        )
        clickEvent.sourceEventId?.let {
            extras["sourceEventId"] = it
        }
        deeplinkLauncher(requireActivity(), clickEvent.uri, extras)
    }

    companion object
}
