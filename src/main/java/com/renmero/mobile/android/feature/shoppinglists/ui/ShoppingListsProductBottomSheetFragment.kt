/*
 * A bottom sheet that shows a product's name, a checkbox for each shopping list and an
 * add-to-regulars button. The view model is built from the arguments bundle and hands the same
 * args back. Each successful lists result replaces every checkbox, and ticking or unticking one
 * reports that list and its new state to the view model. The regulars button shows only while the
 * REGULARS flag is on. It opens the add-to-regulars flow for the product, and a success popup
 * follows only a Created result.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.lib.regulars.ShowAddToRegulars
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject

/**
 * The sheet that puts a product on the customer's shopping lists (ShoppingListsProductRoute): a box a list, ticked
 * where the list holds it, and, with regulars on, a way to add the product to the regulars.
 */
@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class ShoppingListsProductBottomSheetFragment : Hilt_ShoppingListsProductBottomSheetFragment() {

    @Inject
    lateinit var isFeatureEnabledUseCase: IsFeatureEnabledUseCase

    @Inject
    lateinit var authenticationLauncher: AuthenticationLauncher

    @Inject
    lateinit var notificationPopup: NotificationPopup

    @Inject
    lateinit var showAddToRegulars: ShowAddToRegulars

    @Inject
    lateinit var viewModelFactory: ShoppingListsProductBottomSheetViewModel.Factory

    private val viewModel: ShoppingListsProductBottomSheetViewModel by viewModels {
        // fromBundle throws if the product or the analytics data is missing, so the sheet has to
        // be created through newInstance or with an equivalent bundle.
        ViewModelFactory { viewModelFactory.create(ShoppingListsProductBottomSheetFragmentArgs.fromBundle(requireArguments())) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_shopping_lists_product_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = viewModel.args
        view.requireViewById<TextView>(R.id.productName).text = args.productItem.description
        val lists = view.requireViewById<LinearLayout>(R.id.lists)
        val error = view.requireViewById<TextView>(R.id.listsError)
        // The error text shows only for an Error resource, and any other resource hides it.
        viewModel.lists.observe(viewLifecycleOwner) { resource ->
            error.isVisible = resource is Resource.Error<*>
            // A result that is not a success leaves the boxes from the last success in place.
            if (resource !is Resource.Success) return@observe
            // Rebuilt from scratch on each success, so a list no longer in the data loses its box,
            // and ticks follow the new data.
            lists.removeAllViews()
            resource.data.forEach { list ->
                lists.addView(
                    CheckBox(requireContext()).apply {
                        text = list.name
                        // A null containsProduct counts as not holding the product.
                        isChecked = list.containsProduct == true
                        // Attached after isChecked is set, so the initial tick is not reported to
                        // the view model as a change.
                        setOnCheckedChangeListener { _, checked -> viewModel.onListChecked(list, checked) }
                    },
                )
            }
        }
        view.requireViewById<View>(R.id.addToRegulars).apply {
            // The flag is read once, when the view is created, so a later change shows only on a
            // new view.
            isVisible = isFeatureEnabledUseCase(FeatureFlag.REGULARS)
            setOnClickListener {
                // With no page view id, a random one is made, so the regulars flow always receives
                // an id.
                showAddToRegulars.showFromFragment(this@ShoppingListsProductBottomSheetFragment, args.pageViewId ?: UUID.randomUUID(), args.analyticsData, args.productItem) { result ->
                    if (result is ShowAddToRegulars.Result.Created) {
                        // Anchored on the sheet's root view, which was captured when the view was
                        // created.
                        notificationPopup.show(view, NotificationData(NotificationData.Status.SUCCESS, getString(R.string.shopping_lists_product_added_to_regulars)))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Puts args into the fragment's arguments, which survive recreation, and the view model
         * factory reads them back through fromBundle.
         */
        fun newInstance(args: ShoppingListsProductBottomSheetFragmentArgs) =
            ShoppingListsProductBottomSheetFragment().apply { arguments = args.toBundle() }
    }
}
