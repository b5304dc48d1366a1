/*
 * Shows the user's address book in a Compose view and turns the view model's output into
 * navigation. Two streams are observed in onCreate: each new view state redraws AddressesScreen,
 * and one-shot events are handled in handleEvent, which opens other screens, a toast or a
 * snackbar. Add-address events choose a screen from the AddressFlow, and those screens report back
 * through onActivityResult keyed by request code. An autocomplete pick is passed on to
 * AddAddressActivity under code 10, so every add flow ends in the same handler.
 */
package com.renmero.mobile.android.feature.address.book.ui.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.datamodel.address.AutocompleteRepositoryType
import com.renmero.mobile.android.core.common.domain.model.address.DeliverabilityFromRegionProvider
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.epoxy.DeliveryCard
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.book.ui.ActionType
import com.renmero.mobile.android.feature.address.book.ui.details.AddressDetailsActivity
import com.renmero.mobile.android.feature.address.book.ui.universaladdress.add.UniversalAddressFormActivity
import com.renmero.mobile.android.feature.address.databinding.ActivityAddressListBinding
import com.renmero.mobile.android.feature.address.delivery.ui.add.AddAddressActivity
import com.renmero.mobile.android.feature.address.map.ui.AddAddressMapActivity
import com.renmero.mobile.android.feature.address.search.ui.AutocompleteSearchActivity
import com.renmero.mobile.android.feature.address.search.ui.PostalCodeLookupActivity
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class AddressListActivity : Hilt_AddressListActivity(), PageViewEventProvider {

    @Inject
    lateinit var gridCalculator: GridCalculator

    @Inject
    lateinit var shoppingNavigator: Navigator

    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes
     * while the activity is recreated.
     */
    private val viewModel: AddressListViewModel by viewModels()

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAddressListBinding

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(pageId = PageId.ADDRESS_BOOK)

    /**
     * The three checks are independent, and each one acts only on RESULT_OK for its own request
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 121: returning from the address details screen
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            viewModel.loadAddresses()
            data?.let {
                // A missing extra gives null, which falls to the -1 branch of showActionSnackbar;
                // an extra of another type would throw ClassCastException.
                val actionType = it.getSerializableExtra("key_action_type") as ActionType?
                showActionSnackbar(actionType)
            }
        }

        // 85: returning from the autocomplete address search
        if (requestCode == 85 &&
            resultCode == Activity.RESULT_OK &&
            data != null &&
            data.hasExtra("_autocomplete_result")
        ) {
            // Safe to read without a null check because hasExtra was checked above, but the cast
            // still throws if the extra holds another type.
            val addressResult = data.getSerializableExtra("_autocomplete_result") as AutoCompleteResult
            // Request code 10 sends this screen's result into the block below, the same path the
            // other add flows take.
            AddAddressActivity.startForResult(addressResult.name, addressResult.id, this, 10)
        }

        // 10: returning from one of the add-address flows
        if (requestCode == 10 &&
            resultCode == Activity.RESULT_OK &&
            data != null &&
            data.hasExtra("_address_result")
        ) {
            val addressResult = data.getParcelableExtra<DeliverabilityFromRegionProvider>("_address_result")
            // Throws IllegalArgumentException when the extra could not be read as this type,
            // instead of passing null on to the view model.
            require(addressResult != null)

            viewModel.onRegionAddressSelected(addressResult)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val title = getString(R.string.screen_address_list_title)
        setUpToolbar(this, title, true)

        // Every emitted state replaces the whole Compose content through updateState.
        viewModel.viewState.observe(this) { viewState ->
            updateState(viewState)
        }
        viewModel.event.observe(this, EventObserver(::handleEvent))
    }

    /**
     * Maps EDIT and DELETE to their messages; any other value, null included, becomes -1. The view
     * model is told the list was exited after the snackbar is shown.
     */
    private fun showActionSnackbar(actionType: ActionType?) {
        val messageId = when (actionType) {
            ActionType.EDIT -> R.string.screen_address_details_action_edit_message
            ActionType.DELETE -> R.string.screen_address_details_action_delete_message
            else -> -1
        }
        SnackbarBuilder(this).message(messageId).show()
        viewModel.onAddressListExited()
    }

    private fun updateState(state: AddressListViewState) {
        // Set again on every update; the composition is disposed only when the view tree's
        // lifecycle is destroyed.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeView.setContent {
            AddressesScreen(
                state = state,
                onAddAddressClick = { viewModel.onAddAddressClicked() },
                onAddressClick = { address -> viewModel.onAddressDetailClicked(address) },
                columns = gridCalculator.numPerRow(DeliveryCard) ?: 1
            )
        }
    }

    /**
     * Events arrive through EventObserver rather than as view state, so navigation is driven by
     * events and not by redrawing.
     */
    private fun handleEvent(event: AddressListEvent) {
        when (event) {
            is AddressListEvent.ShowAddressDetail -> {
                AddressDetailsActivity.start(this, event.address)
            }
            is AddressListEvent.ShowAddAddress -> {
                // INTERNATIONAL and UK_POSTCODE both go through autocomplete search under code 85
                // and are then passed on to code 10. The three manual flows request code 10
                // directly.
                when (event.addressFlow) {
                    AddressFlow.INTERNATIONAL, AddressFlow.UK_POSTCODE -> {
                        AutocompleteSearchActivity.startForResult(
                            this,
                            AutocompleteRepositoryType.ADDRESSES,
                            85
                        )
                    }
                    AddressFlow.MANUAL_FORM -> {
                        UniversalAddressFormActivity.startForResult(
                            this,
                            10
                        )
                    }
                    AddressFlow.MANUAL_FORM_POSTCODE -> {
                        PostalCodeLookupActivity.start(this, 10)
                    }
                    AddressFlow.MANUAL_FORM_MAP -> {
                        AddAddressMapActivity.startForResult(this, 10)
                    }
                }
            }
            is AddressListEvent.AddAddressError -> {
                // Uses a long toast for add failures, where other messages here use
                // SnackbarBuilder.
                Toast.makeText(this, R.string.screen_add_delivery_address_failed_to_add_address_label, Toast.LENGTH_LONG)
                    .show()
            }
            is AddressListEvent.ShowNonDeliverableFromRegionMessage -> {
                SnackbarBuilder(this).message(R.string.screen_address_list_non_deliverable_from_region_message).show()
            }
            is AddressListEvent.NavigateToBasket -> {
                shoppingNavigator.navigate(
                    BasketParams(activity = this)
                )
            }
        }
    }

    companion object {
        /**
         * Starts the activity without a request code, so the caller gets no result back.
         */
        fun start(from: Activity) {
            from.startActivity(Intent(from, AddressListActivity::class.java))
        }
    }
}
