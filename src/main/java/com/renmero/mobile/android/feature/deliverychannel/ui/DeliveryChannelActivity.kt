/*
 * Lets the user choose a delivery channel, then opens the matching address screen. onCreate reads
 * the checkout-walk, order-edit and shipping-group values from the launching intent and observes
 * two LiveData streams from DeliveryChannelViewModel. Channel loads drive updateUi, and the
 * booked-slot text drives the top banner. A successful load with a single channel goes straight to
 * that channel's address screen; otherwise it renders a Compose list whose clicks go through
 * navigateForChannel. onResume relies on the intent values read in onCreate.
 */
package com.renmero.mobile.android.feature.deliverychannel.ui

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.OrderEditParam
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.epoxy.DeliveryChannelCard
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.feature.deliverychannel.R
import com.renmero.mobile.android.feature.deliverychannel.databinding.ActivityDeliveryChannelBinding
import com.renmero.mobile.android.lib.address.navigation.ClickAndCollectAddressParams
import com.renmero.mobile.android.lib.address.navigation.DeliveryAddressParams
import com.renmero.mobile.android.lib.slot.deliverychannel.model.DeliveryChannel
import com.renmero.mobile.android.lib.subscription.ui.DeliverPassBannerClickListener
import com.renmero.mobile.android.lib.subscription.util.bannerActionText
import com.renmero.mobile.android.lib.subscription.util.bannerMessage
import com.renmero.mobile.android.lib.subscription.util.bannerStatus
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

@AndroidEntryPoint(BaseActivity::class)
public class DeliveryChannelActivity : Hilt_DeliveryChannelActivity(), PageViewEventProvider {

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.DELIVERY_TYPE_SELECTION)

    private val viewModel by viewModels<DeliveryChannelViewModel>()
    /**
     * Inflated on first access in setContentView; the unsynchronized lazy is enough because the
     * binding is only read from lifecycle callbacks and LiveData observers on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDeliveryChannelBinding.inflate(layoutInflater)
    }

    @Inject
    internal lateinit var gridCalculator: GridCalculator

    /**
     * Both params are built from the intent in onCreate, which runs before onResume and any
     * navigation reads them; as lateinit they throw if read earlier.
     */
    internal lateinit var checkoutWalkParam: CheckoutWalkParam

    internal lateinit var orderEditParam: OrderEditParam

    /**
     * Stays null when the intent has no ShippingGroupData under extraShippingGroup, and is passed
     * unchanged to both address param types.
     */
    internal var shippingGroup: ShippingGroupData? = null

    @Inject
    internal lateinit var deliveryPassBannerClickListener: DeliverPassBannerClickListener

    @Inject
    internal lateinit var shoppingNavigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        checkoutWalkParam = CheckoutWalkParam(intent)
        orderEditParam = OrderEditParam(intent)
        // API 33 added the type-checked getParcelableExtra; older versions use the untyped call,
        // where the safe cast gives null instead of throwing if the extra holds another type.
        shippingGroup = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extraShippingGroup", ShippingGroupData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("extraShippingGroup") as? ShippingGroupData
        }

        setContentView(binding.root)
        setUpToolbar(this, getString(R.string.delivery_channel_title), true)
        // Lifecycle-bound observers only fire while the activity is started, and a recreated
        // activity gets the last value again, so a rotation replays the latest Resource into
        // updateUi.
        viewModel.resourceLiveData.observe(this, Observer(::updateUi))
        viewModel.bookedSlotInfoLiveData.observe(this, Observer(::setBookedSlotInfo))
        // Runs on every onCreate, including recreation after a configuration change.
        viewModel.endSlotBookingTrace()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // The view model skips the reload while its state is still Loading, so a resume that comes
        // while the first load is pending does not start a second request.
        viewModel.refreshOnResume(checkoutWalkParam.isCheckoutWalk)
    }

    private fun setBookedSlotInfo(bookedSlotInfoText: CharSequence?) {
        binding.bookedSlotBanner.isVisible = !bookedSlotInfoText.isNullOrEmpty()
        binding.bookedSlotBanner.setMessage(bookedSlotInfoText)
    }

    private fun updateUi(resource: Resource<DeliveryChannel>) {
        // Each view follows its own flag, so a reload on resume hides the previous list or error
        // until the new result arrives.
        binding.loadingSpinner.visibility = when {
            resource.isLoading -> View.VISIBLE
            else -> View.GONE
        }

        binding.deliveryChannelError.visibility = when {
            resource.isError -> View.VISIBLE
            else -> View.GONE
        }

        binding.deliveryChannelsContainer.visibility = when {
            resource.isSuccess -> View.VISIBLE
            else -> View.GONE
        }

        when (resource) {
            is Resource.Error<*> -> showErrorState()
            is Resource.Success -> showChannels(resource.data)
            else -> Unit
        }
    }

    private fun showChannels(deliveryChannel: DeliveryChannel) {
        val channels: List<DeliveryChannelOverview> = deliveryChannel.channels

        // If only one type, no need to make choice
        if (channels.size == 1) {
            // With exactly one channel the user is sent straight to its address screen and this
            // activity finishes; for example, a list holding only click-and-collect opens the
            // click-and-collect address screen.
            navigateForChannel(channels[0])
            finish()
        }

        with(binding.deliveryChannelsContainer) {
            // Disposes the composition when the view tree's lifecycle owner is destroyed; each
            // successful load calls setContent again and replaces the list.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The column count comes from the grid calculator for DeliveryChannelCard, falling
                // back to one column when it returns null.
                DeliveryChannelsList(
                    channels,
                    gridCalculator.numPerRow(DeliveryChannelCard) ?: 1,
                    { channel -> navigateForChannel(channel) },
                )
            }
        }

        setDeliveryPassBanner(deliveryChannel.subscription)
    }

    private fun setDeliveryPassBanner(subscription: Subscription?) {
        binding.deliveryPassBanner.isVisible = subscription != null

        // run returns the banner from apply, so the elvis branch runs only when there is no
        // subscription, clearing a listener left by an earlier load.
        subscription?.run {
            binding.deliveryPassBanner.apply {
                setStatus(subscription.bannerStatus())
                setMessage(subscription.bannerMessage(resources))
                setAction(subscription.bannerActionText(resources))
                setIcon(R.drawable.ic_delivery_pass)
                setOnClickListener(deliveryPassBannerClickListener.createClickListener(this@DeliveryChannelActivity, subscription))
            }
        } ?: binding.deliveryPassBanner.setOnClickListener(null)
    }

    private fun navigateForChannel(channel: DeliveryChannelOverview) {
        // Click-and-collect passes no delivery method, while every other channel hands its
        // deliveryMethod to the delivery address screen.
        if (channel.isClickAndCollect) {
            shoppingNavigator.navigate(
                ClickAndCollectAddressParams(
                    this,
                    shippingGroup,
                    checkoutWalkParam.isCheckoutWalk,
                    orderEditParam.isOrderEdit,
                ),
            )
        } else {
            shoppingNavigator.navigate(
                DeliveryAddressParams(
                    this,
                    channel.deliveryMethod,
                    shippingGroup,
                    checkoutWalkParam.isCheckoutWalk,
                    orderEditParam.isOrderEdit,
                ),
            )
        }
    }

    private fun showErrorState() {
        // Shows a fixed string resource, so the Resource.Error message is not used.
        binding.deliveryChannelError.showError(R.string.delivery_channel_error)
    }

    public companion object
}
