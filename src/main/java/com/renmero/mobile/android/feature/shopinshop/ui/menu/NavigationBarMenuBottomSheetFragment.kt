/*
 * Shows a navigation-bar menu as a bottom sheet whose content is the Compose MenuScreen driven by
 * a NavigationBarMenuViewModel. newInstance packs the navigation bar, category type and optional
 * page-view id into the fragment arguments. The lazy argument delegates read them back and pass
 * them to the injected factory when the view model is first needed. View-model events flow back to
 * the fragment, which either dismisses the sheet or hands a deeplink to the injected UriHandler.
 */
package com.renmero.mobile.android.feature.shopinshop.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.util.UriHandler
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

/**
 * Hilt generates the base class from BottomSheetDialogFragment, which is where dismiss() comes
 * from.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class NavigationBarMenuBottomSheetFragment : Hilt_NavigationBarMenuBottomSheetFragment() {

    @Inject
    lateinit var viewModelFactory: NavigationBarMenuViewModel.Factory

    @Inject
    lateinit var launchDeepLink: UriHandler

    /**
     * Arguments are read on first access and then cached, so a missing or mistyped key throws
     * IllegalArgumentException at that point rather than when the fragment is constructed.
     */
    private val navigationBar: NavigationBar by argument(KEY_NAV_BAR)
    private val categoryType: CategoryType by argument(KEY_CATEGORY_TYPE)
    private val pageViewId: UUID? by optionalArgument(KEY_PAGE_VIEW_ID)
    /**
     * The factory lambda runs only when the fragment's view-model store has no instance yet, so
     * the arguments are read then.
     */
    private val viewModel: NavigationBarMenuViewModel by viewModels {
        ViewModelFactory(Provider {
            viewModelFactory.create(navigationBar, categoryType, pageViewId)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // The composition is released when the fragment's view lifecycle is destroyed, which
            // can happen while the fragment instance itself lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MenuScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                NavigationBarMenuEvent.Dismiss -> {
                    dismiss()
                }
                is NavigationBarMenuEvent.LaunchDeeplink -> {
                    launchDeepLink.launchDeepLink(requireActivity(), event.deeplink)
                }
            }
        })
    }

    companion object {

        private const val KEY_NAV_BAR = "argNavBar"
        private const val KEY_CATEGORY_TYPE = "argCategoryType"
        private const val KEY_PAGE_VIEW_ID = "argPageViewId"

        fun newInstance(
            navigationBar: NavigationBar,
            categoryType: CategoryType,
            pageViewId: UUID?
        ): NavigationBarMenuBottomSheetFragment = NavigationBarMenuBottomSheetFragment().apply {
            // bundleOf throws IllegalArgumentException for values of types a Bundle cannot hold; a
            // null pageViewId is stored as null and read back as null.
            arguments = bundleOf(
                KEY_NAV_BAR to navigationBar,
                KEY_CATEGORY_TYPE to categoryType,
                KEY_PAGE_VIEW_ID to pageViewId
            )
        }
    }
}

// Reads a required fragment argument, failing when it is missing or of another type.
private inline fun <reified T> Fragment.argument(key: String): Lazy<T> = lazy {
    // A fragment with no arguments bundle also yields null here and so reports the key as not
    // found.
    when (val value = arguments?.get(key)) {
        is T -> value
        null -> throw IllegalArgumentException("Key \"$key\" was not found")
        else -> throw IllegalArgumentException(
            "Key \"$key\" was found with a value of a different type: \"$key\" = $value"
        )
    }
}

// Reads an optional fragment argument, yielding null when it is missing or of another type.
private inline fun <reified T> Fragment.optionalArgument(key: String): Lazy<T?> = lazy {
    arguments?.get(key) as? T
}
