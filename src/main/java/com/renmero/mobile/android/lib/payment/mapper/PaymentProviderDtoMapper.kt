package com.renmero.mobile.android.lib.payment.mapper

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.payment.dto.PaymentProviderDto
import com.renmero.mobile.android.lib.payment.model.PaymentProviderInfo
import com.renmero.mobile.android.lib.payment.model.PspWebManagedProvider
import javax.inject.Inject

/**
 * The payment providers' answer as the sheet lists them (declared nowhere: written from
 * PaymentProviderNetworkDataSource's call); a failed answer is thrown.
 */
class PaymentProviderDtoMapper @Inject constructor() {

    fun map(result: Result<List<PaymentProviderDto>, Throwable>): List<PaymentProviderInfo> = when (result) {
        is Result.Success -> result.value.map { PaymentProviderInfo(name = it.name, provider = PspWebManagedProvider(it.id)) }
        is Result.Failure -> throw result.error
    }
}
