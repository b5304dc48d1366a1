package com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.common.domain.model.PaymentMethods
import com.renmero.mobile.android.common.domain.model.WalletInfo
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmount
import com.renmero.mobile.android.core.common.domain.model.DeliveryDetails
import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.common.ui.widget.ToastBannerStatus
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsPresentationMapper
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.awaitResult
import com.renmero.mobile.android.feature.address.mapper.BillingAddressPresentationMapperImpl
import com.renmero.mobile.android.feature.basket.data.repository.BasketRepository
import com.renmero.mobile.android.feature.checkout.summary.domain.mapper.ElectronicProductCollectionPresentationMapper
import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentChecksDetails
import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentState
import com.renmero.mobile.android.lib.address.ui.BillingAddressInfo
import com.renmero.mobile.android.lib.checkout.domain.model.TermsAndConditionsState
import com.renmero.mobile.android.lib.checkout.usecase.GetTermsAndConditionsUseCase
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType
import com.renmero.mobile.android.lib.loyalty.data.LoyaltyRepository
import com.renmero.mobile.android.lib.loyalty.domain.model.ConvertibleLoyalty
import com.renmero.mobile.android.lib.loyalty.domain.model.LoyaltyDetails
import com.renmero.mobile.android.lib.loyalty.domain.usecase.GetLoyaltyDetailsUseCase
import com.renmero.mobile.android.lib.loyalty.domain.usecase.IsLoyaltyPaymentEnabledUseCase
import com.renmero.mobile.android.lib.order.ui.mapper.OrderItemsPresentationMapper
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.lib.payment.model.Wallet
import com.renmero.mobile.android.lib.payment.usecase.GetWalletUseCase
import com.renmero.mobile.android.lib.slot.data.SlotBookingRepository
import com.renmero.mobile.android.lib.slot.domain.SlotBookingFlowType
import com.renmero.mobile.android.lib.slot.mapper.BookedSlotPresentationMapper
import com.renmero.mobile.android.lib.summarywidget.usecase.GetSummaryWidgetContentFromBasketUseCase
import com.renmero.mobile.android.lib.voucher.data.VoucherRepository
import com.renmero.mobile.android.lib.voucher.model.VoucherDetails
import com.renmero.mobile.android.lib.voucher.model.VoucherFormatter
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder
import com.renmero.mobile.core.basket.domain.model.Fulfillment
import com.renmero.mobile.core.basket.domain.model.OrderItem
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import com.renmero.mobile.core.basket.domain.model.SlotDisplayModeEnum
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fr.monoprix.ocommerce.R
import java.math.RoundingMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The checkout summary: loads the checkout basket (GET v1/checkout/basket, kept by the basket manager as the
 * decorated basket that placing the order and the delivery screens read) with its order summary,
 * delivery notices, payment checks and the terms to accept; checks the terms and the age
 * confirmation when the order is placed, then asks the screen to place it with the chosen payment
 * method. [bookedSlot] is the slot just booked, when the summary follows slot booking.
 *
 * The wallet, vouchers, loyalty, cheques, instalments and billing-address members keep the state
 * the screen shows and send the events that open their screens.
 */
