/*
 * Hilt bindings for the product feature. The abstract methods map each repository, mapper and
 * delegate interface onto its implementation. The companion provides the two Retrofit clients and
 * a composable fop delegate built on the bound ProductUiMapper.
 */
package com.renmero.mobile.android.lib.product.di

import com.renmero.mobile.android.lib.product.data.ProductRepositoryImpl
import com.renmero.mobile.android.lib.product.data.ProductUIConfigsRepositoryImpl
import com.renmero.mobile.android.lib.product.data.network.ProductUIConfigsRestClient
import com.renmero.mobile.android.lib.product.data.network.ProductsRestClient
import com.renmero.mobile.android.lib.product.domain.ProductRepository
import com.renmero.mobile.android.lib.product.domain.ProductUIConfigsRepository
import com.renmero.mobile.android.lib.product.ui.AlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegateImpl
import com.renmero.mobile.android.lib.product.ui.IAlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.ProductUiMapperImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
interface ProductModule {

    @Binds
    fun bindProductRepository(impl: ProductRepositoryImpl): ProductRepository

    @Binds
    fun bindProductUIConfigsRepository(impl: ProductUIConfigsRepositoryImpl): ProductUIConfigsRepository

    @Binds
    fun bindProductUiMapper(impl: ProductUiMapperImpl): ProductUiMapper

    /**
     * Dagger must be able to construct AlternativesControllerDelegate itself for this binding to
     * resolve.
     */
    @Binds
    fun bindAlternativesControllerDelegate(impl: AlternativesControllerDelegate): IAlternativesControllerDelegate

    companion object {

        /**
         * ProductUiMapper resolves through bindProductUiMapper above; the delegate is unscoped and
         * is built anew for each injection.
         */
        @Provides
        fun provideComposableFopControllerDelegate(productUiMapper: ProductUiMapper): ComposableFopControllerDelegate =
            ComposableFopControllerDelegateImpl(productUiMapper)

        /**
         * Unscoped, so each injection asks Retrofit for a new proxy of the interface.
         */
        @Provides
        fun provideProductsRestClient(retrofit: Retrofit): ProductsRestClient =
            retrofit.create(ProductsRestClient::class.java)

        /**
         * Also unscoped; the repository that takes this client is a singleton and so holds one
         * proxy.
         */
        @Provides
        fun provideProductUIConfigsRestClient(retrofit: Retrofit): ProductUIConfigsRestClient =
            retrofit.create(ProductUIConfigsRestClient::class.java)
    }
}
