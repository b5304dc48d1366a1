/*
 * Wires the pharmacy questionnaire into the singleton graph. Each of the two use case interfaces
 * resolves to its implementation, and the REST client is generated from the app's Retrofit
 * instance. A navigator is also added to a map of navigators keyed by route class. Callers that
 * look up PharmacyFormRoute in that map get the anonymous navigator below, which starts the
 * activity for a result.
 */
package com.renmero.mobile.android.feature.pharmacyform.di

import android.content.Intent
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.pharmacyform.data.PharmacyFormRestClient
import com.renmero.mobile.android.feature.pharmacyform.domain.usecase.GetPharmacyFormDataUseCaseImpl
import com.renmero.mobile.android.feature.pharmacyform.domain.usecase.RemovePharmacyProductFromBasketUseCaseImpl
import com.renmero.mobile.android.feature.pharmacyform.ui.PharmacyActivity
import com.renmero.mobile.android.lib.pharmacyform.domain.usecase.GetPharmacyFormDataUseCase
import com.renmero.mobile.android.lib.pharmacyform.domain.usecase.RemovePharmacyProductFromBasketUseCase
import com.renmero.mobile.android.lib.pharmacyform.navigation.PharmacyFormParams
import com.renmero.mobile.android.lib.pharmacyform.navigation.PharmacyFormRoute
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * The pharmacy questionnaire: its use cases, its client and its navigator, which opens PharmacyActivity for a result
 * (request 170, which the checkout summary reads).
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PharmacyFormModule {

    @Binds
    abstract fun bindGetPharmacyFormDataUseCase(impl: GetPharmacyFormDataUseCaseImpl): GetPharmacyFormDataUseCase

    @Binds
    abstract fun bindRemovePharmacyProductFromBasketUseCase(
        impl: RemovePharmacyProductFromBasketUseCaseImpl,
    ): RemovePharmacyProductFromBasketUseCase

    companion object {
        /**
         * Retrofit generates the interface's implementation at runtime from its annotated methods.
         * The provider has no scope annotation, so each injection calls create again.
         */
        @Provides
        fun providePharmacyFormRestClient(retrofit: Retrofit): PharmacyFormRestClient =
            retrofit.create(PharmacyFormRestClient::class.java)

        /**
         * The navigator goes into a map keyed by the route's class, so navigation finds it by
         * PharmacyFormRoute and not by its type.
         */
        @Provides
        @IntoMap
        @ClassKey(PharmacyFormRoute::class)
        fun providePharmacyFormNavigator(): Navigator = object : Navigator {
            // startActivityForResult is deprecated; the suppression silences the warning for this
            // call only.
            @Suppress("DEPRECATION")
            override fun navigate(params: Navigator.Params) {
                // Throws IllegalArgumentException when the map hands this navigator any other
                // params type. The check also smart-casts params, so its context can be used on
                // the next line.
                require(params is PharmacyFormParams) { "This navigator requires PharmacyFormParams" }
                // The context's type must offer startActivityForResult, so it is an Activity. The
                // result then comes back to that activity's onActivityResult with the same request
                // code.
                params.context.startActivityForResult(Intent(params.context, PharmacyActivity::class.java), 170)
            }
        }
    }
}
