/*
 * Shows a modal list of a basket's missing items, driven by a view model built from the navigation
 * arguments. The view model's state is pushed into an Epoxy controller that renders the recycler
 * view. Its events either pop this screen or open the basket. The controller is set up in
 * onViewCreated and reports any popup window it opens, which the fragment holds so onDestroyView
 * can dismiss it; onDestroyView therefore relies on onViewCreated having run first.
 */
package com.renmero.mobile.android.feature.missingitems.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.missingitems.databinding.FragmentMissingItemsBinding
import com.renmero.mobile.android.feature.missingitems.navigation.MissingItemsBasketNavigationParams
import com.renmero.mobile.android.lib.product.ui.ProductFragment
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@AndroidEntryPoint(ProductFragment::class)
internal class MissingItemsFragment : Hilt_MissingItemsFragment<MissingItemsViewModel>() {

    override fun initViews(): Unit = with(binding) {
        setRecyclerView(missingItemsRecyclerView)
        setRootView(root)
    }

    private val args: MissingItemsFragmentArgs by navArgs()

    /**
     * The view model is created lazily through the injected factory with the navigation arguments,
     * so first use needs both the arguments and injection to be in place.
     */
    override val viewModel: MissingItemsViewModel by viewModels {
        ViewModelFactory(Provider { viewModelFactory.create(args.args) })
    }

    /**
     * Emits a single fixed page-view event for a modal screen; reading viewModel.basketId here
     * creates the view model if nothing has used it yet.
     */
    override fun pageViewFlow(): StateFlow<PageViewEvent> {
        return MutableStateFlow(
            PageViewEvent(
                pageId = PageId.UNAVAILABLE,
                basketId = viewModel.basketId,
                isModal = true,
            ),
        )
    }

    // region injected fields
    @Inject
    lateinit var viewModelFactory: MissingItemsViewModel.Factory

    @Inject
    lateinit var controllerProvider: Provider<MissingItemsEpoxyController>

    @Inject
    lateinit var shoppingNavigator: ShoppingNavigator
    // endregion

    private lateinit var controller: MissingItemsEpoxyController

    private val binding by viewBinding(FragmentMissingItemsBinding::bind)
    private var lettersFilterPopupWindow: PopupWindow? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the binding delegate below binds to this returned root.
        return FragmentMissingItemsBinding.inflate(inflater).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is lateinit, so this line fails if the view was destroyed before
        // onViewCreated assigned it.
        controller.removeListeners()
        // to prevent leaking window object
        lettersFilterPopupWindow?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A controller is taken from the provider each time a view is created, and its callbacks
        // are wired before it is attached to the recycler view.
        controller = controllerProvider.get().apply {
            onCreatePopup(::setPopupWindow)
            onDismissPopup(::clearPopupWindow)
            onProductImpression(viewModel::recordProductImpression)
        }

        with(binding) {
            missingItemsRecyclerView.setController(controller)
            listFooter.setOnSingleClickListener(::onSubmitClick)
        }

        // Observing with viewLifecycleOwner stops rendering once the view is destroyed, so the
        // controller never receives state for a view that is gone.
        viewModel.state.observe(viewLifecycleOwner, ::renderState)

        viewModel.events.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                when (event) {
                    MissingItemsViewModel.MissingItemsEvent.GoToPreviousScreen -> navigateBack()
                    MissingItemsViewModel.MissingItemsEvent.NavigateToBasket -> navigateToBasket()
                }
            },
        )
    }

    private fun setPopupWindow(filtersPopupWindow: PopupWindow) {
        lettersFilterPopupWindow = filtersPopupWindow
    }

    /**
     * Cleared when the popup reports its dismissal, so onDestroyView only dismisses a window that
     * is still tracked.
     */
    private fun clearPopupWindow() {
        lettersFilterPopupWindow = null
    }

    private fun onSubmitClick(view: View) {
        // The basket id comes from the navigation arguments here, not from viewModel.basketId.
        viewModel.onSubmitClicked(args.args.basketId)
    }

    private fun navigateToBasket() {
        // Goes through ShoppingNavigator with the host activity instead of this fragment's
        // navigation controller.
        shoppingNavigator.navigate(MissingItemsBasketNavigationParams(requireActivity()))
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun renderState(state: MissingItemsViewModel.MissingItemsState) {
        controller.setData(state)
    }
}
