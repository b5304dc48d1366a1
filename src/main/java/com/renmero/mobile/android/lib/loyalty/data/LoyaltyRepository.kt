/*
 * Loads the customer's loyalty account from LoyaltyRestClient, keeps it, and turns it into domain
 * models. fetch and redeem each replace the kept account with the server's answer. details reads
 * the kept account and goes to the server only while none is held. The payment calls pass straight
 * to the client and leave the kept account as it is.
 */
package com.renmero.mobile.android.lib.loyalty.data

import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmount
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyDisplayType
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.loyalty.data.network.LoyaltyAccountDto
import com.renmero.mobile.android.lib.loyalty.data.network.LoyaltyPaymentDto
import com.renmero.mobile.android.lib.loyalty.data.network.LoyaltyRestClient
import com.renmero.mobile.android.lib.loyalty.domain.model.LoyaltyDetails
import com.renmero.mobile.android.lib.loyalty.domain.model.LoyaltyInfo
import com.renmero.mobile.android.lib.loyalty.domain.model.UserNotRegisteredInLoyaltyException
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.money.CurrencyUnit
import org.joda.money.Money

/**
 * The customer's loyalty account as last loaded from the server.
 */
@Singleton
class LoyaltyRepository @Inject constructor(
    private val restClient: LoyaltyRestClient,
) {
    /**
     * Volatile, so an account written by fetch or redeem on one thread is seen by details on
     * another; when writers run at the same time, the one written last stays.
     */
    @Volatile
    private var account: LoyaltyAccountDto? = null

    suspend fun fetch(): LoyaltyInfo {
        val dto = restClient.getLoyaltyAccount()
        account = dto
        return LoyaltyInfo(balance = dto.balance.toAmount(), isRegistered = dto.registered, schemeUrl = dto.schemeUrl)
    }

    /** Redeems the balance against the order [orderReference]; the account after it. */
    suspend fun redeem(orderReference: OrderReference): LoyaltyInfo {
        val dto = restClient.redeem(orderReference.id)
        account = dto
        return LoyaltyInfo(balance = dto.balance.toAmount(), isRegistered = dto.registered, schemeUrl = dto.schemeUrl)
    }

    /**
     * The balance and the scheme's information link; [UserNotRegisteredInLoyaltyException] when the
     * customer is not in the scheme.
     */
    suspend fun details(): LoyaltyDetails {
        // Loads and keeps the account only when none is held yet, so after a fetch this makes no
        // network call.
        val dto = account ?: restClient.getLoyaltyAccount().also { account = it }
        // Checked after the account is kept, so an unregistered account stays held and later calls
        // throw again without a request.
        if (!dto.registered) throw UserNotRegisteredInLoyaltyException
        return LoyaltyDetails(balance = dto.balance.toAmount(), informationLink = dto.informationLink.orEmpty())
    }

    /** Pays [points] of the order [orderReference] with the customer's loyalty points. */
    suspend fun applyPayment(orderReference: OrderReference, points: Int): Result<Unit, Throwable> =
        restClient.applyLoyaltyPayment(LoyaltyPaymentDto(orderId = orderReference.id, points = points))

    /** Takes the loyalty payment off the order. */
    suspend fun removePayment(): Result<Unit, Throwable> = restClient.removeLoyaltyPayment()

    /**
     * A missing balance reads as zero pounds and zero units, shown as money. Otherwise the
     * currency code must name a known currency and the display type a known enum entry, or
     * CurrencyUnit.of or valueOf throws.
     */
    private fun LoyaltyAccountDto.BalanceDto?.toAmount(): LoyaltyAmount =
        if (this == null) {
            LoyaltyAmount(Money.zero(CurrencyUnit.GBP), 0, LoyaltyDisplayType.MONEY)
        } else {
            LoyaltyAmount(Money.of(CurrencyUnit.of(currency), BigDecimal(amount)), units, LoyaltyDisplayType.valueOf(displayType))
        }
}
