package com.renmero.mobile.android.lib.cow.domain.usecase

import com.renmero.mobile.core.basket.domain.model.Basket
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID

/** The checkout summary's basket, for a caller that keeps no disposables of its own (the slot confirmation). */
fun GetCheckoutSummaryUseCase.getCheckoutSummarySingle(pageViewId: UUID?): Single<Basket> = invoke(CompositeDisposable())
