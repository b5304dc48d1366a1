package com.renmero.mobile.android.common.error

import com.renmero.mobile.android.core.common.error.DisplayFatalErrorUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class FatalErrorModule {

    @Binds
    abstract fun bindDisplayFatalErrorUseCase(impl: DisplayFatalErrorUseCaseImpl): DisplayFatalErrorUseCase
}
