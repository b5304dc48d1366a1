/*
 * Declares how to show the add-to-regulars step for a product from either a fragment or an
 * activity. Both entry points take the same page view id, list analytics data and product, and
 * report the outcome through a callback.
 */
package com.renmero.mobile.android.lib.regulars

import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import java.util.UUID
import kotlinx.parcelize.Parcelize

interface ShowAddToRegulars {

    fun showFromFragment(
        from: Fragment,
        pageViewId: UUID,
        analyticsData: AnalyticsProductListData,
        product: ProductItem,
        onResult: (Result) -> Unit,
    )

    fun showFromActivity(
        from: AppCompatActivity,
        pageViewId: UUID,
        analyticsData: AnalyticsProductListData,
        product: ProductItem,
        onResult: (Result) -> Unit,
    )

    /**
     * Being Parcelable, a result can be written into a Parcel. Created carries a product, and
     * Canceled carries no data.
     */
    sealed class Result : Parcelable {

        @Parcelize
        data class Created(val product: ProductItem) : Result()

        @Parcelize
        data object Canceled : Result() {

            override fun toString(): String = "Canceled"
        }
    }
}
