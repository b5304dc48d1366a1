/*
 * Lets the user pick or add a delivery address and then hands the choice on to slot booking.
 * onCreate reads the intent extras, builds a DeliveryAddressViewModel for the selected channel and
 * shipping group, and renders a Compose screen from the view model's LiveData. User actions go to
 * the view model, and it answers with one-shot DeliveryAddressEvent values that forwardEvent turns
 * into navigation, toasts or snackbars. Adding an address launches one of several result-returning
 * screens. Their results come back through onActivityResult, where the chosen address is checked
 * for deliverability before the slot picker opens.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.widget.Toast
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.datamodel.address.AutocompleteRepositoryType
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.OrderEditParam
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.epoxy.DeliveryCard
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.core.util.serviceloader.IsEditOrderUseCase
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.book.ui.universaladdress.add.UniversalAddressFormActivity
import com.renmero.mobile.android.feature.address.databinding.ActivityDeliveryAddressBinding
import com.renmero.mobile.android.feature.address.delivery.ui.add.AddAddressActivity
import com.renmero.mobile.android.feature.address.map.ui.AddAddressMapActivity
import com.renmero.mobile.android.feature.address.search.ui.AutocompleteSearchActivity
import com.renmero.mobile.android.feature.address.search.ui.PostalCodeLookupActivity
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import com.renmero.mobile.android.lib.slot.slotpicking.navigation.SlotPickerParams
import com.renmero.mobile.android.lib.subscription.ui.DeliverPassBannerClickListener
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

/**
 * Screen where users can select their delivery address.
 */
@AndroidEntryPoint(BaseActivity::class)
class DeliveryAddressActivity : Hilt_DeliveryAddressActivity(), PageViewEventProvider {

    /**
     * Private constants for activity results: the two request codes tell the result paths apart,
     * and the extra keys name the values read from the returned intents.
     */
    companion object {
        private const val REQUEST_CODE_AUTOCOMPLETE_ADDRESS = 85
        private const val REQUEST_CODE_ADD_ADDRESS = 10
        private const val EXTRA_AUTOCOMPLETE_RESULT = "_autocomplete_result"
        private const val EXTRA_ADDRESS_RESULT = "_address_result"
        private const val EXTRA_SELECTED_CHANNEL = "extraSelectedChannel"
    }

    /**
     * Injected collaborators, plus intent-derived parameters that are assigned in onCreate and
     * passed on unchanged to the slot picker.
     */
    @Inject lateinit var shopNavigator: ShoppingNavigator
    @Inject lateinit var gridCalculator: GridCalculator
    @Inject lateinit var deliveryPassBannerClickListener: DeliverPassBannerClickListener

    private lateinit var checkoutWalkParam: CheckoutWalkParam
    private lateinit var orderEditParam: OrderEditParam
    @Inject lateinit var isFeatureEnabledUseCase: IsFeatureEnabledUseCase
    @Inject lateinit var isEditOrder: IsEditOrderUseCase

    @Inject lateinit var viewModelFactory: DeliveryAddressViewModel.Factory
    private lateinit var viewModel: DeliveryAddressViewModel

    private lateinit var binding: ActivityDeliveryAddressBinding

    // Required intent extra; fails if it is missing or not a String.
    @Suppress("DEPRECATION")
    private val selectedChannel: String by lazy {
        // Read lazily, so it is first evaluated inside the view model factory lambda below, which
        // ViewModelProvider runs only when no view model exists yet for this activity.
        when (val value = intent.extras?.get(EXTRA_SELECTED_CHANNEL)) {
            is String -> value
            null -> throw IllegalArgumentException("Key \"$EXTRA_SELECTED_CHANNEL\" was not found")
            else -> throw IllegalArgumentException(
                "Key \"$EXTRA_SELECTED_CHANNEL\" was found with a value of a different type: \"$EXTRA_SELECTED_CHANNEL\" = $value"
            )
        }
    }

