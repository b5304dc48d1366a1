/*
 * Binds the content experience user id use case's interface to its implementation for the whole
 * app.
 */
package com.renmero.mobile.android.feature.contentexperience.di

import com.renmero.mobile.android.feature.contentexperience.domain.usecase.GetContentExperienceUserIdUseCaseImpl
import com.renmero.mobile.android.lib.contentexperience.domain.usecase.GetContentExperienceUserIdUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface ContentExperienceModule {

    /**
     * Whoever injects GetContentExperienceUserIdUseCase gets
     * GetContentExperienceUserIdUseCaseImpl, built by its injected constructor.
     */
    @Binds
    fun bindGetContentExperienceUserIdUseCase(
        useCase: GetContentExperienceUserIdUseCaseImpl,
    ): GetContentExperienceUserIdUseCase
}
