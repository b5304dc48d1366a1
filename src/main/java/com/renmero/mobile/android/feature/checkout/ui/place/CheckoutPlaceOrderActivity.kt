package com.renmero.mobile.android.feature.checkout.ui.place

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.basket.data.repository.BasketRepository
import com.renmero.mobile.android.feature.checkout.confirmation.ui.view.CheckoutOrderConfirmationActivity
import com.renmero.mobile.android.feature.checkout.domain.usecase.CheckoutOrderUseCase
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.exception.SlotNotDeliverableException
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.exception.TimeRestrictionException
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Places the order of the checkout summary (a progress screen while it is sent): once placed, the
 * order confirmation opens (naming the checkout group ordered, when the basket holds others) and the summary is told
 * so (result 52, on which it closes); when placing
 * fails the summary gets 64, with the server's message when it gave one, or, when the cart holds
 * products it can't have now, 68 (the cart's restriction) or 69 (the slot's), and 70 for a slot
 * that can't be delivered.
 */
@AndroidEntryPoint(BaseActivity::class)
class CheckoutPlaceOrderActivity : Hilt_CheckoutPlaceOrderActivity() {

    @Inject
    lateinit var checkoutOrder: CheckoutOrderUseCase

    @Inject
    lateinit var basketManager: BasketManager

    @Inject
    lateinit var basketRepository: BasketRepository

    private var placing: Deferred<(CheckoutPlaceOrderActivity) -> Unit>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_place_order)
        // A recreated screen (rotation) does not place the order a second time: it takes over the placing under way.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val retained = lastCustomNonConfigurationInstance as? Deferred<(CheckoutPlaceOrderActivity) -> Unit>
        placing = retained ?: if (savedInstanceState == null) placeOrder() else null
        placing?.let { deferred -> lifecycleScope.launch { deferred.await()(this@CheckoutPlaceOrderActivity) } }
    }

    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any? = placing

    private fun placeOrder(): Deferred<(CheckoutPlaceOrderActivity) -> Unit> {
        val paymentMethod = requireNotNull(intent.getParcelableExtra<PaymentMethod>(EXTRA_PAYMENT_METHOD))
        val checks = intent.getParcelableExtra(EXTRA_PAYMENT_CHECKS) ?: ChecksUsedInOrder(emptyList(), emptyList())
        val orderId = intent.getParcelableExtra<OrderReference>(EXTRA_ORDER_ID)
        return MainScope().async {
            // the checkout group of a basket in several deliveries whose order this is (the cart's group of the order)
            val groups = (basketRepository.getCart() as? Result.Success)?.value?.checkoutGroups.orEmpty()
            val checkoutGroupName = groups.takeIf { it.size > 1 }?.firstOrNull { it.orderId == orderId }?.shippingGroupTypeDisplayName
            when (val result = checkoutOrder.placeOrder(paymentMethod, checks, billingAddressId = null)) {
                is Result.Success -> {
                    // The basket the order was placed from now holds its other checkout groups, else is empty (or back to the order).
                    runCatching { basketManager.refreshBasket() }
                    return@async { activity: CheckoutPlaceOrderActivity ->
                        CheckoutOrderConfirmationActivity.start(activity, result.value, checkoutGroupName)
                        activity.setResult(RESULT_ORDER_PLACED)
                        activity.finish()
                    }
                }
                is Result.Failure -> {
                    Timber.e(result.error, "Placing the order failed")
                    // products the cart or the slot can't have now, and an undeliverable slot, have the summary's own sheets
                    return@async { activity: CheckoutPlaceOrderActivity ->
                        when (result.error) {
                            is TimeRestrictionException.CartTimeRestrictionException -> activity.setResult(RESULT_CART_RESTRICTED)
                            is TimeRestrictionException.CheckoutTimeRestrictionException -> activity.setResult(RESULT_CHECKOUT_RESTRICTED)
                            is SlotNotDeliverableException -> activity.setResult(RESULT_SLOT_NOT_DELIVERABLE)
                            else -> activity.setResult(RESULT_PLACING_ORDER_FAILED, Intent().putExtra(EXTRA_FAILED_MESSAGE, result.error.message))
                        }
                        activity.finish()
                    }
                }
            }
        }
    }

    companion object {
        const val RESULT_ORDER_PLACED = 52
        const val RESULT_PLACING_ORDER_FAILED = 64
        const val RESULT_CART_RESTRICTED = 68
        const val RESULT_CHECKOUT_RESTRICTED = 69
        const val RESULT_SLOT_NOT_DELIVERABLE = 70
        private const val EXTRA_FAILED_MESSAGE = "PLACING_ORDER_FAILED_MESSAGE"
        private const val EXTRA_PAYMENT_METHOD = "paymentMethod"
        private const val EXTRA_PAYMENT_CHECKS = "paymentChecks"
        private const val EXTRA_DEFAULT_METHOD = "defaultMethod"
        private const val EXTRA_ORDER_ID = "orderId"
        private const val EXTRA_EXTERNAL_PAYMENT = "externalPayment"

        fun start(
            activity: Activity,
            requestCode: Int,
            paymentMethod: PaymentMethod,
            paymentChecks: ChecksUsedInOrder,
            defaultMethod: Boolean,
            orderId: OrderReference,
            externalPayment: Boolean,
        ) {
            val intent = Intent(activity, CheckoutPlaceOrderActivity::class.java)
                .putExtra(EXTRA_PAYMENT_METHOD, paymentMethod)
                .putExtra(EXTRA_PAYMENT_CHECKS, paymentChecks)
                .putExtra(EXTRA_DEFAULT_METHOD, defaultMethod)
                .putExtra(EXTRA_ORDER_ID, orderId)
                .putExtra(EXTRA_EXTERNAL_PAYMENT, externalPayment)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