    /**
     * Chooses the edit-order page id when an order is being edited, and the normal home-delivery
     * page id otherwise.
     */
    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(
            if (isEditOrder()) PageId.EDIT_ORDER_HOME_DELIVERY_ADDRESS_SELECT
            else PageId.HOME_DELIVERY_ADDRESS_SELECT,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeliveryAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(this, getString(R.string.delivery_address_title), true)

        // Both parameter objects are built from this activity's intent, so whatever the caller
        // passed in travels on to the slot picker.
        checkoutWalkParam = CheckoutWalkParam(intent)
        orderEditParam = OrderEditParam(intent)

        // From Android 13 the typed overload is used; older versions use the untyped call and a
        // safe cast, so a missing extra or one of another type gives null in both branches.
        val shippingGroup = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extraShippingGroup", ShippingGroupData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extraShippingGroup") as? ShippingGroupData
        }

        // DeliveryMethod.valueOf throws if selectedChannel is not the exact name of an enum
        // constant. After a configuration change the existing view model is reused and the factory
        // lambda does not run again.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(Provider { viewModelFactory.create(DeliveryMethod.valueOf(selectedChannel), shippingGroup) }))
            .get(DeliveryAddressViewModel::class.java)
        // EventObserver passes each event along once, so a replayed LiveData value after
        // recreation does not repeat navigation or messages.
        viewModel.events.observe(this, EventObserver { forwardEvent(it) })

        // Must come after the view model is assigned, because the composable content reads its
        // LiveData.
        setupDeliveryAddressesScreen()
    }

    private fun forwardEvent(event: DeliveryAddressEvent) {
        when (event) {
            is DeliveryAddressEvent.ShowAddAddress -> {
                // UK postcode and international flows both start with autocomplete, whose result
                // adds one more step in onActivityResult. The manual flows use
                // REQUEST_CODE_ADD_ADDRESS, so their results go straight to address selection.
                when (event.addressFlow) {
                    AddressFlow.UK_POSTCODE, AddressFlow.INTERNATIONAL -> AutocompleteSearchActivity.startForResult(
                        this,
                        AutocompleteRepositoryType.ADDRESSES,
                        REQUEST_CODE_AUTOCOMPLETE_ADDRESS
                    )
                    AddressFlow.MANUAL_FORM -> UniversalAddressFormActivity.startForResult(
                        this,
                        REQUEST_CODE_ADD_ADDRESS
                    )
                    AddressFlow.MANUAL_FORM_POSTCODE -> PostalCodeLookupActivity.start(this, REQUEST_CODE_ADD_ADDRESS)
                    AddressFlow.MANUAL_FORM_MAP -> AddAddressMapActivity.startForResult(this, REQUEST_CODE_ADD_ADDRESS)
                }
            }
            is DeliveryAddressEvent.AddAddressError -> {
                Toast.makeText(this, R.string.add_address_error, Toast.LENGTH_LONG).show()
            }
            is DeliveryAddressEvent.ShowSlotPicker -> {
                // The shipping group comes from the event, not from the intent extra read in
                // onCreate.
                openSlotPicker(event.deliveryAddress, event.shippingGroup)
            }
            is DeliveryAddressEvent.ShowNonDeliverableAddress -> {
                showNonDeliverableSnackbar()
            }
        }
    }

    /**
     * Shared by the add-address result path; the view model decides whether to emit ShowSlotPicker
     * or ShowNonDeliverableAddress.
     */
    fun selectDeliveryAddress(deliveryAddress: DeliveryAddress) {
        // The list is reloaded when this screen starts again; an address that can't be delivered to
        // is pointed out.
        viewModel.checkDeliverable(deliveryAddress)
    }

    private fun setupDeliveryAddressesScreen() {
        // Ties disposal of the composition to the view tree's lifecycle, so it is torn down when
        // the activity's views are destroyed.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            // Falls back to one card per row when the grid calculator gives null for DeliveryCard.
            val numPerRow = gridCalculator.numPerRow(DeliveryCard) ?: 1
            // Until the view model publishes a state, the screen shows Loading.
            val viewState = viewModel.state.observeAsState(DeliveryAddressViewState.Loading)
            val subscription = viewModel.subscription.observeAsState()
            val bookedSlotInfo = viewModel.bookedSlotInfo.observeAsState()

            // Add-address and item clicks go straight to view model methods. The banner callback
            // ignores its argument, builds a listener from the view model's current subscription
            // and fires it at once against the root view.
            DeliveryAddressesScreen(
                state = viewState,
                subscription = subscription,
                bookedSlotInfoText = bookedSlotInfo,
                numItemsPerRow = numPerRow,
                onAddAddressClick = viewModel::addAddress,
                onDeliveryPassBannerClick = { _: Subscription ->
                    deliveryPassBannerClickListener
                        .createClickListener(this, viewModel.subscription.value!!)
                        .onClick(binding.root)
                },
                onDeliveryItemClick = viewModel::selectLocation
            )
        }
    }

    /**
     * Shown in response to ShowNonDeliverableAddress, after a deliverability check fails.
     */
    private fun showNonDeliverableSnackbar() {
        SnackbarBuilder(binding.root)
            .message(R.string.non_deliverable_address)
            .show()
    }

    private fun openSlotPicker(deliveryAddress: DeliveryAddress, shippingGroup: ShippingGroupData?) {
        // Same edit-order switch as getPageViewEvent, applied to the slot-booking page id.
        val pageId = when (isEditOrder()) {
            true -> PageId.EDIT_ORDER_HOME_DELIVERY_SLOTBOOKING
            else -> PageId.HOME_DELIVERY_SLOTBOOKING
        }
        // The delivery method is always HOME_DELIVERY here, whatever channel was passed in the
        // intent.
        shopNavigator.navigate(
            SlotPickerParams(
                context = this,
                deliveryMethod = DeliveryMethod.HOME_DELIVERY,
                shippingAddress = deliveryAddress,
                shippingGroup = shippingGroup,
                checkoutWalkParam = checkoutWalkParam,
                orderEditParam = orderEditParam,
                pageId = pageId
            )
        )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Autocomplete success does not select an address yet; it opens AddAddressActivity with
        // the chosen suggestion's name and id. That activity reports back under
        // REQUEST_CODE_ADD_ADDRESS and is handled by the block below.
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE_ADDRESS && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra(EXTRA_AUTOCOMPLETE_RESULT)) {
                val autocompleteResult =
                    data.getSerializableExtra(EXTRA_AUTOCOMPLETE_RESULT) as AutoCompleteResult
                AddAddressActivity.startForResult(
                    autocompleteResult.nameValue,
                    autocompleteResult.idValue,
                    this,
                    REQUEST_CODE_ADD_ADDRESS
                )
            }
        }
        // Handles results from every add-address screen. A cancelled result, missing data, a
        // missing extra or a null address leaves the screen unchanged.
        if (requestCode == REQUEST_CODE_ADD_ADDRESS && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra(EXTRA_ADDRESS_RESULT)) {
                val address = data.getParcelableExtra<DeliveryAddress?>(EXTRA_ADDRESS_RESULT)
                address?.let {
                    selectDeliveryAddress(it)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Configures the shared toolbar menu first, then lets the base class fill the menu and
        // return its answer.
        toolbar().configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the view model gets the checkout flag from the current
        // CheckoutWalkParam value each time the screen comes to the front.
        viewModel.setCheckingOut(checkoutWalkParam.value)
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, including returns from the add-address and slot-picker screens.
        // It comes before onResume's setCheckingOut call.
        viewModel.refresh()
    }
}
