/*
 * Wraps the payment widget REST client for two single-step operations: resolving a card form
 * location into a URL result, and registering a token as a wallet item. Each call makes one
 * request and hands the response straight to its mapper, so the only state held is the three
 * constructor dependencies.
 */
package com.renmero.mobile.android.feature.wallet.network

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.payment.dto.WalletItemRequestDto
import com.renmero.mobile.android.lib.payment.mapper.CardFormLocationMapper
import com.renmero.mobile.android.lib.payment.mapper.WalletMapper
import com.renmero.mobile.android.lib.payment.network.PaymentWidgetRestClient
import javax.inject.Singleton

@Singleton
@OpenForTesting
open class PaymentWidgetRepository(
    private val restClient: PaymentWidgetRestClient,
    private val walletMapper: WalletMapper,
    private val cardFormLocationMapper: CardFormLocationMapper
) {

    /**
     * The psp value goes to the client unchanged; the mapper decides whether the location response
     * becomes a success string or a failure.
     */
    open suspend fun getCardFormUrl(psp: String): Result<String, Throwable> =
        cardFormLocationMapper.map(restClient.getCardFormLocation(psp))

    /**
     * The raw token is wrapped in a request body before the call; the return type is whatever
     * mapWalletItem yields.
     */
    open suspend fun addPaymentToWallet(token: String) =
        walletMapper.mapWalletItem(restClient.addWalletItem(WalletItemRequestDto(token)))
}
