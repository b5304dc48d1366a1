/*
 * Provides the communications block's REST client, mapper, use cases and analytics mapper to the
 * app-wide Hilt graph. The repository is not provided here; it is built through its own injected
 * singleton constructor, and both use cases receive it. Among the providers here, only the toolbar
 * flag subject is a singleton, so every injection of it shares one subject. The other providers
 * build a new object on each injection.
 */
package com.renmero.mobile.android.lib.communicationsblock.di

import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalyticsMapper
import com.renmero.mobile.android.lib.communicationsblock.data.CommunicationsBlockRepository
import com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.CommunicationsBlockRestClient
import com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.mapper.CommunicationsBlockDtoMapper
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.LoadCommunicationsBlockUseCase
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object CommunicationsBlockModule {

    /**
     * Created from the shared Retrofit; unscoped, so each injection gets a new proxy.
     */
    @Provides
    fun provideCommunicationsBlockRestClient(retrofit: Retrofit): CommunicationsBlockRestClient =
        retrofit.create(CommunicationsBlockRestClient::class.java)

    @Provides
    fun provideCommunicationsBlockDtoMapper(uriParser: UriParser): CommunicationsBlockDtoMapper =
        CommunicationsBlockDtoMapper(uriParser)

    @Provides
    fun provideLoadCommunicationsBlockUseCase(repository: CommunicationsBlockRepository): LoadCommunicationsBlockUseCase =
        LoadCommunicationsBlockUseCase(repository)

    /**
     * The toolbar's edit-order flag, which hides the block while it is true. ToolbarActionsViewModel
     * pushes to it.
     */
    @Provides
    @Singleton
    fun provideDisplayEditOnToolbarSubject(): BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Each call builds a new use case, but every one reads the same singleton repository and the
     * same singleton toolbar subject.
     */
    @Provides
    fun provideObserveCommunicationsBlockUseCase(
        repository: CommunicationsBlockRepository,
        loadCommunicationsBlock: LoadCommunicationsBlockUseCase,
        displayEditOnToolbarSubject: BehaviorSubject<Boolean>
    ): ObserveCommunicationsBlockUseCase =
        ObserveCommunicationsBlockUseCase(repository, loadCommunicationsBlock, displayEditOnToolbarSubject)

    @Provides
    fun provideCommunicationsBlockAnalyticsMapper(): CommunicationsBlockAnalyticsMapper = CommunicationsBlockAnalyticsMapper()
}
