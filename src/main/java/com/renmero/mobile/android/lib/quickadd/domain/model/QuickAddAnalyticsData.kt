package com.renmero.mobile.android.lib.quickadd.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.service.analytics.model.AnalyticsProductHighlightData
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * What quick add reports with its events: the page it was opened from, the product's place in that
 * page's list and what made the product stand out.
 */
@Parcelize
data class QuickAddAnalyticsData(
    val pageId: PageId,
    val analyticsProductListData: AnalyticsProductListData,
    val highlightData: @RawValue AnalyticsProductHighlightData,
) : Parcelable
