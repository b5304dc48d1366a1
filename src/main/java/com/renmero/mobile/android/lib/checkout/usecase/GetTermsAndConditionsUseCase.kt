package com.renmero.mobile.android.lib.checkout.usecase

interface GetTermsAndConditionsUseCase {
    /**
     * On success the terms come as one string. Failure is carried inside the Result.
     */
    suspend fun getTermsAndConditions(): Result<String>
}
