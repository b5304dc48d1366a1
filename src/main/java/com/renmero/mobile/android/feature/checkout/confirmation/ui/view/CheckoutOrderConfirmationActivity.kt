/*
 * Shows the confirmation screen for a completed checkout: the launching intent carries the
 * checkout result and an optional group name, which are read lazily to build the view model. State
 * from the view model fills an Epoxy-style controller list, a summary view (a Compose or a legacy
 * widget, chosen by a feature flag) and an "items left" widget. One-shot events from the view
 * model drive navigation, loading and dialogs. UI callbacks from the controller and widgets go
 * back into the view model.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.showNotificationPopup
import com.renmero.mobile.android.core.util.PermissionHandler
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.checkout.R
import com.renmero.mobile.android.feature.checkout.confirmation.ui.model.CheckoutOrderConfirmationState
import com.renmero.mobile.android.feature.checkout.confirmation.ui.model.ItemsLeftData
import com.renmero.mobile.android.feature.checkout.confirmation.ui.viewmodel.CheckoutOrderConfirmationEvent
import com.renmero.mobile.android.feature.checkout.confirmation.ui.viewmodel.CheckoutOrderConfirmationViewModel
import com.renmero.mobile.android.feature.checkout.databinding.ActivityCheckoutOrderConfirmationBinding
import com.renmero.mobile.android.feature.checkout.inappreview.ui.LaunchInAppReview
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutResult
import com.renmero.mobile.android.lib.notificationsincentive.navigation.NotificationsIncentiveNavigationParams
import com.renmero.mobile.android.lib.orderdetails.navigation.EditOrderDialogParams
import com.renmero.mobile.android.lib.orderdetails.navigation.OrderDetailsParams
import com.renmero.mobile.android.lib.orderdetails.ui.EditOrderDialogFragmentListenerSetter
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.widget.SummaryStateListener
import com.renmero.mobile.android.lib.summarywidget.widget.compose.SummaryView
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class CheckoutOrderConfirmationActivity : Hilt_CheckoutOrderConfirmationActivity(), PageViewEventProvider {

    @Inject
    lateinit var permissionHandler: PermissionHandler

    @Inject
    lateinit var notificationPopup: NotificationPopup

    @Inject
    lateinit var launchDeepLink: LaunchDeepLink

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase
    
    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityCheckoutOrderConfirmationBinding

    @Inject
    lateinit var controller: OrderConfirmationController

    @Inject
    lateinit var viewModelFactory: CheckoutOrderConfirmationViewModel.Factory

    @Inject
    lateinit var launchInAppReview: LaunchInAppReview

    @Inject
    lateinit var navigator: Navigator

    /**
     * The factory lambda runs only on the first access to viewModel, so the intent extras are read
     * then, not when the activity is constructed.
     */
    private val viewModel by viewModels<CheckoutOrderConfirmationViewModel> {
        // Optional extra; a value of any type other than String is rejected
        val checkoutGroupName by lazy {
            // extras is null when the intent carries no extras at all, and then the value is null.
            val value = intent.extras?.get(EXTRA_CHECKOUT_GROUP_NAME)
            when {
                value is String? -> value
                value == null -> throw IllegalArgumentException("Key \"$EXTRA_CHECKOUT_GROUP_NAME\" was not found")
                else -> throw IllegalArgumentException(
                    "Key \"$EXTRA_CHECKOUT_GROUP_NAME\" was found with a value of a different type: \"$EXTRA_CHECKOUT_GROUP_NAME\" = $value"
                )
            }
        }
        // The Provider defers viewModelFactory.create until the view model is really needed, which
        // is after injection has filled viewModelFactory.
        ViewModelFactory(
            Provider {
                viewModelFactory.create(
                    checkoutResult,
                    checkoutGroupName
                )
            }
        )
    }

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.ORDER_CONFIRM)

    /**
     * Re-read from the intent on every access and throws when missing, so the activity must be
     * launched through buildIntent or start.
     */
    private val checkoutResult: CheckoutResult.Complete
        get() = intent.getParcelableExtra<CheckoutResult.Complete>(EXTRA_CHECKOUT_RESULT)
            ?: throw IllegalStateException("EXTRA_CHECKOUT_RESULT is not passed")

    /**
     * Only valid after the state LiveData has emitted at least once; editOrder, openOrderDetails
     * and the ContinueEditOrderDialog event all depend on this.
     */
    private val orderReference
        get() = viewModel.state.value?.orderReference ?: throw IllegalStateException("Trying to get order reference when state is not set")

    /**
     * Fragments restored after recreation are attached again, so the edit-order dialog's continue
     * callback is rewired to the view model each time.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is EditOrderDialogFragmentListenerSetter) {
            fragment.setOnEditOrderDialogContinue(viewModel::onEditOrderDialogContinue)
        }
    }

    /**
     * Order matters: the binding must exist before the toolbar and loading state, and loading
     * hides the list and summaries until bindState delivers the first state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckoutOrderConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val activityName = getString(R.string.t)
        setupToolbar(this, activityName, false, R.id.g)
        setLoading(loading = true)

        // LiveData delivers to this owner only while it is at least started, so bindState and
        // handle never run on a stopped screen.
        observeViewModel()

        setupOrderList()
        // Reports the current permission result on every creation, including after recreation.
        checkNotificationPermission()
        setupNotification()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        toolbarMenuHelper().configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Called before super.onDestroy so the view model can drop any shown notification while
        // the activity is still valid.
        viewModel.dismissNotification()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so banner state is refreshed after returning from a deep link or
        // another screen.
        viewModel.refreshBannerState()
    }

    override fun onStart() {
        super.onStart()
        viewModel.trackOrderIdAttribute()
    }

    /**
     * Used as an expression with no else branch, so adding a new event subtype stops compilation
     * until a branch is added here.
     */
    private fun handle(event: CheckoutOrderConfirmationEvent) = when (event) {
        is CheckoutOrderConfirmationEvent.StartOrderEdit -> {
            // Launch basket
            navigator.navigate(BasketParams(this))
            // Finish current activity
            finish()
        }
        is CheckoutOrderConfirmationEvent.OrderEditError -> {
            // Undoes the loading state set by RequestOrderEdit; setLoading shows the summary, and
            // updateItemsLeft may hide it again when items are left.
            setLoading(loading = false)
            updateItemsLeft(viewModel.state.value?.itemsLeft)
            showErrorMessage(R.string.w)
        }
        is CheckoutOrderConfirmationEvent.ShowOrderEditDialog ->
            navigator.navigate(EditOrderDialogParams(supportFragmentManager, FRAGMENT_TAG_EDIT_ORDER_DIALOG))
        is CheckoutOrderConfirmationEvent.ContinueEditOrderDialog ->
            viewModel.startOrderEdit(orderReference)
        is CheckoutOrderConfirmationEvent.ShowInAppReview -> launchInAppReview.launch(this) {
            viewModel.markInAppReviewLaunched()
            viewModel.trackPageStart()
        }
        is CheckoutOrderConfirmationEvent.ShowNotificationsPermissionRequest -> launchNotificationsIncentive()
        is CheckoutOrderConfirmationEvent.RequestOrderEdit -> setLoading(loading = true)
        is CheckoutOrderConfirmationEvent.LaunchAdBannerDeepLink -> launchAdBannerDeepLink(event = event)
    }

    private fun checkNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions
        // notifications are treated as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            viewModel.onNotificationsPermissionResult(permissionHandler.isPermissionGranted(this, android.Manifest.permission.POST_NOTIFICATIONS))
        } else {
            viewModel.onNotificationsPermissionResult(true)
        }
    }

    private fun launchNotificationsIncentive() {
        navigator.navigate(NotificationsIncentiveNavigationParams(this, NotificationsIncentiveNavigationParams.Source.CHECKOUT))
    }

    private fun setupNotification() {
        // flowWithLifecycle collects only while the activity is at least STARTED and restarts
        // collection on the next start; lifecycleScope cancels the whole collection on destroy.
        lifecycleScope.launch {
            viewModel.notificationFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { notificationData ->
                    this@CheckoutOrderConfirmationActivity.showNotificationPopup(notificationPopup, notificationData, lifecycle)
                }
        }
    }

    private fun setupOrderList() {
        // Callbacks are set before the controller is attached to the recycler, so the first built
        // models already route clicks here.
        controller.callbacks = (
            object : OrderConfirmationController.Callbacks {
                override fun onBackToShopClicked() {
                    finish()
                }

                override fun onEditOrderClicked() {
                    editOrder()
                }

                override fun onSummaryClicked() {
                    openOrderDetails()
                }

                override fun onBannerClicked(
                    banner: Banner,
                    bannerImageUrl: String?,
                    bannerIndex: Int?
                ) {
                    viewModel.trackBannerClick(banner, bannerImageUrl, bannerIndex)
                }

                override fun onBannerShown(
                    banner: Banner,
                    bannerImageUrl: String?,
                    bannerIndex: Int?
                ) {
                    viewModel.onAdBannerClicked(
                        banner,
                        bannerImageUrl,
                        bannerIndex
                    )
                }

                override fun onOrderItemsExpandedChanged(expanded: Boolean) {
                    viewModel.trackOrderSummaryToggle(expanded)
                }

                override fun onOrderReferenceCopied(orderRefText: String) {
                    viewModel.copyOrderReference(orderRefText)
                }

                override fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState) {
                    viewModel.updateHorizontalBannerState(horizontalBannerState)
                }
            }
        )

        binding.orderConfirmationRecycler.setController(controller)
        // Item count and heights change with each state, so the recycler must not assume a fixed
        // size.
        binding.orderConfirmationRecycler.setHasFixedSize(false)

        // The flag is re-read on each access; bindState and updateSummaryVisibility read it again
        // later.
        if (isComposeSummaryEnabled) {
            setupSummaryView(viewModel.summaryWidgetLiveData)
        } else {
            setupLegacySummaryWidget()
        }

        setupTrolleyButton()

        viewModel.reportPlaceOrderPerformance()
    }

    /**
     * observeAsState starts as null, so nothing is composed until the LiveData emits its first
     * summary.
     */
    private fun setupSummaryView(summaryLiveData: LiveData<SummaryWidgetContent>) {
        binding.summaryView.setContent {
            val summary by summaryLiveData.observeAsState()
            summary?.let { summaryData ->
                SaltTheme {
                    SummaryView(
                        summary = summaryData,
                        titleRes = R.string.u,
                        buttonType = SaltButtonType.Primary,
                        onButtonClicked = { openOrderDetails() },
                        onViewExpanded = { viewModel.trackPageError() },
                        onViewCollapsed = { viewModel.trackPageEnd() }
                    )
                }
            }
        }
    }

    /**
     * The legacy widget gets its content separately, in bindState, only while the Compose flag is
     * off.
     */
    private fun setupLegacySummaryWidget() {
        binding.summaryWidget.apply {
            setButtonText(resources.getString(R.string.u))
            setCheckoutButtonClickListener {
                openOrderDetails()
            }
            setSummaryStateListener(object : SummaryStateListener {
                override fun onExpanded() {
                    viewModel.trackPageError()
                }

                override fun onCollapsed() {
                    viewModel.trackPageEnd()
                }
            })
        }
    }

    /**
     * Opens the basket without finishing, unlike the StartOrderEdit event, which finishes this
     * screen.
     */
    private fun setupTrolleyButton() {
        binding.itemsLeftWidget.setOnViewTrolleyButtonClick {
            navigator.navigate(BasketParams(this))
        }
    }

    /**
     * For example, loading = true shows the spinner and hides the recycler and both summary views;
     * false does the reverse, with the summary chosen by the flag.
     */
    private fun setLoading(loading: Boolean) {
        binding.loadingSpinner.visibility = if (loading) View.VISIBLE else View.GONE
        binding.orderConfirmationRecycler.visibility = if (loading) View.GONE else View.VISIBLE
        setSummaryState(!loading)
    }

    /**
     * Exactly one of the two summary views is visible: with the flag on, the Compose view shows
     * and the legacy widget is gone, and the other way round with the flag off.
     */
    private fun updateSummaryVisibility() {
        val composeEnabled = isComposeSummaryEnabled
        binding.summaryView.visibility = if (composeEnabled) View.VISIBLE else View.GONE
        binding.summaryWidget.visibility = if (!composeEnabled) View.VISIBLE else View.GONE
    }

    private fun hideSummaryViews() {
        binding.summaryView.visibility = View.GONE
        binding.summaryWidget.visibility = View.GONE
    }

    private fun setSummaryState(show: Boolean) {
        if (show) {
            updateSummaryVisibility()
        } else {
            hideSummaryViews()
        }
    }

    /**
     * Items left and the summary never show together. With null, the summary shows and the widget
     * hides. With, say, count 3 and threshold 5, both summaries hide and the widget receives (3,
     * 5).
     */
    private fun updateItemsLeft(itemsLeft: ItemsLeftData?) {
        when (itemsLeft) {
            null -> {
                updateSummaryVisibility()
                binding.itemsLeftWidget.visibility = View.GONE
            }
            else -> {
                hideSummaryViews()
                binding.itemsLeftWidget.visibility = View.VISIBLE
                binding.itemsLeftWidget.setItemsLeft(
                    itemsLeft.count,
                    itemsLeft.threshold
                )
            }
        }
    }

    private fun observeViewModel() {
        viewModel.state.observe(this) { state -> bindState(state) }

        // EventObserver wraps the handler so events are routed through it rather than to a plain
        // Observer.
        viewModel.events.observe(this, EventObserver { event -> handle(event) })
    }

    private fun editOrder() {
        viewModel.onEditOrderRequested(orderReference)
    }

    /**
     * setLoading runs first and shows the summary; updateItemsLeft runs last, so a non-null
     * itemsLeft wins and hides it.
     */
    private fun bindState(state: CheckoutOrderConfirmationState) {
        setLoading(loading = false)
        controller.setData(state)
        if (!isComposeSummaryEnabled) {
            binding.summaryWidget.setContent(state.summaryContent)
        }
        updateItemsLeft(state.itemsLeft)
    }

    private val isComposeSummaryEnabled: Boolean
        get() = isFeatureEnabled.isEnabled(FeatureFlag.COMPOSE_SUMMARY_WIDGET)

    /**
     * The activity finishes after navigating, so back from order details does not return here.
     */
    private fun openOrderDetails() {
        navigator.navigate(OrderDetailsParams(this, orderReference, false, null, null))
        finish()
    }

    /**
     * "title" is always put; "sourceEventId" is added only when the event carries a non-null uuid.
     */
    private fun launchAdBannerDeepLink(event: CheckoutOrderConfirmationEvent.LaunchAdBannerDeepLink) {
        launchDeepLink(this, event.link, buildMap {
            put("title", event.title)
            event.uuid?.let {
                put("sourceEventId", it)
            }
        })
    }

    companion object {

        private const val EXTRA_CHECKOUT_RESULT = "EXTRA_CHECKOUT_RESULT"
        private const val EXTRA_CHECKOUT_GROUP_NAME = "EXTRA_CHECKOUT_GROUP_NAME"
        private const val FRAGMENT_TAG_EDIT_ORDER_DIALOG = "FRAGMENT_TAG_EDIT_ORDER_DIALOG"

        /**
         * Mutates and returns the passed intent; FLAG_ACTIVITY_CLEAR_TOP clears activities above
         * an existing instance of the target in the task, and a null group name is stored as a
         * null extra.
         */
        fun buildIntent(intent: Intent, checkoutResult: CheckoutResult.Complete, checkoutGroupName: String?): Intent {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(EXTRA_CHECKOUT_RESULT, checkoutResult)
            intent.putExtra(EXTRA_CHECKOUT_GROUP_NAME, checkoutGroupName)
            return intent
        }

        /**
         * Builds a fresh explicit intent for this activity from the caller and starts it.
         */
        fun start(from: Activity, checkoutResult: CheckoutResult.Complete, checkoutGroupName: String?) {
            val nextIntent = buildIntent(Intent(from, CheckoutOrderConfirmationActivity::class.java), checkoutResult, checkoutGroupName)
            from.startActivity(nextIntent)
        }
    }
}
