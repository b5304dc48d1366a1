/*
 * Hosts the regulars screen as a Compose view inside a fragment and turns one-shot user actions
 * from the view model into a dialog, the add or frequency flows, or a product detail launch. The
 * same view model drives the composable route and the action observer. Results from the add and
 * frequency flows are passed back to it. Each resume emits a page view event into a replaying flow
 * exposed through pageViewFlow, and page view ids arriving through onPageViewIdChanged are stored
 * on the view model.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.regulars.noregulars.ui.HowRegularsWorkFragment
import com.renmero.mobile.android.lib.favorites.di.FavoritesContainerResolver
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.android.lib.regulars.ShowAddToRegulars
import com.renmero.mobile.android.lib.regulars.ShowChangeFrequency
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventReporter
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The injected fields are filled in by the generated Hilt base class, so they are ready only once
 * the fragment is attached.
 */
@AndroidEntryPoint(Fragment::class)
class RegularsFragment : Hilt_RegularsFragment(), PageViewEventReporter {

    @Inject
    lateinit var productUiMapper: ProductUiMapper

    @Inject
    lateinit var favoritesContainerResolver: FavoritesContainerResolver

    @Inject
    lateinit var showAddToRegulars: ShowAddToRegulars

    @Inject
    lateinit var showChangeFrequency: ShowChangeFrequency

    @Inject
    lateinit var productDetailActivityLauncher: ProductDetailActivityLauncher

    /**
     * Scoped to this fragment, so the same instance survives configuration changes and is shared
     * by the composable and the action observer.
     */
    private val viewModel: RegularsViewModel by viewModels()

    private val favoritesContainer by lazy { createFavoritesContainer() }

    /**
     * With replay of one, a collector that subscribes after a resume still receives the latest
     * event.
     */
    val pageViewEvents: MutableSharedFlow<PageViewEvent> = MutableSharedFlow(replay = 1)

    override fun pageViewFlow() = pageViewEvents

    private fun createFavoritesContainer() = favoritesContainerResolver.resolve(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to
        // detaching from the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SaltTheme {
                RegularsScreenRoute(viewModel, productUiMapper)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        viewModel.onScreenPaused()
    }

    override fun onResume() {
        super.onResume()
        // Emit is a suspending call, so it runs in a coroutine. Every resume produces a new event,
        // so returning to this screen counts as another page view, with the parent id read at that
        // moment.
        lifecycleScope.launch {
            pageViewEvents.emit(
                PageViewEvent(pageId = PageId.REGULARS, parentPageViewId = viewModel.pageViewId()),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with the view lifecycle owner removes the observer when the view is destroyed.
        // getContentIfNotHandled hands each action over only once, so redelivery of the last value
        // to a new view does not repeat it.
        viewModel.userActions().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let(::handleUserAction)
        }
    }

    private fun handleUserAction(userAction: RegularsViewModel.UserAction) {
        when (userAction) {
            RegularsViewModel.UserAction.LearnMoreClick -> {
                HowRegularsWorkFragment().show(childFragmentManager, "HowRegularsWorkFragment")
            }
            is RegularsViewModel.UserAction.AddToRegulars -> {
                // Only a Created result notifies the view model. Any other result is ignored.
                showAddToRegulars.showFromFragment(this, viewModel.sourcePageViewId(), userAction.analyticsData, userAction.product) { result ->
                    if (result is ShowAddToRegulars.Result.Created) {
                        viewModel.onRegularCreated()
                    }
                }
            }
            is RegularsViewModel.UserAction.FrequencyClick -> {
                // Only a Confirmed result notifies the view model. Other results leave it
                // untouched.
                showChangeFrequency.showFromFragment(this, viewModel.sourcePageViewId(), userAction.analyticsData, userAction.product) { result ->
                    if (result is ShowChangeFrequency.Result.Confirmed) {
                        viewModel.onFrequencyChanged()
                    }
                }
            }
            is RegularsViewModel.UserAction.ProductCardClick -> {
                productDetailActivityLauncher.launch(
                    requireActivity(),
                    userAction.product.retailerProductReference,
                    analyticsData = userAction.analyticsData,
                )
            }
        }
    }

    // Hands the page view id over to the view model for its analytics events.
    override fun onPageViewIdChanged(pageViewId: UUID) {
        // The id is stored as a value and also captured in a provider lambda. The provider keeps
        // returning this id until the next call replaces it.
        viewModel.setPageViewId(pageViewId)
        viewModel.setPageViewIdProvider { pageViewId }
    }
}
