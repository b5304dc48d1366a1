/*
 * Runs a multi-step checkout walk as a ViewPager2 whose pages come from CheckoutWalkPagerAdapter
 * and whose data comes from CheckoutWalkViewModel. Callers launch it through start(), which packs
 * the source, event id and booked slot into intent extras; onCreate reads the first two, and the
 * view model factory reads the booked slot. The view model's state LiveData chooses between a
 * loading view, the pager, or leaving for the checkout summary, while its one-shot events move the
 * pager forward or open the basket. Feature flags decide whether the bottom summary is hidden,
 * drawn by the legacy summaryWidget, or drawn by a Compose SummaryView, and that choice also
 * decides which LiveData are observed and where the checkout button is wired. Back presses step
 * the pager backwards before falling through to normal back handling.
 */
package com.renmero.mobile.android.feature.cow.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.viewpager2.widget.ViewPager2
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.feature.cow.R
import com.renmero.mobile.android.feature.cow.databinding.ActivityCheckoutWalkBinding
import com.renmero.mobile.android.feature.cow.ui.CheckoutWalkViewModel.CheckoutWalkEvents.NavigateNext
import com.renmero.mobile.android.feature.cow.ui.CheckoutWalkViewModel.CheckoutWalkEvents.NavigateToBasket
import com.renmero.mobile.android.feature.cow.ui.CheckoutWalkViewModel.State
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.checkout.navigation.CheckoutSummaryParams
import com.renmero.mobile.android.lib.cow.ui.model.CheckoutWalkUI
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.widget.compose.SummaryView
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.core.basket.BasketAnimationUtil
import com.renmero.mobile.core.basket.domain.model.ToolbarBasketConfig
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

@Suppress("TooManyFunctions")
@AndroidEntryPoint(BaseActivity::class)
internal class CheckoutWalkActivity : Hilt_CheckoutWalkActivity() {

    /**
     * Extra keys shared by start() and by the reads in onCreate and the view model factory, so a
     * key must stay identical on both sides.
     */
    companion object {
        private const val EXTRA_SOURCE = "extraSource"
        private const val EXTRA_SOURCE_EVENT_ID = "extraSourceEventId"
        private const val EXTRA_BOOKED_SLOT = "extraBookedSlot"

        /**
         * Builds an explicit intent to this activity; onCreate later reads the source and event id
         * back from these extras, and the booked slot is read back when the view model is first
         * created.
         */
        fun start(
            from: Activity,
            source: PageViewEvent.Source?,
            sourceEventId: UUID?,
            bookedSlot: BookedSlot?,
        ) {
            val starter = Intent(from, CheckoutWalkActivity::class.java)
            starter.putExtra(EXTRA_SOURCE, source)
            starter.putExtra(EXTRA_SOURCE_EVENT_ID, sourceEventId)
            starter.putExtra(EXTRA_BOOKED_SLOT, bookedSlot)
            from.startActivity(starter)
        }
    }

    @Inject
    lateinit var shoppingNavigator: ShoppingNavigator

    @Inject
    lateinit var checkoutWalkViewModelFactory: CheckoutWalkViewModel.Factory

    /**
     * Exposed read-only and assigned only in onCreate from the intent, so it is null before
     * onCreate runs or when start() was given a null source.
     */
    var source: PageViewEvent.Source? = null
        private set

    var sourceEventId: UUID? = null
        private set

    @Suppress("WildcardImport")
    private val viewModel: CheckoutWalkViewModel by viewModels {
        // The Provider runs only when no view model exists yet for this activity's store, so the
        // booked slot is read from the intent once; after a configuration change the retained view
        // model is reused and the factory is not called again.
        ViewModelFactory(
            Provider {
                checkoutWalkViewModelFactory.create(
                    intent.getParcelableExtra(EXTRA_BOOKED_SLOT)
                )
            },
        )
    }

    private lateinit var binding: ActivityCheckoutWalkBinding

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase

    @Inject
    lateinit var notificationsObserver: NotificationsObserver

    /**
     * showCheckoutWalk fills this adapter only while its itemCount is 0, and page titles are read
     * from it in the page change callback.
     */
    private val pagerAdapter = CheckoutWalkPagerAdapter(this)
    private val basketAnimationUtil = BasketAnimationUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = intent.getParcelableExtra(EXTRA_SOURCE)
        sourceEventId = intent.getSerializableExtra(EXTRA_SOURCE_EVENT_ID) as UUID?

        binding = ActivityCheckoutWalkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When the header reduction flag is on, the in-page title block is hidden and only the
        // toolbar title remains.
        binding.titlePageText.root.isVisible = !isFeatureEnabled(FeatureFlag.SMP_HEADER_REDUCTION_TITLE)
        setupCustomToolbar(this, "", true, R.id.toolbar)
        // The bottom widget and pager are set up before the observers are registered, so state and
        // event handlers that touch binding.pager or the summary widget find them already
        // configured.
        setupBottomWidget()
        setupViewPager()
        observeViewModel()
        observeToolbarBasketConfig()
        registerNotifications()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including a configuration change, so notifications are dismissed
        // even when the activity is about to be recreated.
        viewModel.dismissNotifications()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button goes through the back dispatcher, so it gets the same page-by-page
        // stepping as the system back button; every other item returns false and is left unhandled
        // here.
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume; the result comes back through toolbarConfigData, and
        // observeToolbarBasketConfig hands it to publishToolbarBasketConfig.
        viewModel.refreshToolbarBasketConfig()
    }

    private fun observeViewModel() {
        viewModel.stateData.observe(this, ::observeState)
        // With the Compose summary enabled, the summary and loading LiveData are not observed
        // here: the Compose view reads basketSummaryData itself, and the legacy loading animation
        // is not driven.
        if (!isComposeSummaryWidgetEnabled()) {
            viewModel.basketSummaryData.observe(this, ::observeSummary)
            viewModel.basketLoadingData.observe(this, ::observeLoading)
        }
        viewModel.eventData.observe(
            this,
            EventObserver { event ->
                exhaustive(
                    when (event) {
                        NavigateToBasket -> openBasket()
                        is NavigateNext -> goToNextPage()
                    }
                )
            }
        )
    }

    private fun observeState(state: State) {
        renderState(state)
    }

    private fun observeSummary(content: SummaryWidgetContent) {
        setSummaryContent(content)
    }

    private fun observeLoading(loading: Boolean) {
        updateLoadingState(loading)
    }

    private fun updateLoadingState(loading: Boolean) {
        // Start and stop go through basketAnimationUtil rather than calling the widget directly,
        // so that util decides when each animation callback actually runs.
        if (loading) {
            basketAnimationUtil.runOnLoadingStart { startLoadingAnimation() }
        } else {
            basketAnimationUtil.runOnLoadingEnd { stopLoadingAnimation() }
        }
    }

    private fun startLoadingAnimation() {
        binding.summaryWidget.startLoading()
    }

    private fun stopLoadingAnimation() {
        binding.summaryWidget.stopLoading()
    }

    private fun isComposeSummaryWidgetEnabled(): Boolean {
        return isFeatureEnabled(FeatureFlag.COMPOSE_SUMMARY_WIDGET)
    }

    /**
     * Hides both bottom widgets (clearContentMargins also hides the legacy one) and lets the pager
     * fill the space they would take.
     */
    private fun hideSummaryView() {
        binding.composeView.isVisible = false
        clearContentMargins()
    }

    private fun setupBottomWidget() {
        // The unpinned flag is checked first, so when it is on, no bottom summary is shown
        // whatever the Compose flag says.
        if (isFeatureEnabled(FeatureFlag.UNPINNED_BUTTON_CHECKOUT_WALK)) {
            hideSummaryView()
        } else {
            setupSummaryWidget()
        }
    }

    private fun clearContentMargins() {
        binding.summaryWidget.isVisible = false
        // Zeroes all four pager margins; reassigning layoutParams makes the pager request a new
        // layout with them.
        val params =
            (binding.pager.layoutParams as ViewGroup.MarginLayoutParams)
                .apply { setMargins(0, 0, 0, 0) }
        binding.pager.layoutParams = params
    }

    private fun registerNotifications() {
        notificationsObserver.observe(this, viewModel)
    }

    private fun handleToolbarBasketConfig(config: ToolbarBasketConfig) {
        viewModel.publishToolbarBasketConfig(config)
    }

    private fun renderState(state: State) {
        when (state) {
            State.Loading -> showLoadingView()
            // Both Empty and Error skip the walk entirely: the activity opens the checkout summary
            // and finishes itself.
            State.Empty,
            State.Error -> navigateToSummary()
            is State.CheckoutWalkReceived -> showCheckoutWalk(state.checkoutWalk)
            is State.CheckoutWalkWithBasketInfo -> showCheckoutWalk(state.checkoutWalk)
        }
    }

    private fun setupViewPager() {
        // Swiping is disabled, so pages change only through goToNextPage and the back callback.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = pagerAdapter
        binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.onPageSelected(position)
                    // The activity title comes from the adapter's page key for the selected
                    // position and is mirrored into the in-page title text, which may be hidden by
                    // the header flag.
                    title = pagerAdapter.getPageKey(position)
                    binding.titlePageText.titleText.text = title
                }
            }
        )
        // Registered here, after the adapter is attached, because the back callback reads
        // binding.pager.currentItem.
        setupBackNavigation()
    }

    private fun showCheckoutWalk(checkoutWalk: CheckoutWalkUI) {
        // Later states such as CheckoutWalkWithBasketInfo reach this method again, but once the
        // adapter has items setData is not called a second time.
        if (pagerAdapter.itemCount == 0) {
            pagerAdapter.setData(checkoutWalk)
        }
        binding.loadingStateView.isVisible = false
        binding.frameLayout.isVisible = true
    }

    private fun showLoadingView() {
        // Clears the title while loading; it is set again from the page key when a page is
        // selected.
        title = ""
        binding.loadingStateView.isVisible = true
        binding.frameLayout.isVisible = false
    }

    private fun setSummaryContent(summary: SummaryWidgetContent) {
        binding.summaryWidget.setContent(summary)
    }

    private fun setupSummaryWidget() {
        if (isComposeSummaryWidgetEnabled()) {
            // In Compose mode the legacy widget is hidden and the pager margins are zeroed before
            // the Compose view is shown.
            clearContentMargins()
            binding.composeView.isVisible = true
            setupSummaryView(viewModel.basketSummaryData, viewModel.dimAlphaData)
        } else {
            binding.summaryWidget.isVisible = true
            binding.composeView.isVisible = false
        }
    }

    private fun navigateToSummary() {
        // Unlike the last-page path in goToNextPage, this finishes the walk, so back from the
        // summary does not return to it.
        shoppingNavigator(CheckoutSummaryParams(this, viewModel.bookedSlot))
        finish()
    }

    private fun openBasket() {
        shoppingNavigator(BasketParams(this))
    }

    private fun goToNextPage() {
        // With 3 pages, currentItem 0 goes to 1 and 1 goes to 2; at 2, which equals itemCount - 1,
        // the summary opens instead, and the walk stays in the back stack. With 0 items the check
        // is currentItem < -1, which is false, so the summary opens at once.
        if (binding.pager.currentItem < pagerAdapter.itemCount - 1) {
            binding.pager.currentItem++
        } else {
            shoppingNavigator(CheckoutSummaryParams(this, viewModel.bookedSlot))
        }
    }

    private fun observeToolbarBasketConfig() {
        viewModel.toolbarConfigData.observe(this) { handleToolbarBasketConfig(it) }
    }

    private fun setupBackNavigation() {
        if (!isComposeSummaryWidgetEnabled()) {
            // Only the legacy widget's button is wired here; the Compose button is wired through
            // onButtonClicked in setupSummaryView.
            binding.summaryWidget.setCheckoutButtonClickListener { goToNextPage() }
        }
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // On page 2, back goes to page 1 and then page 0; on page 0 the callback
                    // disables itself and dispatches again, so the next callback or the default
                    // finish handles it, and it stays disabled afterwards.
                    if (binding.pager.currentItem > 0) {
                        binding.pager.currentItem--
                    } else {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
    }

    /**
     * Nothing is rendered until summaryLiveData holds a value, because the Compose content is
     * wrapped in summary?.let.
     */
    private fun setupSummaryView(
        summaryLiveData: LiveData<SummaryWidgetContent>,
        requestTitleAlphaAnimationLiveData: LiveData<Float>,
    ) = binding.composeView.setContent {
        val summary by summaryLiveData.observeAsState()
        val alpha by requestTitleAlphaAnimationLiveData.observeAsState()
        summary?.let {
            SaltTheme {
                SummaryView(
                    summary = it,
                    titleRes = R.string.checkout_cta,
                    buttonType = SaltButtonType.Action,
                    onButtonClicked = ::goToNextPage,
                    onViewExpanded = {},
                    onViewCollapsed = {},
                )
            }
        }
    }
}
