/*
 * Hilt module installed in the singleton component that wires up the payments feature. It builds
 * one PaymentsRepository by creating the Retrofit PaymentsRestClient and wrapping it in
 * PaymentsDataSource and PaymentsRepositoryImpl. The update use cases receive that shared
 * repository. Two Navigator providers are added to a Dagger map keyed by route class, so a caller
 * holding the map can pick the navigator for a route type.
 */
package com.renmero.mobile.android.feature.payments.di

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.feature.payments.data.PaymentsDataSource
import com.renmero.mobile.android.feature.payments.data.PaymentsRestClient
import com.renmero.mobile.android.feature.payments.data.mapper.PlacedOrderDtoMapper
import com.renmero.mobile.android.feature.payments.data.repository.PaymentsRepositoryImpl
import com.renmero.mobile.android.feature.payments.navigation.FailedPaymentsDialogNavigator
import com.renmero.mobile.android.feature.payments.navigation.UpdateFailedPaymentActivityForResultLauncher
import com.renmero.mobile.android.feature.payments.update.domain.usecase.CompletePaymentUpdateUseCase
import com.renmero.mobile.android.feature.payments.update.domain.usecase.UpdateExternalPaymentUseCase
import com.renmero.mobile.android.lib.payment.data.PaymentsRepository
import com.renmero.mobile.android.lib.payment.navigation.FailedPaymentsDialogRoute
import com.renmero.mobile.android.lib.payment.navigation.UpdateFailedPaymentForResultParams
import com.renmero.mobile.android.lib.payment.navigation.UpdateFailedPaymentForResultRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The failed payments' repository over PaymentsRestClient, the update-payment use cases and the failed-payments
 * dialog's and the payment update's navigators (FailedPaymentsDialogParams, UpdateFailedPaymentForResultParams).
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PaymentsModule {

    companion object {

        @Provides
        @Singleton
        fun providePaymentsRepository(retrofit: Retrofit, mapper: PlacedOrderDtoMapper): PaymentsRepository =
            PaymentsRepositoryImpl(PaymentsDataSource(retrofit.create(PaymentsRestClient::class.java), mapper))

        /**
         * Unscoped, so each injection gets a new use case, though all of them share the singleton
         * repository.
         */
        @Provides
        fun provideUpdateExternalPaymentUseCase(repository: PaymentsRepository) =
            UpdateExternalPaymentUseCase(repository)

        @Provides
        fun provideCompletePaymentUpdateUseCase(repository: PaymentsRepository) =
            CompletePaymentUpdateUseCase(repository)

        /**
         * Puts this navigator into the Navigator map under the FailedPaymentsDialogRoute class
         * key; a second binding with the same key would fail at Dagger compile time.
         */
        @Provides
        @IntoMap
        @ClassKey(FailedPaymentsDialogRoute::class)
        fun provideFailedPaymentsDialogNavigator(navControllerProvider: NavControllerProvider): Navigator =
            FailedPaymentsDialogNavigator(navControllerProvider)

        @Provides
        @IntoMap
        @ClassKey(UpdateFailedPaymentForResultRoute::class)
        fun provideUpdateFailedPaymentNavigator(): Navigator = object : Navigator {
            // The launcher holds no state, so one instance per navigator can serve every launch.
            private val launcher = UpdateFailedPaymentActivityForResultLauncher()

            override fun navigate(params: Navigator.Params) {
                // Any other Params type throws IllegalArgumentException before anything is
                // launched.
                require(params is UpdateFailedPaymentForResultParams) { "This navigator requires UpdateFailedPaymentForResultParams" }
                launcher.launch(params.fragment, params.orderReference, params.requestCode)
            }
        }
    }
}
