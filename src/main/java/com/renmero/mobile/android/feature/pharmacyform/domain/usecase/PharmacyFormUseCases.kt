/*
 * Holds the two use cases behind the questionnaire flow. The loader calls the questionnaire
 * endpoint once and copies its order-level fields onto every product item: order id and reference,
 * delivery date, basket id and customer id. Each item therefore carries its whole order context by
 * itself. The remover sends a negative quantity change to the basket and refreshes the basket
 * manager. It then reads the cart to decide whether checkout is now held back by the minimum
 * threshold. Both report failures as returned values.
 */
package com.renmero.mobile.android.feature.pharmacyform.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.CheckoutRestrictions
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.basket.data.repository.BasketRepository
import com.renmero.mobile.android.feature.pharmacyform.data.PharmacyFormRestClient
import com.renmero.mobile.android.lib.pharmacyform.domain.model.PharmacyFormData
import com.renmero.mobile.android.lib.pharmacyform.domain.model.PharmacyProductItem
import com.renmero.mobile.android.lib.pharmacyform.domain.usecase.GetPharmacyFormDataUseCase
import com.renmero.mobile.android.lib.pharmacyform.domain.usecase.RemovalResult
import com.renmero.mobile.android.lib.pharmacyform.domain.usecase.RemovePharmacyProductFromBasketUseCase
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import javax.inject.Inject
import timber.log.Timber

/** The order's questionnaire: the form page and the basket's medicines whose form is still to fill. */
class GetPharmacyFormDataUseCaseImpl @Inject constructor(
    private val restClient: PharmacyFormRestClient,
) : GetPharmacyFormDataUseCase {

    /**
     * Any Exception from the request or from the mapping is logged and returned as Result.Failure.
     */
    override suspend fun invoke(): Result<PharmacyFormData, Throwable> = try {
        val form = restClient.getQuestionnaire()
        Result.Success(
            PharmacyFormData(
                url = form.url,
                baseUrl = form.baseUrl,
                items = form.items.map {
                    // Both reference and productId are built from retailerProductId. An empty
                    // items list maps to an empty list and is still a Success.
                    PharmacyProductItem(
                        reference = RetailerProductReference(it.retailerProductId),
                        productId = it.retailerProductId,
                        name = it.name,
                        quantity = it.quantity,
                        price = it.price,
                        index = it.index,
                        isOnSale = it.onSale,
                        orderId = form.orderId,
                        orderReference = OrderReference(form.orderReference),
                        deliveryDate = form.deliveryDate,
                        basketId = form.basketId,
                        customerId = form.customerId,
                    )
                },
            ),
        )
    } catch (e: Exception) {
        Timber.e(e, "The pharmacy questionnaire could not be loaded")
        Result.Failure(e)
    }
}

/**
 * Takes the product out of the basket; when the basket's one checkout is then below its minimum, says by how much
 * (as the unavailable-products sheet does).
 */
class RemovePharmacyProductFromBasketUseCaseImpl @Inject constructor(
    private val basketRepository: BasketRepository,
    private val basketManager: BasketManager,
) : RemovePharmacyProductFromBasketUseCase {

    override suspend fun invoke(reference: RetailerProductReference, quantity: Int): RemovalResult {
        // The quantity is negated so the same update call that adds products removes them:
        // removing 2 sends a change of -2. Only a failed update stops here, returning its error as
        // RemovalResult.Error.
        when (val removal = basketRepository.updateBasket(null, listOf(BasketUpdateDto(reference, -quantity)))) {
            is Result.Failure -> return RemovalResult.Error(removal.error)
            is Result.Success -> Unit
        }
        // A failed refresh is ignored. The removal itself already succeeded, so the result is
        // still worked out below.
        runCatching { basketManager.refreshBasket() }
        val cart = basketRepository.getCart()
        // Only a cart with exactly one checkout group is checked. Zero groups, several groups, or
        // a failed cart read all give a null checkout, and so Success.
        val checkout = if (cart is Result.Success) cart.value.checkoutGroups.singleOrNull()?.checkout else null
        // A null restrictions list counts as empty. Example: the single checkout carries
        // NotReachedThreshold with a minimum of 50 and 12 still missing, so the result is
        // NotEligibleForCheckout(50, 12).
        return if (checkout != null && checkout.checkoutRestrictions.orEmpty().contains(CheckoutRestrictions.NotReachedThreshold)) {
            RemovalResult.NotEligibleForCheckout(checkout.minimumCheckoutThreshold, checkout.remainingAmountToThreshold)
        } else {
            RemovalResult.Success
        }
    }
}
