/*
 * Shows an animated tab page with a single action button. A click checks the connection first.
 * With no network, it records a "No Network" action and shows a toast. Otherwise it records "Add
 * to cart" and starts the loading activity. The page view id arrives through onPageViewIdChanged
 * and is kept here, in the tab view model (which derives the page view's extra data from it) and
 * in the favorites container. Until that id arrives, clicks still navigate or warn, but record
 * nothing.
 */
package com.renmero.mobile.android.feature.instantshop.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.renmero.mobile.android.core.service.analytics.NetworkConnectionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.instantshop.R
import com.renmero.mobile.android.feature.instantshop.databinding.InstantShopTabFragmentBinding
import com.renmero.mobile.android.lib.favorites.di.FavoritesContainerResolver
import com.renmero.mobile.android.network.NetworkTypeProvider
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventReporter
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@AndroidEntryPoint(Fragment::class)
internal class InstantShopTabFragment : Hilt_InstantShopTabFragment(), PageViewEventReporter {

    @Inject
    internal lateinit var favoritesContainerResolver: FavoritesContainerResolver

    @Inject
    internal lateinit var networkTypeProvider: NetworkTypeProvider

    private val binding by viewBinding(InstantShopTabFragmentBinding::bind)
    private val tabViewModel by viewModels<InstantShopTabViewModel>()
    /**
     * This is resolved on the first page view id change and may be null, so its calls use a safe
     * call.
     */
    private val favoritesContainer by lazy { favoritesContainerResolver(this) }
    /**
     * This stays null until onPageViewIdChanged first runs.
     */
    private var pageViewId: UUID? = null

    /**
     * Each call builds a new flow and reads the view model's extra data at that moment, so it
     * reflects the id last set.
     */
    override fun pageViewEvents() =
        MutableStateFlow(
            PageViewEvent(PageId.INSTANT_SHOP, extraData = tabViewModel.analyticsEvent, isTopLevel = true),
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.instant_shop_tab_fragment, container, false)

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the animation continues after the tab comes back into
        // view.
        resumeAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnButtonClickListener { onButtonClicked() }
        // The tint callback is registered once per created view, so a recreated view gets it
        // again.
        applyColorFilter()
    }

    override fun onPageViewIdChanged(pageViewId: UUID) {
        this.pageViewId = pageViewId
        tabViewModel.setPageViewId(pageViewId)
        favoritesContainer?.onPageViewIdChanged(pageViewId)
    }

    private fun onButtonClicked() {
        if (networkTypeProvider() == NetworkConnectionType.NONE) {
            showNoNetworkError()
        } else {
            navigateToLoading()
        }
    }

    private fun showNoNetworkError() {
        // The toast below is shown even when there is no id to track.
        pageViewId?.let { tabViewModel.trackUserAction(it, "No Network") }
        Toast.makeText(context, R.string.instant_shop_tab_no_network_error, Toast.LENGTH_SHORT).show()
    }

    private fun resumeAnimation() = binding.animationView.resumeAnimation()

    // Tints the animation's primary fill layers with the app colour
    private fun applyColorFilter() =
        binding.animationView.addValueCallback(KeyPath("primary 500 fill", "**"), LottieProperty.COLOR_FILTER) {
            // Lottie calls this when it draws, and requireContext throws if the fragment is
            // detached by then.
            PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.primary_500), PorterDuff.Mode.SRC_ATOP)
        }

    private fun navigateToLoading() {
        pageViewId?.let { tabViewModel.trackUserAction(it, "Add to cart") }
        // The id may still be null here, and it is passed on as is.
        InstantShopLoadingActivity.start(requireActivity(), pageViewId)
    }
}
