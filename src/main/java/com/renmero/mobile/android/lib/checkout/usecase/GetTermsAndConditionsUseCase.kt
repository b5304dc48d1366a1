package com.renmero.mobile.android.lib.checkout.usecase

import com.renmero.mobile.android.lib.checkout.domain.model.TermsAndConditionsState

interface GetTermsAndConditionsUseCase {
    /**
     * On success the terms come as one string. Failure is carried inside the Result.
     */
    suspend fun getTermsAndConditions(): Result<String>

    /** The terms the checkout summary shows: none, the single terms page, or the extended consents. */
    suspend operator fun invoke(): com.renmero.mobile.android.core.util.archcomponents.result.Result<TermsAndConditionsState, Throwable>
}
