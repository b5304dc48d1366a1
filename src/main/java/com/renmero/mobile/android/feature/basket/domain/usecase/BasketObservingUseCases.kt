package com.renmero.mobile.android.feature.basket.domain.usecase

import com.renmero.mobile.android.lib.basket.domain.usecase.GetCurrentContributionUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketErrorsUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.split.ObserveCartUseCase
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.Cart
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ObserveCartUseCaseImpl @Inject constructor(
    private val basketManager: BasketManager,
) : ObserveCartUseCase {

    /**
     * The refresh starts only once this collector listens, so the cart it fetches is not missed. It runs to its end
     * even when the collector stops first (a first() does, on the first cart): a cart emission cancelled while it
     * waits for the other collectors makes the shared flow lose a later cart for them (kotlinx.coroutines #3774).
     */
    override fun invoke(refresh: Boolean): Flow<Cart> = channelFlow {
        launch {
            basketManager.basketEvents
                .onSubscription { if (refresh) this@channelFlow.launch { withContext(NonCancellable) { basketManager.refreshCart() } } }
                .collect { send(it) }
        }
        awaitClose()
    }
}

class ObserveBasketErrorsUseCaseImpl @Inject constructor(
    private val basketManager: BasketManager,
) : ObserveBasketErrorsUseCase {

    override fun invoke(): Observable<Throwable> = basketManager.errors
}

class GetCurrentContributionUseCaseImpl @Inject constructor(
    private val basketManager: BasketManager,
) : GetCurrentContributionUseCase {

    override fun invoke(quantityRestrictionGroupId: String?): Double =
        basketManager.getQuantityRestrictionValue(quantityRestrictionGroupId)
}
