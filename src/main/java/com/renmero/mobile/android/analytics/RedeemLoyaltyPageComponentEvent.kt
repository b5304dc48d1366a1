/*
 * Analytics event for the loyalty-redemption component shown for an order, implementing only the
 * web reportable path. toWebEvent maps the fields into a DTO and serialises it with the services'
 * JSON converter.
 */
package com.renmero.mobile.android.analytics

import com.renmero.mobile.android.analytics.reporters.webanalytics.dto.pagecomponents.RedeemLoyaltyPageComponentDto
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import org.joda.money.Money
import java.util.Locale
import java.util.UUID

data class RedeemLoyaltyPageComponentEvent(
    private val pageViewId: UUID,
    private val orderReference: OrderReference,
    private val canRedeemLoyalty: Boolean,
    private val loyaltyInUnits: Int,
    private val loyaltyInMoney: Money
) : Event(), WebReportable {
    /**
     * toPlainString writes the amount without exponent notation, so 1E+1 becomes "10". The
     * currency is the three-letter currency code. pageViewId is lowercased with Locale.US to avoid
     * locale-specific case rules. timeStamp comes from the shared common event data, not from this
     * event.
     */
    override fun toWebEvent(services: WebReporterServices) =
        RedeemLoyaltyPageComponentDto(
            data = RedeemLoyaltyPageComponentDto.Data(
                orderId = orderReference,
                loyaltyInMoney = loyaltyInMoney.amount.toPlainString(),
                loyaltyCurrency = loyaltyInMoney.currencyUnit.code,
                loyaltyUnits = loyaltyInUnits,
                canRedeemLoyalty = canRedeemLoyalty,
                id = getEventIdText(),
                pageViewId = pageViewId.toString().lowercase(Locale.US),
                timeStamp = services.commonEventData.time,
            )
        ).let(services::toJson)
}
