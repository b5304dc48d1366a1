/*
 * Wires the static-content feature into the app-wide Hilt graph. Requests for the library's
 * GetStaticContentByPageIdUseCase interface get the feature's Impl class. The customer information
 * list view model is handed out through a ViewModelFactory built on a Provider.
 */
package com.renmero.mobile.android.feature.staticcontent.di

import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.feature.staticcontent.domain.usecase.GetStaticContentByPageIdUseCaseImpl
import com.renmero.mobile.android.feature.staticcontent.ui.list.CustomerInformationListViewModel
import com.renmero.mobile.android.lib.staticcontent.domain.usecase.GetStaticContentByPageIdUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider

@Module
@InstallIn(SingletonComponent::class)
internal object StaticContentModule {

    /**
     * Neither the method nor the Impl declares a scope, so every injection site gets a new
     * instance.
     */
    @Provides
    fun provideGetStaticContentByPageIdUseCase(impl: GetStaticContentByPageIdUseCaseImpl): GetStaticContentByPageIdUseCase = impl

    @Provides
    fun provideCustomerInformationListViewModelFactory(
        provider: Provider<CustomerInformationListViewModel>,
    ): ViewModelFactory<CustomerInformationListViewModel> = ViewModelFactory(provider)
}
