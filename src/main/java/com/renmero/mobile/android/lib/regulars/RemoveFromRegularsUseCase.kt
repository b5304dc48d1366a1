/*
 * Removes one product from the regulars with a DELETE keyed by its retailer product id. It also
 * provides the RegularsRestClient that the DELETE uses, built from the shared Retrofit instance.
 */
package com.renmero.mobile.android.lib.regulars

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.lib.regulars.data.RegularsRestClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import java.util.UUID
import javax.inject.Inject

/** Takes a product off the customer's regulars; throws when the server refuses. */
class RemoveFromRegularsUseCase @Inject constructor(private val restClient: RegularsRestClient) {
    suspend operator fun invoke(product: ProductItem, pageViewId: UUID?, analyticsData: AnalyticsProductListData) {
        // The id comes from the product's retailer reference, not productId. A failed request
        // throws out of invoke to the caller.
        restClient.removeRegular(product.retailerProductReference.id)
    }
}

@Module
@InstallIn(SingletonComponent::class)
object RegularsNetworkModule {
    /**
     * The provider has no scope, so each injection point gets its own client from Retrofit.create.
     */
    @Provides
    fun provideRegularsRestClient(retrofit: Retrofit): RegularsRestClient = retrofit.create(RegularsRestClient::class.java)
}
