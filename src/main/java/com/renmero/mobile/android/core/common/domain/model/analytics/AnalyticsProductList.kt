package com.renmero.mobile.android.core.common.domain.model.analytics

import android.os.Parcelable

/**
 * Where a list of products sits in the app, as analytics names it.
 */
interface AnalyticsProductList : Parcelable {
    val listName: String
    val screenName: String
}
