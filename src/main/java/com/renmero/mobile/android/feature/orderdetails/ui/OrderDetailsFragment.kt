/*
 * Shows one order's details in an Epoxy-driven list and turns the view model's view state and
 * one-shot events into screen changes, navigation, dialogs, toasts and a click-and-collect QR
 * bottom sheet. The order reference and external flag, read lazily from the fragment arguments,
 * build the view model. onViewCreated wires the retry button, builds the Epoxy controller, then
 * observes view state, events and alternatives, and renderState switches between the loading,
 * error and success layouts. The summary area is either a Compose SummaryView or a legacy summary
 * widget, chosen by a feature flag, and both send their button to the same checkout, amend or edit
 * decision. View-bound state is released in onDestroyView.
 */
package com.renmero.mobile.android.feature.orderdetails.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renmero.mobile.android.core.RunCancel
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.activity.dialogs.LoadingDialog
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.HasBottomNavAutoHideDisabled
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.ShowsSnackbar
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.epoxy.EpoxyFopCleaner
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.util.urilauncher.UriLauncher
import com.renmero.mobile.android.feature.orderdetails.R
import com.renmero.mobile.android.feature.orderdetails.databinding.FragmentOrderDetailsBinding
import com.renmero.mobile.android.feature.orderdetails.databinding.OrderClickCollectCodedBinding
import com.renmero.mobile.android.feature.orderdetails.ui.mapper.OrderDetailsPresentationMapper
import com.renmero.mobile.android.feature.orderdetails.ui.model.OrderDetailsData
import com.renmero.mobile.android.feature.orderdetails.ui.model.OrderDetailsEvent
import com.renmero.mobile.android.feature.orderdetails.ui.model.OrderDetailsViewState
import com.renmero.mobile.android.feature.orderdetails.ui.model.OrderDetailsViewState.State
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.order.domain.mapper.CardOrderStatusMapper
import com.renmero.mobile.android.lib.order.domain.model.OrderDetails
import com.renmero.mobile.android.lib.browse.navigation.PromotionActivityParams
import com.renmero.mobile.android.lib.order.navigation.OrderListParams
import com.renmero.mobile.android.lib.orderdetails.navigation.OrderDetailsToProductDetailsParams
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate
import com.renmero.mobile.android.lib.qrcode.QrCodeGenerator
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.lib.shoppinglists.navigation.ActivityToShoppingListsProductParams
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.widget.SummaryStateListener
import com.renmero.mobile.android.lib.summarywidget.widget.compose.SummaryView
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class OrderDetailsFragment :
    Hilt_OrderDetailsFragment<OrderDetailsViewModel>(),
    HasBottomNavAutoHideDisabled {

    /**
     * Only REFRESH_ON_ADD_PRODUCTS__REQUEST_CODE is acted on in onActivityResult; the other two
     * codes are passed to startActivityForResult but are ignored when those activities return.
     */
    companion object {
        private const val INSTALL_PDF_VIEWER_FROM_ORDER_DETAILS_REQUEST_CODE = 102
        private const val OPEN_RECEIPT_PDF_FROM_ORDER_DETAILS_REQUEST_CODE = 103
        private const val REFRESH_ON_ADD_PRODUCTS__REQUEST_CODE = 160
        private const val FRAGMENT_TAG_EDIT_ORDER_DIALOG = "FRAGMENT_TAG_EDIT_ORDER_DIALOG"
        private const val FRAGMENT_TAG_OUT_OF_STOCK_ITEMS_WONT_BE_ADDED =
            "FRAGMENT_TAG_OUT_OF_STOCK_ITEMS_WONT_BE_ADDED"
        /**
         * This tag is looked up in parentFragmentManager, not childFragmentManager, so only a
         * LoadingDialog added to the parent's fragment manager under this tag is ever dismissed
         * here.
         */
        private const val LOADING_DIALOG_TAG = "LoadingDialog"
    }

    @Inject
    lateinit var factory: OrderDetailsViewModel.Factory

    /**
     * Building the view model reads orderRef and isExternal, which triggers their lazy argument
     * delegates, so both keys must be present when viewModel is first accessed or argument throws
     * IllegalArgumentException.
     */
    override val viewModel: OrderDetailsViewModel by viewModels {
        ViewModelFactory(Provider { factory.create(orderRef, isExternal) })
    }

    @Inject
    lateinit var editOrderDialogFragmentFactory: EditOrderDialogFragment.Factory

    @Inject
    lateinit var showQuickAddDialog: ShowQuickAddDialog

    @Inject
    lateinit var orderDetailsMapper: OrderDetailsPresentationMapper

    @Inject
    lateinit var alternativesFragmentDelegate: AlternativesFragmentDelegate

    /**
     * A Provider rather than a controller, so setupEpoxyController asks for a controller through
     * get() each time the view is created.
     */
    @Inject
    lateinit var controllerProvider: Provider<OrderDetailsEpoxyController>

    @Inject
    lateinit var pharmacyBadgeAction: PharmacyBadgeAction

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase

    @Inject
    lateinit var basketManager: BasketManager

    @Inject
    lateinit var cardOrderStatusMapper: CardOrderStatusMapper

    @Inject
    lateinit var uriLauncher: UriLauncher

    @Inject
    lateinit var notificationsObserver: NotificationsObserver

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var snackbarFactory: ShowsSnackbar.Factory

    @Inject
    lateinit var appSchedulers: AppSchedulers

    @Inject
    lateinit var orderDetailsHeaderMapper: OrderDetailsPresentationMapper

    @Inject
    lateinit var qrCodeGenerator: QrCodeGenerator

    private val sourcePageViewId: UUID? by argument<UUID?>("sourcePageViewId")
    private val orderRef: OrderReference by argument<OrderReference>("orderRef")
    private val isExternal: Boolean by argument<Boolean>("isExternal")

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws a
     * NullPointerException outside that window.
     */
    private var binding: FragmentOrderDetailsBinding? = null

    /**
     * Assigned only in setupEpoxyController, which onViewCreated skips for an empty order
     * reference, hence the isInitialized check in onDestroyView.
     */
    private lateinit var callbacks: OrderDetailsEpoxyController.Callbacks
    private lateinit var controller: OrderDetailsEpoxyController

    private var disposable: Disposable? = null
    private var runCancel: RunCancel? = null

    private val source: PageViewEvent.Source? by argument<PageViewEvent.Source?>("source")

    /**
     * The open click-and-collect sheet, or null when none is shown. It is cleared by the dismiss
     * listener and by dismissBottomSheet, and updateQrCodeImage writes only while it is set, so a
     * QR code that arrives after the sheet closed is dropped.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    // Reads a fragment argument lazily, failing when it is missing or holds a value of another type.
    @Suppress("DEPRECATION")
    private inline fun <reified T> argument(key: String): Lazy<T> = lazy {
        // Null arguments and a missing key both give a null value here.
        val value = arguments?.get(key)
        // T is reified, so this checks the real type. For a nullable T such as UUID? or
        // PageViewEvent.Source?, a null value passes this test, so a missing key yields null. Only
        // non-null types such as OrderReference and Boolean reach the not-found branch.
        if (value is T) {
            value
        } else if (value == null) {
            throw IllegalArgumentException("Key \"$key\" was not found")
        } else {
            throw IllegalArgumentException(
                "Key \"$key\" was found with a value of a different type: \"$key\" = $value"
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The legacy widget needs an expand and collapse listener for tracking, while the Compose
        // view gets the same tracking through onViewExpanded and onViewCollapsed in
        // setupSummaryView. onActivityCreated runs after onViewCreated, so the binding exists
        // here.
        if (!isComposeSummaryEnabled()) setupSummaryStateListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any result for this code reloads the order, whatever resultCode is. Other codes fall
            // through and do nothing.
            REFRESH_ON_ADD_PRODUCTS__REQUEST_CODE -> viewModel.reloadOrder()
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // Listeners are attached when a child fragment attaches rather than when handleEvent
        // creates it. A dialog that the fragment manager restores after recreation is therefore
        // wired again to the current viewModel.
        when (childFragment) {
            is OutOfStockProductsWontBeAddedDialogFragment -> {
                childFragment.setListener(viewModel)
            }
            is EditOrderDialogFragment -> {
                childFragment.setOnEditOrderDialogContinue(viewModel::onContinueEditOrder)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container; the fragment manager adds the returned root
        // itself.
        val binding = FragmentOrderDetailsBinding.inflate(inflater, container, false)
        this.binding = binding
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the anonymous quick-add callback, which refers back to this fragment, so the
        // controller stops calling into a view that is gone.
        if (::controller.isInitialized) controller.setQuickAddCallbacks(null)
        // Dismissing also fires onBottomSheetDismissed, so the field is nulled by either path.
        dismissBottomSheet()
        disposable?.dispose()
        disposable = null
        runCancel?.cancel()
        runCancel = null

        viewModel.dismissNotification()
        // Cleared last, after every step above that may still touch views.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so quick add state is refreshed each time the screen comes back to
        // the foreground.
        viewModel.refreshQuickAdd()
        // This runs on every start, not only the first, and the page view id it reports becomes
        // the screen's.
        viewModel.reportPageView(source, sourcePageViewId)?.let(::onPageViewIdChanged)
        // The lazy delegates already hold these two values from the reportPageView call above, so this
        // instance keeps passing them on every later start. Removing the keys means a fragment
        // recreated from these arguments reads null for both instead.
        requireArguments().apply {
            remove("sourcePageViewId")
            remove("source")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on a fresh creation does an empty order reference redirect to the order list. The
        // early return skips all setup, so controller stays uninitialised and nothing is observed.
        // Reading orderRef here throws if the key is absent.
        if (savedInstanceState == null && OrderReference.isEmpty(orderRef)) {
            navigateToOrders()
            return
        }
        requireBinding().errorState.setButtonClickListener(::onRetryClick)
        // The controller must exist before observeViewModel, because renderSuccessState calls
        // controller.setData for each Success state it receives.
        setupEpoxyController()
        observeViewModel()
        // Quick add results come back as fragment results under "quick_add_request".
        registerQuickAddResultListener()
    }

    override fun registerScrollingViews() {
        registerScrollingView(requireBinding().recyclerView)
        registerContentView(requireBinding().contentContainer)
    }

    private fun openReceiptPdf(filePath: String) {
        // filePath comes from a DownloadReceipt.Success event. Assigning flags with = replaces any
        // earlier flags with just the read grant, which lets the viewer open the URI.
        val uri = Uri.parse(filePath)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/pdf")
            .also { it.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION }
        requireActivity().packageManager
        // With no PDF handler installed, the user is offered a store search instead. Otherwise the
        // viewer starts, and its result code is not handled on return.
        if (intent.resolveActivity(requireActivity().packageManager) == null) {
            Timber.w("No PDF viewer available for seeing the receipt")
            AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.pdf_read_file_as_pdf_failed))
                .setPositiveButton(
                    getString(R.string.pdf_read_file_as_pdf_failed_install_positive), this::onInstallPdfViewerClick
                )
                .setNegativeButton(
                    getString(R.string.pdf_read_file_as_pdf_failed_install_negative), this::onPdfDialogCancelClick
                )
                .show()
        } else {
            startActivityForResult(intent, OPEN_RECEIPT_PDF_FROM_ORDER_DETAILS_REQUEST_CODE)
        }
    }

    @Suppress("DEPRECATION")
    private fun onInstallPdfViewerClick(dialog: DialogInterface, which: Int) {
        // This is a market: search URI. If no store app can resolve it, a generic error toast
        // replaces the launch.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pdf%20viewer"))
        if (intent.resolveActivity(requireActivity().packageManager) == null) {
            showToast(R.string.basket_order_details_list_error)
            return
        }
        startActivityForResult(intent, INSTALL_PDF_VIEWER_FROM_ORDER_DETAILS_REQUEST_CODE)
    }

    /**
     * AlertDialog buttons close the dialog themselves, so cancelling needs no further action.
     */
    private fun onPdfDialogCancelClick(dialog: DialogInterface, which: Int) {
        // do nothing
    }

    private fun navigateToEditOrder() {
        findNavController().navigateSafely(this, R.id.edit_order)
    }

    private fun openRefunds(url: String) {
        uriLauncher.launch(url)
    }

    /**
     * Both summary variants share this three-way choice. A pending checkout starts checkout, an
     * amendable order requests an edit, and any other order navigates to edit_order. Pending
     * checkout is tested first, so an order that is both pending and amendable starts checkout.
     */
    private fun handleOrderDetails(orderDetails: OrderDetails): Unit =
        when {
            orderDetails.status.isPendingCheckout -> {
                viewModel.startCheckout(pageViewId)
            }
            orderDetailsMapper.isAmendable(orderDetails) -> {
                viewModel.onEditOrderRequested(pageViewId)
            }
            else -> navigateToEditOrder()
        }

    private fun setupSummaryView(order: OrderDetails, content: SummaryWidgetContent) {
        // Called on every Success render, which replaces the Compose content. The button label and
        // type come from summaryButtonContent for the current order.
        requireBinding().summaryView.setContent {
            SaltTheme {
                val summaryContent = orderDetailsMapper.summaryButtonContent(order)
                // Expanding and collapsing reuse the same tracking functions as the legacy
                // widget's listener, and the button goes through handleOrderDetails.
                SummaryView(
                    summary = content,
                    titleRes = summaryContent.label,
                    buttonType = summaryContent.type,
                    onButtonClicked = { handleCheckoutClick(order) },
                    onViewExpanded = ::onSummaryActionClick,
                    onViewCollapsed = ::onSummarySecondaryClick,
                )
            }
        }
    }

    private fun setupSummaryStateListener() {
        // Tracking is skipped whenever pageViewId is still null.
        requireBinding().summaryWidget.setSummaryStateListener(
            object : SummaryStateListener {
                override fun onExpanded() {
                    pageViewId?.let { viewModel.trackSummaryExpanded(it) }
                }

                override fun onCollapsed() {
                    pageViewId?.let { viewModel.trackSummaryCollapsed(it) }
                }
            }
        )
    }

    private fun openProductDetails(
        product: ProductItem,
        analyticsData: AnalyticsProductListData,
        position: Int
    ) {
        navigator.navigate(
            OrderDetailsToProductDetailsParams(
                this,
                product,
                analyticsData,
                position,
            )
        )
    }

    /**
     * EventObserver delivers each event once, so these branches act once per event even if the
     * view is recreated.
     */
    private fun handleEvent(event: OrderDetailsEvent) {
        when (event) {
            is OrderDetailsEvent.EditOrderStarted -> navigateToBasket()
            is OrderDetailsEvent.OrderCancelled -> {
                showToast(R.string.order_details_get_cancelled_order)
                dismissLoadingDialog()
            }
            is OrderDetailsEvent.GeneralError -> {
                showToast(R.string.basket_order_details_list_error)
                dismissLoadingDialog()
            }
            is OrderDetailsEvent.ShowBasket -> navigateToBasket()
            is OrderDetailsEvent.ShowUnableEditOrderDialog -> showUnableEditOrderDialog()
            is OrderDetailsEvent.ShowEditOrderDialog -> {
                // commitAllowingStateLoss avoids an exception when the event arrives after state
                // is saved, at the cost of the dialog being lost on restore. Its continue callback
                // is set in onAttachFragment.
                childFragmentManager.beginTransaction()
                    .add(editOrderDialogFragmentFactory.create(), FRAGMENT_TAG_EDIT_ORDER_DIALOG)
                    .commitAllowingStateLoss()
            }
            is OrderDetailsEvent.ContinueEditOrderDialog -> viewModel.continueEditOrder()
            is OrderDetailsEvent.EditOrderError -> {
                dismissLoadingDialog()
                showToast(R.string.order_details_edit_order_error)
            }
            is OrderDetailsEvent.DownloadReceipt.Success -> {
                openReceiptPdf(event.filePath)
                // The receipt opens regardless, but the download is reported only when pageViewId
                // is known.
                pageViewId?.let { viewModel.onReceiptDownloaded(it, isSuccessful = true) }
            }
            is OrderDetailsEvent.DownloadReceipt.Error -> {
                showToast(R.string.basket_order_details_list_error)
                pageViewId?.let { viewModel.onReceiptDownloaded(it, isSuccessful = false) }
            }
            is OrderDetailsEvent.AddAllToTrolleyAskSkipOutOfOrder.Request -> {
                // Uses the same state-loss-tolerant commit as the edit dialog. This dialog's
                // listener is the view model, set in onAttachFragment.
                childFragmentManager.beginTransaction()
                    .add(
                        OutOfStockProductsWontBeAddedDialogFragment(),
                        FRAGMENT_TAG_OUT_OF_STOCK_ITEMS_WONT_BE_ADDED
                    )
                    .commitAllowingStateLoss()
            }
            is OrderDetailsEvent.AddAllToTrolleyAskSkipOutOfOrder.Request.Result.ContinueSkipOutOfOrder -> {
                // This branch passes pageViewId even when it is null, unlike the Cancel branch
                // below, which skips the call in that case.
                viewModel.addAvailableItemsToBasket(pageViewId, unavailableItemsAlertDisplayed = true)
            }

            is OrderDetailsEvent.AddAllToTrolleyAskSkipOutOfOrder.Request.Result.Cancel -> {
                pageViewId?.let { viewModel.addAllToTrolley(it) }
            }
            is OrderDetailsEvent.NavigateToRefunds -> openRefunds(event.refundUrl)
            is OrderDetailsEvent.NavigateToProductDetails ->
                openProductDetails(event.product, event.analyticsData, event.position)
            is OrderDetailsEvent.ShowProductBottomSheet -> {
                openShoppingListsProduct(
                    productItem = event.productItem,
                    analyticsData = event.analyticsData
                )
            }
            is OrderDetailsEvent.ShowClickAndCollectCodeUi -> showClickAndCollectCode()
            is OrderDetailsEvent.ClickAndCollectCodeAvailable -> {
                // Generation runs in the fragment's lifecycleScope. A success updates the sheet
                // only if it is still open, and a failure reports the error, closes the sheet and
                // shows a toast.
                lifecycleScope.launch {
                    qrCodeGenerator.generate(event.code)
                        .onSuccess { updateQrCodeImage(it) }
                        .onFailure { handleClickAndCollectFailure() }
                }
            }
            is OrderDetailsEvent.ClickAndCollectCodeUnavailable -> handleClickAndCollectFailure()

            is OrderDetailsEvent.ShowPromotions -> navigator.navigate(
                PromotionActivityParams(
                    requireActivity(),
                    event.promotionReference,
                    event.promotionType,
                    event.sourceEventId,
                )
            )
            is OrderDetailsEvent.ScrollToPosition -> {
                // Scrolls to the adapter position carried by the event.
                requireBinding().recyclerView.scrollToPosition(event.position)
            }

            is OrderDetailsEvent.NavigateToQuickAdd -> {
                showQuickAdd(event.product, event.analyticsData)
            }
        }
    }

    private fun showQuickAdd(product: QuickAddProductItem, data: QuickAddAnalyticsData) {
        // The quick add dialog is shown in this fragment's childFragmentManager.
        showQuickAddDialog.show(
            childFragmentManager,
            product,
            data
        )
    }

    @Suppress("DEPRECATION")
    private fun registerQuickAddResultListener() {
        // The parcelable is read under "arg_quick_add_result" and passed on as null if that key is
        // missing.
        setFragmentResultListener("quick_add_request") { _, bundle ->
            viewModel.onQuickAddResult(bundle.getParcelable<QuickAddResult>("arg_quick_add_result"))
        }
    }

    private fun handleClickAndCollectFailure() {
        // The error is reported only with a known pageViewId, but the sheet is closed and the
        // toast is shown in every case.
        pageViewId?.let { viewModel.onClickAndCollectCodeError(it) }
        dismissBottomSheet()
        showToast(R.string.basket_order_details_list_error)
    }

    private fun showClickAndCollectCode() {
        // A new layout and dialog are built for every ShowClickAndCollectCodeUi event.
        val bottomSheetBinding = OrderClickCollectCodedBinding.inflate(layoutInflater)
        val bottomSheet = BottomSheetDialog(requireContext()).apply {
            setContentView(bottomSheetBinding.root)
            // The dismiss listener nulls the field, so closing the sheet by swipe, back or the
            // close button all stop later QR updates.
            setOnDismissListener(::onBottomSheetDismissed)
            show()
            // Forced to expanded after show so the whole sheet, QR area included, is visible at
            // once.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        bottomSheetDialog = bottomSheet

        bottomSheetBinding.closeButton.setOnClickListener(::onBottomSheetCloseClick)
    }

    private fun onBottomSheetDismissed(dialog: DialogInterface) {
        bottomSheetDialog = null
    }

    private fun onBottomSheetCloseClick(view: View) {
        bottomSheetDialog?.dismiss()
    }

    private fun updateQrCodeImage(bitmap: BitmapDrawable) {
        bottomSheetDialog?.apply {
            // The dialog's content root; the !! throws if the window has no such view. The delayed
            // transition animates the swap from the generation animation to the image.
            val bottomSheetLayout = findViewById<View>(android.R.id.content)!!
            TransitionManager.beginDelayedTransition(bottomSheetLayout as ViewGroup)
            // Safe calls skip either view if its id is not in the sheet layout.
            findViewById<View>(R.id.programmatic_generation_animation)?.visibility = View.GONE
            findViewById<ImageView>(R.id.dialog_order_click_collect_qrcode_image_view)?.setImageDrawable(bitmap)
        }
    }

    private fun dismissBottomSheet() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
    }

    private fun openShoppingListsProduct(
        productItem: ProductItem,
        analyticsData: AnalyticsProductListData
    ) = navigator.navigate(
        ActivityToShoppingListsProductParams(
            requireActivity(),
            pageViewId,
            productItem,
            analyticsData,
        )
    )

    private fun observeViewModel() {
        // Every view state goes through renderState; events and alternatives are one-shot through
        // EventObserver.
        viewModel.getViewState().observe(viewLifecycleOwner, ::renderState)
        viewModel.getEvents().observe(viewLifecycleOwner, EventObserver { event -> handleEvent(event) })
        viewModel.getAlternatives().observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is IAlternativesViewModelDelegate.ProductAlternativesEvent.Error -> {
                    // Alternatives errors appear as a snackbar with the event's message, separate
                    // from the toast-based order errors.
                    SnackbarBuilder(requireActivity())
                        .setMessage(event.message)
                        .show()
                }
                IAlternativesViewModelDelegate.ProductAlternativesEvent.ScrollToAlternatives ->
                    alternativesFragmentDelegate.scrollToAlternatives()
            }
        })
        notificationsObserver.observe(this, viewModel)
    }

    private fun renderState(orderDetailsViewState: OrderDetailsViewState) {
        // Loading is a single object, while Error and Success are classes, hence is checks for
        // those two.
        when (val state = orderDetailsViewState.state) {
            State.Loading -> showLoadingState()
            is State.Error -> showErrorState()
            is State.Success -> renderSuccessState(state, orderDetailsViewState)
        }
    }

    /**
     * requireContext throws if the fragment is detached when this runs.
     */
    private fun showToast(@StringRes resId: Int) =
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()

    private fun showUnableEditOrderDialog() {
        // The OK button dismisses the dialog through dismissDialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.unable_to_edit_order_alert_title)
            .setMessage(R.string.unable_to_edit_order_alert_message)
            .setPositiveButton(com.renmero.mobile.android.core.ui.R.string.ok, ::dismissDialog)
            .create()
            .show()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun setupEpoxyController() {
        // One callbacks object is shared by the controller and OrderDetailHeaders, so header
        // clicks and list clicks take the same route into the view model.
        callbacks = OrderDetailsEpoxyControllerCallbacks(
            this,
            viewModel,
            pharmacyBadgeAction,
            cardOrderStatusMapper,
        )
        controller = controllerProvider.get().apply {
            setCallbacks(callbacks)
            orderDetailHeaders =
                OrderDetailHeaders(
                    resources,
                    orderDetailsHeaderMapper,
                    callbacks
                )

            // Quick add taps go to the view model first, which is expected to answer with a
            // NavigateToQuickAdd event handled in handleEvent.
            setQuickAddCallbacks(
                object : QuickAddCallbacks {
                    override fun onQuickAddClicked(
                        productItem: ProductItem,
                        analyticsProductListData: AnalyticsProductListData
                    ) {
                        viewModel.navigateToQuickAdd(productItem, analyticsProductListData)
                    }
                }
            )
            addModelBuildListener(EpoxyFopCleaner(requireBinding().recyclerView))
            // The alternatives delegate is bound before the RecyclerView gets this controller and
            // attached only afterwards.
            alternativesFragmentDelegate.bind(requireBinding().recyclerView, this)
            requireBinding().recyclerView.setController(this)
            alternativesFragmentDelegate.attach(requireBinding().recyclerView)
        }
    }

    private fun onRetryClick(view: View) {
        viewModel.reloadOrder()
    }

    private fun showLoadingState() {
        requireBinding().apply {
            // Loading hides the error view, list and both summaries, leaving only the spinner.
            errorState.visibility = View.GONE
            loadingSpinner.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            summaryWidget.visibility = View.GONE
            summaryView.visibility = View.GONE
        }
    }

    private fun renderSuccessState(state: State.Success, viewState: OrderDetailsViewState) {
        // An order that is being edited is never shown here; each such Success state navigates to
        // the basket instead.
        when {
            state.orderDetails.status.isBeingEdited -> {
                navigateToBasket()
            }
            else -> {
                requireBinding().apply {
                    errorState.visibility = View.GONE
                    loadingSpinner.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE

                    // Shows exactly one of the two summary views, according to the flag.
                    updateSummaryVisibility()
                }
                // Combines the per-order fields from State.Success with the screen-wide fields of
                // the view state and the current pageViewId; setData rebuilds the list from this
                // snapshot.
                controller.setData(
                    OrderDetailsData(
                        pageViewId,
                        state.orderDetails,
                        viewState.expandItemsState,
                        viewState.quickAddEnabled,
                        viewState.alternativesViewState,
                        state.showBillingAddress,
                        state.showLoyaltyPayment,
                        viewState.productUIConfigs,
                    )
                )
                // The flag is read on each render. The Compose path sets content and button in one
                // call, while the legacy widget gets its content and button set separately.
                if (isComposeSummaryEnabled()) setupSummaryView(state.orderDetails, state.summaryWidgetContent)
                else {
                    requireBinding().summaryWidget.setContent(state.summaryWidgetContent)
                    setupSummaryWidget(state.orderDetails)
                }
            }
        }
    }

    private fun dismissLoadingDialog() {
        (parentFragmentManager.findFragmentByTag(LOADING_DIALOG_TAG) as LoadingDialog?)?.dismissAllowingStateLoss()
    }

    private fun showErrorState() {
        requireBinding().apply {
            // Error hides the list and both summaries so only the retry view shows.
            errorState.visibility = View.VISIBLE
            loadingSpinner.visibility = View.GONE
            recyclerView.visibility = View.GONE
            summaryWidget.visibility = View.GONE
            summaryView.visibility = View.GONE
        }
    }

    /**
     * Evaluated on each call rather than cached; onActivityCreated, updateSummaryVisibility and
     * renderSuccessState each ask separately.
     */
    private fun isComposeSummaryEnabled(): Boolean =
        isFeatureEnabled.isEnabled(FeatureFlag.COMPOSE_SUMMARY_WIDGET)

    private fun updateSummaryVisibility() {
        val isComposeSummaryEnabled = isComposeSummaryEnabled()
        with(requireBinding()) {
            summaryView.isVisible = isComposeSummaryEnabled
            summaryWidget.isVisible = !isComposeSummaryEnabled
        }
    }

    /**
     * The legacy widget's button goes to handleOrderDetails through this function.
     */
    private fun onCheckoutClick(orderDetails: OrderDetails) =
        handleOrderDetails(orderDetails)

    private fun onSummaryActionClick() {
        pageViewId?.let { viewModel.trackSummaryExpanded(it) }
    }

    private fun onSummarySecondaryClick() {
        pageViewId?.let { viewModel.trackSummaryCollapsed(it) }
    }

    /**
     * The Compose SummaryView button goes to handleOrderDetails through this function.
     */
    private fun handleCheckoutClick(order: OrderDetails) {
        handleOrderDetails(order)
    }

    private fun navigateToBasket() {
        navigator.navigate(BasketParams(requireActivity()))
    }

    private fun navigateToOrders() {
        navigator.navigate(OrderListParams(this))
    }

    /**
     * Text and style follow the same order as handleOrderDetails. Pending checkout uses checkout
     * text with Primary, an amendable order uses amend text with Action, and anything else uses
     * default text with PrimaryLight.
     */
    private fun setupSummaryWidget(orderDetails: OrderDetails) {
        requireBinding().summaryWidget.apply {
            if (orderDetails.status.isPendingCheckout) {
                setButtonText(orderDetailsMapper.checkoutButtonText().toString())
                setButtonStyle(SaltButtonType.Primary)
            } else {
                if (orderDetailsMapper.isAmendable(orderDetails)) {
                    setButtonText(orderDetailsMapper.amendButtonText().toString())
                    setButtonStyle(SaltButtonType.Action)
                } else {
                    setButtonText(orderDetailsMapper.defaultButtonText().toString())
                    setButtonStyle(SaltButtonType.PrimaryLight)
                }
            }

            // The listener is replaced on every render, so it always acts on the order from the
            // latest Success state.
            setCheckoutButtonClickListener { onCheckoutClick(orderDetails) }
        }
    }

    /**
     * Returns no tracker event; page views are reported from onStart through reportPageView
     * instead.
     */
    override fun getTrackerEvent(): Nothing? = null

    private fun requireBinding(): FragmentOrderDetailsBinding {
        // Throws NullPointerException before onCreateView or after onDestroyView.
        return binding!!
    }
}
