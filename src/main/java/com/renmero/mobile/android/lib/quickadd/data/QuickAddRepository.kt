/*
 * Calls the quick add endpoints and turns their DTOs into domain results. Every call is wrapped by
 * call, so any exception becomes a failed Result mapped by the error mapper, except coroutine
 * cancellation, which is rethrown. Adding to an order sends the order's cart version and an
 * optional payment token, and the server's status chooses the outcome.
 */
package com.renmero.mobile.android.lib.quickadd.data

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.ui.payment.PspWeb3DSChallenge
import com.renmero.mobile.android.lib.quickadd.data.datasource.network.QuickAddRequestDto
import com.renmero.mobile.android.lib.quickadd.data.datasource.network.QuickAddRestClient
import com.renmero.mobile.android.lib.quickadd.data.datasource.network.mapper.QuickAddOrderMapper
import com.renmero.mobile.android.lib.quickadd.data.datasource.network.mapper.QuickCartErrorResponseMapper
import com.renmero.mobile.android.lib.quickadd.domain.model.Order
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddOutcome
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickCart
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Quick add over its REST client: failures come back as the quick cart's exceptions where the server names one.
 */
class QuickAddRepository @Inject internal constructor(
    private val restClient: QuickAddRestClient,
) {
    private val orderMapper = QuickAddOrderMapper()
    private val errorMapper = QuickCartErrorResponseMapper()

    /**
     * mapOrders returns its own Result; getOrThrow unwraps it so that a mapping failure also goes
     * through the error mapper.
     */
    suspend fun getOrders(): Result<List<Order>> = call { orderMapper.mapOrders(restClient.getOrders()).getOrThrow() }

    suspend fun getQuickCart(orderId: String, productId: String): Result<QuickCart> = call {
        restClient.getQuickCart(orderId, productId).run {
            QuickCart(
                productId = this.productId,
                name = name,
                imageUrl = imageUrl.orEmpty(),
                price = price,
                quantityInOrder = quantityInOrder,
                maxQuantity = maxQuantity,
                available = available,
                orderTotal = orderTotal,
                deliveryMethod = deliveryMethod ?: DeliveryMethod.HOME_DELIVERY,
                billingAddressMissing = billingAddressMissing == true,
            )
        }
    }

    suspend fun addToOrder(order: Order, productId: String, quantity: Int, paymentToken: String?): Result<QuickAddOutcome> =
        call {
            val result = restClient.addToOrder(order.orderId, QuickAddRequestDto(productId, quantity, order.cartVersion, paymentToken))
            val challenge = result.challenge
            // The status checks run in order. PAYMENT_REQUIRED wins, and CHALLENGE_REQUIRED counts
            // only when a challenge is present. Anything else, including a challenge status with
            // no challenge, is treated as added, using the order's cart id and the requested
            // quantity where the server leaves them out.
            when {
                result.status == "PAYMENT_REQUIRED" ->
                    QuickAddOutcome.PaymentRequired(result.clientToken.orEmpty(), result.amount.orEmpty())
                result.status == "CHALLENGE_REQUIRED" && challenge != null -> QuickAddOutcome.ChallengeRequired(
                    PspWeb3DSChallenge(challenge.p1, challenge.p2, challenge.p3, challenge.p4, challenge.md, challenge.acsUrl),
                )
                else -> QuickAddOutcome.Added(result.cartId ?: order.cartId, result.quantityInOrder ?: quantity)
            }
        }

    private inline fun <T> call(block: () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(errorMapper.mapException(e))
    }
}
