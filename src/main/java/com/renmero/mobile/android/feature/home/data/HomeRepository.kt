/*
 * Entry point for home page data. Each method forwards directly to the network data source with no
 * caching or transformation, so featured products come back in that source's reactive form and the
 * componentised areas as suspend results.
 */
package com.renmero.mobile.android.feature.home.data

import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.home.data.datasource.network.HomeNetworkDataSource
import javax.inject.Singleton

@OpenForTesting
@Singleton
@StabilityInferred(parameters = 0)
class HomeRepository(private val networkDataSource: HomeNetworkDataSource) {

    fun getFeaturedProducts() = networkDataSource.getFeaturedProducts()

    suspend fun getLoggedInComponentisedArea() =
        networkDataSource.getLoggedInComponentisedArea()

    suspend fun getLoggedOutComponentisedArea() =
        networkDataSource.getLoggedOutComponentisedArea()
}
