package com.renmero.mobile.android.feature.slot.di

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import com.renmero.mobile.android.core.common.navigation.DeliveryPassNavigator
import com.renmero.mobile.android.feature.address.book.data.datasource.network.AddressBookRestClient
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.AreaRestClient
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.mapper.DeliveryLocationDtoMapper
import com.renmero.mobile.android.feature.address.delivery.data.repository.DeliveryLocationsRepository
import com.renmero.mobile.android.feature.address.delivery.domain.AddressMapperImpl
import com.renmero.mobile.android.feature.address.search.data.AreaRepositoryImpl
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.address.data.AreaRepository
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import com.renmero.mobile.android.lib.address.domain.GetDeliveryLocationsUseCase
import com.renmero.mobile.android.lib.address.mapper.AddressMapper
import com.renmero.mobile.android.lib.config.data.ConfigRepo
import com.renmero.mobile.android.lib.config.schema.ConfigurationKey
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * The address bindings the slot booking screen needs, as AD's AddressModule (feature/address/di) gives them; that
 * module is not in this build yet. The same bindings twice fail the graph: this module goes once AddressModule is in.
 */
@Module
@InstallIn(SingletonComponent::class)
object SlotAddressBindingsModule {

    @Provides
    fun provideAddressBookRestClient(retrofit: Retrofit): AddressBookRestClient = retrofit.create(AddressBookRestClient::class.java)

    @Provides
    fun provideAreaRestClient(retrofit: Retrofit): AreaRestClient = retrofit.create(AreaRestClient::class.java)

    @Provides
    fun provideGetDeliveryLocationsUseCase(restClient: AddressBookRestClient, mapper: DeliveryLocationDtoMapper): GetDeliveryLocationsUseCase =
        DeliveryLocationsRepository(restClient, mapper)

    @Provides
    fun provideAddressMapper(): AddressMapper = AddressMapperImpl()

    @Provides
    fun provideAreaRepository(restClient: AreaRestClient): AreaRepository = AreaRepositoryImpl(restClient)

    @Provides
    fun provideGetAddressFlowUseCase(configRepo: ConfigRepo): GetAddressFlowUseCase = object : GetAddressFlowUseCase {
        override fun invoke(): AddressFlow =
            AddressFlow.entries.firstOrNull { it.name == configRepo.getValue(ConfigurationKey.ADDRESS_FLOW) } ?: AddressFlow.MANUAL_FORM
    }

    @Provides
    fun provideDeliveryPassNavigator(resources: Resources): DeliveryPassNavigator = object : DeliveryPassNavigator {
        override fun openDeliveryPass(activity: Activity) {
            val site = System.getProperty("renmero.server.url") ?: resources.getString(R.string.server_base_url)
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(site).buildUpon().appendEncodedPath("delivery-pass").build()))
        }
    }
}
