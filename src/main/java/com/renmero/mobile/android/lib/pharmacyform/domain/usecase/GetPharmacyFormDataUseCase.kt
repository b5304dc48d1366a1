package com.renmero.mobile.android.lib.pharmacyform.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.pharmacyform.domain.model.PharmacyFormData

/** The order's pharmacy questionnaire (declared nowhere, written from PharmacyViewModel's call). */
interface GetPharmacyFormDataUseCase {
    suspend operator fun invoke(): Result<PharmacyFormData, Throwable>
}
