package com.renmero.mobile.android.core.common.domain.model.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A product's list and its position in it; index is -1 when not known.
 */
@Parcelize
data class AnalyticsProductListData(
    val analyticsProductList: AnalyticsProductList?,
    val index: Int,
) : Parcelable {
    val productList: AnalyticsProductList? get() = analyticsProductList
}
