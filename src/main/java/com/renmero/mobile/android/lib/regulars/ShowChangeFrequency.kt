/*
 * Declares how to show the change-frequency step for a product from a fragment. It reports
 * Confirmed with a product, or Canceled, through the callback.
 */
package com.renmero.mobile.android.lib.regulars

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import java.util.UUID
import kotlinx.parcelize.Parcelize

interface ShowChangeFrequency {

    fun showFromFragment(
        from: Fragment,
        pageViewId: UUID,
        analyticsData: AnalyticsProductListData,
        product: ProductItem,
        onResult: (Result) -> Unit,
    )

    /**
     * Results are Parcelable, so either outcome can be written into a Parcel.
     */
    sealed class Result : Parcelable {

        @Parcelize
        data class Confirmed(val product: ProductItem) : Result()

        @Parcelize
        data object Canceled : Result() {

            override fun toString(): String = "Canceled"
        }
    }
}
