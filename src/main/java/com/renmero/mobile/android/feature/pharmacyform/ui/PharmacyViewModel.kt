/*
 * Runs a form flow that takes the basket's pharmacy products one at a time. When created, it loads
 * the form data and builds a map that tags every product NONE. It then shows the first untouched
 * product for integration in a web view. Saving and a later delete request mark a product FILLED,
 * while a confirmed removal from the basket marks it DELETED. The selected product is always read
 * from the reference of the current state, so every helper acts on the product the screen shows
 * and does nothing while the state is null. The flow emits a Finished event once no NONE product
 * is left.
 */
package com.renmero.mobile.android.feature.pharmacyform.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.feature.pharmacyform.domain.analtyics.PharmacyPageViewReporter
import com.renmero.mobile.android.feature.pharmacyform.domain.usecase.CreateWebViewDataUseCase
import com.renmero.mobile.android.feature.pharmacyform.ui.mapper.PharmacyContentMapper
import com.renmero.mobile.android.feature.pharmacyform.ui.model.DeletedProductState
import com.renmero.mobile.android.feature.pharmacyform.ui.model.PharmacyError
import com.renmero.mobile.android.feature.pharmacyform.ui.model.PharmacyEvent
import com.renmero.mobile.android.feature.pharmacyform.ui.model.PharmacyState
import com.renmero.mobile.android.feature.pharmacyform.ui.model.ProductAction
import com.renmero.mobile.android.feature.pharmacyform.ui.model.ProductState
import com.renmero.mobile.android.feature.pharmacyform.ui.model.ProductWithState
import com.renmero.mobile.android.lib.basket.domain.usecase.SendRemovalItemEventUseCase
import com.renmero.mobile.android.lib.pharmacyform.domain.model.PharmacyFormData
import com.renmero.mobile.android.lib.pharmacyform.domain.model.PharmacyProductItem
import com.renmero.mobile.android.lib.pharmacyform.domain.usecase.GetPharmacyFormDataUseCase
import com.renmero.mobile.android.lib.pharmacyform.domain.usecase.RemovalResult
import com.renmero.mobile.android.lib.pharmacyform.domain.usecase.RemovePharmacyProductFromBasketUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
internal class PharmacyViewModel @Inject constructor(
    private val dispatchers: AppCoroutinesDispatchers,
    private val createWebViewData: CreateWebViewDataUseCase,
    private val getPharmacyFormDataUseCase: GetPharmacyFormDataUseCase,
    private val removePharmacyProductFromBasketUseCase: RemovePharmacyProductFromBasketUseCase,
    private val sendRemovalItemEventUseCase: SendRemovalItemEventUseCase,
    private val contentMapper: PharmacyContentMapper,
    private val pageViewReporter: PharmacyPageViewReporter,
) : ViewModel() {

    /**
     * Screen state. Its reference is the only record of which product is selected, so replacing it
     * with null clears the selection for every later call.
     */
    private val mutableState = MutableLiveData<PharmacyState>()
    val state: LiveData<PharmacyState> = mutableState

    /**
     * Holds the product whose removal is being confirmed. showDeleteConfirmation creates it, and
     * confirmDelete toggles isConfirmed on a copy of it.
     */
    private val mutableDeletedProductState = MutableLiveData<DeletedProductState>()
    val deletedProductState: LiveData<DeletedProductState> = mutableDeletedProductState

    /**
     * One-shot navigation and result events. They are set with value on the main thread, except
     * the final success in moveToNextProduct, which uses postValue.
     */
    private val mutableEvent = MutableLiveData<Event<PharmacyEvent>>()
    val event: LiveData<Event<PharmacyEvent>> = mutableEvent
    private val notificationController = NotificationController()
    val notifications = notificationController.notificationState

    /**
     * Keyed by product reference and built only in applyFormData. The entries' state is changed in
     * place and the map itself is never replaced. If two items share a reference, associate keeps
     * the last one.
     */
    private var products = emptyMap<RetailerProductReference, ProductWithState>()

    /**
     * Set only by applyFormData. moveToNextProduct reads both, so it must not run before the form
     * data has loaded.
     */
    private lateinit var url: String
    private lateinit var baseUrl: String

    /**
     * Loads the form once per ViewModel. On failure the flow ends with InitializationError; on
     * success the first product is shown.
     */
    init {
        viewModelScope.launch {
            when (val result = getPharmacyFormDataUseCase()) {
                is Result.Success -> applyFormData(result())
                is Result.Failure -> withContext(dispatchers.main) {
                    mutableEvent.value =
                        Event(PharmacyEvent.Finished.Failure.InitializationError)
                }
            }
        }
    }

    /**
     * Resets every product to NONE and shows the first one. For example, items A and B both start
     * as NONE, and A becomes the selected product.
     */
    fun applyFormData(data: PharmacyFormData) {
        url = data.url
        baseUrl = data.baseUrl
        products = data.items.associate { it.reference to ProductWithState(it, ProductState.NONE) }
        moveToNextProduct()
    }

    /**
     * Null before the first state is set, or after an error setter has assigned a null state.
     */
    val selectedReference: RetailerProductReference?
        get() = state.value?.reference

    val selectedItem: PharmacyProductItem?
        get() = selectedReference?.let { products[it] }?.item

    /**
     * A delete request on a saved product means that product is done, so the flow moves on without
     * removing anything. Otherwise the user is asked to confirm the removal.
     */
    fun handleDeleteRequest() {
        if (state.value is PharmacyState.Saved) {
            markProductFilled()
        } else {
            showDeleteConfirmation()
        }
    }

    /**
     * The product id stored here is what confirmDelete later copies while the removal runs.
     */
    fun showDeleteConfirmation() {
        selectedItem?.also { item ->
            mutableDeletedProductState.value = DeletedProductState(item.productId)
            mutableEvent.value = Event(PharmacyEvent.ShowDeleteConfirmation)
        }
    }

    /**
     * Marks the product FILLED before moving on, because moveToNextProduct picks the first product
     * still in NONE.
     */
    fun markProductFilled() {
        selectedReference?.let { products[it] }?.state = ProductState.FILLED
        moveToNextProduct()
    }

    /**
     * Called only after a successful removal, while the state still points at the removed product.
     * That lets selectedItem and selectedReference name it below.
     */
    fun onItemRemoved() {
        selectedReference?.let { products[it] }?.state = ProductState.DELETED
        // For example, with A FILLED, B just DELETED and C still NONE, the count is 1, so the flow
        // moves to C and reports B's removal. If the count is 0, the flow finishes with a message
        // for B.
        val activeProducts = products.values.count { it.state == ProductState.NONE }
        if (activeProducts == 0) {
            mutableEvent.value = selectedItem
                ?.let { Event(PharmacyEvent.Finished.Success(contentMapper.messageFor(it.productId))) }
        } else {
            moveToNextProduct(selectedReference)
        }
    }

    /**
     * Picks the first NONE product in the original item order, because associate keeps insertion
     * order. Passing a reference that was just removed adds an info notification for that product.
     */
    fun moveToNextProduct(removedProductReference: RetailerProductReference? = null) {
        val nextProduct = products.values.firstOrNull { it.state == ProductState.NONE }
        if (nextProduct == null) {
            // Reports completion against the product the current state still points at, before the
            // finishing event.
            reportCompletion()
            mutableEvent.postValue(Event(PharmacyEvent.Finished.Success()))
        } else {
            // The state is replaced before the page view is reported, so the report describes the
            // newly shown product.
            mutableState.value = PharmacyState.WaitingForIntegrate(
                reference = nextProduct.item.reference,
                content = contentMapper.contentFor(nextProduct.item.productId, products),
                url = url,
                baseUrl = baseUrl,
            )
            removedProductReference
                ?.let { products[it] }
                ?.let {
                    showNotification(
                        NotificationData.Status.INFO,
                        contentMapper.messageFor(it.item.productId),
                    )
                }
            // Sent on every move, even when no confirmation was showing.
            mutableEvent.value = Event(PharmacyEvent.CloseDeleteConfirmation)
            reportPageView()
        }
    }

    /**
     * Each branch sets an error state first and then reports the reason. If the state setter
     * produced null because no product was selected, the report is skipped too.
     */
    fun handleError(error: PharmacyError) {
        when (error) {
            is PharmacyError.WebViewNotSupported -> {
                setWebViewUnavailableState()
                reportErrorReason(PharmacyPageViewReporter.ErrorReason.WebViewNotSupported(error.webViewVersion))
            }

            is PharmacyError.WebViewException -> {
                // A web view exception changes the screen only when its flag asks for it, but it
                // is always reported.
                if (error.error.shouldShowErrorScreen) {
                    setWebViewUnavailableState()
                }
                reportErrorReason(PharmacyPageViewReporter.ErrorReason.BrokenConnection(error.error))
            }

            is PharmacyError.ShipmentDateToEarly -> {
                setShipmentTooEarlyState()
                reportErrorReason(PharmacyPageViewReporter.ErrorReason.IframeMessageReason(error.message))
            }

            is PharmacyError.TechnicalException -> {
                setTechnicalErrorState()
                reportErrorReason(PharmacyPageViewReporter.ErrorReason.IframeMessageReason(error.message))
            }
        }
    }

    /**
     * Each error setter keeps the current product's reference. Called with no selected product, it
     * sets the state to null.
     */
    fun setWebViewUnavailableState() {
        mutableState.value = selectedItem?.let {
            PharmacyState.WebViewUnavailable(
                reference = it.reference,
                content = contentMapper.webViewErrorTitle(),
                errorMessage = contentMapper.webViewErrorFor(it.productId),
            )
        }
    }

    fun setShipmentTooEarlyState() {
        mutableState.value = selectedItem?.let {
            PharmacyState.ShipmentToEarly(it.reference, contentMapper.contentFor(it.productId, products))
        }
    }

    fun setTechnicalErrorState() {
        mutableState.value = selectedItem?.let {
            PharmacyState.TechnicalException(it.reference, contentMapper.contentFor(it.productId, products))
        }
    }

    /**
     * A delete request while shipment is too early removes the product directly, without the
     * confirmation dialog.
     */
    fun handleAction(action: ProductAction) {
        when (action) {
            ProductAction.DELETE_REQUEST -> {
                if (state.value is PharmacyState.ShipmentToEarly) {
                    removeShipmentTooEarlyProduct()
                } else {
                    showDeleteConfirmation()
                }
            }

            ProductAction.SAVE -> saveProduct()

            ProductAction.READY_TO_INTEGRATE -> setReadyToIntegrateState()
        }
    }

    /**
     * Builds the web view payload for the selected product, moving the screen from waiting to
     * ready.
     */
    fun setReadyToIntegrateState() {
        mutableState.value = selectedItem?.let {
            PharmacyState.ReadyToIntegrate(
                reference = it.reference,
                content = contentMapper.contentFor(it.productId, products),
                webViewData = createWebViewData(it),
            )
        }
    }

    /**
     * Rebuilds the waiting state for the first NONE product. That is usually the current one,
     * because a product leaves NONE only when it is filled or deleted.
     */
    fun refreshIntegration() {
        moveToNextProduct()
    }

    /**
     * isConfirmed stays true while the removal request runs. The callback resets it to false on
     * the main thread before the result is handled, whatever the outcome. When no confirmation is
     * pending, both copies stay null.
     */
    fun confirmDelete() {
        reportDeletionStart()
        mutableDeletedProductState.value = mutableDeletedProductState.value?.copy(isConfirmed = true)
        removeItem {
            mutableDeletedProductState.value = mutableDeletedProductState.value?.copy(isConfirmed = false)
        }
    }

    /**
     * Saving changes only the screen state. The product stays NONE until handleDeleteRequest marks
     * it FILLED.
     */
    fun saveProduct() {
        reportSaveStart()
        selectedItem?.also { item ->
            mutableState.value = PharmacyState.Saved(
                reference = item.reference,
                content = contentMapper.contentFor(item.productId, products),
            )
        }
    }

    fun dismissNotification() {
        notificationController.dismissNotification()
    }

    /**
     * The removal runs on the IO dispatcher and the result is handled on main. onRemoved runs
     * first for every result, so callers can restore their UI even on error.
     */
    fun removeItem(onRemoved: () -> Unit) {
        selectedItem
            ?.also { item ->
                viewModelScope.launch(dispatchers.io) {
                    val result = removePharmacyProductFromBasketUseCase(item.reference, item.quantity)
                    withContext(dispatchers.main) {
                        onRemoved()
                        when (result) {
                            is RemovalResult.Error -> showWarningNotification()

                            RemovalResult.Success -> {
                                // On success the removal analytics event is sent before
                                // onItemRemoved moves the selection on.
                                openQuestionnaire()
                                onItemRemoved()
                            }

                            is RemovalResult.NotEligibleForCheckout -> {
                                // When the basket falls below its minimum, the flow ends with the
                                // minimum cost and the remaining amount. The product is not marked
                                // DELETED.
                                mutableEvent.value = Event(
                                    PharmacyEvent.Finished.Failure.BasketBelowMinimum(
                                        cost = result.minimumValue,
                                        delta = result.remainingAmount,
                                    ),
                                )
                                openQuestionnaire()
                            }
                        }
                    }
                }
            }
    }

    /**
     * Sends the basket-removal analytics event for the selected product, tagged with the pharmacy
     * questionnaire page and removal type. Fields this flow does not have are passed as null.
     */
    fun openQuestionnaire() {
        selectedItem?.also { item ->
            sendRemovalItemEventUseCase.sendRemovalItemEvent(
                pageId = PageId.PHARMACY_QUESTIONNAIRE,
                retailerProductId = item.reference,
                name = item.name,
                quantity = item.quantity.toLong(),
                price = item.price,
                variant = null,
                brand = null,
                productIndex = item.index,
                rating = null,
                isOnPromotion = item.isOnSale,
                isFavorite = null,
                isFeatured = null,
                featuredCampaignId = null,
                featuredCampaignName = null,
                removeFromCartType = AddRemoveProductActionType.PHARMACY_QUESTIONNAIRE,
                hfssDisplayRestrictionGroup = null,
                promotionIds = null,
                categoryPath = null,
            )
        }
    }

    /**
     * Shows a removing state, then restores ShipmentToEarly for the same captured reference when
     * the request returns. On success onItemRemoved then runs with that reference still selected.
     */
    fun removeShipmentTooEarlyProduct() {
        selectedItem?.also { item ->
            val reference = item.reference
            mutableState.value = PharmacyState.ShipmentToEarlyRemovingProduct(
                reference = reference,
                content = contentMapper.contentFor(item.productId, products),
            )
            removeItem {
                mutableState.value = PharmacyState.ShipmentToEarly(
                    reference = reference,
                    content = contentMapper.contentFor(item.productId, products),
                )
            }
        }
    }

    fun showWarningNotification() {
        selectedItem?.also { item ->
            showNotification(NotificationData.Status.WARNING, contentMapper.warningFor(item.productId))
        }
    }

    /**
     * This and the other report helpers use whatever product the state currently points at, and do
     * nothing when none is selected.
     */
    fun reportDeletionStart() {
        selectedItem?.also { item ->
            pageViewReporter.reportFinalDelete(
                productId = item.productId,
                orderReference = item.orderReference,
                deliveryDate = item.deliveryDate,
                customerId = item.customerId,
            )
        }
    }

    fun reportSaveStart() {
        selectedItem?.also { item ->
            pageViewReporter.reportFinalSubmit(
                productId = item.productId,
                orderReference = item.orderReference,
                deliveryDate = item.deliveryDate,
                customerId = item.customerId,
            )
        }
    }

    fun reportCompletion() {
        selectedItem?.also { item ->
            pageViewReporter.reportModalClosed(
                productId = item.productId,
                orderReference = item.orderReference,
                deliveryDate = item.deliveryDate,
                customerId = item.customerId,
            )
        }
    }

    fun reportPageView() {
        selectedItem?.also { item ->
            pageViewReporter.reportModalDisplayed(
                productId = item.productId,
                orderReference = item.orderReference,
                deliveryDate = item.deliveryDate,
                customerId = item.customerId,
            )
        }
    }

    /**
     * Only a broken-connection reason carries web view error details. Every other reason sends
     * null for the main-frame flag, error code and url.
     */
    fun reportErrorReason(errorReason: PharmacyPageViewReporter.ErrorReason) {
        selectedItem?.also { item ->
            val errorDetails = errorReason as? PharmacyPageViewReporter.ErrorReason.BrokenConnection
            pageViewReporter.reportModalDisplayed(
                productId = item.productId,
                orderReference = item.orderReference,
                deliveryDate = item.deliveryDate,
                customerId = item.customerId,
                isError = true,
                errorReason = errorReason,
                isFromMainFrame = errorDetails?.error?.isFromMainFrame,
                errorCode = errorDetails?.error?.errorCode,
                url = errorDetails?.error?.url,
            )
        }
    }

    /**
     * Runs in viewModelScope, so a pending notification stops when the ViewModel is cleared.
     */
    fun showNotification(status: NotificationData.Status, message: CharSequence) {
        viewModelScope.launch {
            notificationController.showNotification(status, message)
        }
    }
}
