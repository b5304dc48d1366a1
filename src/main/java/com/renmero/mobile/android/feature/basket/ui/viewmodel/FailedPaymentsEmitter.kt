/*
 * Function object that pushes each FailedPayments value into the given BehaviorSubject, so current
 * subscribers get it and later subscribers receive the latest one. Invoking it is the same as
 * calling emitFailedPayments.
 */
package com.renmero.mobile.android.feature.basket.ui.viewmodel

import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import io.reactivex.subjects.BehaviorSubject

private class FailedPaymentsEmitter(private val subject: BehaviorSubject<FailedPayments>) : (FailedPayments) -> Unit {

    fun emitFailedPayments(failedPayments: FailedPayments) {
        subject.onNext(failedPayments)
    }

    override fun invoke(failedPayments: FailedPayments) {
        emitFailedPayments(failedPayments)
    }
}
