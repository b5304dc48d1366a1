package com.renmero.mobile.android.lib.basket.domain.usecase

import io.reactivex.Observable

/** The errors met while loading or changing the basket. */
interface ObserveBasketErrorsUseCase {
    operator fun invoke(): Observable<Throwable>
}
