/*
 * Hosts the add-to-regulars sheet. A Compose view draws the view model's screen, and each result
 * the view model emits becomes one fragment result under REQUEST, after which the sheet dismisses
 * itself. The product travels in the arguments set by newInstance and reaches the view model
 * through the assisted factory, so the sheet must be created through newInstance. A cancel by back
 * press or outside tap sends Canceled under the same key, so the opener hears about every way the
 * sheet ends.
 */
package com.renmero.mobile.android.feature.regulars.addtoregulars.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.regulars.ShowAddToRegulars
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The sheet that puts a product on the regulars; its end reaches the opener as a fragment result ([REQUEST]). */
@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class AddToRegularsFragment : Hilt_AddToRegularsFragment() {

    @Inject
    lateinit var viewModelFactory: AddToRegularsViewModel.Factory

    /**
     * The view model is built lazily on first access, which is after Hilt has injected the
     * factory; product() reads the arguments at that moment.
     */
    private val viewModel: AddToRegularsViewModel by viewModels {
        ViewModelFactory { viewModelFactory.create(product()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle, so a recreated view builds a
            // fresh one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { SaltTheme { AddToRegularsRoute(viewModel) } }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Results are collected only while the view is at least started; results sent while it
            // is stopped wait in the view model's buffered channel until collection resumes.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.results.collect { result ->
                    setFragmentResult(REQUEST, bundleOf(RESULT to result))
                    // The result is set before dismissing, so the opener's listener gets it even
                    // though the sheet then goes away.
                    dismiss()
                }
            }
        }
    }

    /**
     * onCancel runs for a back press or an outside tap, not for dismiss(), so this Canceled does
     * not follow a result that the collector has already sent.
     */
    override fun onCancel(dialog: DialogInterface) {
        setFragmentResult(REQUEST, bundleOf(RESULT to ShowAddToRegulars.Result.Canceled))
        super.onCancel(dialog)
    }

    /**
     * From API 33 the typed getParcelable is used; below that, the deprecated untyped call is
     * followed by a cast. Both give null when the product is absent or of another type, and the
     * elvis then throws IllegalStateException.
     */
    @Suppress("DEPRECATION")
    private fun product(): ProductItem = requireArguments().let { args ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getParcelable(ARG_PRODUCT, ProductItem::class.java) else args.getParcelable<Parcelable>(ARG_PRODUCT) as? ProductItem
    } ?: throw IllegalStateException("Missing argument: $ARG_PRODUCT")

    companion object {
        const val REQUEST = "AddToRegularsRequest"
        const val RESULT = "AddToRegularsResult"
        private const val ARG_PRODUCT = "argProduct"

        fun newInstance(product: ProductItem) = AddToRegularsFragment().apply { arguments = bundleOf(ARG_PRODUCT to product) }
    }
}
