package com.renmero.mobile.android.feature.basket.ui

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.lib.advertisement.ui.action.BannerClickAction
import com.renmero.mobile.android.lib.checkout.navigation.CheckoutSummaryParams
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import com.renmero.mobile.android.lib.product.ui.ProductFragment
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailParams
import com.renmero.mobile.android.lib.promotion.navigation.PromotionFragmentParams
import com.renmero.mobile.android.lib.shoppinglists.navigation.FragmentToShoppingListsProductParams
import com.renmero.mobile.android.lib.summarywidget.widget.SummaryWidget
import com.renmero.mobile.android.lib.user.navigation.CheckUserDetailsToBookParams
import com.renmero.mobile.feature.basket.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.UUID
import javax.inject.Inject

/**
 * What the Epoxy basket screens share ([EditOrderFragment]): the navigation their events ask for, the summary with
 * its button under the list, the grid's popup of a product's details, the instant-shop and empty-basket
 * confirmations, toasts and error banners.
 */
abstract class BasketBaseFragment<VM> : ProductFragment<VM>()
    where VM : AutoClearViewModel, VM : ProductImpressionReporter, VM : BasketBaseFragment.BasketActions {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var pharmacyBadgeAction: PharmacyBadgeAction

    @Inject
    lateinit var bannerClickAction: BannerClickAction

    /** The summary's Compose view and the summary with the screen's main button. */
    abstract val summaryView: ComposeView
    abstract val buttonSummaryWidget: SummaryWidget

    /** The id that tags this screen's analytics and the screens it opens. */
    val screenId: UUID? get() = pageViewId

    /** A pending error banner's hiding, cancelled when the screen reloads. */
    var snackbarCancel: Job? = null

    private var popupMenu: PopupMenu? = null

    /** Hands the list and the root view to the impression tracking. */
    abstract fun registerViews()

    override fun initViews() = registerViews()

    /** The list is Epoxy's; the visible product cards are reported, then what the screen adds. */
    open fun trackVisibleProducts() = reportVisibleImpressions()

    open fun showError() = showErrorMessage(R.string.basket_generic_error)

    fun showErrorMessage(@StringRes message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun showToast() = showErrorMessage(R.string.basket_generic_error)

    fun showGenericToast() = showErrorMessage(R.string.basket_out_of_range)

    /** Shows [error] in [banner] for a few seconds. */
    fun showErrorBanner(banner: TextView, error: String) {
        banner.text = error
        banner.visibility = View.VISIBLE
        snackbarCancel?.cancel()
        snackbarCancel = viewLifecycleOwner.lifecycleScope.launch {
            delay(ERROR_BANNER_MILLIS)
            banner.visibility = View.GONE
        }
    }

    /** Grid tiles are three a row on a phone, more on a wider screen; a list card takes the whole row. */
    fun calculateSpanAmounts(recyclerView: RecyclerView): SpanAmounts {
        val widthDp = recyclerView.resources.configuration.screenWidthDp
        val tiles = (widthDp / GRID_TILE_WIDTH_DP).coerceAtLeast(MIN_GRID_TILES)
        return SpanAmounts(spanCount = tiles, listSpanAmount = tiles, gridSpanAmount = 1)
    }

    /** The summary and its button follow the basket; a basket being edited confirms its changes with the button. */
    fun renderBasket(basket: BasketViewState.Basket.WithItemsOrEditing) {
        val content = basket.summaryWidgetContent
        if (content == null) {
            hideSummary()
            return
        }
        summaryView.visibility = View.GONE
        buttonSummaryWidget.visibility = View.VISIBLE
        buttonSummaryWidget.setContent(content)
        buttonSummaryWidget.setButtonText(
            getString(if (basket.isEditing) R.string.edit_order_confirm_changes else R.string.basket_checkout),
        )
        buttonSummaryWidget.setCheckoutButtonClickListener(viewModel::onContinueClicked)
    }

    fun hideSummary() {
        summaryView.visibility = View.GONE
        buttonSummaryWidget.visibility = View.GONE
    }

    /** The grid tile's popup: the product's name and quantity, opened on the tile tapped. */
    fun onItemInfoClicked(view: View, item: ProductItem, analyticsData: AnalyticsProductListData) {
        closePopUp()
        popupMenu = PopupMenu(requireContext(), view).apply {
            menu.add(item.description)
            menu.add(getString(R.string.basket_popup_quantity, item.basketInfo.itemQuantity))
            setOnDismissListener { popupMenu = null }
            show()
        }
    }

    /** Keeps an open popup on its product as the basket changes, and closes it when the product went. */
    fun updatePopupItem(products: List<ProductItem>, listName: String?, popupItem: BasketPopupItem?) {
        if (popupItem == null || products.none { it.retailerProductId == popupItem.product.retailerProductId }) {
            closePopUp()
        }
    }

    fun closePopUp() {
        popupMenu?.dismiss()
        popupMenu = null
    }

    fun updateBasketLoadingState(isLoading: Boolean?) {
        if (isLoading == true) buttonSummaryWidget.startLoading() else buttonSummaryWidget.stopLoading()
    }

    /** A booked slot just extended is announced once, not again when the screen is recreated. */
    fun updateBookedSlotExpiry(savedInstanceState: Bundle?, bookedSlotExpiry: DateTime?) {
        if (savedInstanceState == null && bookedSlotExpiry != null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.basket_slot_extended, bookedSlotExpiry.toString("HH:mm")),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    /** Asks before the products instant shop added are taken out again. */
    fun showInstantShopDialog(items: List<InstantShopItem>) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.remove_instant_shop_dialog_message)
            .setPositiveButton(R.string.remove_items_dialog_confirm) { _, _ -> viewModel.removeInstantShopItems(items) }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    /** Asks before the whole basket is emptied: the screen's own confirmation. */
    abstract fun showClearBasketDialog()

    fun showEmptyBasketDialog() = showClearBasketDialog()

    fun addToShoppingList(product: ProductItem, source: AnalyticsProductListData) {
        navigator.navigate(FragmentToShoppingListsProductParams(this, screenId, product, source))
    }

    fun navigateToCheckout(orderReference: OrderReference, checkoutSource: CheckoutSummaryParams.PreviousNavigationStep) {
        navigator.navigate(CheckoutSummaryParams(requireActivity(), null, checkoutSource))
    }

    fun navigateToPromotion(promotion: PromotionReference, promotionType: PromotionType, sourceEventId: UUID?) {
        navigator.navigate(PromotionFragmentParams(this, promotion, promotionType, sourceEventId))
    }

    fun navigateToProductDetail(
        product: ProductItem,
        productId: ProductId?,
        analyticsData: AnalyticsProductListData,
        sequence: Int?,
        listName: String?,
    ) {
        navigator.navigate(
            ProductDetailParams(
                source = requireActivity(),
                product = product.retailerProductReference,
                quantity = product.basketInfo.itemQuantity.toDouble(),
                isAlternative = false,
                promotedCampaign = product.promotedCampaign,
                analyticsData = analyticsData,
                position = sequence,
            ),
        )
    }

    fun reportBasketPageView(event: BasketEvent.ReportBasketPageViewEvent) {
        event.previousPageViewId?.let(::setPageViewId)
    }

    fun handleAdBannerDeepLink(event: BasketEvent.LaunchAdBannerDeepLink) {
        bannerClickAction.execute(event.bannerId, event.uri, requireActivity())
    }

    /** The slot booked no longer fits the basket: another is booked. */
    fun showInvalidSlotSheet() {
        navigator.navigate(CheckUserDetailsToBookParams(requireActivity(), null, true))
    }

    override fun onDestroyView() {
        closePopUp()
        snackbarCancel?.cancel()
        super.onDestroyView()
    }

    /** What the screens' view models do for the summary's button and the instant-shop confirmation. */
    interface BasketActions {
        fun onContinueClicked()

        fun removeInstantShopItems(items: List<InstantShopItem>)
    }

    data class SpanAmounts(val spanCount: Int, val listSpanAmount: Int, val gridSpanAmount: Int)

    private companion object {
        const val ERROR_BANNER_MILLIS = 4_000L
        const val GRID_TILE_WIDTH_DP = 120
        const val MIN_GRID_TILES = 3
    }
}
