/*
 * Provides the review feature's Retrofit client and its five use cases, each built around the
 * injected ProductReviewRepository, which Dagger constructs through its Inject constructor.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.di

import com.renmero.mobile.android.feature.productdetails.productreview.data.ProductReviewRepository
import com.renmero.mobile.android.feature.productdetails.productreview.data.datasource.network.ProductReviewRestClient
import com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase.GetProductReviewTranslationUseCase
import com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase.GetProductReviewsUseCase
import com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase.RemoveReviewHelpfulnessUseCase
import com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase.SubmitProductReviewUseCase
import com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase.SubmitReviewHelpfulnessUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ProductReviewModule {

    /**
     * Unscoped, so every injection creates a new client through Retrofit.
     */
    @Provides
    fun provideProductReviewRestClient(retrofit: Retrofit): ProductReviewRestClient =
        retrofit.create(ProductReviewRestClient::class.java)

    /**
     * This and the next three use cases are unscoped, so each injection gets its own instance.
     */
    @Provides
    fun provideGetProductReviewsUseCase(repository: ProductReviewRepository) = GetProductReviewsUseCase(repository)

    @Provides
    fun provideGetProductReviewTranslationUseCase(repository: ProductReviewRepository) =
        GetProductReviewTranslationUseCase(repository)

    @Provides
    fun provideSubmitReviewHelpfulnessUseCase(repository: ProductReviewRepository) =
        SubmitReviewHelpfulnessUseCase(repository)

    @Provides
    fun provideRemoveReviewHelpfulnessUseCase(repository: ProductReviewRepository) =
        RemoveReviewHelpfulnessUseCase(repository)

    /**
     * Scoped to the singleton component, so the whole application shares one instance of this use
     * case, unlike the other four.
     */
    @Provides
    @Singleton
    fun provideSubmitProductReviewUseCase(repository: ProductReviewRepository) = SubmitProductReviewUseCase(repository)
}
