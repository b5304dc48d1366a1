package com.renmero.mobile.android.lib.voucher.data

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.BadRequestException
import com.renmero.mobile.android.lib.voucher.model.AddVoucherError
import com.renmero.mobile.core.basket.data.datasource.network.mapper.CartMapper
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder
import javax.inject.Inject

class VoucherRepository @Inject constructor(
    private val restClient: VoucherRestClient,
    private val cartMapper: CartMapper,
) {

    /**
     * Adds the voucher [code] to the checkout basket: the basket with it applied, or the server's refusal
     * ([AddVoucherError.BadRequest]: its message and code) or any other failure.
     */
    suspend fun addVoucher(code: String, checksUsedInOrder: ChecksUsedInOrder): Result<Basket, AddVoucherError> {
        val body = AddVoucherDto(
            voucherCode = code,
            redeemedChecks = checksUsedInOrder.redeemed.map { it.id },
            removedChecks = checksUsedInOrder.removed.map { it.id },
        )
        return when (val result = restClient.addVoucher(body)) {
            is Result.Success -> Result.Success(cartMapper.toBasket(result.value))
            is Result.Failure -> Result.Failure(
                (result.error as? BadRequestException)
                    ?.let { AddVoucherError.BadRequest(info = it.errorMessage.orEmpty(), reason = it.errorCode.orEmpty()) }
                    ?: AddVoucherError.Unknown(result.error),
            )
        }
    }

    /** Takes the voucher [voucherId] off the checkout basket: the basket without it. */
    suspend fun removeVoucher(voucherId: String): Result<Basket, Throwable> =
        when (val result = restClient.removeVoucher(voucherId)) {
            is Result.Success -> Result.Success(cartMapper.toBasket(result.value))
            is Result.Failure -> result
        }
}
