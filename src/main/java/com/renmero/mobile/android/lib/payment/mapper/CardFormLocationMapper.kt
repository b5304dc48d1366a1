package com.renmero.mobile.android.lib.payment.mapper

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.payment.dto.CardFormLocationDto
import javax.inject.Inject

/**
 * The card form's address out of its answer (declared nowhere: written from PaymentWidgetRepository's call).
 */
class CardFormLocationMapper @Inject constructor() {

    fun map(result: Result<CardFormLocationDto, Throwable>): Result<String, Throwable> = when (result) {
        is Result.Success -> Result.Success(result.value.url)
        is Result.Failure -> result
    }
}
