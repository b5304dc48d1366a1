/*
 * Provides the product feature's implementations of two library interfaces to the singleton graph.
 * The JvmName annotations fix each provider method's JVM name exactly as written.
 */
package com.renmero.mobile.android.feature.product.di

import com.renmero.mobile.android.feature.product.domain.usecase.GetProductsUseCaseImpl
import com.renmero.mobile.android.feature.product.ui.ProductImpressionReporterDelegate
import com.renmero.mobile.android.lib.product.domain.ProductRepository
import com.renmero.mobile.android.lib.product.domain.usecase.GetProductsUseCase
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface ProductImpressionsModule {

    companion object {
        @Provides
        @JvmName("providesGetProductsUseCase\$product_release")
        fun providesGetProductsUseCase(repository: ProductRepository): GetProductsUseCase =
            GetProductsUseCaseImpl(repository)

        @Provides
        @JvmName("providesProductImpressionReporter\$product_release")
        fun providesProductImpressionReporter(delegate: ProductImpressionReporterDelegate): ProductImpressionReporter =
            delegate
    }
}
