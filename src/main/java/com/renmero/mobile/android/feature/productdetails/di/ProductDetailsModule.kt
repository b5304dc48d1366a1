/*
 * Wires the product details feature into the app-wide Hilt graph: its navigator, two interface
 * implementations and its Retrofit client.
 */
package com.renmero.mobile.android.feature.productdetails.di

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.productdetails.data.ProductDetailsRestClient
import com.renmero.mobile.android.feature.productdetails.navigation.ProductDetailNavigator
import com.renmero.mobile.android.feature.productdetails.ui.mapper.ReferencePriceUIMapperImpl
import com.renmero.mobile.android.lib.product.ui.mapper.ReferencePriceUIMapper
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailRoute
import com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsNavHelper
import com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsNavHelperImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class ProductDetailsModule {

    /**
     * Adds ProductDetailNavigator to the multibound map of Navigator keyed by class, under
     * ProductDetailRoute. Code holding that map finds this navigator by the route's class.
     */
    @Binds
    @IntoMap
    @ClassKey(ProductDetailRoute::class)
    abstract fun bindProductDetailNavigator(navigator: ProductDetailNavigator): Navigator

    /**
     * Whoever injects one of these interfaces gets the implementation from this feature.
     */
    @Binds
    abstract fun bindReferencePriceUIMapper(impl: ReferencePriceUIMapperImpl): ReferencePriceUIMapper

    @Binds
    abstract fun bindProductDetailsNavHelper(impl: ProductDetailsNavHelperImpl): ProductDetailsNavHelper

    /**
     * The provider sits in the companion because the module itself is abstract to hold its Binds
     * methods.
     */
    companion object {
        /**
         * Unscoped, so each injection asks Retrofit to create a new client implementation.
         */
        @Provides
        fun provideProductDetailsRestClient(retrofit: Retrofit): ProductDetailsRestClient =
            retrofit.create(ProductDetailsRestClient::class.java)
    }
}
