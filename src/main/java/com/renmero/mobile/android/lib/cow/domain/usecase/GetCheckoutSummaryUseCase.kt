package com.renmero.mobile.android.lib.cow.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.checkout.model.data.network.ICheckoutRepository
import com.renmero.mobile.core.basket.domain.model.Basket
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * The checkout group's basket as the checkout summary gives it (with the basket split API, the walk's summary
 * shows this group's totals); [disposables] is the caller's, which the answer's subscription joins.
 */
class GetCheckoutSummaryUseCase @Inject constructor(
    private val checkoutRepository: ICheckoutRepository,
) {
    operator fun invoke(disposables: CompositeDisposable): Single<Basket> =
        rxSingle {
            when (val result = checkoutRepository.getCheckoutBasket(null, null)) {
                is Result.Success -> result.value
                is Result.Failure -> throw result.error
            }
        }.doOnSubscribe { disposables.add(it) }
}
