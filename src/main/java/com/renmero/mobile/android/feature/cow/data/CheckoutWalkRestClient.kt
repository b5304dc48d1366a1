/*
 * Declares the checkout walk endpoint, the nullable DTO tree it returns, and a Hilt module that
 * builds the client from the app's Retrofit.
 */
package com.renmero.mobile.android.feature.cow.data

import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.http.GET

/** The pre-checkout walk of the current basket: its pages of offers and forgotten products. */
interface CheckoutWalkRestClient {

    @GET("v1/checkout/walk")
    suspend fun getCheckoutWalk(): CheckoutWalkDto
}

/**
 * Every field is nullable, so a missing key in the JSON arrives as null; GetCheckoutWalkUseCase
 * turns these into empty values.
 */
data class CheckoutWalkDto(val pages: List<PageDto>?) {

    data class PageDto(
        val pageKey: String?,
        val name: String?,
        val title: String?,
        val tabTitle: String?,
        val sections: List<SectionDto>?,
    )

    data class SectionDto(val name: String?, val productsEngine: String?, val products: List<ProductDto>?)
}

@Module
@InstallIn(SingletonComponent::class)
object CheckoutWalkDataModule {

    /**
     * Unscoped, so each injection creates a new Retrofit proxy for the interface.
     */
    @Provides
    fun provideCheckoutWalkRestClient(retrofit: Retrofit): CheckoutWalkRestClient =
        retrofit.create(CheckoutWalkRestClient::class.java)
}