class CheckoutSummaryViewModel @AssistedInject constructor(
    @Assisted private val bookedSlot: BookedSlot?,
    private val basketManager: BasketManager,
    private val getSummaryWidgetContentFromBasket: GetSummaryWidgetContentFromBasketUseCase,
    private val electronicProductCollectionMapper: ElectronicProductCollectionPresentationMapper,
    private val notificationController: NotificationController,
    private val getTermsAndConditions: GetTermsAndConditionsUseCase,
    private val isLoyaltyPaymentEnabled: IsLoyaltyPaymentEnabledUseCase,
    private val getLoyaltyDetails: GetLoyaltyDetailsUseCase,
    private val resources: Resources,
    private val voucherFormatter: VoucherFormatter,
    private val bookedSlotPresentationMapper: BookedSlotPresentationMapper,
    private val deliveryDetailsPresentationMapper: DeliveryDetailsPresentationMapper,
    private val getWallet: GetWalletUseCase,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val orderItemsPresentationMapper: OrderItemsPresentationMapper,
    private val voucherRepository: VoucherRepository,
    private val loyaltyRepository: LoyaltyRepository,
    private val basketRepository: BasketRepository,
    private val slotBookingRepository: SlotBookingRepository,
) : AutoClearViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(bookedSlot: BookedSlot? = null): CheckoutSummaryViewModel
    }

    private val mutableState = MutableLiveData<CheckoutSummaryState>()
    val stateLiveData: LiveData<CheckoutSummaryState> = mutableState

    private val mutableSummaryState = MutableLiveData<SummaryState>()
    val summaryStateLiveData: LiveData<SummaryState> = mutableSummaryState

    private val mutableNotification = MutableLiveData<Pair<String, ToastBannerStatus>>()
    val notificationLiveData: LiveData<Pair<String, ToastBannerStatus>> = mutableNotification

    private val mutableNavigation = MutableLiveData<Event<CheckoutSummaryEvent>>()
    val navigationLiveData: LiveData<Event<CheckoutSummaryEvent>> = mutableNavigation

    val notificationFlow: Flow<NotificationData> = notificationController.notificationFlow.filterNotNull()

    /** The instalment options of the selected payment, when the provider offers them. */
    val paymentOptions: PaymentOptions? get() = success?.paymentState?.walletInfo?.paymentOptions

    private var initialised = false
    private var checkoutStarted = false
    private var basket: Basket? = null

    /** The billing address card as the first commit's mapper makes it (with no address: the missing-address card). */
    private val billingAddressMapper = BillingAddressPresentationMapperImpl(resources)

    private val success: CheckoutSummaryState.Success? get() = mutableState.value as? CheckoutSummaryState.Success

    /** Loads the summary the first time the screen starts; later starts keep what is shown. */
    fun initOnce() {
        if (initialised) return
        initialised = true
        showBookedSlot()
        load()
    }

    /** The slot just booked, when the summary follows slot booking, is told in a notification. */
    private fun showBookedSlot() {
        val message = bookedSlot?.let(bookedSlotPresentationMapper::describeBookedSlot) ?: return
        viewModelScope.launch { notificationController.show(NotificationData.Status.SUCCESS, message) }
    }

    fun reloadSummary() = load()

    fun refreshAndUpdate() = load()

    fun reloadPaymentVariants() = load()

    private fun load() {
        val previous = success
        mutableState.value = CheckoutSummaryState.Loading
        viewModelScope.launch {
            val terms = previous?.termsAndConditionsState?.let { Result.Success(it) } ?: getTermsAndConditions()
            val result = basketManager.getBasketDecorated(null, null, null).awaitResult()
            when {
                result is Result.Success && terms is Result.Success -> {
                    val loaded = result.value
                    basket = loaded
                    val wallet = when (val walletResult = getWallet.execute()) {
                        is Result.Success -> walletResult.value
                        is Result.Failure -> null.also { Timber.e(walletResult.error, "The wallet could not be loaded") }
                    }
                    // the loyalty account is asked only while the loyalty feature is on
                    val loyalty = if (isLoyaltyPaymentEnabled()) (getLoyaltyDetails() as? Result.Success)?.value else null
                    // a split basket checks out one group: the order's products are those of the cart's group whose
                    // order this basket is (every group's where none is)
                    val groups = (basketRepository.getCart() as? Result.Success)?.value?.checkoutGroups.orEmpty()
                    val orderItems = groups.filter { it.orderId == loaded.orderReference }.ifEmpty { groups }.flatMap { it.products }
                    val state = mapState(loaded, previous, terms.value, wallet, loyalty, orderItems)
                    mutableState.value = state
                    mutableSummaryState.value = SummaryState(
                        summary = state.basket.summary,
                        requestExpandedState = EventState(null),
                        isExternalWallet = state.paymentState.walletInfo.isExternal,
                    )
                    // the order's medicines need their questionnaire before it is placed
                    if (loaded.medicalQuestionnaire.isRequired && !loaded.medicalQuestionnaire.isCompleted) {
                        emit(CheckoutSummaryEvent.ShowPharmacyForm)
                    }
                }
                else -> {
                    Timber.e((result as? Result.Failure)?.error ?: (terms as? Result.Failure)?.error, "The checkout basket could not be loaded")
                    mutableState.value = CheckoutSummaryState.Error.Exception(R.string.error_general)
                }
            }
        }
    }

    /**
     * A reload keeps what the customer chose: the payment method, the terms and the age confirmation. The loyalty
     * points can be redeemed while the account (loaded with the loyalty feature on) holds some.
     */
    private fun mapState(
        basket: Basket,
        previous: CheckoutSummaryState.Success?,
        terms: TermsAndConditionsState,
        wallet: Wallet?,
        loyalty: LoyaltyDetails?,
        orderItems: List<OrderItem>,
    ): CheckoutSummaryState.Success {
        // checks can be used when the checkout basket offers them
        val paymentChecksEnabled = basket.paymentChecks != null
        return CheckoutSummaryState.Success(
            basket = SummaryBasketInfo(
                discountCardState = DiscountCardState(
                    loyalty = DiscountCardState.LoyaltyState(
                        redeemingEnabled = loyalty != null && loyalty.balance.unitsAmount > 0,
                        appliedLoyalty = null,
                        removingFromBasket = false,
                    ),
                    vouchersState = DiscountCardState.VouchersState(
                        multipleVouchersEnabled = false,
                        voucherDetails = voucherFormatter.toVoucherDetails(basket),
                    ),
                    paymentChecksState = DiscountCardState.PaymentChecksState(
                        paymentChecksEnabled = paymentChecksEnabled,
                        paymentChecks = basket.paymentChecks,
                        isToastShown = previous?.basket?.discountCardState?.paymentChecksState?.isToastShown ?: false,
                    ),
                ),
                deliveryDetails = basket.details.fulfillment?.let { deliveryDetailsPresentationMapper.toUiModel(it.toDeliveryDetails()) },
                highestAgeRestrictionLabel = null,
                ageConfirmationUiModel = previous?.basket?.ageConfirmationUiModel,
                taxDetails = null,
                summary = getSummaryWidgetContentFromBasket(basket, false),
                orderId = basket.orderReference,
                orderItems = orderItems.takeIf { it.isNotEmpty() }?.let { orderItemsPresentationMapper.map("", it) },
                electronicProductCollection = electronicProductCollectionMapper.map(basket.electronicProductCollection),
                orderNotEditableAlert = null,
            ),
            paymentState = PaymentState(
                isPaymentSectionVisible = true,
                walletInfo = walletInfo(wallet, previous?.paymentState?.walletInfo),
                bufferReservationMessage = basket.bufferReservationMessage,
                // the server tells of a loyalty payment once applied; before it, the loyalty feature offers one
                loyaltyPayment = basket.loyaltyPayment ?: Basket.LoyaltyPayment(isEnabled = isLoyaltyPaymentEnabled(), discount = null),
                totalMayChange = basket.totalMayChange,
            ),
            termsAndConditionsState = terms,
            // with billing management on, the order's billing address is asked for, blank until the customer gives it
            billingAddressInfo = previous?.billingAddressInfo ?: BillingAddressInfo(
                billingAddress = BillingAddress(name = "", taxNumber = null, streetNameAndNumber = "", apartment = "", postalCode = "", city = ""),
                billingAddressUi = billingAddressMapper.billingAddressUi(null),
            ).takeIf { isFeatureEnabled(FeatureFlag.BILLING_MANAGEMENT) },
        )
    }

    /**
     * The customer's saved cards that have not expired (GET v1/wallet, kept from before when it can't be loaded): the
     * card chosen before a reload stays chosen, else the wallet's default or its first card, else a new card. With
     * the non-saved-cards feature on, a new card may be used without saving it.
     */
    private fun walletInfo(wallet: Wallet?, previous: WalletInfo?): WalletInfo {
        if (wallet == null) {
            return previous ?: WalletInfo(paymentMethods = PaymentMethods(validMethods = emptyList(), selectedPaymentMethod = PaymentMethod.Unsaved))
        }
        val methods = wallet.paymentMethods.filterNot { it.isExpired }
        val chosen = previous?.paymentMethods?.selectedPaymentMethod
        val selected = methods.firstOrNull { it.id == (chosen as? PaymentMethod.Saved)?.id }
            ?: chosen?.takeIf { paymentMethodChanged && it == PaymentMethod.Unsaved }
            ?: methods.firstOrNull { it.isSelected } ?: methods.firstOrNull() ?: PaymentMethod.Unsaved
        val unsavedAllowed = isFeatureEnabled(FeatureFlag.NON_SAVED_PAYMENT_CARDS)
        return WalletInfo(
            paymentMethods = PaymentMethods(
                validMethods = methods,
                temporaryMethod = PaymentMethod.Unsaved.takeIf { unsavedAllowed },
                selectedPaymentMethod = selected,
            ),
            savePaymentMethod = previous?.savePaymentMethod ?: false,
            paymentSavingOption = unsavedAllowed,
        )
    }

    /** The booked delivery as its card shows it (the basket names the address by its nickname alone). */
    private fun Fulfillment.toDeliveryDetails(): DeliveryDetails = when (val slot = slot) {
        is Slot.Standard -> DeliveryDetails.Standard(
            addressName = addressNickname.orEmpty(), addressInfo = "", fullAddress = "", deliveryMethod = deliveryMethod,
            collectionInstructions = null, externalAddress = null, carrierInfo = slot.carrierInfo, timeWindow = slot.timeWindow,
        )
        is Slot.OnDemand -> DeliveryDetails.OnDemand(
            addressName = addressNickname.orEmpty(), addressInfo = "", fullAddress = "", collectionInstructions = null,
            deliveryMethod = deliveryMethod, externalAddress = null, carrierInfo = slot.carrierInfo, onDemandProperties = slot.onDemandProperties,
        )
    }

    /** The legacy summary widget's button. */
    fun onPlaceOrderClicked() = placeOrder()

    /** The Compose summary's button. */
    fun onPlaceOrderButtonClicked() = placeOrder()

    /**
     * Terms not accepted and an unconfirmed age restriction refuse the order (both may); otherwise
     * the order is placed, after the extended terms when they are still to accept.
     */
    private fun placeOrder() {
        val state = success ?: return
        val failed = buildList {
            if (!state.termsAndConditionsState.accepted && state.termsAndConditionsState is TermsAndConditionsState.Single) {
                add(CheckoutSummaryEvent.Checks.TermsAndConditions)
            }
            if (state.basket.ageConfirmationUiModel?.ageConfirmationChecked == false) {
                add(CheckoutSummaryEvent.Checks.Age)
            }
        }
        if (failed.isNotEmpty()) {
            if (CheckoutSummaryEvent.Checks.Age in failed) mutableState.value = state.withAgeConfirmationCleared()
            emit(CheckoutSummaryEvent.FailedChecks(failed))
            return
        }
        val terms = state.termsAndConditionsState
        emit(
            CheckoutSummaryEvent.PlacingOrderOrShowTaCDialog(
                extendedTaC = (terms as? TermsAndConditionsState.Extended)?.takeUnless { it.accepted }?.extended,
                methodToUse = state.paymentState.walletInfo.paymentMethods.selectedPaymentMethod,
                orderId = state.basket.orderId,
                isExternalPayment = state.paymentState.walletInfo.isExternal,
            ),
        )
    }

    /** With the Compose summary the terms error is shown by the screen; nothing more to do here. */
    fun onSummaryChecksFailed() = Unit

    fun onExtendedTermsAccepted() {
        val state = success ?: return
        mutableState.value = state.withTermsAccepted(true)
        placeOrder()
    }

    fun markTermsAccepted() {
        success?.let { mutableState.value = it.withTermsAccepted(true) }
    }

    /** Unchecking the terms switch withdraws the acceptance and asks again for the age confirmation. */
    fun clearAgeConfirmation() {
        success?.let { mutableState.value = it.withTermsAccepted(false).withAgeConfirmationCleared() }
    }

    fun onCheckedChanged(checked: Boolean) {
        success?.let { mutableState.value = it.withAgeConfirmationChecked(checked) }
    }

    // payment

    fun getChecksUsedInOrder(): ChecksUsedInOrder =
        success?.basket?.discountCardState?.paymentChecksState?.paymentChecks?.checksUsedInOrder
            ?: ChecksUsedInOrder(redeemed = emptyList(), removed = emptyList())

    /** The selected method is the customer's default one (nothing was changed on this screen). */
    fun isPaymentStateDefault(): Boolean = !paymentMethodChanged

    private var paymentMethodChanged = false

    /** A deposit is taken when the order is paid by card in the app. */
    fun isPaymentCheckNeeded(): Boolean = success?.paymentState?.walletInfo?.isExternal == false

    fun markCheckoutStarted() {
        checkoutStarted = true
    }

    fun selectPaymentMethodById(reference: PaymentMethodReference) {
        val state = success ?: return
        val method = state.paymentState.walletInfo.paymentMethods.validMethods.firstOrNull { it.id == reference } ?: return
        paymentMethodChanged = true
        mutableState.value = state.withPaymentMethod(method)
    }

    fun selectUnsavedPayment() {
        val state = success ?: return
        paymentMethodChanged = true
        mutableState.value = state.withPaymentMethod(PaymentMethod.Unsaved)
    }

    fun addVisiblePaymentMethod(method: PaymentMethod.Saved) {
        val state = success ?: return
        val methods = state.paymentState.walletInfo.paymentMethods
        if (methods.validMethods.none { it.id == method.id }) {
            mutableState.value = state.copy(
                paymentState = state.paymentState.copy(
                    walletInfo = state.paymentState.walletInfo.copy(
                        paymentMethods = methods.copy(validMethods = methods.validMethods + method),
                    ),
                ),
            )
        }
    }

    fun onAddNewPaymentMethodClicked() = emit(CheckoutSummaryEvent.AddPaymentMethod)

    fun onPaymentMethodSaved() = reloadPaymentVariants()

    fun onSavePaymentMethodChanged(save: Boolean) {
        success?.let { mutableState.value = it.withSavePaymentMethod(save) }
    }

    fun onSaveCardsCheckboxChanged(save: Boolean) {
        success?.let { mutableState.value = it.withSaveCard(save) }
    }

    fun onPaymentGroupClicked(type: PaymentType) {
        success?.let { mutableState.value = it.withSelectedPaymentType(type) }
    }

    fun onPaymentOptionClicked(selected: PaymentOptions.Selected) {
        success?.let { mutableState.value = it.withSelectedPaymentOption(selected) }
    }

    fun selectFinancingOption(option: FinancingOption) {
        success?.let { mutableState.value = it.withSelectedFinancingOption(option) }
    }

    fun showTotalMayChange(modal: Basket.Modal) = emit(CheckoutSummaryEvent.ShowTotalMayChange(modal))

    // payment checks

    fun onAddPaymentCheckClick() {
        val state = success ?: return
        val checks = state.basket.discountCardState.paymentChecksState.paymentChecks
        val total = basket?.checkout?.amount ?: basket?.totals?.total ?: return
        emit(
            CheckoutSummaryEvent.AddPaymentCheck(
                PaymentChecksDetails(userOwnedChecks = checks, selectedCheck = checks?.checksUsedInOrder?.redeemed?.firstOrNull(), orderValue = total),
            ),
        )
    }

    fun onPaymentCheckAdded(check: PaymentCheck) {
        success?.let { mutableState.value = it.addPaymentCheck(check) }
    }

    fun onPaymentCheckRemoved(check: PaymentCheck) {
        val state = success ?: return
        mutableState.value = state.removePaymentCheck(check)
        emit(CheckoutSummaryEvent.PaymentCheckRemoved)
    }

    // loyalty

    fun redeemLoyalty() {
        success?.let { emit(CheckoutSummaryEvent.RedeemLoyalty(it.basket.orderId)) }
    }

    fun removeLoyaltyClick() {
        success?.let { mutableState.value = it.updateLoyaltyCardRemoving(true) }
    }

    /**
     * Offers the customer's loyalty points against the order: each point is worth the balance's amount over its
     * points, and at most the points that pay the whole checkout amount can be used.
     */
    fun onLoyaltyPaymentButtonClicked() {
        val state = success ?: return
        val orderPrice = basket?.checkout?.amount ?: basket?.totals?.total ?: return
        viewModelScope.launch {
            when (val details = getLoyaltyDetails()) {
                is Result.Success -> {
                    val balance = details.value.balance
                    if (balance.unitsAmount <= 0 || !balance.amount.isPositive) return@launch
                    val rate = balance.amount.amount.toDouble() / balance.unitsAmount
                    val unitsForOrder = orderPrice.amount.multiply(balance.unitsAmount.toBigDecimal()).divide(balance.amount.amount, 0, RoundingMode.CEILING)
                    val maxUnits = minOf(balance.unitsAmount, unitsForOrder.toInt())
                    val maxSpend = LoyaltyAmount(orderPrice.withAmount(maxUnits * rate, RoundingMode.HALF_EVEN), maxUnits, balance.displayType)
                    emit(CheckoutSummaryEvent.AddLoyaltyPayment(ConvertibleLoyalty(balance, maxSpend, orderPrice, rate), state.basket.orderId))
                }
                is Result.Failure -> {
                    Timber.e(details.error, "The loyalty account could not be loaded")
                    showInfoMessage(resources.getString(R.string.error_general))
                }
            }
        }
    }

    /** The loyalty payment comes off the order on the server, then the summary loads again. */
    fun onRemoveLoyaltyPaymentClick() {
        val state = success ?: return
        mutableState.value = state.updateLoyaltyPaymentRemoving(true)
        viewModelScope.launch {
            when (val result = loyaltyRepository.removePayment()) {
                is Result.Success -> load()
                is Result.Failure -> {
                    Timber.e(result.error, "The loyalty payment could not be removed")
                    success?.let { mutableState.value = it.updateLoyaltyPaymentRemoving(false) }
                }
            }
        }
    }

    // vouchers

    fun refreshVouchers() = Unit

    fun refreshVouchersIfNotSuccess(updatingDeliveryDetails: Boolean) = Unit

    /** The voucher comes off the checkout basket on the server, then the summary loads again. */
    fun removeVoucher(voucher: VoucherDetails, checksUsedInOrder: ChecksUsedInOrder) {
        val state = success ?: return
        mutableState.value = state.updateVoucherRemoving(voucher.id, true)
        viewModelScope.launch {
            when (val result = voucherRepository.removeVoucher(voucher.id)) {
                is Result.Success -> load()
                is Result.Failure -> {
                    Timber.e(result.error, "The voucher could not be removed")
                    success?.let { mutableState.value = it.updateVoucherRemoving(voucher.id, false) }
                }
            }
        }
    }

    /** A voucher was added (AddVoucherDialogFragment): the basket's total changed, so the summary loads again. */
    fun showVoucherAddedMessage() {
        showInfoMessage(resources.getString(R.string.voucher_added_message))
        load()
    }

    // delivery, billing address, notices

    /**
     * The delivery is booked again as the basket's booking does (BookSlotLauncher): on the carriers' screen for a
     * checkout group whose slot configuration says CARRIER (the cart's group of the checkout basket's order), else
     * through the delivery channels.
     */
    fun onChangeDeliveryClick() {
        val orderId = basket?.orderReference
        viewModelScope.launch {
            val group = (basketRepository.getCart() as? Result.Success)?.value?.checkoutGroups?.firstOrNull { it.orderId == orderId }?.shippingGroupType
            val mode = group?.let { runCatching { slotBookingRepository.getSlotConfiguration(it) }.getOrNull()?.slotDisplayMode }
            val flowType = if (group != null && mode == SlotDisplayModeEnum.CARRIER) SlotBookingFlowType.Carriers(group) else SlotBookingFlowType.Legacy
            emit(CheckoutSummaryEvent.NavigateToSlots(flowType, "checkoutSummary"))
        }
    }

    fun onExpandOrderItemsClicked(expanded: Boolean) = Unit

    fun showBillingAddressForm(billingAddress: BillingAddress) = emit(CheckoutSummaryEvent.ShowBillingAddressForm(billingAddress))

    fun updateBillingAddress(billingAddress: BillingAddress) {
        val state = success ?: return
        state.billingAddressInfo?.let {
            mutableState.value = state.withBillingAddressInfo(BillingAddressInfo(billingAddress, billingAddressMapper.billingAddressUi(billingAddress)))
        }
    }

    fun showInfoMessage(message: String) {
        mutableNotification.value = message to ToastBannerStatus.SUCCESS
    }

    fun clearNotifications() = notificationController.dismissNotification()

    fun clearNotificationController() = notificationController.dismissNotification()

    fun onSnackbarShown() = Unit

    // analytics: the summary's reports (page attributes, performance, GA4 events) are not joined yet

    fun reportVoucherPage() = Unit
    fun reportPaymentCheckBelow() = Unit
    fun reportBelowThreshold() = Unit
    fun reportBasketPerformance() = Unit
    fun reportSlotPerformance() = Unit
    fun reportComponentsIfNeeded() = Unit
    fun reportExternalPayment(isExternalPayment: Boolean) = Unit
    fun reportPageAttributes(checked: Boolean) = Unit
    fun reportCheckBoxEvent(label: String?) = Unit
    fun reportChequeAvailable() {
        success?.let { state ->
            mutableState.value = state.copy(
                basket = state.basket.copy(
                    discountCardState = state.basket.discountCardState.copy(
                        paymentChecksState = state.basket.discountCardState.paymentChecksState.copy(isToastShown = true),
                    ),
                ),
            )
        }
    }
    fun reportPlaceOrderPerformance() = Unit
    fun reportSummaryExpanded() = Unit
    fun reportSummaryCollapsed() = Unit

    private fun emit(event: CheckoutSummaryEvent) {
        mutableNavigation.value = Event(event)
    }
}
