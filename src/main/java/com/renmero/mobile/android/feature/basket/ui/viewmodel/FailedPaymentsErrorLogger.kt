/*
 * Function object that logs each Throwable it receives at error level through the given Timber
 * forest.
 */
package com.renmero.mobile.android.feature.basket.ui.viewmodel

import timber.log.Timber

private class FailedPaymentsErrorLogger(private val forest: Timber.Forest) : (Throwable) -> Unit {
    fun logError(throwable: Throwable) {
        forest.e(throwable)
    }

    override fun invoke(throwable: Throwable) {
        logError(throwable)
    }
}
