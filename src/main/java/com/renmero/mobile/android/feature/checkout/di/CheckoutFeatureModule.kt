/*
 * Builds the checkout feature's use cases and mapper for the app-wide Hilt graph from
 * repositories, config, feature flags, the basket manager and coroutine dispatchers. Two providers
 * bind implementations to interfaces from the checkout library, so callers injecting
 * GetTermsAndConditionsUseCase or StartCheckoutIfEligibleUseCase get the classes defined in this
 * feature. None of the providers carries a scope annotation, so Dagger creates a new instance for
 * every injection. CheckoutOrderUseCase takes CheckoutRepository while the other use cases take
 * ICheckoutRepository. Dagger must find a binding for each of these types in the singleton graph,
 * or compilation fails.
 */
package com.renmero.mobile.android.feature.checkout.di

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.feature.checkout.domain.usecase.CheckoutOrderUseCase
import com.renmero.mobile.android.feature.checkout.domain.usecase.GetTermsAndConditionsUseCaseImpl
import com.renmero.mobile.android.feature.checkout.domain.usecase.StartCheckoutIfEligibleUseCaseImpl
import com.renmero.mobile.android.feature.checkout.summary.domain.mapper.ElectronicProductCollectionPresentationMapper
import com.renmero.mobile.android.lib.checkout.model.data.network.ICheckoutRepository
import com.renmero.mobile.android.lib.checkout.usecase.GetTermsAndConditionsUseCase
import com.renmero.mobile.android.lib.checkout.usecase.StartCheckoutIfEligibleUseCase
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.payment.data.PaymentsRepository
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.android.feature.checkout.model.CheckoutRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installing in SingletonComponent means every dependency these providers request has to be
 * available in that component rather than in an activity or view-model component.
 */
@InstallIn(SingletonComponent::class)
@Module
abstract class CheckoutFeatureModule {

    /**
     * The providers live in the companion object so Dagger can call them without an instance of
     * the abstract module class.
     */
    companion object {
        /** Placing the order (CheckoutPlaceOrderActivity). */
        @Provides
        fun provideCheckoutOrderUseCase(checkoutRepository: CheckoutRepository): CheckoutOrderUseCase =
            CheckoutOrderUseCase(checkoutRepository)

        /** The terms the checkout summary asks the customer to accept. */
        @Provides
        fun provideGetTermsAndConditionsUseCase(
            config: Config,
            isFeatureEnabled: IsFeatureEnabledUseCase,
            checkoutRepository: ICheckoutRepository,
        ): GetTermsAndConditionsUseCase = GetTermsAndConditionsUseCaseImpl(config, isFeatureEnabled, checkoutRepository)

        /** The checkout summary's electronic-devices collection notice. */
        @Provides
        fun provideElectronicProductCollectionPresentationMapper(): ElectronicProductCollectionPresentationMapper =
            ElectronicProductCollectionPresentationMapper()

        /** The basket's checkout button asks it whether the checkout group may be checked out, and where to go. */
        @Provides
        fun provideStartCheckoutIfEligibleUseCase(
            checkoutRepository: ICheckoutRepository,
            basketManager: BasketManager,
            paymentsRepository: PaymentsRepository,
            isFeatureEnabled: IsFeatureEnabledUseCase,
            dispatchers: AppCoroutinesDispatchers,
        ): StartCheckoutIfEligibleUseCase =
            StartCheckoutIfEligibleUseCaseImpl(checkoutRepository, basketManager, paymentsRepository, isFeatureEnabled, dispatchers)
    }
}
