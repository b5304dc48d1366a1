/*
 * Wraps the fields of a loyalty redemption analytics event for Gson. The outer object puts all of
 * the fields under the single "applicableLoyaltyPageComponentEvent" key. The inner Data holds the
 * order, the loyalty amount and currency, eligibility, and the page-view identifiers.
 */
package com.renmero.mobile.android.analytics.reporters.webanalytics.dto.pagecomponents

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.reference.OrderReference
import org.joda.time.DateTime

data class RedeemLoyaltyPageComponentDto(
    @SerializedName("applicableLoyaltyPageComponentEvent")
    var data: Data
) {

    /**
     * Every property is nullable and defaults to null, so a caller can set only what it knows; by
     * default Gson leaves null properties out of the JSON.
     */
    data class Data(
        @SerializedName("orderId")
        var orderId: OrderReference? = null,
        @SerializedName("loyaltyMoney")
        var loyaltyInMoney: String? = null,
        @SerializedName("loyaltyCurrency")
        var loyaltyCurrency: String? = null,
        @SerializedName("loyaltyUnits")
        var loyaltyUnits: Int? = null,
        @SerializedName("canRedeemLoyalty")
        var canRedeemLoyalty: Boolean? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("pageViewId")
        var pageViewId: String? = null,
        @SerializedName("timestamp")
        var timeStamp: DateTime? = null
    )
}
